package com.talvator.smart.bean;

import java.io.Serializable;

/**
 * Time of a timing trigger: hour, minute and second as text, the weekday summary text and the
 * weekday bits (bit 0 Monday ... bit 6 Sunday).
 */
public class TaskTime implements Serializable {
    /**
     * These are text, not numbers; parse them before doing any arithmetic.
     */
    private String hour;
    private String minute;
    private String second;
    private String week;
    /**
     * Worked example: Monday to Friday sets bits 0 to 4, 0x1F = 31; Saturday (32) and Sunday (64)
     * are added on top, so every day is 127.
     */
    private int weekByte;

    public String getHour() {
        return hour;
    }

    public TaskTime setHour(String hour) {
        this.hour = hour;
        return this;
    }

    public String getMinute() {
        return minute;
    }

    public TaskTime setMinute(String minute) {
        this.minute = minute;
        return this;
    }

    public String getSecond() {
        return second;
    }

    public TaskTime setSecond(String second) {
        this.second = second;
        return this;
    }

    public String getWeek() {
        return week;
    }

    public TaskTime setWeek(String week) {
        this.week = week;
        return this;
    }

    public int getWeekByte() {
        return weekByte;
    }

    public TaskTime setWeekByte(int weekByte) {
        this.weekByte = weekByte;
        return this;
    }
}
