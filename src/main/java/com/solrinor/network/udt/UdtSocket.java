/*
 * Wraps a native UDT binding in a socket-like object keyed by one random session id that every
 * native call carries. The constructor creates and binds a UDP socket on a random port. listen()
 * layers a UDT socket on that UDP socket, and accept() then yields the connection that the read
 * and write methods use. send and receive bypass UDT and exchange packets on the UDP socket
 * directly.
 */
package com.solrinor.network.udt;

import com.solrinor.log.AppLogger;
import com.solrinor.net.MediaLinkManager;

public class UdtSocket {
	String TAG = UdtSocket.class.getSimpleName();
	UdtNative udt = null;
	private int sessionId = 0;
	private int socketId;
	private int listenSocket;
	private int acceptedSocket;
	private MediaLinkManager owner;
	private byte[] header = new byte[16];
	private byte[] recvInfo = new byte[5];

	public UdtSocket(MediaLinkManager owner) {
		this.owner = owner;
		// Gives 10000000 to 99999998, so the id always has eight digits.
		sessionId = (int) (Math.random() * 89999999) + 10000000;
		udt = new UdtNative();
		socketId = udt.createSocket(sessionId);
		AppLogger.info(TAG, "创建Socket成功！");
		// The port falls in 4000 to 63999, since the cast yields 0 to 59999.
		int port = (int) (Math.random() * 60000) + 4000;
		udt.bindSocket(socketId, port + "", sessionId);
	}

	public void listen() {
		listenSocket = udt.createUdtSocket(sessionId);
		if (-1 == listenSocket) {
			throw new RuntimeException("UdtCreatSocket is fail！");
		}
		// Binding to the constructor's UDP socket makes the UDT listener share its port.
		if (-1 == udt.bindUdp(listenSocket, socketId, sessionId)) {
			throw new RuntimeException("UdtBindUdp is fail！");
		}
		int resulet = udt.listenSocket(listenSocket, sessionId);
		AppLogger.warn(TAG, "ListenMyPort Result==" + resulet);
		if (resulet == -1) {
			throw new RuntimeException("ListenMyPort is fail！");
		}
	}

	public void accept() {
		acceptedSocket = udt.accept(listenSocket, "", "", sessionId);
		AppLogger.info("TAG", "ip="+"" + ",port=" + "");
		if (-1 == acceptedSocket) {
			throw new RuntimeException("accept fail!");
		}
	}

	public int read(byte[] bytes, int offset, int length) {
		// Reads into a scratch array and then copies into the caller's array at offset, so the
		// array must have room for offset plus length.
		byte[] bytes1 = new byte[length];
		int code = udt.readBytes(acceptedSocket, bytes1, length, sessionId);
		if (-1 == code) {
			throw new RuntimeException("UDT read error! msg=="
					+ udt.getErrorMessage(sessionId));
		}
		System.arraycopy(bytes1, 0, bytes, offset, length);
		// Only this overload adds to the owner's received-byte counter.
		owner.receivedBytes += code;
		return code;
	}
	
	public int read(byte[] bytes, int length)
	{
		int code = udt.readBytes(acceptedSocket, bytes, length, sessionId);
		if (-1 == code) {
			throw new RuntimeException("UDT read error! msg=="
					+ udt.getErrorMessage(sessionId));
		}
		return code;
	}

	public void write(byte[] bytes, int length) {
		int code = udt.writeBytes(acceptedSocket, bytes, length, sessionId);
		if (code < 0) {
			throw new RuntimeException("UDT write error! msg=="
					+ udt.getErrorMessage(sessionId));
		}
	}

	public void write(byte[] bytes) {
		write(bytes, bytes.length);
	}

	public void close() {
		if (udt != null) {
			// Closes the accepted socket first, then the listener, then the underlying UDP socket.
			udt.closeSocket(acceptedSocket, sessionId);
			udt.closeSocket(listenSocket, sessionId);
			udt.closeSocket(socketId, sessionId);
		}
	}

	public int send(UdtPacket udtPacket) {
		return udt.sendTo(socketId, udtPacket.getData(),
				udtPacket.getLength(), udtPacket.getDestIp(),
				udtPacket.getDestPort() + "", sessionId);
	}

	public void receive(UdtPacket udtPacket) {
		// header receives the sender's IP text and recvInfo its port text, in fields reused by
		// every call.
		int len = udt.receiveFrom(socketId, udtPacket.getData(),
				udtPacket.getLength(), header, recvInfo, sessionId);
		AppLogger.info(TAG, "receive len==" + len);
		udtPacket.setLength(len);
		udtPacket.setSourceIp((new String(header)).trim());
		try {
			udtPacket.setSourcePort(Integer
					.parseInt((new String(recvInfo)).trim()));
		} catch (Exception ex1) {
			;
		}
	}

	public void setOption(int flag) {
		// The option applies only to the listening socket, so listen() must run first.
		udt.setSocketOption(listenSocket, flag, sessionId);
	}
}
