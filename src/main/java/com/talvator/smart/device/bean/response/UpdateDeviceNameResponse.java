package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * alterdevname reply (code only); the rename is confirmed by the WebSocket notice 12.
 */
public class UpdateDeviceNameResponse extends BaseResponse {
}
