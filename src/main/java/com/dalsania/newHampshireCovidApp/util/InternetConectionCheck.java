/*
 * Reports whether the Wi-Fi or mobile network is connected, checking Wi-Fi first; any other
 * network type counts as offline, and a null NetworkInfo for a type counts as not connected.
 */
package com.dalsania.newHampshireCovidApp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConectionCheck {
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((wifiInfo != null && wifiInfo.isConnected())) {
            return true;
        }
        else return (mobileInfo != null && mobileInfo.isConnected());
    }
}
