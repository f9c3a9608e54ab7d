package com.whatyplugin.imooc.logic.utils;

import com.whatyplugin.base.utils.DensityUtil;

/**
 * Another module's name of DensityUtil.
 */
public class DisplayUtil extends DensityUtil {
}
