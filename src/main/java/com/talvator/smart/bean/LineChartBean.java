/*
 * Groups what one chart card needs for a single quantity. lineType is fixed at construction, and
 * each of the three time ranges carries a pair of lists: the chart Entry list and the
 * LineChartPointBean list behind it. Setters return this, so the six lists can be filled in one
 * chained expression. Lists are stored and returned as the same references and stay null until
 * set.
 */
package com.talvator.smart.bean;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * The data of one chart card: the measured quantity (lineType 0 temperature, 1 humidity, 2 PM2.5,
 * 3 PM1.0, 4 PM10, 5 illuminance, 6 CO2, 7 formaldehyde, 8 VOC) and, for the last 24 hours, 7 days
 * and 30 days, the chart entries and the points they were made from.
 */
public class LineChartBean {
    /**
     * Set only in the constructor, with no setter, so a card keeps its quantity for life.
     */
    private int lineType;
    /**
     * The Entry list is what the chart draws, and the point list keeps the value and time behind
     * each entry; nothing here checks that the two have the same length.
     */
    private List<Entry> entryDayAllList;
    private List<LineChartPointBean> dayAllDataList;
    /**
     * Same pairing as the day range, for the seven-day range.
     */
    private List<Entry> entryWeekAllList;
    private List<LineChartPointBean> weekAllDataList;
    /**
     * Same pairing again, for the thirty-day range; a range never set reads back as null, not as
     * an empty list.
     */
    private List<Entry> entryMonthAllList;
    private List<LineChartPointBean> monthAllDataList;

    public LineChartBean(int lineType) {
        this.lineType = lineType;
    }

    public int getLineType() {
        return lineType;
    }

    public List<Entry> getEntryDayAllList() {
        return entryDayAllList;
    }

    public LineChartBean setEntryDayAllList(List<Entry> entryDayAllList) {
        this.entryDayAllList = entryDayAllList;
        return this;
    }

    public List<LineChartPointBean> getDayAllDataList() {
        return dayAllDataList;
    }

    public LineChartBean setDayAllDataList(List<LineChartPointBean> dayAllDataList) {
        this.dayAllDataList = dayAllDataList;
        return this;
    }

    public List<Entry> getEntryWeekAllList() {
        return entryWeekAllList;
    }

    public LineChartBean setEntryWeekAllList(List<Entry> entryWeekAllList) {
        this.entryWeekAllList = entryWeekAllList;
        return this;
    }

    public List<LineChartPointBean> getWeekAllDataList() {
        return weekAllDataList;
    }

    public LineChartBean setWeekAllDataList(List<LineChartPointBean> weekAllDataList) {
        this.weekAllDataList = weekAllDataList;
        return this;
    }

    public List<Entry> getEntryMonthAllList() {
        return entryMonthAllList;
    }

    public LineChartBean setEntryMonthAllList(List<Entry> entryMonthAllList) {
        this.entryMonthAllList = entryMonthAllList;
        return this;
    }

    public List<LineChartPointBean> getMonthAllDataList() {
        return monthAllDataList;
    }

    public LineChartBean setMonthAllDataList(List<LineChartPointBean> monthAllDataList) {
        this.monthAllDataList = monthAllDataList;
        return this;
    }
}
