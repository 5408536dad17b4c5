/*
 * Two-line list item with a rounded left picture, a right-side text and an arrow. It is configured
 * first from XML attributes and then adjusted through setters. Every constructor calls initView,
 * which inflates the layout into this RelativeLayout, caches its children and reads the attribute
 * set. Pictures given as a resource id in XML or as a string load through Glide with one shared
 * options object, and several setters return this so calls can be chained.
 */
package com.talvator.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvator.smart.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ItemHomeManagementView extends RelativeLayout {
    ImageView addLeftImg;
    float addLeftImageAlpha;
    TextView upTextView;//上面文字
    TextView tvLine;
    TextView tvRight;//右边的箭头
    TextView downTextView;//下面文字
    TextView rightTextView;
    String upText;//上面文字
    String downText;//下面文字
    String rightText;//右边名字
    int rightTextViewBg;
    @BindView(R.id.rl_combination)
    RelativeLayout rlCombination;
    /**
     * Every Glide load in this view uses these options: 8-pixel rounded corners, no disk or memory
     * caching, and the family-picture image on error. Because both caches are skipped, each load
     * fetches the image again instead of reusing an earlier copy.
     */
    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(8))
            .diskCacheStrategy(DiskCacheStrategy.NONE)   //禁用磁盘缓存
            .skipMemoryCache(true)
            .error(R.mipmap.icon_familypictures);
    int leftImageBg;

    /**
     * Exposes the arrow view so callers can change or hide it directly.
     */
    public TextView getTvRight() {
        return tvRight;
    }

    public ItemHomeManagementView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public ItemHomeManagementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ItemHomeManagementView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Attributes are read by position in the AddItemView styleable array (15, 12 and 8 for the
     * texts, 1 for the picture), so reordering that styleable changes what each read returns. A
     * missing or empty right text keeps the layout's own text, and a picture id of 0 loads the
     * family-picture fallback. recycle comes last because the TypedArray must not be read after
     * it.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.combination_item_home_manage_view, this);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AddItemView);
        addLeftImg = (ImageView) findViewById(R.id.iv_left_image);
        upTextView = (TextView) findViewById(R.id.tv_up_text);
        downTextView = (TextView) findViewById(R.id.tv_down_text);
        rightTextView = (TextView) findViewById(R.id.tv_right_2);
        tvLine = (TextView) findViewById(R.id.tv_line);
        tvRight = (TextView) findViewById(R.id.tv_right);
        upText = a.getString(15);
        downText = a.getString(12);
        rightText = a.getString(8);
        upTextView.setText(upText);
        downTextView.setText(downText);
        if (rightText != null && rightText.length() > 0) {
            rightTextView.setText(rightText);
        }
        leftImageBg = a.getResourceId(1, 0);
        if (leftImageBg != 0) {
            Glide.with(getContext()).load(leftImageBg).apply(options).into(addLeftImg);
        } else {
            Glide.with(getContext()).load(R.mipmap.icon_familypictures).apply(options).into(addLeftImg);
        }
        a.recycle();
    }

    /**
     * The Visibility annotation lets lint accept only GONE or VISIBLE here; INVISIBLE is not among
     * them.
     */
    public void setLineVisibility(@Visibility int value) {
        tvLine.setVisibility(value);
    }

    public ItemHomeManagementView setUpText(String upText) {
        upTextView.setText(upText);
        return this;
    }

    public ItemHomeManagementView setRightText(String rightText) {
        rightTextView.setText(rightText);
        return this;
    }

    public void setUpTextColor(int color) {
        upTextView.setTextColor(color);
    }

    public void setUpTextSize(float size) {
        upTextView.setTextSize(size);
    }

    public ItemHomeManagementView setDownText(String downText) {
        downTextView.setText(downText);
        return this;
    }

    public void setDownTextColor(int color) {
        downTextView.setTextColor(color);
    }

    public void setDownTextSize(float size) {
        downTextView.setTextSize(size);
    }

    /**
     * Sets the image directly, without Glide, so the rounded-corner options do not apply.
     */
    public void setImageSrc(int resid) {
        addLeftImg.setImageResource(resid);
    }

    public void setAddImageAlpha(float alpha) {
        addLeftImg.setAlpha(alpha);
    }

    /**
     * Takes a string that Glide can load rather than a resource id; null or empty falls back to
     * the family-picture image, the same as a failed load.
     */
    public void setLeftImage(String resid) {
        if (resid != null && resid.length() > 0) {
            Glide.with(getContext()).load(resid).apply(options).into(addLeftImg);
        } else {
            Glide.with(getContext()).load(R.mipmap.icon_familypictures).apply(options).into(addLeftImg);
        }
    }

    public void setAddImageBackgroundResource(int id) {
        addLeftImg.setBackgroundResource(id);
    }

    /**
     * Replaces the params with fresh RelativeLayout params, which drops any alignment rules and
     * margins the layout file gave the image.
     */
    public void setAddImgSize(int width, int high) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                width, high);
        addLeftImg.setLayoutParams(layoutParams);
    }

    public void setRightTextViewBackgroundResource(int id) {
        rightTextView.setBackgroundResource(id);
    }

    /**
     * As with setAddImgSize, the new params carry no rules or margins from the layout file.
     */
    public void setRightTextViewSize(int width, int high) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                width, high);
        rightTextView.setLayoutParams(layoutParams);
    }

    public void setItemOnClickListener(final OnItemClickListener onItemClickListener) {
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * SOURCE retention keeps the constraint for lint only; it does not exist at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {View.GONE, View.VISIBLE})
    public @interface Visibility {

    }
}
