/*
 * Event wrapping a NetworkInfo exactly as passed in; the constructor does no null check.
 */
package com.velrolin.animate.otto;

import android.net.NetworkInfo;

/**
 * 网络改变事件
 */
public class ConnectChangeEvent {
    private NetworkInfo networkInfo;

    public ConnectChangeEvent(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

}
