package com.talvator.smart.massage_event;

import com.talvator.smart.bean.WeChatUserInfoBean;

/**
 * WeChat authorisation finished; carries the user info used to log in.
 */
public class WeChatEvent {
    /**
     * Keeps the bean as given, not a copy.
     */
    private WeChatUserInfoBean bean;

    public WeChatEvent(WeChatUserInfoBean bean) {
        this.bean = bean;
    }

    public WeChatUserInfoBean getBean() {
        return bean;
    }
}
