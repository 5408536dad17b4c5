/*
 * Classifies the active network from ConnectivityManager: Wi-Fi and Ethernet map to one code, and
 * mobile subtypes map to a 2G, 3G or 4G code. Each call also stores the matching name in
 * CHANNEL_NAME.
 */
package com.solrinor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of network the phone is on, as the media link reports it ("net", "netType"):
 * 0 none, 1 2G, 2 3G, 3 4G or newer, 4 Wi-Fi or wired. CHANNEL_NAME names the last one found.
 */
public class NetChannelUtils {

    public static final int CHANNEL_NONE = 0;
    public static final int CHANNEL_2G = 1;
    public static final int CHANNEL_3G = 2;
    public static final int CHANNEL_4G = 3;
    public static final int CHANNEL_WIFI = 4;

    /**
     * Shared static text that each call to getNetChannel overwrites, so it only describes the
     * latest call.
     */
    public static String CHANNEL_NAME = "NONE";

    public static int getNetChannel(Context context) {
        int channel = CHANNEL_NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // With no service, no active network, or a network that is not connected, the result stays
        // 0 ("NONE").
        if (info != null && info.isConnected()) {
            // Ethernet counts as Wi-Fi here, so a wired link also reports 4.
            if (info.getType() == ConnectivityManager.TYPE_WIFI
                    || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                channel = CHANNEL_WIFI;
            } else {
                channel = mobileChannel(info.getSubtype());
            }
        }
        // The codes 0 to 4 double as indexes; for example, LTE gives 3 and so "4G".
        CHANNEL_NAME = new String[]{"NONE", "2G", "3G", "4G", "WIFI"}[channel];
        return channel;
    }

    /**
     * Only the listed older subtypes give 2G and only LTE or NR give 4G; every other subtype,
     * including unknown ones, counts as 3G.
     */
    private static int mobileChannel(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return CHANNEL_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return CHANNEL_4G;
            default:
                return CHANNEL_3G;
        }
    }
}
