package com.velrolin.animate.base;

import javax.inject.Inject;

/**
 * Injected into MainActivity; the app reads nothing from it yet.
 */
public class ChannelHelper {

    @Inject
    public ChannelHelper() {
    }
}
