package com.talvator.smart.bean;

import java.io.Serializable;

/**
 * One chart point: the measured value and its time in ms.
 */
public class LineChartPointBean implements Serializable {
    private float value;
    private long time;

    /**
     * No setters, so a point never changes after it is created.
     */
    public LineChartPointBean(float value, long time) {
        this.value = value;
        this.time = time;
    }

    public float getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }
}
