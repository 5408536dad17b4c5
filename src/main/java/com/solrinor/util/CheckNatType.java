package com.solrinor.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.solrinor.log.AppLogger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Finds what lies between the phone and the internet, using the two detection servers of the
 * partnerCurrent reply. A UDP probe "NATCHECK" is answered with the address the server saw,
 * "ip:port". The NAT type sent to partnerCurrent is then:
 * -1 no answer (UDP blocked), 0 no NAT (the seen address is the phone's own), 1 cone NAT (both
 * servers see the same port), 2 symmetric NAT (each server sees another port).
 */
public class CheckNatType {

    public static final int NAT_BLOCKED = -1;
    public static final int NAT_OPEN = 0;
    public static final int NAT_CONE = 1;
    public static final int NAT_SYMMETRIC = 2;

    private static final int TIMEOUT = 2000;

    /**
     * Filled from the partnerCurrent reply before any check; an empty IP or a port of 0 or less
     * makes probe return null.
     */
    public static String firstIP = "";
    public static int firstTcpPort;
    public static int firstUdpPort;
    public static String secondIP = "";
    public static int secondUdpPort;

    private static DatagramSocket socket;

    /**
     * Both probes go out on the same socket, so the two replies show whether the NAT kept one
     * mapped port for both servers. Any exception counts as blocked.
     */
    public static int checgNatType(Context context) {
        try {
            // Closes a socket left from an earlier check before a new one is opened.
            closeRec();
            socket = new DatagramSocket();
            // Each probe waits at most 2 s for its reply.
            socket.setSoTimeout(TIMEOUT);
            String first = probe(firstIP, firstUdpPort);
            if (first == null) {
                return NAT_BLOCKED;
            }
            String localIP = getLocalIP(context);
            if (first.startsWith(localIP + ":") && first.endsWith(":" + socket.getLocalPort())) {
                return NAT_OPEN;
            }
            String second = probe(secondIP, secondUdpPort);
            if (second == null) {
                // Only the first server answered, so there is no second port to compare and the
                // result is taken as cone.
                return NAT_CONE;
            }
            // The port is the text after the last ':' of "ip:port".
            String firstPort = first.substring(first.lastIndexOf(':') + 1);
            String secondPort = second.substring(second.lastIndexOf(':') + 1);
            return firstPort.equals(secondPort) ? NAT_CONE : NAT_SYMMETRIC;
        } catch (Exception e) {
            AppLogger.error("CheckNatType", e);
            return NAT_BLOCKED;
        }
    }

    /**
     * 1 when a TCP connection to the first detection server can be made, 0 otherwise.
     */
    public static int CheckTcp() {
        // try-with-resources closes the socket whether or not the connect succeeds.
        try (Socket tcp = new Socket()) {
            tcp.connect(new InetSocketAddress(firstIP, firstTcpPort), TIMEOUT);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Does nothing when no socket is open.
     */
    public static void closeRec() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /**
     * The phone's own IPv4 address: the Wi-Fi one, else that of any other interface that is up,
     * else "".
     */
    public static String getLocalIP(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // getIpAddress gives 0 when not on Wi-Fi; a missing manager or connection info is
            // treated the same.
            int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
            if (ip != 0) {
                // The int holds the address low byte first: 0x0501A8C0 gives 192.168.1.5.
                return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
            }
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Loopback and interfaces that are down are skipped.
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        // The first IPv4 address of the first matching interface wins; IPv6
                        // addresses are skipped.
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error("CheckNatType", e);
        }
        return "";
    }

    private static String probe(String ip, int port) {
        if (ip == null || ip.isEmpty() || port <= 0) {
            return null;
        }
        try {
            byte[] data = "NATCHECK".getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ip), port));
            // 64 bytes hold "ip:port"; a longer reply is cut to the buffer.
            byte[] buffer = new byte[64];
            DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
            socket.receive(reply);
            // trim drops trailing line breaks and spaces from the reply.
            return new String(buffer, 0, reply.getLength(), StandardCharsets.US_ASCII).trim();
        } catch (Exception e) {
            return null;
        }
    }
}
