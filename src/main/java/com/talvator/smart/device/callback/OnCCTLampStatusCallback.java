/*
 * Declares the success call that receives the colour-temperature lamp states as a list. The rest
 * of the contract comes from OnBaseCallback.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.CCTLampStatusBean;

import java.util.List;

/**
 * Receives the states of colour-temperature lamps.
 */
public interface OnCCTLampStatusCallback extends OnBaseCallback {

    void onSuccess(List<CCTLampStatusBean> statusList);
}
