/*
 * Reuses SeekArc's drawing and touch handling, changing only the labels and which listeners are
 * notified. Its own listener type is registered through an overload of setOnSeekArcChangeListener,
 * so a SeekArc listener and a thermostat listener can both be set. Each notify method calls the
 * base listener first, then the thermostat one.
 */
package com.talvator.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Thermostat dial: a SeekArc stepping in half degrees, so progress p stands for min + p / 2
 * degrees and the end values read min and min + max / 2.
 */
public class SeekArcThermostat extends SeekArc {

    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArcThermostat seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArcThermostat seekArc);

        void onStopTrackingTouch(SeekArcThermostat seekArc);
    }

    private OnSeekArcChangeListener thermostatListener;

    public SeekArcThermostat(Context context) {
        super(context);
    }

    public SeekArcThermostat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.thermostatListener = listener;
    }

    @Override
    protected String labelFor(int progress) {
        int halfSteps = progress;
        // Integer halving drops the half step, and the text adds it back. Example: min 16 and
        // progress 29 give 16 + 14 = "30", plus ".5", so "30.5". Progress 0 gives "16".
        String value = String.valueOf(getMin() + halfSteps / 2);
        return halfSteps % 2 == 0 ? value : value + ".5";
    }

    @Override
    protected void notifyProgressChanged(int progress, boolean fromUser) {
        super.notifyProgressChanged(progress, fromUser);
        if (thermostatListener != null) {
            thermostatListener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void notifyStartTrackingTouch() {
        super.notifyStartTrackingTouch();
        if (thermostatListener != null) {
            thermostatListener.onStartTrackingTouch(this);
        }
    }

    @Override
    protected void notifyStopTrackingTouch() {
        super.notifyStopTrackingTouch();
        if (thermostatListener != null) {
            thermostatListener.onStopTrackingTouch(this);
        }
    }
}
