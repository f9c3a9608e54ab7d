package com.jalnorio.wtyvideoplayerkit.utils;

import com.alibaba.fastjson.JSON;

/**
 * 页面的 JSON 与模型之间的转换，字段名与页面发送的一致。
 */
public class DataFactory {
    /**
     * @return 解析出的对象；json 为空或不是对象时返回 null
     */
    public static Object getInstanceByJson(Class<?> clazz, String json) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogUtil.e("DataFactory", "parse failed: " + e.getMessage());
            return null;
        }
    }

    public static String objToJson(Object object) {
        return JSON.toJSONString(object);
    }
}
