package com.solrinor.bean;

import android.graphics.Bitmap;

/**
 * The last picture of a live view and the camera it belongs to, kept when the player closes so
 * that the list can show it as the camera's preview.
 */
public class ImageBean {

    /**
     * A single shared slot. Setting a new picture replaces the previous one, which stays
     * referenced until then.
     */
    private static ImageBean instance;

    private Bitmap bitmap;
    private String sid;

    /**
     * Created on the first call. The method is synchronized so that concurrent first calls still
     * get one instance.
     */
    public static synchronized ImageBean getInstance() {
        if (instance == null) {
            instance = new ImageBean();
        }
        return instance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
