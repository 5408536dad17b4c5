/*
 * Declares the success call that receives the colour lamp states as a list. Everything else is
 * inherited from OnBaseCallback.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.ColorAmbianceLampStatusBean;

import java.util.List;

/**
 * Receives the states of colour lamps.
 */
public interface OnColorAmbianceLampStatusCallback extends OnBaseCallback {

    void onSuccess(List<ColorAmbianceLampStatusBean> statusList);
}
