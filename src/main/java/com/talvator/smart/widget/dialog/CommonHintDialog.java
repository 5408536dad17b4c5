/*
 * Builder setters only store values; create inflates the chosen layout and fills the title and
 * message. It then shows or hides each button by whether a text was given. Every view lookup is
 * null-checked, so a layout that lacks one of the views just skips that part. Each create call
 * makes a fresh dialog from the stored values.
 */
package com.talvator.smart.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvator.smart.R;

/**
 * Hint dialog: an optional title, a message and up to two buttons. The buttons call the caller's
 * listeners and leave dismissing to them. The layout can be swapped (setLayoutId), e.g. for
 * custom_dialog_right_ok, which has the negative button on the right; any layout must hold the
 * ids dialog_title, dialog_content, dialog_positive, dialog_negative and dialog_button_divider.
 */
public class CommonHintDialog extends Dialog {

    public CommonHintDialog(Context context) {
        super(context, R.style.CommonHintDialog);
    }

    /**
     * Lets a caller use a theme other than the default hint style.
     */
    public CommonHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        /**
         * The message is centred unless setContentGravity passes another Gravity value.
         */
        private int contentGravity = Gravity.CENTER;
        private int layoutId = R.layout.custom_dialog_common_hint;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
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

        public CommonHintDialog create() {
            final CommonHintDialog dialog = new CommonHintDialog(context);
            View layout = LayoutInflater.from(context).inflate(layoutId, null);
            TextView tvTitle = layout.findViewById(R.id.dialog_title);
            TextView tvContent = layout.findViewById(R.id.dialog_content);
            TextView tvPositive = layout.findViewById(R.id.dialog_positive);
            TextView tvNegative = layout.findViewById(R.id.dialog_negative);
            View divider = layout.findViewById(R.id.dialog_button_divider);

            if (tvTitle != null) {
                // A null title and an empty title both hide the title view, so the message moves
                // to the top.
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                }
            }
            if (tvContent != null) {
                tvContent.setText(content);
                tvContent.setGravity(contentGravity);
            }
            // A button shows only when its text is non-null, so an empty string still shows an
            // empty button.
            bindButton(tvPositive, positiveText, positiveListener);
            bindButton(tvNegative, negativeText, negativeListener);
            // The divider between the buttons only makes sense with both buttons shown.
            if (divider != null) {
                divider.setVisibility(positiveText != null && negativeText != null ? View.VISIBLE : View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        private void bindButton(TextView button, String text, View.OnClickListener listener) {
            if (button == null) {
                return;
            }
            // Text decides visibility: a listener without text is ignored, and text with a null
            // listener shows a button that does nothing when tapped.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(listener);
        }
    }
}
