package com.velrolin.animate.otto;

/**
 * 反馈结束事件
 */
public class FeedBackFinishEvent {

}
