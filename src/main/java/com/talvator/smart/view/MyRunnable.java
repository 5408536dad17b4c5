/*
 * Reports a request failure, code "0" with the localized request_failure text, to the callback
 * given at construction, then drops the reference so that later runs of the same instance do
 * nothing.
 */
package com.talvator.smart.view;

import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.sdk.R;

public class MyRunnable implements Runnable {

    OnDeviceResultCallback mOnDeviceResultCallback;

    public MyRunnable(OnDeviceResultCallback callback) {
        mOnDeviceResultCallback = callback;
    }

    @Override
    public void run() {
        if (mOnDeviceResultCallback != null) {
            mOnDeviceResultCallback.onError(String.valueOf(0), TalvaTorSdk.getContext().getResources().getString(R.string.request_failure));
            mOnDeviceResultCallback = null;
        }
    }
}
