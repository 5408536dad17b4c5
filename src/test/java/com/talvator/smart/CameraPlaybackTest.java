package com.talvator.smart;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.solrinor.camera.ControlActivity;
import com.solrinor.camera.MediaActivity;
import com.solrinor.standin.StandInCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * F3: playing back a camera's recordings in ControlActivity, opened from the camera list's replay.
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

    /** Taps replay on a row of the camera list; it opens the player for playback. */
    private MediaActivity replay(int row) throws ClassNotFoundException {
        openMain(1);
        AppDriver.click(row(row).findViewById(R.id.ll_camera_replay));
        Activity player = app.next();
        assertEquals(ControlActivity.class, player.getClass());
        assertEquals("SID00001", player.getIntent().getStringExtra("sid"));
        return (MediaActivity) player;
    }
}
