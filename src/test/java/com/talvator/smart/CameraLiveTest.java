package com.talvator.smart;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.camera.MediaActivity;
import com.solrinor.camera.RealtimeVideoActivity;
import com.solrinor.standin.StandInCamera;
import com.solrinor.util.UtilParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live video of a camera, opened from the camera list's preview.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraLiveTest extends CameraBase {

    @Test
    public void liveVideoShowsAndControlsReachTheCamera() throws Exception {
        StandInCamera hall = camera("SID00001", "Hall");
        Application application = RuntimeEnvironment.getApplication();
        // Saving a recording writes to external storage, which needs this permission and a mounted
        // state.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openMain(1);
        MediaActivity live = live(0);
        assertEquals("Hall", ((TextView) live.findViewById(R.id.title_center_txt)).getText().toString());

        // The camera's moving bars show in the video area, the progress is gone.
        AppDriver.idleUntil(() -> live.isPlayStart);
        // The player reached this camera's peer by its sid.
        assertEquals("SID00001", hall.peer.lastConnect().getString("sid"));
        assertEquals(View.GONE, live.findViewById(R.id.proView).getVisibility());
        ImageView video = (ImageView) ((ViewGroup) live.findViewById(R.id.my_omnidirectionalScrollView)).getChildAt(0);
        AppDriver.idleUntil(() -> video.getDrawable() instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) video.getDrawable()).getBitmap();
        // Two pixels 160 apart on row 120 differ, so the frame shows the bars and is not one flat
        // colour.
        assertNotEquals(picture.getPixel(5, 120), picture.getPixel(165, 120));

        // Sound on.
        AppDriver.click(live.findViewById(R.id.voiceImg_V));
        // Turning sound on sends "running" to the camera.
        AppDriver.idleUntil(() -> hall.peer.commands().contains("running"));

        // High definition from the bit rate list.
        AppDriver.click(live.controlerBottomV.getContentView().findViewById(R.id.bitRate_LL_V));
        View rates = shadowOf(application).getLatestPopupWindow().getContentView();
        AppDriver.click(rates.findViewById(R.id.tv_gq));
        // High definition reaches the camera as a bit rate of 1,200,000.
        AppDriver.idleUntil(() -> hall.peer.bitRate() == 1200000);
        assertEquals(live.getString(R.string.itk_media_live_bitrate_hd),
                ((TextView) live.controlerBottomV.getContentView().findViewById(R.id.bitRateTv_V)).getText().toString());

        // A recording of about three seconds is saved as MP4: stopped when its time shows 3 s (it
        // counts from the first key frame, which the camera sends every 2.5 s).
        View record = live.findViewById(R.id.recordView_rt_img_V);
        AppDriver.click(record);
        TextView time = live.recordTimeWindow.getContentView().findViewById(R.id.video_record_time_txt);
        // A string compare works because "HH:MM:SS" has fixed widths, so it orders like the time.
        AppDriver.idleUntil(() -> time.getText().toString().compareTo("00:00:03") >= 0);
        AppDriver.click(record);
        AppDriver.idleUntil(() -> live.getString(R.string.itk_video_record_saved).equals(hint()));
        // Exactly one MP4, and over 10,000 bytes, so it holds frames and not just a header.
        File[] saved = new File(UtilParam.ScreenShotPath).listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 10000);

        // Fullscreen turns the player to landscape.
        AppDriver.click(live.controlerBottomV.getContentView().findViewById(R.id.fullscreen_img));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
    }

    /**
     * The camera does not answer at its own address: after the short LAN wait the player goes
     * through the relay, and the video plays.
     */
    @Test
    public void unreachableCameraPlaysThroughTheRelay() throws Exception {
        StandInCamera hall = camera("SID00001", "Hall");
        // The peer does not answer at its own address.
        hall.reachable = false;
        openMain(1);
        MediaActivity live = live(0);
        AppDriver.idleUntil(() -> live.isPlayStart);
        // After the fallback the player holds link type 5 and the port of the camera's peer.
        assertEquals(5, UtilParam.Media_Link_Type);
        assertEquals(hall.peer.port(), UtilParam.Aim_port);
    }

    /**
     * The camera went offline, or was taken off the account, after the list loaded: the player
     * says so instead of connecting, and its button closes the player.
     */
    @Test
    public void offlineOrRemovedCameraIsReported() throws Exception {
        StandInCamera hall = camera("SID00001", "Hall");
        StandInCamera yard = camera("SID00002", "Yard");
        openMain(2);
        // Changed only after the list loaded, so both rows still show and the player finds out for
        // itself.
        hall.online = false;
        // No owner: the camera is no longer on the account.
        yard.owner = null;
        assertEquals(live(0).getString(R.string.itk_media_live_dev_offline), tipOnBackCloses());
        assertEquals(live(1).getString(R.string.itk_media_live_not_find_dev), tipOnBackCloses());
        // The player connected to neither camera.
        assertNull(hall.peer.lastConnect());
        assertNull(yard.peer.lastConnect());
    }

    private MediaActivity live(int row) throws Exception {
        AppDriver.click(row(row).findViewById(R.id.iv_preview));
        MediaActivity live = (MediaActivity) app.next();
        assertEquals(RealtimeVideoActivity.class, live.getClass());
        // the system holds the screen in the orientation its manifest declares (Robolectric does not)
        live.setRequestedOrientation(live.getPackageManager().getActivityInfo(live.getComponentName(), 0).screenOrientation);
        return live;
    }

    /** Waits for the player's tip dialog, taps its button and checks the player closes. */
    private static String tipOnBackCloses() {
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        // Read before the tap, which closes the dialog.
        String text = ((TextView) tip.findViewById(R.id.tvInfo_1)).getText().toString();
        AppDriver.click(tip.findViewById(R.id.btnOK));
        assertTrue(MediaActivity.activity.isFinishing());
        // Cleared so that the next wait finds the next player's tip, not this one.
        ShadowDialog.reset();
        return text;
    }
}
