package com.belvavia.idb.common.util.net;

import static org.junit.Assert.assertEquals;

import com.belvavia.idb.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class UdpHelperTest {

    @Test
    public void sendsADatagramAndDeliversTheAnswerOnTheLooper() throws Exception {
        try (DatagramSocket peer = new DatagramSocket()) {
            Thread echo = new Thread(() -> {
                try {
                    DatagramPacket in = new DatagramPacket(new byte[512], 512);
                    peer.receive(in);
                    byte[] answer = ("ok:" + new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    peer.send(new DatagramPacket(answer, answer.length, in.getSocketAddress()));
                } catch (Exception ignored) {
                }
            });
            echo.start();

            UdpHelper udp = new UdpHelper("127.0.0.1", peer.getLocalPort());
            final String[] received = new String[1];
            udp.setOnUdpListener(new UdpHelper.OnUdpListener() {
                public void onReceive(String msg) {
                    received[0] = msg;
                }

                public void onSend() {
                }
            });
            udp.startReceiveService();
            udp.sendMessage("hello");
            Wait.until(() -> received[0] != null);
            assertEquals("ok:hello", received[0]);
            udp.close();
        }
    }
}
