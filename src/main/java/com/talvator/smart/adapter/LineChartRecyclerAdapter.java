/*
 * Binds each LineChartBean row to a card holding a three-tab TabLayout, a unit caption and an
 * MPAndroidChart LineChart. bindData rebuilds the tabs, sets the caption from the bean's line type
 * and draws the day series. It then attaches a tab listener that redraws with the day, week or
 * month series for tab 0, 1 or 2. drawingGraph passes the smallest Y value to
 * ChartUtils.initChart, then hands the entries and point beans to ChartUtils.notifyDataSetChanged.
 */
package com.talvator.smart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.widget.TextView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.LineChartBean;
import com.talvator.smart.bean.LineChartPointBean;
import com.talvator.smart.utils.ChartUtils;
import com.talvator.smart.widget.TabLayoutUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class LineChartRecyclerAdapter extends BaseRecycleAdapter<LineChartBean> implements OnChartValueSelectedListener {

    private static final String TAG = "LineChartRecyclerAdapte";
    /**
     * Each title's index is the tab position that onTabSelected maps to the day, week and month
     * series.
     */
    private String[] tempTabTitles = {"近24小时", "近7日", "近30日"};

    public LineChartRecyclerAdapter(Context context, List<LineChartBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindData(BaseViewHolder holder, LineChartBean lineChartBean, int position) {
        TabLayout tabLayout = holder.getView(R.id.tab_temp);
        TextView tv_temp = holder.getView(R.id.tv_temp);
        LineChart lineChart = holder.getView(R.id.temp_chart);
        // One adapter instance is the selection listener for every chart it binds.
        lineChart.setOnChartValueSelectedListener(this);

        // A recycled holder still has the tabs and listener of its last row; clearing both first
        // keeps exactly three tabs and one listener.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        for (int i = 0; i < tempTabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
            // Index i is the tab added on the line above, so getTabAt does not return null here.
            Objects.requireNonNull(tabLayout.getTabAt(i)).setText(tempTabTitles[i]);
        }
        TabLayoutUtils.setTabLayout(tabLayout);
        // Line types 0 to 8 pick a caption; any other value leaves the TextView's current text
        // unchanged.
        switch (lineChartBean.getLineType()) {
            case 0:
                tv_temp.setText("温度(单位:℃)");
                break;

            case 1:
                tv_temp.setText("湿度(单位:%)");
                break;

            case 2:
                tv_temp.setText("PM2.5(单位:μg/m³)");
                break;

            case 3:
                tv_temp.setText("PM1.0(单位:μg/m³)");
                break;

            case 4:
                tv_temp.setText("PM10(单位:μg/m³)");
                break;

            case 5:
                tv_temp.setText("光照度(单位:lux)");
                break;

            case 6:
                tv_temp.setText("CO2(单位:%)");
                break;

            case 7:
                tv_temp.setText("甲醛(单位:mg/m³)");
                break;

            case 8:
                tv_temp.setText("VOC(单位:mg/m³)");
                break;

        }
        // The first tab added to an empty TabLayout becomes selected, so the initial draw uses the
        // day series with index 0 to match it.
        drawingGraph(lineChart, lineChartBean.getEntryDayAllList(), lineChartBean.getDayAllDataList(), 0, lineChartBean.getLineType());
        // Listeners from rows bound before are cleared above, so a recycled TabLayout holds only
        // the listener for the row now shown.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // position is the adapter position captured when this row was bound.
                Log.e(TAG, "onTabSelected: " + position + "..." + tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        drawingGraph(lineChart, lineChartBean.getEntryDayAllList(), lineChartBean.getDayAllDataList(), tab.getPosition(), lineChartBean.getLineType());
                        break;

                    case 1:
                        drawingGraph(lineChart, lineChartBean.getEntryWeekAllList(), lineChartBean.getWeekAllDataList(), tab.getPosition(), lineChartBean.getLineType());
                        break;

                    case 2:
                        drawingGraph(lineChart, lineChartBean.getEntryMonthAllList(), lineChartBean.getMonthAllDataList(), tab.getPosition(), lineChartBean.getLineType());
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.e(TAG, "onTabUnselected: " + position);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.e(TAG, "onTabReselected: " + position);
            }
        });
    }


    /**
     * Copies each entry's Y into a Double list to find the minimum, which sets up the chart's
     * axis; an empty entryList makes Collections.min throw. Example: Y values 21.5, 19.8 and 23.0
     * give 19.8, passed on as 19.
     */
    private void drawingGraph(LineChart lineChart, List<Entry> entryList, List<LineChartPointBean> dataAllList, int index, int lineType) {
        List<Double> entries = new ArrayList<Double>();
        for (Entry entry : entryList) {
            entries.add((double) entry.getY());
        }
        Double minY = Collections.min(entries);
        // intValue truncates toward zero, so a minimum of -3.7 becomes -3.
        ChartUtils.initChart(context, lineChart, minY.intValue(), lineType);
        ChartUtils.notifyDataSetChanged(context, lineChart, entryList, index, dataAllList);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Selection callbacks only log the picked entry and highlight.
        Log.e(TAG, "onValueSelected: " + e);
        Log.e(TAG, "onValueSelected: " + h);
    }

    @Override
    public void onNothingSelected() {
        Log.e(TAG, "onNothingSelected: -------------");
    }
}
