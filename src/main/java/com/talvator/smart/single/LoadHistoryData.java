package com.talvator.smart.single;

import com.talvator.smart.R;
import com.talvator.smart.adapter.DeviceRecordAdapter;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.bean.DeviceRecordingBean;
import com.talvator.smart.device.bean.DeviceBean;

import java.util.List;
import java.util.Locale;

/**
 * Turns air-quality readings of a sensor (PM2.5, formaldehyde) into record rows: the reading with
 * its grade, marked abnormal (type 2) once it passes the limit.
 */
public class LoadHistoryData {

    /**
     * PM2.5 24-hour limit in μg/m³; above it a reading is an abnormal record.
     */
    public static final int PM25_LIMIT = 75;
    /**
     * Indoor formaldehyde limit in mg/m³.
     */
    public static final double FORMALDEHYDE_LIMIT = 0.10;

    private static LoadHistoryData instance;

    private LoadHistoryData() {
    }

    public static LoadHistoryData getInstance() {
        if (instance == null) {
            synchronized (LoadHistoryData.class) {
                if (instance == null) {
                    instance = new LoadHistoryData();
                }
            }
        }
        return instance;
    }

    /**
     * Appends a PM2.5 history reading (μg/m³) to the record list.
     */
    public void pm25LoadDataAdapter(List<DeviceRecordingBean> list, DeviceBean deviceBean, int value, long timestamp) {
        list.add(pm25Record(deviceBean, value, timestamp));
    }

    /**
     * Appends a formaldehyde history reading, in hundredths of mg/m³, to the record list.
     */
    public void formaldehydeLoadDataAdapter(List<DeviceRecordingBean> list, DeviceBean deviceBean, int value, long timestamp) {
        // Hundredths of mg/m³: 12 gives 0.12 mg/m³, which is above the 0.10 limit, so the record
        // is abnormal. 10 gives 0.10, which is not above it.
        double mg = value / 100.0;
        // Locale.US keeps a dot as the decimal separator whatever the device locale; 0.1 prints as
        // 0.10.
        String text = String.format(Locale.US, "%s %.2f mg/m³", getString(R.string.record_formaldehyde), mg);
        int type = mg > FORMALDEHYDE_LIMIT ? 2 : 1;
        if (type == 2) {
            text += " " + getString(R.string.record_exceeds_limit);
        }
        list.add(new DeviceRecordingBean(deviceBean.getDeviceid(), deviceBean.getZonetype(), type, text, timestamp));
    }

    /**
     * Shows a live PM2.5 report as the newest record, right under the header row.
     */
    public void loadDataAdapterRecord(DeviceRecordAdapter adapter, DeviceBean deviceBean, int value, long uptime) {
        // An empty adapter has no header row, so the record goes to index 0.
        adapter.insert(pm25Record(deviceBean, value, uptime), adapter.getItemCount() > 0 ? 1 : 0);
    }

    private DeviceRecordingBean pm25Record(DeviceBean deviceBean, int value, long time) {
        String text = getString(R.string.record_pm25) + " " + value + " μg/m³ " + pm25Grade(value);
        // The limit itself is normal: 75 is type 1 and grade good, 76 is type 2 and grade light,
        // so abnormal records are always light or worse.
        int type = value > PM25_LIMIT ? 2 : 1;
        return new DeviceRecordingBean(deviceBean.getDeviceid(), deviceBean.getZonetype(), type, text, time);
    }

    /**
     * Grade of a PM2.5 reading (0-35 excellent, -75 good, -115 light, -150 moderate, -250 heavy,
     * above severe pollution).
     */
    public String pm25Grade(int value) {
        int res;
        // Each bound is inclusive: 35 is excellent, 36 is good. Negative values also grade
        // excellent.
        if (value <= 35) {
            res = R.string.pm25_excellent;
        } else if (value <= 75) {
            res = R.string.pm25_good;
        } else if (value <= 115) {
            res = R.string.pm25_light;
        } else if (value <= 150) {
            res = R.string.pm25_moderate;
        } else if (value <= 250) {
            res = R.string.pm25_heavy;
        } else {
            res = R.string.pm25_severe;
        }
        return getString(res);
    }

    private String getString(int res) {
        // Needs MyApplication.applicationContext set before first use; the text follows the
        // language of the app's current resources.
        return MyApplication.applicationContext.getResources().getString(res);
    }
}
