package com.talvator.smart;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.camera.ControlActivity;
import com.solrinor.camera.MediaActivity;
import com.solrinor.standin.StandInCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera list's replay offers the camera's recordings; the one chosen plays back in
 * ControlActivity from its own start.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPlaybackTest extends CameraBase {

    @Test
    public void chosenRecordingPlaysBackFromItsStartTime() throws Exception {
        StandInCamera hall = camera("SID00001", "Hall");
        // Each recording is a start-end pair of compact timestamps; the dialog lists it
        // reformatted as two date-times joined by a dash, as asserted for position 1 below.
        hall.recordings.add("20240305091500-20240305093000");
        hall.recordings.add("20240305141000-20240305150000");
        openMain(1);
        AppDriver.click(row(0).findViewById(R.id.ll_camera_replay));
        ListView choices = HomesSupport.dialogWith(R.id.lv_select).findViewById(R.id.lv_select);
        assertEquals(2, choices.getAdapter().getCount());
        assertEquals("2024-03-05 14:10:00 - 2024-03-05 15:00:00", choices.getAdapter().getItem(1));
        // Position 1 and id 1 pick the second, later recording, so the player must start from that
        // range's start rather than the first one's.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);

        Activity player = app.next();
        assertEquals(ControlActivity.class, player.getClass());
        assertEquals("SID00001", player.getIntent().getStringExtra("sid"));
        AppDriver.idleUntil(() -> ((MediaActivity) player).isPlayStart);
        assertEquals(1, hall.peer.lastConnect().getIntValue("video-playback"));
        // The request-date joins the chosen recording's start day with its start hour, 14 here,
        // taken from the 14:10 start of the picked range.
        assertEquals("20240305-14", hall.peer.lastConnect().getString("request-date"));
        TextView time = player.findViewById(R.id.time_v_rt_txt);
        AppDriver.idleUntil(() -> "2024-03-05 14:10:00".contentEquals(time.getText()));
        // the phone is on 2G here, where the quality stays smooth: its control stays off
        assertFalse(player.findViewById(R.id.bitRate_LL_V).isEnabled());
    }

    @Test
    public void cameraWithoutRecordingsSaysSo() throws Exception {
        StandInCamera hall = camera("SID00001", "Hall");
        openMain(1);
        AppDriver.click(row(0).findViewById(R.id.ll_camera_replay));
        AppDriver.idleUntil(() -> "摄像机暂时没有回放视频".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started and the camera got no connect request, so the toast is the whole
        // outcome.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(hall.peer.lastConnect());
    }
}
