/*
 * Builder.create inflates the same layout for every type and then sets up the text field by type.
 * It is either multi-line text showing up to four lines, or a single line cut at 20 characters.
 * The title and field views are kept on the dialog, so listeners, which receive the dialog, can
 * read the text and change the title. Neither button dismisses when it has a listener; the
 * negative one dismisses only when it has none.
 */
package com.talvator.smart.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvator.smart.R;

/**
 * Dialog to enter or edit one text (a name or an address): a title, a text field prefilled with
 * the current value and two buttons. The buttons call the caller's listeners with this dialog;
 * the caller validates the text and dismisses.
 */
public class InputDialog extends Dialog {

    /**
     * Input type for free text over several lines (an address).
     */
    public static final int TYPE_MULTI_LINE = 0;
    /**
     * Input type for a single-line name of at most NAME_MAX_LENGTH characters.
     */
    public static final int TYPE_NAME = 1;
    /**
     * Enforced by a LengthFilter that is set before the prefill, so a longer prefilled name is cut
     * to 20 characters too.
     */
    public static final int NAME_MAX_LENGTH = 20;

    private TextView tvTitle;
    private EditText etInput;

    public InputDialog(Context context) {
        super(context, R.style.CommonHintDialog);
    }

    public EditText getEditText() {
        return etInput;
    }

    public TextView getTitleTextView() {
        return tvTitle;
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private String title;
        private String editStr;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            // Single-line name input is the default type.
            this(context, TYPE_NAME);
        }

        /**
         * @param type TYPE_MULTI_LINE (0) or TYPE_NAME
         */
        public Builder(Context context, int type) {
            this.context = context;
            // Any value other than TYPE_MULTI_LINE gets the name behaviour in create.
            this.type = type;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setEditStr(String editStr) {
            this.editStr = editStr;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public InputDialog create() {
            final InputDialog dialog = new InputDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
            dialog.tvTitle = layout.findViewById(R.id.dialog_title);
            dialog.etInput = layout.findViewById(R.id.dialog_edit);
            TextView tvPositive = layout.findViewById(R.id.dialog_positive);
            TextView tvNegative = layout.findViewById(R.id.dialog_negative);

            // Set even when null, which leaves the title view empty.
            dialog.tvTitle.setText(title);
            if (type == TYPE_MULTI_LINE) {
                dialog.etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                dialog.etInput.setSingleLine(false);
                // Caps the visible height at four lines; longer text scrolls inside the field, and
                // its length is not limited.
                dialog.etInput.setMaxLines(4);
            } else {
                dialog.etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                dialog.etInput.setSingleLine(true);
                // Replaces any filters the layout set on the field.
                dialog.etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NAME_MAX_LENGTH)});
            }
            if (editStr != null) {
                dialog.etInput.setText(editStr);
                // Puts the cursor at the end, so the user can keep typing or delete from there.
                dialog.etInput.setSelection(dialog.etInput.getText().length());
            }
            if (positiveText != null) {
                tvPositive.setText(positiveText);
            }
            // The positive click does not dismiss; the caller does that after checking the text.
            tvPositive.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            if (negativeText != null) {
                tvNegative.setText(negativeText);
            }
            tvNegative.setOnClickListener(v -> {
                // With a listener, closing is left to it; without one, the button simply closes
                // the dialog.
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
