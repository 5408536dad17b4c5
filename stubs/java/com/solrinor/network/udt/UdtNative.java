// Stand-in for the camera SDK's native UDT library; see the class comment.
package com.solrinor.network.udt;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the camera SDK's native UDT library (JNI, no Java source). The plain UDP calls
 * (createSocket, bindSocket, sendTo, receiveFrom, closeSocket) work for real over
 * java.net.DatagramSocket. The UDT stream calls (createUdtSocket, bindUdp, listenSocket, accept,
 * readBytes, writeBytes) have no library behind them here: they fail with -1 and
 * getErrorMessage says so, as the native library does when a UDT call fails.
 */
public class UdtNative {

    private static final String NO_UDT = "UDT streams are not available in this build";
    private static final int POLL_MS = 500;

    private final Map<Integer, DatagramSocket> sockets = new HashMap<Integer, DatagramSocket>();
    private int nextHandle = 1;
    private String lastError = "";

    public synchronized int createSocket(int sessionId) {
        try {
            DatagramSocket socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            int handle = nextHandle++;
            sockets.put(handle, socket);
            return handle;
        } catch (Exception e) {
            lastError = String.valueOf(e);
            return -1;
        }
    }

    public int bindSocket(int socket, String port, int sessionId) {
        DatagramSocket ds = socket(socket);
        if (ds == null) {
            return -1;
        }
        try {
            ds.bind(new InetSocketAddress(Integer.parseInt(port.trim())));
            return 0;
        } catch (Exception e) {
            lastError = String.valueOf(e);
            return -1;
        }
    }

    public int sendTo(int socket, byte[] data, int length, String ip, String port, int sessionId) {
        DatagramSocket ds = socket(socket);
        if (ds == null || data == null) {
            return -1;
        }
        try {
            ds.send(new DatagramPacket(data, length, InetAddress.getByName(ip), Integer.parseInt(port.trim())));
            return length;
        } catch (Exception e) {
            lastError = String.valueOf(e);
            return -1;
        }
    }

    /**
     * Waits for a datagram; writes the sender's IP (ASCII, zero-filled) into ip and its port into
     * port. Returns -1 when the socket is closed or the calling thread is interrupted.
     */
    public int receiveFrom(int socket, byte[] buffer, int length, byte[] ip, byte[] port, int sessionId) {
        DatagramSocket ds = socket(socket);
        if (ds == null) {
            return -1;
        }
        DatagramPacket packet = new DatagramPacket(buffer, Math.min(length, buffer.length));
        try {
            ds.setSoTimeout(POLL_MS);
            while (true) {
                try {
                    ds.receive(packet);
                    break;
                } catch (SocketTimeoutException e) {
                    if (Thread.currentThread().isInterrupted() || ds.isClosed()) {
                        return -1;
                    }
                }
            }
        } catch (Exception e) {
            lastError = String.valueOf(e);
            return -1;
        }
        fill(ip, packet.getAddress().getHostAddress());
        fill(port, String.valueOf(packet.getPort()));
        return packet.getLength();
    }

    public synchronized void closeSocket(int socket, int sessionId) {
        DatagramSocket ds = sockets.remove(socket);
        if (ds != null) {
            ds.close();
        }
    }

    public int createUdtSocket(int sessionId) {
        lastError = NO_UDT;
        return -1;
    }

    public int bindUdp(int udtSocket, int udpSocket, int sessionId) {
        lastError = NO_UDT;
        return -1;
    }

    public int listenSocket(int udtSocket, int sessionId) {
        lastError = NO_UDT;
        return -1;
    }

    public int accept(int listenSocket, String ip, String port, int sessionId) {
        lastError = NO_UDT;
        return -1;
    }

    public int readBytes(int udtSocket, byte[] buffer, int length, int sessionId) {
        lastError = NO_UDT;
        return -1;
    }

    public int writeBytes(int udtSocket, byte[] buffer, int length, int sessionId) {
        lastError = NO_UDT;
        return -1;
    }

    public int setSocketOption(int udtSocket, int timeout, int sessionId) {
        lastError = NO_UDT;
        return -1;
    }

    public String getErrorMessage(int sessionId) {
        return lastError;
    }

    private synchronized DatagramSocket socket(int handle) {
        DatagramSocket ds = sockets.get(handle);
        if (ds == null) {
            lastError = "no socket " + handle;
        }
        return ds;
    }

    private static void fill(byte[] target, String text) {
        Arrays.fill(target, (byte) 0);
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, target, 0, Math.min(bytes.length, target.length));
    }
}
