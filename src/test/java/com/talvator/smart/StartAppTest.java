/*
 * Starts the app from its launcher and checks that the first screen finishes and hands over to the
 * login screen with its login button visible. It then records what a person would see: an indented
 * text dump of the visible view tree and a PNG rendered through PixelCopy, both written to the
 * directory named by the screenshot.dir system property. Each test gets its own AppDriver, which
 * is created before the test and stopped after it.
 */
package com.talvator.smart;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvator.smart.view.activity.login_register.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as a person sees it (tools/run-app.sh runs this): the app starts from the manifest's
 * launcher against the cloud stand-in, and a new user lands on the login screen. Its view
 * tree and a PNG go to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    private AppDriver app;

    @Before
    public void startCloud() throws IOException {
        app = new AppDriver();
    }

    @After
    public void stopCloud() throws IOException {
        app.stop();
    }

    @Test
    public void newUserLandsOnLogin() throws Exception {
        // launch() returns the first activity and next() starts the one it asked to open, so they
        // must be called in this order before checking that the first one is finishing.
        Activity splash = app.launch();
        Activity login = app.next();
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(login.findViewById(R.id.btn_login).isShown());

        // mkdirs creates any missing parent folders and leaves an existing directory as it is.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        StringBuilder tree = new StringBuilder();
        dump(login.getWindow().getDecorView(), 0, tree);
        Files.write(new File(dir, "start-views.txt").toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
        capture(login, new File(dir, "start.png"));
    }

    /**
     * Sizes the bitmap to the decor view's laid-out width and height, so the activity must already
     * be laid out.
     */
    private static void capture(Activity activity, File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        AtomicInteger result = new AtomicInteger(-1);
        // PixelCopy posts its result code to a handler on the main looper, so the looper is idled
        // before the code is read.
        PixelCopy.request(activity.getWindow(), bitmap, result::set, new Handler(getMainLooper()));
        shadowOf(getMainLooper()).idle();
        // The result starts at -1, so a copy that never answered fails here just as a failed copy
        // does.
        assertEquals(PixelCopy.SUCCESS, result.get());
        try (OutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    /**
     * Views that are not VISIBLE are skipped together with their whole subtree. Each line holds
     * two spaces per depth, then the class name, id, bounds and, for a TextView, its quoted text.
     */
    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // An id with no resource entry throws NotFoundException, and the raw number is written
            // instead.
            try {
                out.append(" id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" id=").append(view.getId());
            }
        }
        // Bounds are written as [left,top][right,bottom] in the parent's coordinates, for example
        // [0,0][720,96].
        out.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append("][")
                .append(view.getRight()).append(',').append(view.getBottom()).append(']');
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }
}
