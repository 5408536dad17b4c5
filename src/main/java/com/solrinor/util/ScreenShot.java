/*
 * Turns bitmaps into stored, watermarked JPEG images and formats the current time as text. The
 * public entry shoot names the image from a compact timestamp plus a random number. Only when
 * external storage is mounted does it pass the bitmap through watermarkBitmap, which copies it and
 * draws a caption and a shrunken icon, and then to addImageAsApplication. That method makes the
 * directory, writes the JPEG and inserts a media store row pointing at it. takeScreenShot
 * separately captures an activity window without its status bar, and saveMyBitmap writes a bitmap
 * to a fixed path.
 */
package com.solrinor.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.text.format.Time;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ScreenShot {
	private final String TAG = ScreenShot.class.getSimpleName();

	Activity activity = null;
	/**
	 * Table that addImageAsApplication inserts image rows into; the file itself lives under the
	 * directory passed to it.
	 */
	private final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	// 获取指定Activity的截屏
	private Bitmap takeScreenShot(Activity activity) {

		this.activity = activity;
		// View是你需要截图的View
		View view = activity.getWindow().getDecorView();
		// Enabling and building the drawing cache lets getDrawingCache return a bitmap of the
		// whole decor view, status bar area included.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b1 = view.getDrawingCache();

		// 获取状态栏高度
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

		// The top of the visible frame is the status bar height, which is the number of rows cut
		// from the top.
		int statusBarHeight = frame.top;
		System.out.println(statusBarHeight);

		// 获取屏幕长和高
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		// The crop keeps the full display width and the rows below the status bar: with a display
		// height of 1920 and a 72-pixel status bar it starts at row 72 and keeps 1848 rows.
		int height = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		// 去掉状态栏
		Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height
				- statusBarHeight);
		// The crop is taken before the cache is destroyed because it reads from the cached bitmap
		// b1.
		view.destroyDrawingCache();
		return b;
	}

	/**
	 * Writes the bitmap under /sdcard/ as bitName plus .png, but the bytes are JPEG at quality
	 * 100, so the suffix only affects the name.
	 */
	public void saveMyBitmap(String bitName, Bitmap mBitmap) {
		File f = new File("/sdcard/" + bitName + ".png");
		// A failure to create the file is ignored here; whether anything gets written depends on
		// opening the stream below.
		try {
			Log.e("截图", "截图00000000000000000000");
			f.createNewFile();
			Log.e("截图", "截图11111111111111111111");
		} catch (IOException e) {
		}
		FileOutputStream fOut = null;
		try {
			Log.e("截图", "截图2222222222222222222");
			fOut = new FileOutputStream(f);
			Log.e("截图", "截图3333333333333333333");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// If the stream cannot be opened the method returns without writing and the caller is
			// not told.
			return;
		}
		Log.e("截图", "截图4444444444444444444444");
		// Opening the stream succeeded if this point is reached, so fOut is not null here.
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		Log.e("截图", "截图5555555555555555555555");
		// Flush and close are tried separately so that a failed flush still lets the stream be
		// closed.
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the media scanner, by broadcast, to index the file at filePath so it appears in the
	 * media store.
	 */
	private void scanPhotos(String filePath, Context context) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File file = new File(filePath);
		Uri uri = Uri.fromFile(file);
		intent.setData(uri);
		context.sendBroadcast(intent);
	}

	// 获取系统时间
	private String getData() {
		Time t = new Time();
		t.setToNow();
		// 获取系统时间
		String yearStr = t.year + "";
		// Builds a 14-character yyyyMMddHHmmss stamp for file names; Time.month counts from 0,
		// hence the +1, and every field under 10 gets a leading zero, so month index 0 becomes 01.
		String monthStr = (t.month + 1) < 10 ? "0" + (t.month + 1)
				: (t.month + 1) + "";
		String dayStr = t.monthDay < 10 ? "0" + t.monthDay : t.monthDay + "";
		String hour = t.hour < 10 ? "0" + t.hour : t.hour + "";
		String minute = t.minute < 10 ? "0" + t.minute : t.minute + "";
		String second = t.second < 10 ? "0" + t.second : t.second + "";
		String currTime = yearStr;
		currTime += monthStr;
		currTime += dayStr;
		currTime += hour;
		currTime += minute;
		currTime += second;
		return currTime;
	}

	/**
	 * Same fields as getData but with separators, giving yyyy/MM/dd HH:mm:ss; a second value of 7,
	 * for example, shows as 07.
	 */
	public String getCurrentData() {
		Time t = new Time();
		t.setToNow();
		// 获取系统时间
		String yearStr = t.year + "/";
		String monthStr = (t.month + 1) < 10 ? "0" + (t.month + 1)
				: (t.month + 1) + "";
		monthStr = monthStr + "/";
		String dayStr = t.monthDay < 10 ? "0" + t.monthDay : t.monthDay + "";
		dayStr = dayStr + " ";
		String hour = t.hour < 10 ? "0" + t.hour : t.hour + "";
		hour = hour + ":";
		String minute = t.minute < 10 ? "0" + t.minute : t.minute + "";
		minute = minute + ":";
		String second = t.second < 10 ? "0" + t.second : t.second + "";
		String currTime = yearStr;
		currTime += monthStr;
		currTime += dayStr;
		currTime += hour;
		currTime += minute;
		currTime += second;
		return currTime;
	}

	/**
	 * Returns a new ARGB_8888 copy of bgBitmap with text near the top left and a shrunken
	 * waterBitmap in the bottom-right corner, or null when bgBitmap is null. A videoSize below 2
	 * picks the smaller layout: text at (20, 20) and the icon at a quarter size. Otherwise the
	 * text goes at (40, 40) and the icon at a third.
	 */
	private Bitmap watermarkBitmap(int videoSize, Bitmap bgBitmap, String text,
			Bitmap waterBitmap) {

		if (bgBitmap == null) {
			return null;
		}

		int width = bgBitmap.getWidth();
		int height = bgBitmap.getHeight();

		Bitmap mBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888); // 建立一个空的BItMap
		Canvas canvas = new Canvas(mBitmap);// 初始化画布绘制的图像到icon上
		canvas.drawBitmap(bgBitmap, 0, 0, null);

		if (text != null) {
			// 字体及划线相关
			Typeface typeFace;

			typeFace = Typeface.create("宋体", Typeface.BOLD);// 字体格式
			// 画笔设置
			TextPaint mPaint = new TextPaint();
			mPaint.setColor(Color.WHITE);// 字体颜色
			mPaint.setShadowLayer(1f, 2f, 2f, android.R.color.white);// 给字体添加阴影，效果看起来像立体的
			mPaint.setTypeface(typeFace);// 采用的字体
			// 字画上去
			if (videoSize < 2) {

				// In Canvas.drawText the y value is the text baseline, so the glyphs sit just
				// above row 20.
				canvas.drawText(text, 20, 20, mPaint);// 文字在画布左上角的坐标

			} else {

				canvas.drawText(text, 40, 40, mPaint);// 文字在画布左上角的坐标

			}
			mPaint.setTextSize(30);

			// The icon is drawn only inside the text branch, so a null text yields a plain copy
			// with no icon either.
			if (waterBitmap != null) {

				Paint iconPaint;
				Bitmap icoBitmap;
				iconPaint = new Paint();// 画笔工具
				if (videoSize < 2) {
					mPaint.setTextSize(16);// 字体大小
					icoBitmap = setBitmapSize(waterBitmap, 0.25f);

				} else {
					mPaint.setTextSize(20);// 字体大小
					// A 300-pixel-wide icon becomes 100 pixels at this scale and is placed 5
					// pixels in from the right edge, at x = 640 - 100 - 5 = 535 on a 640-wide
					// image.
					icoBitmap = setBitmapSize(waterBitmap, 0.33333334f);

				}

				// 水印图标画在右下角
				canvas.drawBitmap(icoBitmap, (width - icoBitmap.getWidth() - 5),
						(height - icoBitmap.getHeight() - 5), iconPaint);
			}

		}

		canvas.save();// 保存
		canvas.restore();

		return mBitmap;
	}

	/**
	 * Scales both sides by the same factor i through a matrix with filtering, so 0.25 turns a
	 * 200x120 image into 50x30.
	 */
	private Bitmap setBitmapSize(Bitmap originalImage, float i) {

		int with = originalImage.getWidth();
		int height = originalImage.getHeight();

		Matrix matrix = new Matrix();
		matrix.postScale(i, i); // 长和宽放大缩小的比例

		Bitmap resize = Bitmap.createBitmap(originalImage, 0, 0, with, height,
				matrix, true);

		return resize;
	}

	/**
	 * Synchronized on the instance, so concurrent calls on one ScreenShot run one at a time.
	 * Nothing is stored and nothing is reported when external storage is not mounted or the write
	 * fails.
	 */
	public synchronized void shoot(
			Context mContext, Bitmap bitmap, String txt, Bitmap tag,
			ContentResolver resolver, int videoSize) {
		
		// Math.random() is below 1, so this yields 0 to 99 without padding, and the name ends with
		// one or two digits after the 14-digit timestamp.
		String randomNum = String.valueOf((int) (Math.random() * 100));

		String fileName = "SolrinorCam_" + getData() + randomNum;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();// 获取sdcard文件对象
			// The directory comes from UtilParam and ends with a slash, as the path join in
			// addImageAsApplication requires.
			String ScreenShotPath = UtilParam.ScreenShotPath;

			addImageAsApplication(resolver,
					watermarkBitmap(videoSize, bitmap, txt, tag), fileName,
					ScreenShotPath);
		}
	}

	private Uri addImageAsApplication(ContentResolver resolver, Bitmap src,
			String photo, String screenShotPath) {
		long dateTaken = System.currentTimeMillis();
		// The title keeps no extension, while the file and display name get .jpeg.
		String filename = photo + ".jpeg";
		return addImageAsApplication(resolver, photo, dateTaken,
				screenShotPath, filename, src, null);
	}

	/**
	 * Writes the image to a file and inserts it into the media store.
	 * 
	 * @param cr
	 *            The content resolver to use
	 * @param title
	 *            The name of the image
	 * @param dateTaken
	 *            The date the image was taken
	 * @param directory
	 *            The directory to store the image
	 * @param name
	 *            The name of the image file
	 * @param source
	 *            The bitmap to store, or null to store jpegData
	 * @param jpegData
	 *            The raw data written when source is null
	 * @return The uri of the image
	 */
	private Uri addImageAsApplication(ContentResolver cr, String title,
			long dateTaken, String directory, String name, Bitmap source,
			byte[] jpegData) {
		OutputStream outputStream = null;
		// Plain concatenation, so directory must end with a separator; this is the path stored in
		// the _data column.
		String filePath = directory + name;
		try {

			File dir = new File(directory);
			if (!dir.exists()) {
				// If the directories cannot be made, createNewFile below throws an IOException and
				// the method returns null.
				dir.mkdirs();
				Log.d(TAG, dir.toString() + " create");
			}

			File file = new File(directory, name);
			// createNewFile returns false for a file that already exists; that file is left
			// untouched, yet the media store row is still inserted for it.
			if (file.createNewFile()) {
				outputStream = new FileOutputStream(file);

				// jpegData is used only when source is null.
				if (source != null) {
					source.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
				} else {
					outputStream.write(jpegData);
				}
			}
		} catch (FileNotFoundException ex) {
			Log.w(TAG, ex);
			return null;
		} catch (IOException ex) {
			Log.w(TAG, ex);
			return null;
		} finally {
			// The stream is closed on every path, the early returns included, and any error while
			// closing is ignored.
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Throwable t) {
			}
		}

		// Reached only when no I/O exception occurred; the row records title, display name, time
		// taken in milliseconds, MIME type and file path, and insert returns the new row's Uri.
		ContentValues values = new ContentValues(7);
		values.put("title", title);
		values.put(android.provider.MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
		values.put("datetaken", dateTaken);
		values.put("mime_type", "image/jpeg");
		values.put("_data", filePath);
		return cr.insert(IMAGE_URI, values);
	}
}
