package com.talvator.smart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solrinor.bean.CameraModelBean;
import com.solrinor.camera.ControlActivity;
import com.solrinor.camera.MediaActivity;
import com.solrinor.standin.StandInCamera;
import com.talvator.smart.view.activity.monitor.bean.MonitorNewDeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * F3: playing back a camera's recordings in ControlActivity. Nothing in the app starts it (the
 * camera list's host that takes the replay tap is missing), so the replay tap here opens it as
 * the player is opened for live video, with a status other than "0".
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPlaybackTest extends CameraBase {

    @Test
    public void recordingPlaysBackFromItsStartTime() throws Exception {
        StandInCamera hall = camera("SID00001", "Hall");
        hall.recordings.add("20131129180000-20131129190000");
        MediaActivity player = replay(0);
        AppDriver.idleUntil(() -> player.isPlayStart);
        assertEquals(1, hall.peer.lastConnect().getIntValue("video-playback"));
        TextView time = player.findViewById(R.id.time_v_rt_txt);
        AppDriver.idleUntil(() -> "2013-11-29 18:00:00".contentEquals(time.getText()));
    }

    @Test
    public void cameraWithoutRecordingsSaysSo() throws Exception {
        StandInCamera hall = camera("SID00001", "Hall");
        MediaActivity player = replay(0);
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(player.getString(R.string.itk_media_video_no_file),
                ((TextView) tip.findViewById(R.id.tvInfo_1)).getText().toString());
        assertNull(hall.peer.lastConnect());
    }

    /** Taps replay on a row of the camera list; the tap opens the player for playback. */
    private MediaActivity replay(int row) throws ClassNotFoundException {
        List<MonitorNewDeviceBean.DeviceListBean> cameras = openMain();
        RecyclerView list = showList(cameras, index -> {
            CameraModelBean model = new CameraModelBean();
            model.setHideSpeaker("0");
            model.setHideMicrophone("0");
            model.setIsShake(cameras.get(index).getIsShake());
            Intent intent = new Intent(main, ControlActivity.class)
                    .putExtra("status", "1")
                    .putExtra("sid", cameras.get(index).getSid())
                    .putExtra("title", cameras.get(index).getName())
                    .putExtra("cameraModelBean", model);
            main.startActivity(intent);
        });
        AppDriver.click(list.getChildAt(row).findViewById(R.id.ll_camera_replay));
        Activity player = app.next();
        assertEquals(ControlActivity.class, player.getClass());
        return (MediaActivity) player;
    }
}
