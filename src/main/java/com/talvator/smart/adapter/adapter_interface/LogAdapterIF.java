package com.talvator.smart.adapter.adapter_interface;

import android.widget.TextView;

import com.talvator.smart.bean.MessageBean;

/**
 * Builds the sentence of a log row into the text view, one method per record source.
 */
public interface LogAdapterIF {

    /**
     * Each implementation writes the finished sentence into textView for its own record source.
     */
    void onDeviceRecord(MessageBean messageBean, TextView textView);

    void onUserRecord(MessageBean messageBean, TextView textView);

    void onHomeRecord(MessageBean messageBean, TextView textView);
}
