/*
 * Shows a record search dialog whose two date fields and radio group push every value straight to
 * the caller's OnContentCallback, so the dialog itself keeps none of them. create inflates the
 * layout and reports today's range and "all" once, before any listener is attached. It then wires
 * each date field to pickDate, which opens a date picker starting from the field's current text
 * and reports the picked day with its time of day appended. The two buttons only forward to
 * listeners given to the Builder, so the setters must run before create.
 */
package com.talvator.smart.widget.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvator.smart.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Search of a device's records: a start date (reported as that day's 00:00:00), an end date
 * (reported as 23:59:59, both "yyyy-MM-dd HH:mm:ss", today at first) and the kind of records
 * (0 all, 1 normal, 2 abnormal). Every change is reported through the OnContentCallback given to
 * create, starting with the initial values; the buttons call the caller's listeners.
 */
public class RecordSearchDialog extends Dialog {

    /**
     * Values passed to OnContentCallback.searchType; the radio group's listener in create maps
     * each button id to one of them.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ABNORMAL = 2;

    /**
     * Only applies the CommonHintDialog style; the content view is set by Builder.create.
     */
    public RecordSearchDialog(Activity activity) {
        super(activity, R.style.CommonHintDialog);
    }

    public static class Builder {

        /**
         * The caller must keep the latest value of each method, since nothing is stored here; each
         * method may be called many times while the dialog is open.
         */
        public interface OnContentCallback {
            void startTime(String startTime);

            void endTime(String endTime);

            void searchType(int type);
        }

        private final Activity activity;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * callback must not be null, because it is called before the dialog is returned and again
         * from every listener.
         */
        public RecordSearchDialog create(final OnContentCallback callback) {
            RecordSearchDialog dialog = new RecordSearchDialog(activity);
            View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_record_search, null);
            final TextView tvStart = layout.findViewById(R.id.tv_search_start_time);
            final TextView tvEnd = layout.findViewById(R.id.tv_search_end_time);
            RadioGroup rgType = layout.findViewById(R.id.rg_search_type);
            TextView tvPositive = layout.findViewById(R.id.dialog_positive);
            TextView tvNegative = layout.findViewById(R.id.dialog_negative);

            // Same pattern and locale as the parse in pickDate, so the text written here can be
            // read back when a field is tapped.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            tvStart.setText(today);
            tvEnd.setText(today);
            // Reported synchronously during create, so the caller holds a full range even if the
            // user changes nothing.
            callback.startTime(today + " 00:00:00");
            callback.endTime(today + " 23:59:59");
            // The group's listener is not attached yet, so this check triggers no callback; the
            // next line reports the type instead, exactly once.
            rgType.check(R.id.rb_search_all);
            callback.searchType(TYPE_ALL);

            tvStart.setOnClickListener(v -> pickDate(tvStart, callback, true));
            tvEnd.setOnClickListener(v -> pickDate(tvEnd, callback, false));
            // Any id other than the normal and abnormal buttons, including the "all" button, is
            // reported as TYPE_ALL.
            rgType.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.rb_search_normal) {
                    callback.searchType(TYPE_NORMAL);
                } else if (checkedId == R.id.rb_search_abnormal) {
                    callback.searchType(TYPE_ABNORMAL);
                } else {
                    callback.searchType(TYPE_ALL);
                }
            });

            // A null text keeps the layout's own label; a null listener leaves the button with no
            // action, and neither button dismisses the dialog unless its listener does.
            if (positiveText != null) {
                tvPositive.setText(positiveText);
            }
            tvPositive.setOnClickListener(positiveListener);
            if (negativeText != null) {
                tvNegative.setText(negativeText);
            }
            tvNegative.setOnClickListener(negativeListener);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * start selects both the callback method and the time suffix: 00:00:00 for the start
         * field, 23:59:59 for the end field.
         */
        private void pickDate(final TextView target, final OnContentCallback callback, final boolean start) {
            final Calendar calendar = Calendar.getInstance();
            try {
                Date shown = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(target.getText().toString());
                calendar.setTime(shown);
            } catch (Exception ignored) {
                // The field holds no date yet; today is offered.
            }
            // The picker opens on the day in the field, or on today when parsing failed.
            new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
                // The picker's month is 0-based, so month 0 and day 7 become "-01-07"; Locale.US
                // keeps the digits ASCII.
                String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                target.setText(date);
                if (start) {
                    callback.startTime(date + " 00:00:00");
                } else {
                    callback.endTime(date + " 23:59:59");
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
