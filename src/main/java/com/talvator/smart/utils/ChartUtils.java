/*
 * Sets up and fills MPAndroidChart line charts that hold a single styled data set. initChart
 * applies fixed axis, marker and offset styling and resets the viewport. notifyDataSetChanged then
 * installs an x-axis date formatter and hands the entries to setChartData. setChartData creates
 * the data set on the first call and afterwards swaps new values into the existing set. The
 * formatter keeps a reference to the point list and reads it each time the axis is drawn, so that
 * list must stay in step with the entries.
 */
package com.talvator.smart.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.talvator.smart.R;
import com.talvator.smart.bean.LineChartPointBean;
import com.talvator.smart.widget.MyLineChartMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * desc说明：图标工具类
 */

public class ChartUtils {
    private static final String TAG = "ChartUtils";
    //1小时的毫秒数
    public static int hour = 60 * 60 * 1000;
    //24小时的毫秒数
    public static int day = hour * 24;
    private static int mCount;

    /**
     * Styles the chart in place and returns the same instance. axisMiniMum fixes the bottom of the
     * left axis, and maxCount is only passed on to the marker view.
     */
    public static LineChart initChart(Context context, LineChart lineChart, int  axisMiniMum,int maxCount) {
        lineChart.removeAllViews();

        lineChart.getDescription().setEnabled(false);
        lineChart.setEnabled(true);

        lineChart.setTouchEnabled(true);
        lineChart.setLogEnabled(false);

        //自定义markerView
        MarkerView markerView = new MyLineChartMarkerView(context ,maxCount,R.layout.my_linechart_marker_view);
        // The marker needs this chart reference to position itself relative to the chart when a
        // point is highlighted.
        markerView.setChartView(lineChart);

        lineChart.setMarker(markerView);

        // enable scaling and dragging
        lineChart.setDragEnabled(true);
        // Scaling still ends up off, because setScaleEnabled(false) runs further down and the last
        // call wins; dragging and touch highlighting stay on.
        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(true);

        lineChart.setNoDataText("暂无数据");
        lineChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.custom_main));
        lineChart.setDrawGridBackground(false);

        //禁止缩放
        lineChart.setScaleEnabled(false);
        // disable dual axis (only use LEFT axis)
        lineChart.getAxisRight().setEnabled(false);
        //设置不可以在水平方向上放大缩小图表
        lineChart.setScaleXEnabled(false);
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        //设置默认的偏移
        lineChart.setExtraLeftOffset(-15);
        // The negative extra offsets pull the plot area 15 units closer to the left and bottom
        // edges.
        lineChart.setExtraBottomOffset(-15);
        XAxis xAxis = lineChart.getXAxis();
        //不绘制x轴线
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置x轴文字颜色
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.color_grey_99));
        //设置x轴的文字大小
        xAxis.setTextSize(12f);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(ContextCompat.getColor(context, R.color.custom_main));
        // Requests about seven x labels; the formatter installed by notifyDataSetChanged decides
        // which of them show a date and which show --/--.
        xAxis.setLabelCount(7);

        YAxis leftAxis = lineChart.getAxisLeft();
        //取消左侧轴线
        leftAxis.setDrawAxisLine(false);
        //调整刻度文字到图表外部
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(true);
        //设置y轴文字颜色
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.color_grey_99));
        //设置y轴的文字大小
        leftAxis.setTextSize(12f);
        //设置偏移
        leftAxis.setXOffset(30);
        leftAxis.setYOffset(-3);
        leftAxis.setAxisMinimum(axisMiniMum);

        // A new Matrix is the identity transform, so refreshing with it clears any zoom or pan
        // left from earlier data.
        Matrix matrix = new Matrix();
        //用空矩阵重置视图的缩放和平移
        lineChart.getViewPortHandler().refresh(matrix, lineChart, false);
        lineChart.animateX(1000);
        //绘制视图
        lineChart.invalidate();
        return lineChart;
    }

    /**
     * 设置图表显示数据
     */
    public static void setChartData(Context context, LineChart lineChart, List<Entry> values) {
        // Reusing the existing first set keeps its styling and swaps only the values. Both the
        // data and the chart are notified so that bounds are recalculated.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // On the first call, builds the only set with an empty label, a filled cubic line, and
            // no point circles or value text, so values appear only through the marker.
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setColor(ContextCompat.getColor(context, R.color.custom_main));
            //设置线宽
            set1.setLineWidth(2f);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.line_chart_drawable);
            set1.setFillDrawable(drawable);
            set1.setDrawFilled(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            //不绘制线的圆点
            set1.setDrawCircles(false);
            //设置是否画值的文字
            set1.setDrawValues(false);
            set1.setCircleColor(ContextCompat.getColor(context, R.color.custom_main));

            //点击点的值的文字大小
            set1.setValueTextSize(12f);
            //点击点可高亮
            set1.setHighlightEnabled(true);
            //点击的点不显示阴影
            set1.setHighLightColor(ContextCompat.getColor(context, R.color.color_transparent_0000));

            // LineData wraps just this one set, which is why the reuse branch reads index 0.
            LineData data = new LineData(set1);

            //设置数据
            lineChart.setData(data);
            //重新绘制
            lineChart.invalidate();
        }
    }

    /**
     * 设置x轴显示的数据，-1因为0索引也获取1个日期
     *
     * @param lineChart 要显示的chart
     * @param values    图表数据
     * @param status    显示类型，0按天格式，1和2按月格式
     */
    public static void notifyDataSetChanged(Context context, LineChart lineChart, List<Entry> values, final int status, final List<LineChartPointBean> pointBeanList) throws ArrayIndexOutOfBoundsException {
        // The try covers only installing the formatter and the data; the lambda itself runs later
        // during drawing, outside this catch.
        try {
            XAxis xAxis = lineChart.getXAxis();
            // 自定义值的格式
            IAxisValueFormatter formatter = (value, axis) -> {
                // Each case labels only x values that are exact multiples of its step (3, 4 or 20)
                // and maps x to a reversed list index. For example, with 10 points x=3 reads point
                // 10-3-1=6, so x=0 shows the date of the last point.
                switch (status) {
                    case 0:
                        // The loop body does not depend on i, so it either returns on the first
                        // pass or repeats the same failing test; with an empty list the loop is
                        // skipped and --/-- is returned.
                        for (int i = 0; i < pointBeanList.size(); i++) {
                            // value is a float, so value % 3 is zero only for whole multiples;
                            // fractional axis positions fall through to --/--.
                            float flag = value % 3;
                            if (flag == 0) {
                                long time = pointBeanList.get((int) (pointBeanList.size() - value - 1)).getTime();
                                return DateUtils.dateToString(time,DateUtils.dateFormat_day);
                            }
                        }
                        break;
                    case 1:
                        for (int i = 0; i < pointBeanList.size(); i++) {
                            float flag = value % 4;
                            if (flag == 0) {
                                long time = pointBeanList.get((int) (pointBeanList.size() - value - 1)).getTime();
                                return DateUtils.dateToString(time,DateUtils.dateFormat_month);
                            }
                        }
                        break;
                    case 2:
                        for (int i = 0; i < pointBeanList.size(); i++) {
                            float flag = value % 20;
                            if (flag == 0) {
                                long time = pointBeanList.get((int) (pointBeanList.size() - value - 1)).getTime();
                                return DateUtils.dateToString(time,DateUtils.dateFormat_month);
                            }
                        }
                        break;
                }
                // Fallback label for positions that get no date, for an empty point list, and for
                // any status other than 0, 1 or 2.
                return "--/--";
            };
            //设置x轴显示格式
            xAxis.setValueFormatter(formatter);
            setChartData(context, lineChart, values);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            Log.e(TAG, "notifyDataSetChanged: ArrayIndexOutOfBoundsException 异常......" + e.getMessage());
        }
    }


}
