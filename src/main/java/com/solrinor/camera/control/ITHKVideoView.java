/*
 * Starts the live-view activity for a camera and fetches a camera's recording list on a background
 * thread. The fetch uses ITHKDeviceManager's account parameters, call and isOk through its own
 * ITHKDeviceManager instance. It stores the decrypted JSON in playbackListJsonChar and then posts
 * the result code to the listener on the main thread.
 */
package com.solrinor.camera.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solrinor.bean.CameraModelBean;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.camera.RealtimeVideoActivity;
import com.solrinor.net.PartnerApi;

import java.util.Map;

/**
 * Opens a camera's video. getPlayBackListWithSid puts the server's JSON ({"playBackList":"…"})
 * in playbackListJsonChar and reports 0; 7 camera offline, 11 no SD card, 12 no recordings,
 * 2 wrong partner code, 1 any other refusal, -1 no answer.
 */
public class ITHKVideoView {
    private static final String TAG = ITHKVideoView.class.getSimpleName();

    public String playbackListJsonChar;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ITHKDeviceManager deviceManager;
    private ITHKStatusListener getPlayBackListListener;

    public ITHKVideoView(Context context) {
        this.context = context;
        deviceManager = new ITHKDeviceManager(context);
    }

    /**
     * Opens the live view of camera sid, titled name, with what its model supports.
     */
    public void playRealTimeVideoOfDeviceNew(String sid, String name, CameraModelBean cameraModelBean) {
        Intent intent = new Intent(context, RealtimeVideoActivity.class);
        Bundle bundle = new Bundle();
        // The activity reads these extras: "status" is always "0", plus "sid", "title" and the
        // serialized model bean.
        bundle.putString("status", "0");
        bundle.putString("sid", sid);
        bundle.putString("title", name);
        bundle.putSerializable("cameraModelBean", cameraModelBean);
        intent.putExtras(bundle);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void setGetPlayBackListListener(ITHKStatusListener listener) {
        getPlayBackListListener = listener;
    }

    public void getPlayBackListWithSid(final String sid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = ITHKDeviceManager.account();
                params.put("sid", sid);
                // call returns null for no answer, an answer without a status, or an exception,
                // and each of these reports -1.
                SolrinorJsonBean bean = deviceManager.call(PartnerApi.PLAY_BACK, params);
                int status;
                if (bean == null) {
                    status = -1;
                } else if (ITHKDeviceManager.isOk(bean)) {
                    String json = PartnerApi.decryptRaw(bean.getBiz(), bean.getSk());
                    // An OK answer that cannot be decrypted is reported as -1, and the previous
                    // list is kept.
                    if (json == null) {
                        status = -1;
                    } else {
                        playbackListJsonChar = json;
                        status = 0;
                    }
                } else {
                    status = refusal(bean);
                }
                report(status);
            }
        }).start();
    }

    private static int refusal(SolrinorJsonBean bean) {
        // An ERRORCODE status wins over any error message. The other codes need an exact match of
        // the error message, and a null message falls through to 1.
        String errorMsg = bean.getErrorMsg();
        if (bean.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
            return 2;
        } else if ("NOT-ONLINE".equals(errorMsg)) {
            return 7;
        } else if ("NO-SDCARD".equals(errorMsg)) {
            return 11;
        } else if ("NO-VIDEO".equals(errorMsg)) {
            return 12;
        }
        return 1;
    }

    private void report(final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted runnable runs; with none set, the code is
                // only logged.
                if (getPlayBackListListener != null) {
                    getPlayBackListListener.ithkStatus(status);
                } else {
                    Log.e(TAG, "no play-back list listener set");
                }
            }
        });
    }
}
