/*
 * Declares the success call that receives the published gateway firmware versions as a list. The
 * remaining members come from OnBaseCallback.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.response.GatewayVersionResponse;

import java.util.List;

/**
 * Receives the published gateway firmware versions.
 */
public interface OnGetGatewayVersionCallback extends OnBaseCallback {

    void onSuccess(List<GatewayVersionResponse> gatewayVersionBeans);
}
