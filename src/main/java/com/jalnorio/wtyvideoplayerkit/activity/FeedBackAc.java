package com.jalnorio.wtyvideoplayerkit.activity;

/**
 * 意见反馈、作业考试网页：与 CommonModuleAc 相同的普通网页。
 */
public class FeedBackAc extends CommonModuleAc {
}
