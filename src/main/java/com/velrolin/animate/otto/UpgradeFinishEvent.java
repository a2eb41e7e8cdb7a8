/*
 * Upgrade-finished signal; it holds no state, so any instance is interchangeable.
 */
package com.velrolin.animate.otto;

/**
 * Title:         升级事件
 */
public class UpgradeFinishEvent {

    public UpgradeFinishEvent() {}

}
