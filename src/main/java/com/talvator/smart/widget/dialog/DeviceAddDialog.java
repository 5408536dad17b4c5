/*
 * Builder.create fills in the name field and room spinner on the dialog, so the positive listener
 * can read them back through the dialog it receives. The rooms come from the home fragment's group
 * list held on the application class. They are copied in order, with one spinner label per group
 * after a leading "no room" label, so spinner position p maps to rooms[p-1]. The dialog cannot be
 * cancelled with back or an outside touch, so only the buttons close it. The negative button
 * always dismisses; the positive one does so only if its listener does.
 */
package com.talvator.smart.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.device.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shown when a new device joined: its name (prefilled with the default name) and the room to put
 * it in (the current home's rooms, or none). The positive button gets this dialog as its
 * DialogInterface so the caller can read getEditText() and getGroupBean(); the negative button
 * closes the dialog after its listener.
 */
public class DeviceAddDialog extends Dialog {

    private EditText etName;
    private Spinner spRoom;
    /**
     * Same order as the spinner labels after the first; filled only in create.
     */
    private final List<GroupBean> rooms = new ArrayList<>();

    public DeviceAddDialog(Context context) {
        super(context, R.style.CommonHintDialog);
    }

    /**
     * Null until create has run.
     */
    public EditText getEditText() {
        return etName;
    }

    /**
     * The chosen room, or null for "no room".
     */
    public GroupBean getGroupBean() {
        // Before create the spinner is null, so no room is reported.
        if (spRoom == null) {
            return null;
        }
        int position = spRoom.getSelectedItemPosition();
        // Position 0 is "no room".
        if (position <= 0 || position > rooms.size()) {
            return null;
        }
        return rooms.get(position - 1);
    }

    public static class Builder {
        private final Context context;
        /**
         * A string resource id; 0 keeps the title from the layout.
         */
        private int titleId;
        private String editStr;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            this.titleId = titleId;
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

        public DeviceAddDialog create() {
            final DeviceAddDialog dialog = new DeviceAddDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_device_add, null);
            TextView tvTitle = layout.findViewById(R.id.dialog_title);
            dialog.etName = layout.findViewById(R.id.dialog_edit);
            dialog.spRoom = layout.findViewById(R.id.sp_dialog_room);
            TextView tvPositive = layout.findViewById(R.id.dialog_positive);
            TextView tvNegative = layout.findViewById(R.id.dialog_negative);

            // 0 is not a valid resource id, so it stands for "no title given".
            if (titleId != 0) {
                tvTitle.setText(titleId);
            }
            if (editStr != null) {
                dialog.etName.setText(editStr);
                // Moves the cursor to the end of the prefilled name, so typing appends to it.
                dialog.etName.setSelection(dialog.etName.getText().length());
            }

            List<String> roomNames = new ArrayList<>();
            roomNames.add(context.getResources().getString(R.string.device_add_no_room));
            // The fragment or its list may be null; then "no room" is the only choice.
            if (MyApplication.mHomeFragment != null && MyApplication.mHomeFragment.mGroupBeanList != null) {
                for (GroupBean group : MyApplication.mHomeFragment.mGroupBeanList) {
                    dialog.rooms.add(group);
                    roomNames.add(group.getGroupName());
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, roomNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dialog.spRoom.setAdapter(adapter);

            if (positiveText != null) {
                tvPositive.setText(positiveText);
            }
            // The positive click does not dismiss; its listener decides, for example after
            // checking the name.
            tvPositive.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            if (negativeText != null) {
                tvNegative.setText(negativeText);
                tvNegative.setVisibility(View.VISIBLE);
            } else {
                // Without a negative text the button and its divider are hidden, leaving one
                // button.
                tvNegative.setVisibility(View.GONE);
                layout.findViewById(R.id.dialog_button_divider).setVisibility(View.GONE);
            }
            tvNegative.setOnClickListener(v -> {
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                // Dismisses after the listener runs, and also when no listener was given.
                dialog.dismiss();
            });
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
