/*
 * Keeps one UdpHelper in the running service and lets static send calls use it. onCreate publishes
 * the instance in a static field; onDestroy closes the helper and clears that field. send rebuilds
 * the helper when the port changes and otherwise only points it at the new address, then sets the
 * listener and sends.
 */
package com.belvavia.idb.mvp.view.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belvavia.idb.common.util.net.UdpHelper;

/**
 * Holds the socket of the Wi-Fi sign-on while it runs: send() hands a datagram to the access
 * controller and its answer to the listener.
 */
public class UdpSendService extends Service {
    /**
     * Null before onCreate and after onDestroy, so send works only once the service has been
     * started.
     */
    private static UdpSendService running;
    private UdpHelper mUdpHelper;
    /**
     * The port the current helper was built for; send compares against it.
     */
    private int mPort;

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service is used by starting it, not by binding to it.
        return null;
    }

    /** false when the service is not running or the address is no good. */
    public static boolean send(String ip, int port, String data, UdpHelper.OnUdpListener listener) {
        if (running == null) {
            return false;
        }
        try {
            // For example, sends to port 2000 and then 2000 reuse one helper with the new address;
            // a later send to 3000 closes it and opens a new one.
            if (running.mUdpHelper == null || running.mPort != port) {
                if (running.mUdpHelper != null) {
                    running.mUdpHelper.close();
                }
                running.mUdpHelper = new UdpHelper(ip, port);
                running.mPort = port;
                running.mUdpHelper.startReceiveService();
            } else {
                running.mUdpHelper.setServerAddress(ip);
            }
        } catch (Exception e) {
            return false;
        }
        // Set again on every send, so only the latest caller's listener receives the answers.
        running.mUdpHelper.setOnUdpListener(listener);
        running.mUdpHelper.sendMessage(data);
        return true;
    }

    @Override
    public void onDestroy() {
        if (mUdpHelper != null) {
            mUdpHelper.close();
        }
        running = null;
        super.onDestroy();
    }
}
