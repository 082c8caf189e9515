package com.dalsania.newHampshireCovidApp.AppDatabase;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

/**
 * Tells its listener when a network comes or goes, between enable and disable.
 */
public class ConnectionStateMonitor extends ConnectivityManager.NetworkCallback {
    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }

    private ConnectivityReceiverListener listener;
    private boolean registered;

    public synchronized void enable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.registerNetworkCallback(new NetworkRequest.Builder().build(), this);
        registered = true;
    }

    /** Safe to call again: the service releases the monitor when its last row is gone and when it ends. */
    public synchronized void disable(Context context) {
        if (!registered) return;
        registered = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.unregisterNetworkCallback(this);
    }

    public void setConnectivityListener(ConnectivityReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAvailable(Network network) {
        if (listener != null) listener.onNetworkConnectionChanged(true);
    }

    @Override
    public void onLost(Network network) {
        if (listener != null) listener.onNetworkConnectionChanged(false);
    }
}
