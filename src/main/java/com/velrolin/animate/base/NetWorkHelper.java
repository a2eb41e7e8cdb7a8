/*
 * Sorts the active connection into coarse levels through ConnectivityManager. getNetworkType and
 * isNetworkAvailable both read the same active NetworkInfo, so they agree on when there is no
 * connection. Mobile data is graded by its subtype, and any other transport counts as Wi-Fi.
 */
package com.velrolin.animate.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import javax.inject.Inject;

public class NetWorkHelper {
    // getNetworkType
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_2G = 1;
    public static final int NETWORK_3G = 2;
    public static final int NETWORK_4G = 3;
    public static final int NETWORK_WIFI = 4;

    @Inject
    public NetWorkHelper() {
    }

    /**
     * One of the NETWORK_ constants. A connection other than mobile data (Wi-Fi, Ethernet) counts
     * as NETWORK_WIFI.
     */
    public int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A null NetworkInfo means there is no active network; one that exists but is not yet
        // connected also counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_WIFI;
        }
        // Any subtype not listed, including unknown or newer ones, falls to NETWORK_3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            default:
                return NETWORK_3G;
        }
    }

    public boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    private NetworkInfo getActiveNetworkInfo(Context context) {
        // getActiveNetworkInfo returns null when nothing is active; both callers test for that.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
