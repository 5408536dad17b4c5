/*
 * Reads the current Wi-Fi connection: its SSID, the security type of its saved configuration, and
 * whether Wi-Fi is on and connected. getSSID fills the wm and winfo fields that
 * getWifiSecurityType reads. getSSID must therefore run first on the same instance, or
 * getWifiSecurityType throws NullPointerException.
 */
package com.talvator.smart.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

public class ConnectionWIFI {
    private WifiManager wm;
    private WifiInfo winfo;
    /** Security type for an unsecured network. */
    private static final int SECURITY_NONE = 0;
    /** Security type for a network secured with WEP. */
    private static final int SECURITY_WEP = 1;
    /** Security type for a network secured with PSK. */
    private static final int SECURITY_PSK = 2;
    /** Security type for a network secured with EAP. */
    private static final int SECURITY_EAP = 3;

    private Context mContext;

    public ConnectionWIFI(Context context) {
        mContext = context;
    }

    /*** 根据wifi信息获取本地连接的ssid，ssid不带引号时返回空串
     * @return
     */
    public String getSSID() {

        // Strips the surrounding double quotes, so a quoted "Home" becomes Home. Any value not
        // quoted at both ends yields the empty string.
        String ssid = "";
        wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wm!=null){
            winfo = wm.getConnectionInfo();
            if (winfo != null) {
                ssid = winfo.getSSID();
                // The length > 2 check means a value made of just two quote marks also returns the
                // empty string.
                if ((ssid.length() > 2) && (ssid.charAt(0) == '"')
                        && (ssid.charAt(ssid.length() - 1) == '"')) {
                    ssid = ssid.substring(1, ssid.length()-1);
                } else {
                    ssid = "";
                }
            }
        }
        return ssid;
    }

    /**
     * Returns SECURITY_PSK when no saved configurations are available and also when none of them
     * matches the current connection.
     */
    public int getWifiSecurityType() {
        List<WifiConfiguration> wifiConfigurationList = wm.getConfiguredNetworks();
        if (wifiConfigurationList == null) {
            return ConnectionWIFI.SECURITY_PSK;
        } else {
            for (WifiConfiguration anWifiConfigurationList : wifiConfigurationList) {
                String anNetworkSSID = anWifiConfigurationList.SSID.replace("\"", "");

                // An entry matches only if its unquoted SSID equals the current one and its
                // networkId is the same, so saved networks that share a name are told apart.
                if (winfo.getSSID().replace("\"","").equals(anNetworkSSID) && winfo.getNetworkId() == anWifiConfigurationList.networkId) {
                    Log.e("hefeng","当前网络安全性："+getSecurity(anWifiConfigurationList));
                  return  getSecurity(anWifiConfigurationList);
                }
            }
        }
        return ConnectionWIFI.SECURITY_PSK;
    }


    //此函数用于获取用户保存的网络的安全性
    private int getSecurity(WifiConfiguration config) {
        // The checks run in order: PSK, then EAP or 802.1X, then WEP if the first WEP key slot is
        // set, and otherwise open.
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }


    /***
     * 判断WIFI是否打开并已连接
     */
    public boolean isWifiEnabled(){

        if (mContext == null) {
            throw new NullPointerException("Global context is null");
        }
        final ConnectivityManager connectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // The radio must be enabled and the Wi-Fi network must report connected; an enabled radio
        // that is not connected returns false.
        if (wifiManager.getWifiState() ==  WifiManager.WIFI_STATE_ENABLED) {
            final NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return wifi.isConnected();
        }

        return false;
    }
}
