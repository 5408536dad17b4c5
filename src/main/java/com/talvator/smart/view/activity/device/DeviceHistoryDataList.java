/*
 * Turns sensor history records and live sensor reports into display rows for a device record list.
 * One shared instance keeps the context, adapter, callback, zone type, status labels and last
 * record time between calls, so processTheQueriedHistoricalData must run before
 * processingSensorReportData, which reuses all of them. Type 3 history records carry a packed
 * status value whose binary digits are split into door, tamper and voltage parts, while live
 * reports carry those parts as separate fields. Each entry becomes a DeviceRecordingBean whose
 * text joins the matching labels and whose kind marks normal or abnormal. The host learns the
 * resulting item count through OnHistoryCallback.
 */
package com.talvator.smart.view.activity.device;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.talvator.smart.R;
import com.talvator.smart.adapter.DeviceRecordAdapter;
import com.talvator.smart.bean.DeviceRecordingBean;
import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.single.InitSensorStatusString;
import com.talvator.smart.utils.BinaryConversionUtils;
import com.talvator.smart.utils.DateUtils;
import com.talvator.smart.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class DeviceHistoryDataList {

    private static final String TAG = "DeviceHistoryDataList";
    private Context mContext;
    private int mZoneType;
    /**
     * Lazily created by getInstance; because it is shared, every field below persists from one
     * call to the next.
     */
    private static DeviceHistoryDataList instance;
    private DeviceRecordAdapter mAdapter;
    /**
     * Status labels filled by initPoliceDescription for the current zone type; open is overwritten
     * for zone 0x8002 with a passed message and keeps that text until the next reload.
     */
    private String open = "";
    private String open_2 = "";
    private String close = "";
    private String tamperStatus0 = "";
    private String voltageStatus0 = "";
    private String tamperStatus1 = "";
    private String voltageStatus1 = "";
    private OnHistoryCallback mOnHistoryCallback;
    /**
     * Seconds string of the last type 3 history record visited, null until one is processed;
     * processingSensorReportData compares its day with a live report.
     */
    private String lastTime = null;

    private DeviceHistoryDataList() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static DeviceHistoryDataList getInstance() {
        if (instance == null) {
            synchronized (DeviceHistoryDataList.class) {
                if (instance == null) {
                    instance = new DeviceHistoryDataList();
                }
            }
        }
        return instance;
    }

    /**
     * Appends rows to mRecordBeanList for each type 3 record in list order, then refreshes the
     * adapter. isWrongFlag is a copy of the caller's value, so clearing it only prevents a second
     * extra row within this call. Any exception stops the loop and leaves the rows already added
     * without a notify, finishes load-more and calls dismissDialogException. listCountSum is
     * reported in every case.
     */
    public void processTheQueriedHistoricalData(Context context, boolean AddMoreFlag,
                                                int zonetype, boolean isWrongFlag,
                                                List<DeviceRecordingBean> mRecordBeanList,
                                                DeviceRecordAdapter adapter,
                                                SmartRefreshLayout refreshLayout,
                                                List<DeviceHistoryResponse.HistoryRecord> historyRecordList,
                                                OnHistoryCallback onHistoryCallback) {
        mContext = context;
        mAdapter = adapter;
        mZoneType = zonetype;
        mOnHistoryCallback = onHistoryCallback;
        // Labels are reloaded first because an earlier call may have left open replaced by a zone
        // 0x8002 message.
        initPoliceDescription(mZoneType);
        LogUtils.e(TAG, "loadDoorRecord: " + historyRecordList.size());
        try {
            // Records of any other type produce no rows and do not change lastTime.
            for (int i = 0; i < historyRecordList.size(); i++) {
                // type 3: sensor status record
                if (historyRecordList.get(i).getType() == 3) {
                    //记录进入本方法的lastTime
                    lastTime = String.valueOf(historyRecordList.get(i).getTime() / 1000);
                    // Called once per type 3 record, so the host ends up with the time of the last
                    // one in list order.
                    mOnHistoryCallback.lastTime(lastTime);
                    LogUtils.e(TAG, "getHistorySuccess: lastTime " + lastTime);
                    // Only on a first load (not load-more) with isWrongFlag set does a kind 1 row
                    // with the History_wrong_data text go in, ahead of this record's own row.
                    if (isWrongFlag && AddMoreFlag == false) {
                        mRecordBeanList.add(new DeviceRecordingBean(1, mContext.getResources().getString(R.string.History_wrong_data), historyRecordList.get(i).getTime()));
                        isWrongFlag = false;
                    }
                    // The double is truncated toward zero before conversion, so 6.0 becomes 6.
                    int value = (int) historyRecordList.get(i).getValue().doubleValue();
                    String binary2Decimal = BinaryConversionUtils.intTo2Decimal(value);
                    Log.e(TAG, "processTheQueriedHistoricalData: " + binary2Decimal);

                    // Characters are read from the left: index 0 is doubleOpenStatus, 1 voltage, 2
                    // tamper, 3 to 4 a two-digit door state. The string needs at least five
                    // characters, or substring throws and the catch ends processing. Example:
                    // "00110" gives door "10" = 2, tamper 1, voltage 0.
                    String doorStatus = binary2Decimal.substring(3, 5);
                    String tamperStatus = binary2Decimal.substring(2, 3);
                    String voltageStatus = binary2Decimal.substring(1, 2);
                    String doubleOpenStatus = binary2Decimal.substring(0, 1);
                    boolean doorFlag;
                    boolean tamperFlag;
                    boolean voltageFlag;
                    // Any non-zero door state counts as open, so 1, 2 and 3 all set doorFlag.
                    if (Integer.parseInt(doorStatus, 2) > 0) {
                        doorFlag = true;
                    } else {
                        doorFlag = false;
                    }
                    if (Integer.parseInt(tamperStatus, 2) > 0) {
                        tamperFlag = true;
                    } else {
                        tamperFlag = false;
                    }
                    if (Integer.parseInt(voltageStatus, 2) > 0) {
                        voltageFlag = true;
                    } else {
                        voltageFlag = false;
                    }
                    // For zone 0x8002 the door value picks one of two passed messages; value 3
                    // leaves open as it was.
                    if (zonetype == 0x8002) {
                        if (Integer.parseInt(doorStatus, 2) == 1) {
                            open = context.getResources().getString(R.string.sensor_Someone_passed_1);
                        } else if (Integer.parseInt(doorStatus, 2) == 2) {
                            open = context.getResources().getString(R.string.sensor_Someone_passed_2);
                        }
                    }

                    // Both normal: a closed row uses kind 1, an open row uses the kind
                    // InitSensorStatusString.showStatus gives for the zone.
                    if (tamperFlag == false && voltageFlag == false) {
                        if (doorFlag == false) {
                            LogUtils.e(TAG, "loadDoorRecord: 正常电压、正常防拆 " + "门磁已关闭");
                            mRecordBeanList.add(new DeviceRecordingBean(1, close, historyRecordList.get(i).getTime()));
                        } else {
                            LogUtils.e(TAG, "loadDoorRecord:正常电压、正常防拆 " + " 门磁已打开");
                            mRecordBeanList.add(new DeviceRecordingBean(InitSensorStatusString.showStatus(zonetype), open, historyRecordList.get(i).getTime()));
                        }
                    } else if (tamperFlag == true && voltageFlag == true) {
                        if (doorFlag == false) {
                            LogUtils.e(TAG, "loadDoorRecord: 异常电压、异常防拆 " + "门磁已关闭");
                            mRecordBeanList.add(new DeviceRecordingBean(2, tamperStatus1 + voltageStatus1 + close, historyRecordList.get(i).getTime()));
                        } else {
                            LogUtils.e(TAG, "loadDoorRecord: 异常电压、异常防拆 " + "门磁已打开");
                            mRecordBeanList.add(new DeviceRecordingBean(2, tamperStatus1 + voltageStatus1 + open, historyRecordList.get(i).getTime()));
                        }
                    } else {
                        // Exactly one of tamper and voltage is set here, so only one of the two
                        // blocks adds a row. In the "00110" example this block adds tamperStatus1
                        // + open.
                        if (tamperFlag == true) {
                            if (doorFlag == false) {
                                LogUtils.e(TAG, "loadDoorRecord: 防拆异常 " + " 门磁已关闭");
                                mRecordBeanList.add(new DeviceRecordingBean(2, tamperStatus1 + close, historyRecordList.get(i).getTime()));
                            } else {
                                LogUtils.e(TAG, "loadDoorRecord:  防拆异常 " + "门磁已打开");
                                mRecordBeanList.add(new DeviceRecordingBean(2, tamperStatus1 + open, historyRecordList.get(i).getTime()));
                            }
                        }
                        if (voltageFlag == true) {
                            if (doorFlag == false) {
                                LogUtils.e(TAG, "loadDoorRecord: 低电 " + " 关门");
                                mRecordBeanList.add(new DeviceRecordingBean(2, voltageStatus1 + close, historyRecordList.get(i).getTime()));
                            } else {
                                LogUtils.e(TAG, "loadDoorRecord: 低电 " + " 开门");
                                mRecordBeanList.add(new DeviceRecordingBean(2, voltageStatus1 + open, historyRecordList.get(i).getTime()));
                            }
                        }
                    }
                }
            }
            // Not reached when an exception is thrown, so partial rows are not notified here.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "loadDoorRecord: 添加数据异常" + e.getMessage());
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
            mOnHistoryCallback.dismissDialogException();
        } finally {
            // Runs on success and failure alike, before finishLoadMore below.
            mOnHistoryCallback.listCountSum(adapter.getItemCount());
        }
        // Also runs after the catch, so on failure finishLoadMore is called a second time.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Maps the array returned for the zone type by position: 0 open, 1 close, 2 and 3
     * voltageStatus0/1, 4 and 5 tamperStatus0/1, 6 open_2, so it needs at least seven entries. It
     * reads mContext, which processTheQueriedHistoricalData sets.
     */
    private void initPoliceDescription(int zoneType) {
        String[] strings = InitSensorStatusString.getInstance().initSensorStatusString(mContext, zoneType);
        open = strings[0];
        close = strings[1];
        voltageStatus0 = strings[2];
        voltageStatus1 = strings[3];
        tamperStatus0 = strings[4];
        tamperStatus1 = strings[5];
        open_2 = strings[6];
    }

    /**
     * Adds one live report near the top of the list using mContext, mAdapter, mOnHistoryCallback
     * and lastTime from the last history call. The zoneType parameter is not read; the mZoneType
     * parameter shadows the field and only decides the 0x8002 override, while this.mZoneType picks
     * the labels and the normal open row kind.
     */
    public void processingSensorReportData(int zoneType, int mZoneType, RecyclerView recycler_view, DeviceAlarmStatus deviceAlarmStatus) {
        //这一条数据就是最新的一条   直接显示在列表上方

        long uptime = deviceAlarmStatus.getUptime();
        Log.e(TAG, "classifiedReporting: " + uptime);
        // Reloading undoes any 0x8002 override left over from history processing.
        initPoliceDescription(this.mZoneType);
        // Both times are cut to their calendar day and turned back into midnight timestamps, so
        // the comparison below ignores time of day; uptime is divided by 1000 like the history
        // times.
        String timeStamp2Date = DateUtils.timeStamp2Date(lastTime + "", "yyyy-MM-dd");
        String timeStamp3Date = DateUtils.timeStamp2Date((uptime / 1000) + "", "yyyy-MM-dd");
        Log.e(TAG, "classifiedReporting: " + "日期 " + timeStamp2Date + "...." + timeStamp3Date);
        String date2TimeStamp = DateUtils.date2TimeStamp(timeStamp2Date + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        String date3TimeStamp = DateUtils.date2TimeStamp(timeStamp3Date + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        Log.e(TAG, "classifiedReporting: " + "时间戳" + date2TimeStamp + "....." + date3TimeStamp);

        int tamperStatus = deviceAlarmStatus.getTamperStatus();
        int voltageStatus = deviceAlarmStatus.getVoltageStatus();
        int openStatus = deviceAlarmStatus.getOpenStatus();

        // Same 0x8002 override as in the history path, driven by openStatus 1 or 2.
        if (mZoneType == 0x8002) {
            if (openStatus == 1) {
                open = mContext.getResources().getString(R.string.sensor_Someone_passed_1);
            } else if (openStatus == 2) {
                open = mContext.getResources().getString(R.string.sensor_Someone_passed_2);
            }
        }

        // A positive difference means the report falls on a later day than lastTime, such as a
        // report the day after it. Then a kind 1 History_wrong_data row goes to position 0 and the
        // status row to 1, and lastTime advances so later reports that day take the else branch.
        if (Integer.valueOf(date3TimeStamp) - Integer.valueOf(date2TimeStamp) > 0) {
            mAdapter.insert(new DeviceRecordingBean(1, mContext.getResources().getString(R.string.History_wrong_data), uptime), 0);
            // Unlike the history path, tamper and voltage are matched against exactly 0 and 1
            // rather than tested for non-zero; any non-zero openStatus counts as open.
            if (tamperStatus == 0 && voltageStatus == 0) {
                if (openStatus == 0) {
                    mAdapter.insert(new DeviceRecordingBean(1, close, uptime), 1);
                } else {
                    mAdapter.insert(new DeviceRecordingBean(InitSensorStatusString.showStatus(this.mZoneType), open, uptime), 1);
                }
            } else if (tamperStatus == 1 && voltageStatus == 1) {
                if (openStatus == 0) {
                    mAdapter.insert(new DeviceRecordingBean(2, tamperStatus1 + voltageStatus1 + close, uptime), 1);
                } else {
                    mAdapter.insert(new DeviceRecordingBean(2, tamperStatus1 + voltageStatus1 + open, uptime), 1);
                }
            } else {
                // Here tamper and voltage are neither both 0 nor both 1, so when each is 0 or 1
                // only one of these blocks matches.
                if (voltageStatus == 1) {
                    if (openStatus == 0) {
                        mAdapter.insert(new DeviceRecordingBean(2, voltageStatus1 + close, uptime), 1);
                    } else {
                        mAdapter.insert(new DeviceRecordingBean(2, voltageStatus1 + open, uptime), 1);
                    }
                }
                if (tamperStatus == 1) {
                    if (openStatus == 0) {
                        mAdapter.insert(new DeviceRecordingBean(2, tamperStatus1 + close, uptime), 1);
                    } else {
                        mAdapter.insert(new DeviceRecordingBean(2, tamperStatus1 + open, uptime), 1);
                    }
                }
            }
            // Shows the new status row at position 1 rather than the row at 0.
            recycler_view.scrollToPosition(1);
            // Stored in the same seconds form as the value taken from history records.
            lastTime = (uptime / 1000) + "";
        } else {
            // Same day: the status row goes to position 1 below the existing first row, and
            // lastTime is left unchanged.
            if (tamperStatus == 0 && voltageStatus == 0) {
                if (openStatus == 0) {
                    mAdapter.insert(new DeviceRecordingBean(1, close, uptime), 1);
                } else {
                    mAdapter.insert(new DeviceRecordingBean(InitSensorStatusString.showStatus(this.mZoneType), open, uptime), 1);
                }
            } else if (tamperStatus == 1 && voltageStatus == 1) {
                if (openStatus == 0) {
                    mAdapter.insert(new DeviceRecordingBean(2, tamperStatus1 + voltageStatus1 + close, uptime), 1);
                } else {
                    mAdapter.insert(new DeviceRecordingBean(2, tamperStatus1 + voltageStatus1 + open, uptime), 1);
                }
            } else {
                if (voltageStatus == 1) {
                    if (openStatus == 0) {
                        mAdapter.insert(new DeviceRecordingBean(2, voltageStatus1 + close, uptime), 1);
                    } else {
                        mAdapter.insert(new DeviceRecordingBean(2, voltageStatus1 + open, uptime), 1);
                    }
                }
                if (tamperStatus == 1) {
                    if (openStatus == 0) {
                        mAdapter.insert(new DeviceRecordingBean(2, tamperStatus1 + close, uptime), 1);
                    } else {
                        mAdapter.insert(new DeviceRecordingBean(2, tamperStatus1 + open, uptime), 1);
                    }
                }
            }
            recycler_view.scrollToPosition(1);
        }
        // Reports the count after the insert, as the history path does after its pass.
        mOnHistoryCallback.listCountSum(mAdapter.getItemCount());
    }

    /**
     * Host hooks: dismissDialogException only on a history processing failure, listCountSum after
     * each history or live pass, lastTime once per type 3 history record with its time in seconds.
     */
    public interface OnHistoryCallback {
        void dismissDialogException();

        void listCountSum(int size);

        void lastTime(String lastTime);
    }
}
