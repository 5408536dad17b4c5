/*
 * Sends UDT packets for NAT hole punching, either straight through the socket or, with a key, into
 * a UdpPacketManager that resends them from its own thread. Building the manager also starts its
 * receive loop.
 */
package com.solrinor.network.udt;

import android.os.Handler;

import com.solrinor.log.AppLogger;

public class NatPenetrator {
	private String TAG = NatPenetrator.class.getSimpleName();
	UdtSocket udtSocket = null;
	byte[] buffer = new byte[1500];
	Handler handler;
	UdpPacketManager punchSender;

	public NatPenetrator(Handler handler, UdtSocket udtSocket) {
		AppLogger.info(TAG, "初始化UDT_NatPenetrate!");
		this.udtSocket = udtSocket;
		this.handler = handler;
		punchSender = new UdpPacketManager(handler, udtSocket);
	}

	public void send(UdtPacket udtPacket) {
		send(null, udtPacket, false);
	}

	/**
	 * When addToPendingPacketQueue is false, the key is ignored and a send failure is only
	 * printed. When it is true, a later packet under the same key replaces the earlier one.
	 */
	public void send(String key, UdtPacket udtPacket,
			boolean addToPendingPacketQueue) {
		if (addToPendingPacketQueue) {
			punchSender.addPacket(key, udtPacket);
		} else {
			try {
				udtSocket.send(udtPacket);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike stop, this also closes the socket.
	 */
	public void close() {
		try {
			if (punchSender != null) {
				punchSender.stop();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (udtSocket != null) {
			AppLogger
					.error(TAG,
							"UDPServer已关闭=======================================================");
			udtSocket.close();
		}
	}

	public void stop() {
		if (punchSender != null) {
			punchSender.stop();
		}
	}
}
