package com.talvator.smart.view.activity.device.sensor_device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.LineChartRecyclerAdapter;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.LineChartBean;
import com.talvator.smart.bean.LineChartPointBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.presenter.LineChartPresenter;
import com.talvator.smart.presenter.presenter_interface.LineChartPresenterIF;
import com.talvator.smart.utils.ChartUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.LineChartViewIF;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * History charts of a temperature, humidity, PM, air-quality or illuminance sensor (extra
 * "com.talvator.device_bean"): one card per measured quantity, each with the last 24 hours
 * (hourly averages) and the last 7 and 30 days (6-hour averages).
 */
public class LineChartActivity extends BaseToolBarActivity implements LineChartViewIF {

    private static final String TAG = "LineChartActivity";

    /**
     * Chart quantities per device id: {chart line type, history record type, divisor}. The line
     * types are those of LineChartRecyclerAdapter; the divisors turn the stored value into the
     * unit shown, as on the sensor screen.
     */
    private static final int[][] QUANTITIES_770 = {{0, 1, 100}, {1, 2, 100}};
    /**
     * Each row is {line type, record type, divisor}. For example, {0, 1, 100} turns a stored 2350
     * into 23.5.
     */
    private static final int[][] QUANTITIES_777 = {{0, 1, 100}, {1, 2, 100}, {2, 10, 1}, {3, 14, 1}, {4, 15, 1}};
    private static final int[][] QUANTITIES_262 = {{5, 11, 1}};
    /**
     * With divisor 10000, a stored 12345 shows as 1.2345.
     */
    private static final int[][] QUANTITIES_778 = {{0, 1, 100}, {1, 2, 100}, {2, 10, 1}, {6, 29, 10000}, {7, 31, 100}, {8, 32, 100}};

    /**
     * Periods of the three tabs: bucket length and bucket count.
     */
    private static final int DAY_BUCKET = ChartUtils.hour;
    /**
     * 24 buckets of one hour make one day.
     */
    private static final int DAY_BUCKETS = 24;
    private static final int WEEK_BUCKET = 6 * ChartUtils.hour;
    /**
     * 28 buckets of six hours make seven days.
     */
    private static final int WEEK_BUCKETS = 7 * 4;
    private static final int MONTH_BUCKET = 6 * ChartUtils.hour;
    /**
     * 120 buckets of six hours make 30 days, which is also the whole span queried.
     */
    private static final int MONTH_BUCKETS = 30 * 4;

    @BindView(R.id.rv_line_chart)
    RecyclerView rvLineChart;
    @BindView(R.id.ll_no_record)
    LinearLayout llNoRecord;

    DeviceBean deviceBean;
    /**
     * Stays empty for device ids without a table. Those show the no-record view and make no query.
     */
    int[][] quantities = new int[0][];
    /**
     * End of the newest bucket: the next full hour, in ms.
     */
    long endTime;
    List<LineChartBean> lineChartBeans = new ArrayList<>();
    LineChartRecyclerAdapter lineChartRecyclerAdapter;
    LineChartPresenterIF lineChartPresenterIF = new LineChartPresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_chart;
    }

    @Override
    protected void initBase() {
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("com.talvator.device_bean");
        // Device ids not listed keep the empty array.
        switch (deviceBean.getDeviceid()) {
            case 770:
                quantities = QUANTITIES_770;
                break;
            case 777:
                quantities = QUANTITIES_777;
                break;
            case 262:
                quantities = QUANTITIES_262;
                break;
            case 778:
                quantities = QUANTITIES_778;
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.chart_history_title));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        lineChartRecyclerAdapter = new LineChartRecyclerAdapter(this, lineChartBeans, R.layout.item_line_chart);
        rvLineChart.setLayoutManager(new MyLinearLayoutManager(this));
        rvLineChart.setAdapter(lineChartRecyclerAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if (quantities.length == 0) {
            llNoRecord.setVisibility(View.VISIBLE);
            return;
        }
        showAwaitDialog(R.string.dialog_loading);
        lineChartPresenterIF.getChartHistory();
    }

    @Override
    public DeviceHistory getChartHistoryParam() {
        // Rounds up to the next full hour, so both 10:20 and 10:00 give 11:00. The newest day
        // bucket then holds the current part hour.
        endTime = (System.currentTimeMillis() / ChartUtils.hour + 1) * ChartUtils.hour;
        List<Integer> actions = new ArrayList<>();
        for (int[] quantity : quantities) {
            // Only the record types this device's quantities need are requested.
            actions.add(quantity[1]);
        }
        // All records of the last 30 days; start is in seconds like every history query.
        return new DeviceHistory()
                .setUid(String.valueOf(deviceBean.getDeviceuid()))
                .setType("27")
                .setStart(String.valueOf((endTime - (long) MONTH_BUCKET * MONTH_BUCKETS) / 1000))
                .setActions(actions);
    }

    @Override
    public void getChartHistorySuccess(List<DeviceHistoryResponse.HistoryRecord> historyRecordList) {
        dismissAwaitDialog();
        lineChartBeans.clear();
        for (int[] quantity : quantities) {
            List<DeviceHistoryResponse.HistoryRecord> records = new ArrayList<>();
            for (DeviceHistoryResponse.HistoryRecord record : historyRecordList) {
                // Records with a null type, value or time are dropped before bucketing.
                if (record.getType() != null && record.getType() == quantity[1]
                        && record.getValue() != null && record.getTime() != null) {
                    records.add(record);
                }
            }
            // A quantity without any reading in the last 30 days gets no card.
            if (records.isEmpty()) {
                continue;
            }
            LineChartBean lineChartBean = new LineChartBean(quantity[0]);
            // The same records are bucketed three ways, one per tab.
            List<LineChartPointBean> dayPoints = points(records, quantity[2], DAY_BUCKET, DAY_BUCKETS);
            List<LineChartPointBean> weekPoints = points(records, quantity[2], WEEK_BUCKET, WEEK_BUCKETS);
            List<LineChartPointBean> monthPoints = points(records, quantity[2], MONTH_BUCKET, MONTH_BUCKETS);
            lineChartBean.setDayAllDataList(dayPoints).setEntryDayAllList(entries(dayPoints))
                    .setWeekAllDataList(weekPoints).setEntryWeekAllList(entries(weekPoints))
                    .setMonthAllDataList(monthPoints).setEntryMonthAllList(entries(monthPoints));
            lineChartBeans.add(lineChartBean);
        }
        LogUtils.e(TAG, "getChartHistorySuccess: " + historyRecordList.size() + " records, " + lineChartBeans.size() + " charts");
        llNoRecord.setVisibility(lineChartBeans.isEmpty() ? View.VISIBLE : View.GONE);
        lineChartRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Averages the readings of each bucket of the period that ends at endTime. The points are
     * newest first, the order ChartUtils reads them in; buckets without a reading are left out.
     * A period without any reading shows the newest reading there is, so every chart has a
     * point.
     */
    private List<LineChartPointBean> points(List<DeviceHistoryResponse.HistoryRecord> records, int divisor, long bucket, int buckets) {
        // For the day tab, start is endTime minus 24 hours.
        long start = endTime - bucket * buckets;
        double[] sums = new double[buckets];
        int[] counts = new int[buckets];
        for (DeviceHistoryResponse.HistoryRecord record : records) {
            long time = record.getTime();
            // The range is half-open. A reading at exactly endTime is left out; one at start falls
            // in bucket 0.
            if (time >= start && time < endTime) {
                // For example, with one-hour buckets a reading at start + 5.5 h lands in bucket 5.
                int index = (int) ((time - start) / bucket);
                sums[index] += record.getValue();
                counts[index]++;
            }
        }
        List<LineChartPointBean> points = new ArrayList<>();
        for (int i = buckets - 1; i >= 0; i--) {
            if (counts[i] > 0) {
                // Each point is the bucket average over the divisor, timed at the bucket start.
                // Readings 2300 and 2400 with divisor 100 give 23.5.
                points.add(new LineChartPointBean((float) (sums[i] / counts[i] / divisor), start + bucket * i));
            }
        }
        if (points.isEmpty()) {
            // The records are newest first.
            DeviceHistoryResponse.HistoryRecord newest = records.get(0);
            points.add(new LineChartPointBean((float) (newest.getValue() / divisor), newest.getTime()));
        }
        return points;
    }

    /**
     * Chart entries oldest first: x = 0 is the last point of the newest-first list.
     */
    private List<Entry> entries(List<LineChartPointBean> points) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            // Newest-first points [a, b, c] become entries x0 = c, x1 = b, x2 = a.
            entries.add(new Entry(i, points.get(points.size() - 1 - i).getValue()));
        }
        return entries;
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        dismissAwaitDialog();
        // Cards already shown are kept. The no-record view appears only when there are none.
        llNoRecord.setVisibility(lineChartBeans.isEmpty() ? View.VISIBLE : View.GONE);
        PublicErrorCode.deviceCloudError(code);
    }
}
