/*
 * Checks whether the logged-in user's access token has expired or will expire within 30 seconds.
 */
package com.talvator.smart.user.utils;

import android.util.Log;

import com.talvator.smart.user.TalvaTorUser;

public class OAuthUtils {
    /**
     * 判断accesstoken是否已过期或将在30秒内过期，未登录时视为过期
     */
    public static boolean outOfTime() {
        boolean isLogin = TalvaTorUser.getInstance().isLogin();
        if (isLogin) {
            Long outOfTime = TalvaTorUser.getInstance().getUser().getHeader().getAccesstokenexpir();
            Long nowLong = System.currentTimeMillis() / 1000;
            Log.e("OAuthUtils", "outOfTime: " + nowLong + "..." + outOfTime);
            // Both values are in seconds. For example, now 1000 and expiry 1020 gives 1030 > 1020,
            // so the token counts as expired.
            return (nowLong + 30) > outOfTime;
        } else {
            return true;
        }
    }
}
