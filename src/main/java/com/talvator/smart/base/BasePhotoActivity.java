/*
 * Lets the user take a photo or pick one from the gallery, then crops it. showCameraDialog offers
 * the two sources: the first starts the camera, writing to cameraFile with request code
 * REQUEST_CAMERA, and the second starts the crop library's image picker. onActivityResult sends
 * the camera photo or the picked image to beginCrop, which starts a square crop into a new cache
 * file. The crop reply is then passed to handleCrop, which subclasses override. cameraFile is the
 * state shared between openCamera and onActivityResult.
 */
package com.talvator.smart.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.soundcloud.android.crop.Crop;
import com.talvator.smart.R;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.widget.dialog.BottomSelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that lets the user take a photo or pick one from the gallery, crops it to a square and
 * hands the crop result to handleCrop().
 */
public abstract class BasePhotoActivity extends BaseToolBarActivity {

    /**
     * Authority of the app's FileProvider (declared in the manifest).
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.heisac.smart.fileProvider";

    /**
     * Lets onActivityResult recognise the camera's reply.
     */
    protected static final int REQUEST_CAMERA = 0x1001;

    /**
     * Glide options for the picked picture: rounded corners, no caching (the same path may hold
     * a new picture), the default family picture on error.
     */
    protected RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(8))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .error(R.mipmap.icon_familypictures);

    protected BottomSelectDialog mCameraDialog;

    /**
     * File the camera writes the photo to.
     */
    private File cameraFile;

    /**
     * Bottom dialog: 0 takes a photo, 1 picks from the gallery.
     */
    public void showCameraDialog() {
        List<String> items = new ArrayList<>();
        items.add(getResources().getString(R.string.photo_take));
        items.add(getResources().getString(R.string.photo_album));
        // which is the position in items, so the order of the two adds above decides which entry
        // opens the camera.
        mCameraDialog = new BottomSelectDialog(this, R.style.SelectDialog, (parent, view, which, id) -> {
            if (which == 0) {
                openCamera();
            } else if (which == 1) {
                Crop.pickImage(BasePhotoActivity.this);
            }
        }, items, getResources().getString(R.string.photo_select_title));
        // The dialog is built first but not shown on a finishing screen, since showing a window
        // for a finishing activity can fail.
        if (isFinishing()) {
            return;
        }
        mCameraDialog.show();
        Window window = mCameraDialog.getWindow();
        if (window != null) {
            // Zero padding and MATCH_PARENT width make the bottom dialog span the whole screen.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    private void openCamera() {
        // getExternalCacheDir() can return null when external storage is unavailable, so the
        // internal cache is used instead.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The timestamp gives each photo a new file, for example camera_1700000000000.jpg.
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Uri output;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            output = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, cameraFile);
        } else {
            output = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // resolveActivity is null when no app can take photos; starting the intent anyway would
        // throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            showToast(getResources().getString(R.string.photo_no_camera));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null) {
            // The camera reply carries no needed data, because the photo was written to
            // cameraFile.
            beginCrop(Uri.fromFile(cameraFile));
        } else if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK && result != null) {
            // The gallery reply gives the picked image's URI in getData().
            beginCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            // Passed on for every resultCode, including cancel, so handleCrop sees every outcome.
            handleCrop(resultCode, result);
        }
    }

    private void beginCrop(Uri source) {
        LogUtils.e(TAG, "beginCrop: " + source);
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));
        // Crops to a square and limits the output to at most 800 by 800 pixels.
        Crop.of(source, destination).asSquare().withMaxSize(800, 800).start(this);
    }

    /**
     * Result of the crop step: RESULT_OK with Crop.getOutput(result), or Crop.RESULT_ERROR.
     */
    protected void handleCrop(int resultCode, Intent result) {
    }
}
