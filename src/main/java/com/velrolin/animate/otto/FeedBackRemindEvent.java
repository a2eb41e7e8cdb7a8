package com.velrolin.animate.otto;

/**
 * 反馈提醒事件
 */
public class FeedBackRemindEvent {

}
