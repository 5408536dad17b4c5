/*
 * Builds a two-button dialog with a message and one check box, and reports the box's changes to a
 * caller callback. During create the box is reset to unchecked and the callback is told false
 * once, so the caller's state starts in step with the box. Both buttons pass their clicks straight
 * to the caller's listeners, and nothing here dismisses the dialog.
 */
package com.talvator.smart.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvator.smart.R;

/**
 * Confirmation with a check box (used when unbinding a gateway: checked also restores the
 * gateway's factory settings). Each change of the box is reported through the callback given to
 * create, starting with the initial unchecked state.
 */
public class CheckBoxDialog extends Dialog {

    public CheckBoxDialog(Context context) {
        super(context, R.style.CommonHintDialog);
    }

    public interface OnCheckedCallback {
        void callback(boolean isChecked);
    }

    public static class Builder {
        private final Context context;
        private String content;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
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

        public CheckBoxDialog create(final OnCheckedCallback callback) {
            CheckBoxDialog dialog = new CheckBoxDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_check_box, null);
            TextView tvContent = layout.findViewById(R.id.dialog_content);
            CheckBox cb = layout.findViewById(R.id.cb_dialog_check);
            TextView tvPositive = layout.findViewById(R.id.dialog_positive);
            TextView tvNegative = layout.findViewById(R.id.dialog_negative);
            tvContent.setText(content);
            // Set before the listener is attached, so this reset raises no change event; the
            // explicit call below reports the starting state instead.
            cb.setChecked(false);
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (callback != null) {
                    callback.callback(isChecked);
                }
            });
            // Runs once per create, before the dialog is shown.
            if (callback != null) {
                callback.callback(false);
            }
            // Without a text the button keeps the text from the layout but is still shown.
            if (positiveText != null) {
                tvPositive.setText(positiveText);
            }
            // With a null listener the button does nothing when tapped.
            tvPositive.setOnClickListener(positiveListener);
            if (negativeText != null) {
                tvNegative.setText(negativeText);
            }
            tvNegative.setOnClickListener(negativeListener);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
