/*
 * Wraps partner-server calls about cameras. Each public request runs on a new thread and sends the
 * account fields from UserInfoBean plus its own parameters through call. It then maps the answer's
 * status to an integer code and posts that code to the matching listener on the main thread. Data
 * is stored in the public JSON fields before the code is posted, so a listener can read it on 0,
 * and on 23 or 0 for a format. Formatting is split into setSdCardFormat, which sends the request,
 * and checkSdCardFormat, which waits for that answer under formatLock and then polls progress
 * until it finishes, is refused or times out.
 */
package com.solrinor.camera.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.net.PartnerApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The cameras of the logged-in partner account (see ITHKUserAccountManager).
 * <p>
 * getDeviceListPage puts the list, as JSON {"deviceList":[…]}, in deviceListJsonChar and reports
 * 0; 1 bad request, 2 wrong partner code, 6 no such user, -1 no answer.
 * <p>
 * SD card format (setSdCardFormat, then checkSdCardFormat) reports 23 while the card is being
 * formatted, with the server's JSON ({"info":{"fomatPercent":…}}) in formatSdStatusJsonChar, then
 * 0 when done; 22 the camera could not format, 2 wrong partner code, 5 no such camera, -1 no
 * answer or no end within FORMAT_TIMEOUT_MS.
 */
public class ITHKDeviceManager {
    private static final String TAG = ITHKDeviceManager.class.getSimpleName();
    /**
     * Progress is checked every 2 s. The 180000 ms limit counts from the start of
     * checkSdCardFormat and includes the time spent waiting for the format request's answer.
     */
    private static final long FORMAT_POLL_MS = 2000;
    private static final long FORMAT_TIMEOUT_MS = 180000;
    /**
     * Kind tags passed to report to choose which listener receives a code.
     */
    private static final int LIST = 0;
    private static final int FORMAT = 1;

    /**
     * Written on worker threads and read by listeners on the main thread after the code is posted;
     * a failed call leaves the previous value in place.
     */
    public String deviceListJsonChar;
    public String formatSdStatusJsonChar;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITHKStatusListener getDeviceListListener;
    private ITHKStatusListener checkSdCardFormatListener;
    /**
     * Set while a format request is on its way; the progress check waits for its answer.
     */
    private final Object formatLock = new Object();
    /**
     * pending is true from setSdCardFormat until its answer arrives. failed is true when that
     * answer was missing or not OK, so checkSdCardFormat stops without polling.
     */
    private boolean formatRequestPending = false;
    private boolean formatRequestFailed = false;

    public ITHKDeviceManager(Context context) {
        this.context = context;
    }

    public void setGetDeivceListListener(ITHKStatusListener listener) {
        getDeviceListListener = listener;
    }

    public void setSetCheckSdCardFormatListener(ITHKStatusListener listener) {
        checkSdCardFormatListener = listener;
    }

    /**
     * page and size are sent as decimal strings; the results arrive through the list listener.
     */
    public void getDeviceListPage(final int page, final int size) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = account();
                params.put("page", page + "");
                params.put("size", size + "");
                int status;
                SolrinorJsonBean bean = call(PartnerApi.DEV_LIST, params);
                if (bean == null) {
                    status = -1;
                } else if (isOk(bean)) {
                    // A list that cannot be decrypted is reported as -1, and the previous
                    // deviceListJsonChar is kept.
                    String json = PartnerApi.decryptDeviceList(bean.getBiz(), bean.getSk());
                    if (json == null) {
                        status = -1;
                    } else {
                        deviceListJsonChar = json;
                        status = 0;
                    }
                } else {
                    status = refusal(bean);
                }
                report(LIST, status);
            }
        }).start();
    }

    /**
     * Renames the camera sid on the server; the outcome is only logged.
     */
    public void changeDeviceNameForSid(final String sid, final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = account();
                params.put("sid", sid);
                params.put("name", name);
                SolrinorJsonBean bean = call(PartnerApi.DEV_NAME, params);
                // No listener is called; the status (or "no answer") is only logged.
                Log.i(TAG, "rename " + sid + ": " + (bean == null ? "no answer" : bean.getStatus()));
            }
        }).start();
    }

    public void setSdCardFormat(final String sid) {
        // The flags are set on the caller's thread before the worker starts, so a
        // checkSdCardFormat called right after sees the request as pending and waits for it.
        synchronized (formatLock) {
            formatRequestPending = true;
            formatRequestFailed = false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = account();
                params.put("sid", sid);
                SolrinorJsonBean bean = call(PartnerApi.SET_SDCARD_FORMAT, params);
                int status = 0;
                if (bean == null) {
                    status = -1;
                } else if (!isOk(bean)) {
                    status = formatRefusal(bean);
                }
                synchronized (formatLock) {
                    formatRequestPending = false;
                    // Clearing pending and calling notifyAll wakes a waiting check. On success
                    // nothing is reported here; the progress check reports the outcome.
                    formatRequestFailed = status != 0;
                    formatLock.notifyAll();
                }
                if (status != 0) {
                    report(FORMAT, status);
                }
            }
        }).start();
    }

    public void checkSdCardFormat(final String sid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long end = System.currentTimeMillis() + FORMAT_TIMEOUT_MS;
                try {
                    synchronized (formatLock) {
                        // wait(1000) wakes at least once a second to recheck the deadline. If the
                        // deadline passes while the request is still pending, the poll loop below
                        // is skipped and -1 is reported.
                        while (formatRequestPending && System.currentTimeMillis() < end) {
                            formatLock.wait(1000);
                        }
                        // setSdCardFormat has already reported this failure, so returning here
                        // avoids a second report.
                        if (formatRequestFailed) {
                            return;
                        }
                    }
                    while (System.currentTimeMillis() < end) {
                        Map<String, String> params = account();
                        params.put("sid", sid);
                        SolrinorJsonBean bean = call(PartnerApi.CHECK_SDCARD_FORMAT, params);
                        if (bean == null) {
                            report(FORMAT, -1);
                            return;
                        }
                        if (!isOk(bean)) {
                            report(FORMAT, formatRefusal(bean));
                            return;
                        }
                        // The JSON is stored on every round, so the listener finds the latest
                        // progress in formatSdStatusJsonChar each time it gets 23.
                        String json = PartnerApi.decryptRaw(bean.getBiz(), bean.getSk());
                        int percent = percent(json);
                        formatSdStatusJsonChar = json;
                        // For example, fomatPercent "45" reports 23 and sleeps 2 s; "100" reports
                        // 0 and ends.
                        if (percent >= 100) {
                            report(FORMAT, 0);
                            return;
                        }
                        report(FORMAT, 23);
                        Thread.sleep(FORMAT_POLL_MS);
                    }
                } catch (InterruptedException e) {
                    // An interrupted check ends without reporting anything.
                    return;
                }
                // Reached when the deadline passes, including a deadline that expired while
                // waiting for the format request.
                report(FORMAT, -1);
            }
        }).start();
    }

    /**
     * A null answer, a missing "info" or "fomatPercent", or text that is not a number all give 0,
     * so polling goes on until 100 or the deadline.
     */
    private static int percent(String json) {
        try {
            JSONObject info = new JSONObject(json).getJSONObject("info");
            return Integer.parseInt(info.getString("fomatPercent").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The uid is sent as uid, underscore, pcode: uid "u1" with pcode "p9" gives "u1_p9". The token
     * is always sent empty.
     */
    static Map<String, String> account() {
        UserInfoBean info = UserInfoBean.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", info.getUid() + "_" + info.getPcode());
        params.put("pcode", info.getPcode());
        params.put("token", "");
        return params;
    }

    /**
     * The server's answer, or null when there is none (a failed request can also throw out of
     * the reply parsing).
     */
    SolrinorJsonBean call(String action, Map<String, String> params) {
        try {
            SolrinorJsonBean bean = PartnerApi.request(context, action, params);
            // An answer without a status counts as no answer, so isOk, refusal and formatRefusal
            // can read the status without a null check.
            return bean == null || bean.getStatus() == null ? null : bean;
        } catch (Exception e) {
            Log.e(TAG, action + " failed", e);
            return null;
        }
    }

    /**
     * Trimmed and compared without regard to case, so " ok " counts as OK.
     */
    static boolean isOk(SolrinorJsonBean bean) {
        return bean.getStatus().trim().equalsIgnoreCase("OK");
    }

    /**
     * NOUSER gives 6 and ERRORCODE gives 2; any other non-OK status gives 1.
     */
    private static int refusal(SolrinorJsonBean bean) {
        String status = bean.getStatus().trim();
        if (status.equalsIgnoreCase("NOUSER")) {
            return 6;
        } else if (status.equalsIgnoreCase("ERRORCODE")) {
            return 2;
        }
        return 1;
    }

    /**
     * An ERRORCODE status is checked before the error message. NODEV must match the error message
     * exactly, and anything else gives 22.
     */
    private static int formatRefusal(SolrinorJsonBean bean) {
        if (bean.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
            return 2;
        } else if ("NODEV".equals(bean.getErrorMsg())) {
            return 5;
        }
        return 22;
    }

    /**
     * Calls the listener of the kind of call (LIST or FORMAT) on the main thread, as set then.
     */
    private void report(final int kind, final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted runnable runs, so the one set at that
                // moment receives the code.
                ITHKStatusListener listener = kind == LIST ? getDeviceListListener : checkSdCardFormatListener;
                if (listener != null) {
                    listener.ithkStatus(status);
                } else {
                    Log.e(TAG, "no listener for status " + status);
                }
            }
        });
    }
}
