package com.belvavia.idb.common.util.net;

import android.os.Handler;
import android.os.HandlerThread;

import com.belvavia.idb.common.util.L;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Sends strings as UDP datagrams to one remote host and port from a background HandlerThread, and
 * can receive on the same socket in a separate thread.
 */
public class UdpHelper {

    private InetAddress mServerAddress;
    private int mRemotePort;
    private volatile boolean isRunning = false;
    private DatagramSocket mSocket;
    private HandlerThread mHandlerThreadSend;
    private Handler mHandlerSend;
    private volatile Thread mReceiveThread;
    /**
     * Created on the constructing thread, so that thread needs a Looper. Received text is posted
     * back to it, and listener callbacks for received text run there.
     */
    Handler handler = new Handler();

    public UdpHelper(String remoteHost, int remotePort) throws SocketException, UnknownHostException {

        mServerAddress = InetAddress.getByName(remoteHost);
        // An unbound socket takes an ephemeral local port. Replies sent to that port are what the
        // receive thread reads. It is opened once the host has resolved, so a bad name leaves none.
        mSocket = new DatagramSocket();
        mRemotePort = remotePort;

        mHandlerThreadSend = new HandlerThread("send_data");
        mHandlerThreadSend.start();
        mHandlerSend = new Handler(mHandlerThreadSend.getLooper());
    }

    /** A name that does not resolve is thrown to the caller, and the old address stays. */
    public void setServerAddress(String server) throws UnknownHostException {
        mServerAddress = InetAddress.getByName(server);
    }

    public static interface OnUdpListener {
        public void onReceive(String msg);

        public void onSend();
    }

    private OnUdpListener onUdpListener;

    public void setOnUdpListener(OnUdpListener listener) {
        this.onUdpListener = listener;
    }

    /**
     * Posting to the send thread queues sends, so they run one at a time, in call order, off the
     * caller's thread. Calls after close() no longer reach a live looper.
     */
    public void sendMessage(final String message) {
        if (mHandlerSend != null) {

            mHandlerSend.post(new Runnable() {
                @Override
                public void run() {
                    DatagramPacket datagramPacket;
                    try {
                        // The text is encoded with the platform default charset.
                        datagramPacket = new DatagramPacket(message.getBytes(), message.getBytes().length, mServerAddress, mRemotePort);
                        mSocket.send(datagramPacket);
                        if (onUdpListener != null)
                            onUdpListener.onSend();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    public void close() {
        // The receive loop is stopped first, so the closed socket ends it instead of a null one.
        stopReceiveService();
        if (mSocket != null) {
            if (!mSocket.isClosed()) {
                mSocket.close();
            }
            mSocket = null;
        }
        if (mHandlerThreadSend != null) {
            mHandlerThreadSend.quit();
            mHandlerThreadSend = null;
        }
    }

    public void startReceiveService() {
        if (!isRunning) {
            if (mReceiveThread == null) {
                isRunning = true;
                // The loop keeps its own socket, as close() clears the field.
                final DatagramSocket socket = mSocket;
                mReceiveThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 2 * 128 * 1024 = 262144 bytes, larger than the largest UDP payload
                        // (65507), so no datagram is cut short.
                        byte[] buffer = new byte[2 * 128 * 1024];
                        // A thread left by stopReceiveService ends at its next datagram, even once
                        // a new one runs.
                        while (isRunning && mReceiveThread == Thread.currentThread()) {
                            try {
                                // A new packet is made on each pass because receive() shrinks the
                                // packet length to the last datagram's size.
                                DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length);
                                socket.receive(datagramPacket);
                                // Only the received bytes are decoded, into a new String, so later
                                // receives into the shared buffer leave str unchanged.
                                final String str = new String(datagramPacket.getData(), datagramPacket.getOffset(), datagramPacket.getLength());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (onUdpListener != null) {
                                            onUdpListener.onReceive(str);
                                        }
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
            mReceiveThread.start();
            L.d("UdpHelper startReceiveService ... ");
        }
    }

    /**
     * This only clears the flag. The loop checks it between datagrams, so the thread ends after
     * its current receive() returns.
     */
    public void stopReceiveService() {
        if (isRunning) {
            if (mReceiveThread != null) {
                isRunning = false;
                mReceiveThread = null;
            }
        }
        L.d("UdpHelper stopReceiveService ... ");
    }

}
