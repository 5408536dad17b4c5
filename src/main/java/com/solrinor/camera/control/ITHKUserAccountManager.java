/*
 * Logs a user in to the partner server on a background thread and posts the mapped result code to
 * the login listener on the main thread. The constructor initialises SpUtil and fills in the
 * shared UserInfoBean's MAC address when it is missing or empty. userLogin writes uid and pcode
 * into that same bean and clears the token; login stores the new token there on success.
 * ITHKDeviceManager.account later reads uid and pcode from that bean.
 */
package com.solrinor.camera.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.bean.UserJsonBean;
import com.solrinor.camera.ControlActivity;
import com.solrinor.net.PartnerApi;
import com.solrinor.util.MD5Util;
import com.solrinor.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The partner account of the camera cloud. userLogin reports to the login listener:
 * 0 logged in, 2 wrong partner (factory) code, 6 no such user, 20 wrong password, 1 any other
 * refusal, -1 no answer.
 */
public class ITHKUserAccountManager {
    private static final String TAG = ITHKUserAccountManager.class.getSimpleName();

    private final Context context;
    private ITHKStatusListener userLoginListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ITHKUserAccountManager(Context context) {
        this.context = context;
        SpUtil.init(context);
        UserInfoBean info = UserInfoBean.getInstance();
        if (info.getMacAddress() == null || info.getMacAddress().isEmpty()) {
            info.setMacAddress(ControlActivity.getLocalMacAddress(context));
        }
    }

    public void setUserLoginUListener(ITHKStatusListener userLoginListener) {
        this.userLoginListener = userLoginListener;
    }

    /**
     * Logs uid in under the partner code pcode; type is the account type (0 for an app user).
     * On success the session token is kept for the later calls.
     */
    public void userLogin(final String uid, final String password, final int type, final String pcode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The bean is updated before the request, so a failed login still leaves the new
                // uid and pcode in place with an empty token.
                UserInfoBean info = UserInfoBean.getInstance();
                info.setUid(uid);
                info.setPcode(pcode);
                info.setToken("");
                Map<String, String> params = new HashMap<String, String>();
                // Uses the same uid_pcode form as ITHKDeviceManager.account; the password goes
                // through MD5Util.md5 before it is sent.
                params.put("uid", uid + "_" + pcode);
                params.put("psd", MD5Util.md5(password));
                params.put("type", type + "");
                params.put("pcode", pcode);
                params.put("token", "");
                int status;
                try {
                    // Any exception during the request or decryption becomes -1.
                    status = login(params);
                } catch (Exception e) {
                    Log.e(TAG, "login failed", e);
                    status = -1;
                }
                report(status);
            }
        }).start();
    }

    private int login(Map<String, String> params) {
        SolrinorJsonBean bean = PartnerApi.request(context, PartnerApi.LOGIN, params);
        // A missing answer or one without a status is reported as -1.
        if (bean == null || bean.getStatus() == null) {
            return -1;
        }
        String status = bean.getStatus().trim();
        if (status.equalsIgnoreCase("OK")) {
            // An OK answer whose body cannot be decrypted, or has no user or token, gives -1
            // rather than 0.
            SolrinorJsonBean biz = PartnerApi.decryptBean(bean.getBiz(), bean.getSk());
            UserJsonBean user = biz == null ? null : biz.getUserInfo();
            if (user == null || user.getToken() == null) {
                return -1;
            }
            UserInfoBean.getInstance().setToken(user.getToken());
            return 0;
        } else if (status.equalsIgnoreCase("ERRORCODE")) {
            return 2;
        } else if (status.equalsIgnoreCase("NOUSER")) {
            return 6;
        } else if (status.equalsIgnoreCase("ERROROLD")) {
            return 20;
        }
        return 1;
    }

    private void report(final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted runnable runs on the main thread; with none
                // set, the code is only logged.
                if (userLoginListener != null) {
                    userLoginListener.ithkStatus(status);
                } else {
                    Log.e(TAG, "no login listener set");
                }
            }
        });
    }
}
