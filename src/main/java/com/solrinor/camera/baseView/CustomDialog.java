package com.solrinor.camera.baseView;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog with the given style and content layout.
 */
public class CustomDialog extends Dialog {

    /**
     * theme is a style resource and layoutId the layout shown as the content.
     */
    public CustomDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        setContentView(layoutId);
    }
}
