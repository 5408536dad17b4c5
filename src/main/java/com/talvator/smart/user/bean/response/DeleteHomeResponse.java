package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * App.Home.Homedelete reply (code only).
 */
public class DeleteHomeResponse extends BaseResponse {
}
