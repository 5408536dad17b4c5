package com.solrinor.camera.baseView;

import java.util.Calendar;

/**
 * The playback timeline's listener type.
 */
public class ScalePanel {

    /**
     * The listener gets the time at the timeline's centre while it is dragged, and once more when
     * the drag ends.
     */
    public interface OnValueChangeListener {
        /**
         * The timeline is being dragged: value is the hour at the centre, calendar the time.
         */
        void onValueChange(int value, Calendar calendar);

        /**
         * The drag ended at calendar.
         */
        void onValueChangeEnd(Calendar calendar);
    }
}
