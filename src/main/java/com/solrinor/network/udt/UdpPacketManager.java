/*
 * Runs the hole-punching exchange over one UdtSocket with two threads that the constructor starts.
 * The send thread resends queued packets every 500 ms until each has gone out five times, then
 * drops it. addPacket and removePacket change that queue under lock. The receive thread acts on
 * each packet's first byte. Flag 11 gets an acknowledgement and queues a probe to the address it
 * names. Flag 9 removes a queued packet. Flag 10 is answered, queues follow-up packets, posts
 * message 104 to the Handler and ends the receive loop. stop ends both threads and empties the
 * queue.
 */
package com.solrinor.network.udt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UdpPacketManager {
	private static String TAG = "c";
	private static final int MAX_PACKET_SIZE = 1500;
	byte[] buffer = new byte[MAX_PACKET_SIZE];
	
	/**
	 * Keyed by caller-chosen strings such as a umac followed by a packet type. Adding the same key
	 * again replaces the entry and restarts its five sends. Guarded by lock.
	 */
	private Map<String, PendingPacket> pendingPackets = new HashMap<String, PendingPacket>();
	/**
	 * Collects spent entries during a send pass so they are removed after iteration; removing them
	 * from the map inside the values loop would throw ConcurrentModificationException.
	 */
	List<PendingPacket> expiredPackets = new ArrayList<PendingPacket>();
	private boolean running = true;
	/**
	 * Guards both collections and is the monitor the send thread waits on while the queue is
	 * empty.
	 */
	Object lock = new Object();
	private boolean started = false;
	/**
	 * Set by the first flag-11 packet; every later flag-11 packet is ignored for the life of this
	 * object.
	 */
	private boolean punchAcked = false;
	Thread sendThread = null;
	Thread receiveThread = null;
	Handler handler;
	private UdtSocket udtSocket;

	/**
	 * sendTimes counts the sends left. key is the map key the entry was stored under, used to
	 * remove it once spent.
	 */
	class PendingPacket {
		public UdtPacket packet;
		public int sendTimes;
		public String key = "";
	}

	public UdpPacketManager(Handler handler, UdtSocket udtSocket) {
		AppLogger.info(TAG, "初始化UDP_SendAudio_util!");
		this.handler = handler;
		try {
			this.udtSocket = udtSocket;
		} catch (Exception e) {
			e.printStackTrace();
		}
		startSendThread();
		startReceiveThread();
	}

	/**
	 * The started flag makes any second call do nothing.
	 */
	public void startSendThread() {
		if (started)
			return;
		else
			started = true;
		try {
			sendThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						while (running) {
							// When the queue is empty, the thread waits until addPacket or stop
							// notifies lock.
							if (pendingPackets.size() > 0) {
								synchronized (lock) {
									Iterator<PendingPacket> itr = pendingPackets
											.values().iterator();
									while (itr.hasNext()) {
										PendingPacket packetBean = itr.next();
										UdtPacket udpPacket = packetBean.packet;
										// A packet added with 5 sends goes out on five passes
										// about 500 ms apart. On the sixth pass it is found spent
										// and removed.
										if (packetBean.sendTimes > 0) {
											udtSocket.send(udpPacket);
											packetBean.sendTimes--;
											AppLogger.info(
															TAG,
															"循环队列发送数据了！！！flag==="
																	+ (udpPacket
																			.getData()[0] & 0xFF)
																	+ ",目标ip="
																	+ udpPacket
																			.getDestIp()
																	+ ",目标port="
																	+ udpPacket
																			.getDestPort()
																	+ ",packetBean.sendTimes=="
																	+ packetBean.sendTimes);
										} else {
											expiredPackets.add(packetBean);
										}
									}
									if (expiredPackets.size() > 0) {
										// 发送次数用完的包从队列中移除
										for (int i = 0; i < expiredPackets
												.size(); i++) {
											pendingPackets
													.remove(expiredPackets
															.get(i).key);
										}
										expiredPackets.clear();
									}
								}
							} else {
								synchronized (lock) {
									lock.wait();
								}
							}
							// The sleep also follows a wake-up, so a packet added to an empty
							// queue is first sent about 500 ms later.
							Thread.sleep(500);
						}
					} catch (Exception ex) {
						// Any exception, including the InterruptedException that stop causes, ends
						// the send thread. started stays true, so it is not restarted.
						ex.printStackTrace();
					}
				}
			});
			sendThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("all")
	public void startReceiveThread() {
		// Only one receive thread per object.
		if (receiveThread != null) {
			AppLogger.info(TAG, "receive_thread 已经启动！");
			return;
		}
		receiveThread = new Thread() {
			// Address from the server's flag-11 reply, kept so flag 10 can compare it with where
			// the peer's probe actually came from.
			int aim2_port = 0;
			String aim2_ip = "";
			UserInfoBean userInfo = UserInfoBean.getInstance();

			@Override
			public void run() {
				AppLogger
						.info(TAG,
								"UDPServer已启动=======================================================");
				try {
					while (!isInterrupted() && running) {
						byte[] receiveData = new byte[MAX_PACKET_SIZE];
						UdtPacket receiveUdtPacket = new UdtPacket(
								receiveData, receiveData.length);
						// Without a socket, the loop polls every 10 ms.
						if (udtSocket == null) {
							AppLogger
									.error(TAG,
											"ds==null或者ds.isClosed()---------------------------------------");
							Thread.sleep(10);
							continue;
						}
						AppLogger.info(TAG, "准备接受数据！");
						udtSocket.receive(receiveUdtPacket);
						// 取数据
						int flag = receiveData[0] & 0xFF;
						int dataSize = receiveUdtPacket.getLength();
						byte[] data = new byte[dataSize];
						AppLogger.info(TAG, "flag==" + flag + ",源ip=="
								+ receiveUdtPacket.getSourceIp() + ",源port=="
								+ receiveUdtPacket.getSourcePort() + ",data="
								+ data.length);
						switch (flag) {
						case 11:
							AppLogger
									.info(TAG,
											"收到和打洞服务器交互服务器返回包！！！");
							if (punchAcked) {
								AppLogger.info(TAG, "已经收到打洞服务的返回信息了");
								break;
							}
							punchAcked = true;
							System.arraycopy(receiveData, 0, data, 0,
									dataSize);
							AppLogger
									.info(TAG,
											"收到打洞服务器返回的数据=="
													+ new String(data));
							// The cipher text starts after the 16-byte header that PacketCodec
							// writes.
							JSONObject jSONObject = PacketCodec
									.decodeResponse(data, 16);
							if (jSONObject == null) {
								AppLogger.error(TAG, "jSONObject==null");
								break;
							}
							try {
								String aim_Umac = jSONObject.getString("umac");
								String aim_Ip = jSONObject.getString("ip");
								// ip/port读到后立即保存，后续出错也保留
								aim2_ip = aim_Ip;
								int aim_port = jSONObject.getInt("port");
								aim2_port = aim_port;
								AppLogger.info(TAG, "打洞服务器返回的ip---->"
										+ aim_Ip);
								AppLogger.info(TAG, "打洞服务器返回的port---->"
										+ aim_port);
								AppLogger.info(TAG, "打洞服务器返回的UMAC---->"
										+ aim_Umac);

								// 应答打洞服务器
								Map<String, String> params = new HashMap<String, String>();
								params.put("umac", aim_Umac);
								params.put("sid", userInfo.getDevSid());
								params.put("type", "11");
								// The acknowledgement is a type-75 packet sent back to the reply's
								// source, carrying the umac, this device's sid and type "11".
								UdtPacket udtPacket = new UdtPacket(
										PacketCodec.encodePacket(params,
												75),
										receiveUdtPacket.getSourceIp(),
										receiveUdtPacket.getSourcePort());
								udtSocket.send(udtPacket);

								/*
								 * 执行NAT穿透操作，往对方aim_ip,aim_port上发送数据验证！
								 */
								if (aim_Ip != null && aim_port > 0) {
									// 发送5个穿透数据包
									params = new HashMap<String, String>();
									params.put("umac", aim_Umac);
									params.put("sid", userInfo.getDevSid());
									UdtPacket vertifyUdtPacket = new UdtPacket(
											PacketCodec.encodePacket(params,
													10), aim_Ip, aim_port);
									AppLogger.info(TAG,
											"发送nat穿透包！！！");
									// Queued under the umac followed by "10". A flag-9 packet
									// whose umac and type decode to those values removes it and
									// stops the resends.
									addPacket(aim_Umac + "10", vertifyUdtPacket);
								} else {
									AppLogger
											.warn(TAG,
													"打洞服务器返回的aimIp为空或者aimPort小于等于0！");
								}
							} catch (Exception ex) {
								AppLogger.error(TAG, ex);
								ex.printStackTrace();
							}
							break;
						// Removes the entry keyed by the umac followed by the type. For example,
						// umac "A" and type "10" remove key "A10". A key that is not queued
						// changes nothing.
						case 9:
							System.arraycopy(receiveData, 0, data, 0,
									dataSize);
							JSONObject exQJSON = PacketCodec
									.decodeResponse(data, 16);
							if (exQJSON == null)
								break;
							try {
								String f_Umac = exQJSON.getString("umac");
								String type = exQJSON.getString("type");
								AppLogger.info(TAG, "收到应答Umac=" + f_Umac
										+ ",type===" + type);
								// 将队列中的数据删除
								removePacket(f_Umac + type);
							} catch (Exception ex) {
								AppLogger.error(TAG, ex);
								ex.printStackTrace();
							}
							break;
						case 10:
							AppLogger.info(TAG,
									"收到客户端UDP网络穿透！现在通知客户端可以连接server了发送（16）");
							System.arraycopy(receiveData, 0, data, 0,
									dataSize);
							jSONObject = PacketCodec.decodeResponse(data, 16);
							if (jSONObject == null)
								break;
							try {
								String umac = jSONObject.getString("umac");
								Map<String, String> params = new HashMap<String, String>();
								params.put("umac", umac);
								params.put("sid", userInfo.getDevSid());
								params.put("type", 10 + "");
								// The type-9 reply carries type "10", so the peer can drop its own
								// queued probe keyed by this umac and "10".
								UdtPacket udtPacket = new UdtPacket(
										PacketCodec.encodePacket(params,
												9),
										receiveUdtPacket.getSourceIp(),
										receiveUdtPacket.getSourcePort());
								udtSocket.send(udtPacket);
								// 先发送对端穿透的数据包，然后发送结束穿透包
								String aim_ip = receiveUdtPacket.getSourceIp();
								int aim_port = receiveUdtPacket.getSourcePort();
								// If the probe came from the address the server gave, nothing more
								// is queued. Otherwise another probe is queued toward the observed
								// source address and port.
								if (aim2_port == aim_port
										&& aim_ip.equals(aim2_ip)) {
								} else {
									AppLogger
											.info(TAG,
													"端口号和打洞服务器返回的不一样，说明对面是对称路由，需要重新发送！");
									AppLogger
											.info(TAG,
													"aim2_port==" + aim_port
															+ ",aim2_ip==" + aim_ip);
									AppLogger.info(TAG,
											"aim_port==" + aim2_port
													+ ",aim_ip==" + aim2_ip);
									Map<String, String> retryParams = new HashMap<String, String>();
									retryParams.put("umac", umac);
									retryParams.put("sid", userInfo.getDevSid());
									udtPacket = new UdtPacket(PacketCodec
											.encodePacket(params, 10),
											receiveUdtPacket.getSourceIp(),
											receiveUdtPacket.getSourcePort());
									addPacket(umac + "10", udtPacket);
								}
								// 发送结束穿透包
								params = new HashMap<String, String>();
								params.put("umac", umac);
								params.put("sid", userInfo.getDevSid());
								udtPacket = new UdtPacket(PacketCodec
										.encodePacket(params, 16),
										receiveUdtPacket.getSourceIp(),
										receiveUdtPacket.getSourcePort());
								// Queued under the umac followed by "16", so it is resent five
								// times unless a matching acknowledgement removes it first.
								addPacket(umac + "16", udtPacket);

								try {
									// This interrupts the current thread. After the break below
									// leaves the switch, the loop condition sees isInterrupted and
									// the loop ends before the next receive.
									if (receiveThread != null) {
										receiveThread.interrupt();
									}
									AppLogger
											.info(TAG,
													"终止接收线程，防止和accept冲突了!!");
								} catch (Exception ex2) {
									;
								}

								// 告诉view准备接受数据罗！
								Message msg = handler.obtainMessage();
								msg.what = 104;
								// 将aim_ip aim_port也返回去
								Bundle data2 = new Bundle();
								data2.putString("aim_ip", aim_ip);
								data2.putInt("aim_port", aim_port);
								msg.setData(data2);
								handler.sendMessage(msg);
								break;
							} catch (Exception ex) {
								AppLogger.error(TAG, ex);
								ex.printStackTrace();
							}
							break;
						default:
							;
						}
					}
				} catch (Exception ex) {
					// An error from receive or handling ends the loop for good, because
					// startReceiveThread refuses to run again while receiveThread is set.
					System.out.println(TAG + "出错了！！");
					ex.printStackTrace();
				} finally {
					try {
						if (receiveThread != null) {
							receiveThread.interrupt();
							receiveThread.stop();
						}
					} catch (Exception ex4) {
						;
					}
					AppLogger
							.error(TAG,
									"执行了finally=======================================================");
				}
			}
		};
		receiveThread.start();
	}

	public void stop() {
		// running is cleared before the notify, so the woken send thread leaves its loop instead
		// of waiting again.
		running = false;
		synchronized (lock) {
			lock.notifyAll();
		}
		try {
			if (receiveThread != null) {
				receiveThread.interrupt();
				receiveThread.stop();
			}
		} catch (Exception ex3) {
			;
		}
		try {
			if (sendThread != null) {
				synchronized (lock) {
					// Packets not yet sent five times are discarded here.
					pendingPackets.clear();
				}
				sendThread.interrupt();
				sendThread.stop();
			}
		} catch (Exception ex3) {
			;
		}
	}

	/**
	 * Each added packet gets five sends. The put replaces any entry with the same key and resets
	 * its count. notify wakes the send thread if it is waiting on an empty queue.
	 */
	public void addPacket(String key, UdtPacket udtPacket) {
		PendingPacket pendingPacket = new PendingPacket();
		pendingPacket.packet = udtPacket;
		pendingPacket.sendTimes = 5;
		pendingPacket.key = key;
		synchronized (lock) {
			pendingPackets.put(key, pendingPacket);
			lock.notify();
		}
	}

	public void removePacket(String key) {
		synchronized (lock) {
			// Removing under lock keeps this from racing a send pass. A key not present is
			// ignored.
			pendingPackets.remove(key);
		}
	}
}
