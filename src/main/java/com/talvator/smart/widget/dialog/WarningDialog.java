/*
 * Builds a dialog that cannot be cancelled from a layout (warning_dialog unless setLayoutId
 * replaces it), with an optional content text and one button. Both view lookups are null-checked,
 * so a substitute layout may leave out either view.
 */
package com.talvator.smart.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvator.smart.R;

/**
 * Alarm warning: a warning sign, the message (the device that raised the alarm) and one button.
 * The button calls the caller's listener, which dismisses the dialog.
 */
public class WarningDialog extends Dialog {

    public WarningDialog(Context context) {
        super(context, R.style.CommonHintDialog);
    }

    public static class Builder {
        private final Context context;
        private int layoutId = R.layout.warning_dialog;
        private String content;
        private String positiveText;
        private View.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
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

        /**
         * Builder values are read only here; setters called after create do not change the dialog.
         */
        public WarningDialog create() {
            WarningDialog dialog = new WarningDialog(context);
            View layout = LayoutInflater.from(context).inflate(layoutId, null);
            TextView tvContent = layout.findViewById(R.id.dialog_content);
            TextView tvPositive = layout.findViewById(R.id.dialog_positive);
            if (tvContent != null) {
                // A null content gives an empty text.
                tvContent.setText(content);
            }
            if (tvPositive != null) {
                if (positiveText != null) {
                    tvPositive.setText(positiveText);
                }
                // Set even when null, in which case the button has no action.
                tvPositive.setOnClickListener(positiveListener);
            }
            // Back and outside touches do not close it, so the button's listener or the caller has
            // to dismiss it.
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
