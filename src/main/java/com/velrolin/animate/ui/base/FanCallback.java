/*
 * Single-method callback with no arguments and no result.
 */
package com.velrolin.animate.ui.base;

public interface FanCallback {
    void onCallback();
}
