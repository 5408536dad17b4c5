package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * App.Home.Gatewayunlink reply (code only).
 */
public class GatewayUnLinkResponse extends BaseResponse {
}
