/*
 * Turns one JSON response string into a SolrinorJsonBean by reading each known top-level key on
 * its own: the device array under "result", plus "alarmList", "notice" and "userList", the scalar
 * status fields, and the "serverBean", "version" and "userBean" objects. Most lookups sit in their
 * own try block, so a missing or mistyped key is usually replaced by an empty string, zero or "0"
 * instead of ending the parse. Device entries become DeviceInfoBean objects with nested
 * TerminalInfoBean lists, kept ordered by descending status. Server link settings are written into
 * the object from ServerInfoBean.getInstance(), and all lists are attached to the result bean just
 * before it is returned.
 */
package com.solrinor.net;

import com.solrinor.bean.AlarmBean;
import com.solrinor.bean.BindUserInfoBean;
import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.NoticeBean;
import com.solrinor.bean.SecurityQuestion;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.TerminalInfoBean;
import com.solrinor.bean.UserJsonBean;
import com.solrinor.bean.VersionBean;
import com.solrinor.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a single static entry point and keeps no per-call state; every value parsed lives in local
 * variables until it is copied into the returned bean.
 */
public class JsonResponseParser {
	/**
	 * Tag passed to AppLogger for the errors logged in this class; the warning for security
	 * questions uses its own "JsonParse" tag instead.
	 */
	private final static String logTag = "h";

	// 提取json中的各个信息,全部转化为javaBean的list
	public static SolrinorJsonBean parseResponse(String resultJson) {
		// Result container that gets filled field by field below; it is returned even when most
		// sections of the response are absent.
		SolrinorJsonBean bean = new SolrinorJsonBean();
		JSONObject jsonBody = null;
		try {
			// Parses the whole response as one JSON object; a parse failure is only logged, which
			// leaves jsonBody null for every lookup that follows.
			jsonBody = new JSONObject(resultJson);
		} catch (JSONException e1) {
			AppLogger.error(logTag, e1.toString());
		}

		JSONArray array_result = null;
		try {
			// With org.json, getJSONArray throws when the key is absent or holds a non-array
			// value, so a response without "result" leaves array_result null and the device list
			// ends up empty.
			array_result = jsonBody.getJSONArray("result");
		} catch (JSONException e1) {
			AppLogger.error(logTag, e1.toString());
		}

		// Alarm history array; it is optional in the same way as "result", and a null here simply
		// skips the alarm loop.
		JSONArray array_alarmList = null;
		try {
			//报警列表提取的历史纪录
			array_alarmList = jsonBody.getJSONArray("alarmList");
		} catch (JSONException e1) {
			AppLogger.error(logTag, e1.toString());
		}

		JSONObject object_gateway = null;
		try {
			object_gateway = jsonBody.getJSONObject("gateway");
			
		} catch (JSONException e) {
			AppLogger.error(logTag, e.toString());
		}

		if (object_gateway != null) {
			try {
				object_gateway.getJSONArray("terminal");
			} catch (Exception e2) {
				AppLogger.error(logTag, e2.toString());
			}
		}
		
		
		
		// Created before the null check so the bean always receives a list, empty when "alarmList"
		// is absent.
		List<AlarmBean> alarmBeans = new ArrayList<AlarmBean>();
		if (array_alarmList != null) {
			for (int i = 0; i < array_alarmList.length(); i++) {
				try {
					// An element that is not a JSON object makes getJSONObject throw; the catch at
					// the end of this loop body logs it and moves on to the next alarm, so one bad
					// entry does not drop the others.
					JSONObject alarmjson = array_alarmList.getJSONObject(i);
					if (alarmjson == null) {
						continue;
					}
					AlarmBean alarm = new AlarmBean();
					
					try {
						// Each alarm field falls back silently, with no log, to an empty string or
						// 0 when its key is missing or cannot be read as the expected type.
						alarm.setAlarmID(alarmjson.getString("alarmID"));
					} catch (Exception e) {
							alarm.setAlarmID("");
					}
					try {
						alarm.setIsRead(alarmjson.getInt("isRead"));
					} catch (Exception e) {
							alarm.setIsRead(0);
					}
					try {
						alarm.setIsDownload(alarmjson.getInt("isDownload"));
					} catch (Exception e) {
							alarm.setIsDownload(0);
					}
					try {
						alarm.setAlarmTime(alarmjson.getString("alarmTime"));
					} catch (Exception e) {
							alarm.setAlarmTime("");
					}

					// org.json's getJSONObject throws on a missing or non-object "devInfo" rather
					// than returning null, so in that case control jumps to the catch below and
					// this alarm is not added to alarmBeans.
					JSONObject deviceInfo = alarmjson.getJSONObject("devInfo");
					if (deviceInfo == null){
						// 没有设备信息时仍保留该报警
						alarmBeans.add(alarm);
						continue;
					}
				
					
					DeviceInfoBean devInfo = new DeviceInfoBean();
					try {
						// The name is read twice, first from "devName" and then from "name"
						// further down, and the second read wins; for {"devName":"A","name":"B"}
						// the name ends as "B", and for {"devName":"A"} alone it ends as ""
						// because the missing "name" key resets it.
						devInfo.setName(deviceInfo.getString("devName"));
					} catch (Exception e) {
							devInfo.setName("");
					}
					try {
						devInfo.setImg(deviceInfo.getString("img"));
					} catch (Exception e) {
							devInfo.setImg("");
							AppLogger.error(logTag, e.toString());
					}
					try {
						// The value is fetched as a string and converted with Integer.parseInt, so
						// "init":"1" gives 1 while a missing key or text such as "x" falls back to
						// 0 and is logged.
						devInfo.setInit(Integer.parseInt(deviceInfo.getString("init")));
					} catch (Exception e) {
							devInfo.setInit(0);
							AppLogger.error(logTag, e.toString());
					}
					try {
						devInfo.setName(deviceInfo.getString("name"));
					} catch (Exception e) {
							devInfo.setName("");
							AppLogger.error(logTag, e.toString());
					}
					try {
						devInfo.setSid(deviceInfo.getString("sid"));
					} catch (Exception e) {
							devInfo.setSid("");
							AppLogger.error(logTag, e.toString());
					}
					try {
						devInfo
								.setStatus(Integer.parseInt(deviceInfo.getString("status")));
					} catch (Exception e) {
							devInfo.setStatus(0);
							AppLogger.error(logTag, e.toString());
					}
					try {
						devInfo.setLock(deviceInfo.getString("lock"));
					} catch (Exception e) {
							devInfo.setLock("");
							AppLogger.error(logTag, e.toString());
					}
					try {
						devInfo.setLockPsd(deviceInfo.getString("lockPsd"));
					} catch (Exception e) {
						devInfo.setLockPsd("");
						AppLogger.error(logTag, e.toString());
					}

					try {
						devInfo.setVersion(deviceInfo.getString("version"));
					} catch (Exception e) {
							devInfo.setVersion("");
							AppLogger.error(logTag, e.toString());
					}

					try {
						devInfo.setRemark(deviceInfo.getString("remark"));
					} catch (Exception e) {
						devInfo.setRemark("");
						AppLogger.error(logTag, e.toString());
					}

					try {
						devInfo.setLedStatus(deviceInfo.getString("ledStatus"));
					} catch (Exception e) {
						devInfo.setLedStatus("");
						AppLogger.error(logTag, e.toString());
					}

					try {
						devInfo.setSoundLeadStatus(deviceInfo
								.getString("soundLeadStatus"));
					} catch (Exception e) {
							devInfo.setSoundLeadStatus("");
							AppLogger.error(logTag, e.toString());
					}

					try {
						devInfo.setAlarmStatus(deviceInfo.getString("alarmStatus"));
					} catch (Exception e) {
							devInfo.setAlarmStatus("");
							AppLogger.error(logTag, e.toString());
					}

					try {
						devInfo.setAlarmStartTime(deviceInfo.getString("alarmStartTime"));
					} catch (Exception e) {
							devInfo.setAlarmStartTime("");
							AppLogger.error(logTag, e.toString());
					}

					try {
						devInfo.setAlarmEndTime(deviceInfo.getString("alarmEndTime"));
					} catch (Exception e) {
							devInfo.setAlarmEndTime("");
							AppLogger.error(logTag, e.toString());
					}

					try {
						devInfo.setType(deviceInfo.getString("type"));
					} catch (Exception e) {
							devInfo.setType("");
							AppLogger.error(logTag, e.toString());
					}

					try {
						devInfo.setImgServer(deviceInfo.getString("imgServer"));
					} catch (Exception e) {
							devInfo.setImgServer("");
							AppLogger.error(logTag, e.toString());
					}
					
					// Only alarms whose devInfo object was read reach this point, each carrying a
					// freshly built DeviceInfoBean.
					alarm.setDevInfo(devInfo);
					alarmBeans.add(alarm);
				} catch (JSONException e8) {
					AppLogger.error(logTag, e8.toString());
				}
			}
		}
		
		

		JSONArray array_notice = null;
		try {
			array_notice = jsonBody.getJSONArray("notice");
		} catch (JSONException e) {
			AppLogger.error(logTag, e.toString());
		}
		
		
		// Always non-null, like the alarm list; it stays empty when "notice" is absent.
		List<NoticeBean> notices = new ArrayList<NoticeBean>();
		if (array_notice != null) {
			for (int i = 0; i < array_notice.length(); i++) {
				try {
					JSONObject codeJson = array_notice.getJSONObject(i);
					if (codeJson == null) {
						continue;
					}
					NoticeBean notice = new NoticeBean();
					try {
						// Every notice field defaults to an empty string without logging when its
						// key is missing.
						notice.setAbs(codeJson.getString("abs"));
					} catch (Exception e) {
						notice.setAbs("");
					}
					try {
						notice.setType(codeJson.getString("type"));
					} catch (Exception e) {
						notice.setType("");
					}
					try {
						notice.setId(codeJson.getString("id"));
					} catch (Exception e) {
						notice.setId("");
					}
					try {
						notice.setIds(codeJson.getString("ids"));
					} catch (Exception e) {
						notice.setIds("");
					}
					try {
						notice.setContent(codeJson.getString("content"));
					} catch (Exception e) {
						notice.setContent("");
					}
					try {
						notice.setTitle(codeJson.getString("title"));
					} catch (Exception e) {
						notice.setTitle("");
					}
					try {
						notice.setUrl(codeJson.getString("url"));
					} catch (Exception e) {
						notice.setUrl("");
					}
					try {
						notice.setDate(codeJson.getString("date"));
					} catch (Exception e) {
						notice.setDate("");
					}
					notices.add(notice);
				} catch (JSONException e) {
					AppLogger.error(logTag, e.toString());
					break;
				}
			}
		}
		
		

		JSONArray array_userList = null;
		// Stays null, not empty, when "userList" is missing, because the getJSONArray call below
		// throws before the list is created; callers of getUserList must allow for null.
		List<BindUserInfoBean> userInfoBeans = null;
		try {
			array_userList = jsonBody.getJSONArray("userList");
		
			// Assigned only after the array lookup succeeds, so an empty list means the key was
			// present with no usable entries.
			userInfoBeans = new ArrayList<BindUserInfoBean>();
			if (array_userList != null) {
				for (int i = 0; i < array_userList.length(); i++) {
					// A non-object element throws out to the catch below, ending the loop; users
					// already added stay in the list because it was assigned before the loop.
					JSONObject codeJson = array_userList.getJSONObject(i);
					if (codeJson == null) {
						continue;
					}
					BindUserInfoBean userInfo = new BindUserInfoBean();
					try {
						// isAdmin defaults to 0 and uid to an empty string, each without logging.
						userInfo.setIsAdmin(codeJson.getInt("isAdmin"));
					} catch (Exception e) {
						userInfo.setIsAdmin(0);
					}
					try {
						userInfo.setUid(codeJson.getString("uid"));
					} catch (Exception e) {
						userInfo.setUid("");
					}
					userInfoBeans.add(userInfo);
				}
			}
		} catch (JSONException e) {
			AppLogger.error(logTag, e.toString());
		}
		
		
		
		
		
		try {
			// status, biz and sk are logged when absent and set to an empty string, so the bean's
			// getters for them return text rather than null.
			bean.setStatus(jsonBody.getString("status"));
		} catch (JSONException e) {
			bean.setStatus("");
			AppLogger.error(logTag, e.toString());
		}
		try {
			bean.setBiz(jsonBody.getString("biz"));
		} catch (JSONException e) {
			bean.setBiz("");
			AppLogger.error(logTag, e.toString());
		}
		try {
			bean.setSk(jsonBody.getString("sk"));
		} catch (JSONException e) {
			bean.setSk("");
			AppLogger.error(logTag, e.toString());
		}
		try {
			//报警开关
			bean.setAlarmStatus(jsonBody.getString("alarmStatus"));
		} catch (Exception e) {
			bean.setAlarmStatus("");
		}
		// alarmStatus and errorMsg also default to an empty string, but a missing key is not
		// logged.
		try {
			bean.setErrorMsg(jsonBody.getString("errorMsg"));
		} catch (Exception e) {
			bean.setErrorMsg("");
		}
		// 转化反向连接信息
		JSONObject object_serverBean = null;
		try {
			// The serverBean, userBean and version objects are only located here; each is
			// converted further down once the device list is built, and a missing key leaves its
			// section unset on the bean.
			object_serverBean = jsonBody.getJSONObject("serverBean");
		} catch (JSONException e) {
			AppLogger.error(logTag, e.toString());
		}
		
		// 提取用户相关信息
		JSONObject object_userBean = null;
		try {
			object_userBean = jsonBody.getJSONObject("userBean");
		} catch (JSONException e) {
			AppLogger.error(logTag, e.toString());
		}

		//版本升级信息内容
		JSONObject object_version = null;
		try {
			object_version = jsonBody.getJSONObject("version");
		} catch (JSONException e) {
			AppLogger.error(logTag, e.toString());
		}
		
		try {
			jsonBody.getJSONObject("verify");
		} catch (JSONException e) {
			AppLogger.error(logTag, e.toString());
		}
		
		
		
		
		
		// Device list for the "result" array; always non-null, and left empty when the array is
		// absent.
		List<DeviceInfoBean> resultBeans = new ArrayList<DeviceInfoBean>();
		try {
			
			
			if (array_result != null) {
				
				
				for (int i = 0; i < array_result.length(); i++) {

					// The try around this loop catches JSONException only at its end, so a
					// non-object entry stops the loop and leaves only the devices before it.
					JSONObject codeJson = array_result.getJSONObject(i);
					if (codeJson == null) {
						continue;
					}

					DeviceInfoBean result = new DeviceInfoBean();
					
					try {
						// This "img" value is overwritten later by the "imgServer" read into the
						// same setter; for {"img":"a.jpg"} without "imgServer" the final image is
						// "".
						result.setImg(codeJson.getString("img"));
					} catch (Exception e) {
						result.setImg("");
						AppLogger.error(logTag, e.toString());
					}
					try {
						// Parsed as an integer from the string value; an unparseable or missing
						// value gives 0.
						result.setInit(Integer.parseInt(codeJson.getString("init")));
					} catch (Exception e) {
						result.setInit(0);
						AppLogger.error(logTag, e.toString());
					}
					
					
					try {
						result.setName(codeJson.getString("name"));
					} catch (Exception e) {
						result.setName("");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setSid(codeJson.getString("sid"));
					} catch (Exception e) {
						result.setSid("");
						AppLogger.error(logTag, e.toString());
					}
					try {
						// This integer drives the sort order of the device list; a missing or
						// non-numeric status becomes 0 and so sorts with the lowest values.
						result.setStatus(Integer.parseInt(codeJson.getString("status")));
					} catch (Exception e) {
						result.setStatus(0);
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setLock(codeJson.getString("lock"));
					} catch (Exception e) {
						result.setLock("");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setLockPsd(codeJson.getString("lockPsd"));
					} catch (Exception e) {
						result.setLockPsd("");
						AppLogger.error(logTag, e.toString());
					}

					try {
						result.setVersion(codeJson.getString("version"));
					} catch (Exception e) {
						result.setVersion("");
						AppLogger.error(logTag, e.toString());
					}

					try {
						result.setRemark(codeJson.getString("remark"));
					} catch (Exception e) {
						result.setRemark("");
						AppLogger.error(logTag, e.toString());
					}

					try {
						result.setLedStatus(codeJson.getString("ledStatus"));
					} catch (Exception e) {
						result.setLedStatus("");
						AppLogger.error(logTag, e.toString());
					}

					try {
						result.setSoundLeadStatus(codeJson
								.getString("soundLeadStatus"));
					} catch (Exception e) {
						result.setSoundLeadStatus("");
						AppLogger.error(logTag, e.toString());
					}

					try {
						result.setAlarmStatus(codeJson.getString("alarmStatus"));
					} catch (Exception e) {
						result.setAlarmStatus("");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setAlarmSoundStatus(codeJson.getString("alarmSoundStatus"));
					} catch (Exception e) {
						result.setAlarmSoundStatus("");
						AppLogger.error(logTag, e.toString());
					}

					try {
						result.setAlarmStartTime(codeJson.getString("alarmStartTime"));
					} catch (Exception e) {
						result.setAlarmStartTime("");
						AppLogger.error(logTag, e.toString());
					}

					try {
						result.setAlarmEndTime(codeJson.getString("alarmEndTime"));
					} catch (Exception e) {
						result.setAlarmEndTime("");
						AppLogger.error(logTag, e.toString());
					}

					try {
						result.setType(codeJson.getString("type"));
					} catch (Exception e) {
						result.setType("");
						AppLogger.error(logTag, e.toString());
					}
					
					try {
						// Both keys are read before either setter runs, so if either key is
						// missing the exception skips both setters, and nothing is logged; the
						// bean keeps whatever defaults DeviceInfoBean gives those two fields.
						String innerIP = codeJson.getString("innerIP");
						String macAddress = codeJson.getString("macAddress");
						
						if (innerIP != null) {
							result.setInnerIP(innerIP);
						}else{
							result.setInnerIP("");
						}
						if (macAddress != null) {
							result.setMacAddress(macAddress);
						}else{
							result.setMacAddress("");
						}
						
					} catch (Exception e) {
					}
					
					
					try {
						result.setShowAlarm(codeJson.getString("showAlarm"));
					} catch (Exception e) {
						result.setShowAlarm("");
						AppLogger.error(logTag, e.toString());
					}
					
					try {
						result.setShowOffLineModel(codeJson.getString("showOffLineModel")); 
					} catch (Exception e) {
						result.setShowOffLineModel("");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setOfflineModelStatus(codeJson.getString("offlineModelStatus")); 
					} catch (Exception e) {
						result.setOfflineModelStatus("");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setDefinition(codeJson.getString("definition"));
					} catch (Exception e) {
						result.setDefinition("");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setStoreStatus(codeJson.getString("storeStatus"));
					} catch (Exception e) {
						result.setStoreStatus("");
						AppLogger.error(logTag, e.toString());
					}
					
					try {
						result.setSdcardStatus(codeJson.getString("sdcardStatus"));
					} catch (Exception e) {
						result.setSdcardStatus("");
						AppLogger.error(logTag, e.toString());
					}
					
					try {
						result.setSdcardAvailable(codeJson.getString("sdcardAvailable"));
					} catch (Exception e) {
						result.setSdcardAvailable("");
						AppLogger.error(logTag, e.toString());
					}
					
					
					try {
						result.setSdcardTotal(codeJson.getString("sdcardTotal"));
					} catch (Exception e) {
						result.setSdcardTotal("");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setShowLED(codeJson.getString("showLED"));
					} catch (Exception e) {
						result.setShowLED("");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setShowSound(codeJson.getString("showSound"));
					} catch (Exception e) {
						result.setShowSound("");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setPublicStatus(codeJson.getString("publicStatus"));
					} catch (Exception e) {
						result.setPublicStatus("");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setShowLocalStore(codeJson.getString("showLocalStore"));
					} catch (Exception e) {
						result.setShowLocalStore("");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setAlarmGrade(codeJson.getString("alarmGrade"));
					} catch (Exception e) {
						result.setAlarmGrade("");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setImg(codeJson.getString("imgServer"));
					} catch (Exception e) {
						result.setImg("");
						AppLogger.error(logTag, e.toString());
					}
					try {
						// From here on several flag-like fields default to the string "0" instead
						// of "", so their getters return "0" when the key is missing.
						result.setFlipStat(codeJson.getString("flipStat"));
					} catch (Exception e) {
						result.setFlipStat("0");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setShowFlipStat(codeJson.getString("showFlipStat"));
					} catch (Exception e) {
						result.setShowFlipStat("0");
						AppLogger.error(logTag, e.toString());
					}
					
					try {
						result.setShowWIFIName(codeJson.getString("showWIFIName"));
					} catch (Exception e) {
						result.setShowWIFIName("0");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setShowAlarmGrade(codeJson.getString("showAlarmGrade"));
					} catch (Exception e) {
						result.setShowAlarmGrade("0");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setWifiName(codeJson.getString("wifiName"));
					} catch (Exception e) {
						result.setWifiName("");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setIsShake(codeJson.getString("isShake"));
					} catch (Exception e) {
						result.setIsShake("0");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setHideSpeaker(codeJson.getString("hideSpeaker"));
					} catch (Exception e) {
						result.setHideSpeaker("0");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setHideMicrophone(codeJson.getString("hideMicrophone"));
					} catch (Exception e) {
						result.setHideMicrophone("0");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setIsFullView(codeJson.getString("isFullView"));
					} catch (Exception e) {
						result.setIsFullView("0");
						AppLogger.error(logTag, e.toString());
					}
					try {
						result.setShakeDirection(codeJson.getString("shakeDirection"));
					} catch (Exception e) {
						result.setShakeDirection("0");
						AppLogger.error(logTag, e.toString());
					}
					
					
					
					
					try {
						// A missing or non-array "terminal" key throws straight to the catch
						// below, which sets the terminal list to null; an array that is present
						// yields a list, possibly empty.
						JSONArray terminalJa = codeJson.getJSONArray("terminal");
						List<TerminalInfoBean> terminalInfoBeans = new ArrayList<TerminalInfoBean>();
						if (terminalJa != null) {
							for (int j = 0; j < terminalJa.length(); j++) {
								JSONObject codeJson2 = null;
								try {
									// A single non-object terminal entry is logged and skipped,
									// and the remaining terminals are still read.
									codeJson2 = terminalJa.getJSONObject(j);
								} catch (JSONException e) {
									AppLogger.error(logTag, e.toString());
									continue;
								}
								
								if (codeJson2 == null) {
									continue;
								}
								TerminalInfoBean terminal = new TerminalInfoBean();
								try {
									terminal.setCode(codeJson2.getString("code"));
								} catch (Exception e) {
									terminal.setCode("");
									AppLogger.error(logTag, e.toString());
								}
								try {
									terminal.setName(codeJson2.getString("name"));
								} catch (Exception e) {
									terminal.setName("");
									AppLogger.error(logTag, e.toString());
								}
								try {
									terminal.setSn(codeJson2.getString("sn"));
								} catch (Exception e) {
									terminal.setSn("");
									AppLogger.error(logTag, e.toString());
								}
								
								try {
									// isaomrel and alarmCount default to "0" when absent, while
									// code, name and sn default to "".
									terminal.setIsaomrel(codeJson2.getString("isaomrel"));
								} catch (Exception e) {
									terminal.setIsaomrel("0");
									AppLogger.error(logTag, e.toString());
								}
								
								try {
									terminal.setAlarmCount(codeJson2.getString("alarmCount"));
								} catch (Exception e) {
									terminal.setAlarmCount("0");
									AppLogger.error(logTag, e.toString());
								}
								

								terminalInfoBeans.add(terminal);
							}
						}
						result.setTerminal(terminalInfoBeans);
					} catch (Exception e7) {
						result.setTerminal(null);
						AppLogger.error(logTag, e7.toString());
					}
					
					
				
					// After each add, the whole list is re-sorted with a comparator that compares
					// the second argument's status to the first, giving descending status; for
					// statuses 0, 2, 1 the list ends as 2, 1, 0. Collections.sort is stable, so
					// devices with equal status keep their order from the array.
					resultBeans.add(result);
					
					//排序在线前提   
					Collections.sort(resultBeans, new Comparator() {
						@Override
						public int compare(Object lhs, Object rhs) {
							return compareStatus((DeviceInfoBean)lhs, (DeviceInfoBean)rhs);
						}
						
						// Reverses the natural Integer order by calling compareTo on olds with
						// news as the argument; a positive result places news after olds.
						public int compareStatus(DeviceInfoBean news, DeviceInfoBean olds) {
							int a = 0;
							    Integer status0 = news.getStatus();
							    Integer status1 = olds.getStatus();
							   
								a = status1.compareTo(status0);
								 
							return a;
							
						}
					});

				}
			}
			
		} catch (JSONException e9) {
			AppLogger.error(logTag, e9.toString());
		}
		
		
		if (object_serverBean != null) {
			// Fields are written into the object from getInstance() instead of a new bean; when a
			// key is missing or unparseable its setter is simply skipped, so that field keeps the
			// value the object already held.
			ServerInfoBean server = ServerInfoBean.getInstance();
			try {
				server.setLinkIP(object_serverBean.getString("linkIP"));
			} catch (Exception e) {
			}
			try {
				// linkPort is read with getInt, while the other ports below are read as strings
				// and converted with Integer.parseInt; any failure leaves the port unchanged.
				server.setLinkPort(object_serverBean.getInt("linkPort"));
			} catch (Exception e) {
			}
			try {
				server.setFirstDetectionIP(object_serverBean
						.getString("firstDetectionIP"));
			} catch (Exception e) {
			}
			try {
				server.setFirstDetectionPortTcp(Integer
						.parseInt(object_serverBean
								.getString("firstDetectionPortTcp")));
			} catch (Exception e) {
			}
			try {
				server.setFirstDetectionPortUdp(Integer
						.parseInt(object_serverBean
								.getString("firstDetectionPortUdp")));
			} catch (Exception e) {
			}
			try {
				server.setSecondDetectionIP(object_serverBean
						.getString("secondDetectionIP"));
			} catch (Exception e) {
			}
			try {
				server.setSecondDetectionPortTcp(Integer
						.parseInt(object_serverBean
								.getString("secondDetectionPortTcp")));
			} catch (Exception e) {
			}
			try {
				server.setSecondDetectionPortUdp(Integer
						.parseInt(object_serverBean
								.getString("secondDetectionPortUdp")));
			} catch (Exception e) {
				AppLogger.error(logTag, e.toString());
			}
			try {
				server.setDefTranIP(object_serverBean
						.getString("defTranIP"));
			} catch (Exception e) {
			}
			try {
				// These relay keys start with an upper-case T ("TranIP", "TranPortTcp",
				// "TranPortUdp"), unlike "defTranIP" and the other default relay keys.
				server.setTranIP(object_serverBean
						.getString("TranIP"));
			} catch (Exception e) {
			}
			try {
				server.setTranPortTcp(Integer
						.parseInt(object_serverBean
								.getString("TranPortTcp")));
			} catch (Exception e) {
			}
			try {
				server.setTranPortUdp(Integer
						.parseInt(object_serverBean
								.getString("TranPortUdp")));
			} catch (Exception e) {
			}
			try {
				server.setDefTranPortTcp(Integer
						.parseInt(object_serverBean
								.getString("defTranPortTcp")));
			} catch (Exception e) {
			}
			try {
				server.setDefTranPortUdp(Integer
						.parseInt(object_serverBean
								.getString("defTranPortUdp")));
			} catch (Exception e) {
			}
			

			try {
				server.setStatus(Integer.parseInt(object_serverBean.getString("status")));
			} catch (Exception e) {
			}
			try {
				server.setDowhat(Integer.parseInt(object_serverBean.getString("dowhat")));
			} catch (Exception e) {
				AppLogger.error(logTag, e.toString());
			}
			// getStatus reflects the value just parsed, or the previously held one if "status"
			// failed to parse; only status 2 triggers reading "devConholeser".
			if (server.getStatus() == 2 ) {
				
				try {
					server.setDevConholeser(object_serverBean.getString("devConholeser"));
				} catch (Exception e) {
				}
			}
			// Set only when a "serverBean" object was present; otherwise the result bean gets no
			// server object from this call.
			bean.setServerBean(server);
		}
		
		
		

		if (object_version != null) {
			VersionBean version = new VersionBean();
			try {
				// A missing updateStatus or resourceUrl is logged and its setter skipped, so
				// VersionBean keeps its defaults for that field.
				version.setUpdateStatus(object_version.getInt("updateStatus"));
			} catch (JSONException e) {
				AppLogger.error(logTag, e.toString());
			}

			try {
				version.setResourceUrl(object_version.getString("resourceUrl"));
			} catch (JSONException e) {
				AppLogger.error(logTag, e.toString());
			}

			bean.setVersion(version);
		}

		if (object_userBean != null) {
			UserJsonBean userInfo = new UserJsonBean();
			try {
				// uid and token are each logged and left unset when missing; the user object is
				// still attached below.
				userInfo.setUid(object_userBean.getString("uid"));
			} catch (Exception e9) {
				AppLogger.error(logTag, e9.toString());
			}

			try {
				userInfo.setToken(object_userBean.getString("token"));
			} catch (Exception e10) {
				AppLogger.error(logTag, e10.toString());
			}
			
			try {
				// Every step of the question list shares one try, so a missing "question" array, a
				// non-object element or an element without its "question" key throws out of the
				// block, and setQuestion is then not called at all; no partial list is stored.
				JSONArray questionArray = object_userBean.getJSONArray("question");
				List<SecurityQuestion> securityQuestionList = new ArrayList<SecurityQuestion>();
				if (questionArray != null) {
					for (int i = 0; i < questionArray.length(); i++) {
						JSONObject codeJson = questionArray.getJSONObject(i);
						if (codeJson == null) {
							continue;
						}
						SecurityQuestion question = new SecurityQuestion();
						question.setQuestion(codeJson.getString("question"));
						securityQuestionList.add(question);
					}
				}
				userInfo.setQuestion(securityQuestionList);
	        } catch (JSONException e) {
	        	AppLogger.warn("JsonParse", "报错了");
	        }
			
			// Attached whenever a "userBean" object was present, even if none of its fields could
			// be read.
			bean.setUserInfo(userInfo);
		}
		
		
		
		// The device, notice and alarm lists are always non-null here, while the user list is null
		// whenever the response has no "userList" array.
		bean.setResult(resultBeans);
		bean.setNotice(notices);
		bean.setUserList(userInfoBeans);
		bean.setAlarmList(alarmBeans);
		return bean;
	}

}
