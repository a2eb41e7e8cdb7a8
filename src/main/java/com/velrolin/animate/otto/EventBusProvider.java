/*
 * Lazily creates one shared Otto Bus on the first getBus call and returns that same instance
 * afterwards. The bus is built with ThreadEnforcer.MAIN, so Otto rejects registering and posting
 * from threads other than the main one.
 */
package com.velrolin.animate.otto;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * 事件管理器包装类
 *
 */
public class EventBusProvider {
    private static Bus bus = null;

    /**
     * Private so the class is only used through its static getBus.
     */
    private EventBusProvider() {
    }

    public static Bus getBus() {
        if (bus == null) {
            bus = new Bus(ThreadEnforcer.MAIN);
        }
        return bus;
    }
}
