package com.solrinor.network.udt;

/**
 * A datagram of the UDP penetration: the bytes, how many of them count, and where it goes to
 * (when sent) or came from (when received).
 */
public class UdtPacket {

    /**
     * The array is kept, not copied, so bytes written into it after construction show through
     * getData().
     */
    private byte[] data;
    private int length;
    /**
     * A packet built for receiving leaves the destination fields null and 0; its source is set
     * through the setters.
     */
    private String destIp;
    private int destPort;
    private String sourceIp;
    private int sourcePort;

    /**
     * A packet to send: all of data, to ip:port.
     */
    public UdtPacket(byte[] data, String destIp, int destPort) {
        this.data = data;
        // A null data counts as an empty packet of length 0.
        this.length = data == null ? 0 : data.length;
        this.destIp = destIp;
        this.destPort = destPort;
    }

    /**
     * A packet to receive into: up to length bytes of data.
     */
    public UdtPacket(byte[] data, int length) {
        this.data = data;
        // Here length is how many bytes may be received; setLength can later narrow it to the
        // bytes that count.
        this.length = length;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getDestIp() {
        return destIp;
    }

    public int getDestPort() {
        return destPort;
    }

    public String getSourceIp() {
        return sourceIp;
    }

    public void setSourceIp(String sourceIp) {
        this.sourceIp = sourceIp;
    }

    public int getSourcePort() {
        return sourcePort;
    }

    public void setSourcePort(int sourcePort) {
        this.sourcePort = sourcePort;
    }
}
