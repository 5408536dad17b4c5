/*
 * Builder.create fills both date labels with today and pushes them to the callback. It then routes
 * each label tap to a date picker and each keyword edit to the callback, so the caller holds the
 * latest values without reading any views. Dates travel as yyyy-MM-dd strings: pickDate parses a
 * label's current text to preset the picker and writes the chosen date back in the same form. The
 * buttons pass clicks to the caller's listeners and do not dismiss.
 */
package com.talvator.smart.widget.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvator.smart.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Search of messages and logs: a start date, an end date (yyyy-MM-dd, both today at first) and a
 * keyword. Every change is reported through the OnContentCallback given to create, starting with
 * the initial dates; the buttons call the caller's listeners.
 */
public class MessageSearchDialog extends Dialog {

    /**
     * An Activity is needed because pickDate opens a DatePickerDialog on it.
     */
    public MessageSearchDialog(Activity activity) {
        super(activity, R.style.CommonHintDialog);
    }

    public static class Builder {

        /**
         * Each method receives the new value of one field whenever that field changes.
         */
        public interface OnContentCallback {
            void startTime(String startTime);

            void endTime(String endTime);

            void searchKeyword(String searchKeyword);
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

        public MessageSearchDialog create(final OnContentCallback callback) {
            MessageSearchDialog dialog = new MessageSearchDialog(activity);
            View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_message_search, null);
            final TextView tvStart = layout.findViewById(R.id.tv_search_start_time);
            final TextView tvEnd = layout.findViewById(R.id.tv_search_end_time);
            EditText etKeyword = layout.findViewById(R.id.et_search_keyword);
            TextView tvPositive = layout.findViewById(R.id.dialog_positive);
            TextView tvNegative = layout.findViewById(R.id.dialog_negative);

            // The callback must not be null, because it is called right away.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            tvStart.setText(today);
            tvEnd.setText(today);
            callback.startTime(today);
            callback.endTime(today);

            // The flag tells pickDate which callback method receives the chosen date.
            tvStart.setOnClickListener(v -> pickDate(tvStart, callback, true));
            tvEnd.setOnClickListener(v -> pickDate(tvEnd, callback, false));
            etKeyword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reported trimmed after every edit, so input of only spaces is reported as an
                    // empty string.
                    callback.searchKeyword(s.toString().trim());
                }
            });

            if (positiveText != null) {
                tvPositive.setText(positiveText);
            }
            // A null listener leaves the button doing nothing.
            tvPositive.setOnClickListener(positiveListener);
            if (negativeText != null) {
                tvNegative.setText(negativeText);
            }
            tvNegative.setOnClickListener(negativeListener);
            dialog.setContentView(layout);
            return dialog;
        }

        private void pickDate(final TextView target, final OnContentCallback callback, final boolean start) {
            // Starts at the current time, so the picker opens on today when the label cannot be
            // parsed.
            final Calendar calendar = Calendar.getInstance();
            try {
                // Reads back the date the label shows, so the picker opens on it.
                Date shown = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(target.getText().toString());
                calendar.setTime(shown);
            } catch (Exception ignored) {
                // The field holds no date yet; today is offered.
            }
            new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
                // The picker's month is 0-based, hence the +1: month index 0 and day 5 end in
                // "-01-05". Locale.US keeps the digits ASCII.
                String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                target.setText(date);
                if (start) {
                    callback.startTime(date);
                } else {
                    callback.endTime(date);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
