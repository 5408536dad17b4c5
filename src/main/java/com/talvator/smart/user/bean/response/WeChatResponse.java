package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * Reply of the WeChat link and unlink calls (code only).
 */
public class WeChatResponse extends BaseResponse {
}
