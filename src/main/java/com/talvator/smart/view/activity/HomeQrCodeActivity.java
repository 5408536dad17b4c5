/*
 * Shows a QR code for a home's invitation code together with the minutes left before it expires.
 * initBase creates the presenter with this activity as its view, and initData reads the "home_id"
 * extra and asks the presenter for the code. The presenter answers through setQrCode, which
 * switches between the success and failure panels. The retry button repeats the same request with
 * the stored homeId.
 */
package com.talvator.smart.view.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.presenter.HomeQrCodePresenter;
import com.talvator.smart.presenter.presenter_interface.HomeQrCodePresenterIF;
import com.talvator.smart.utils.QRCodeUtils;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.view.view_interface.HomeQrCodeViewIF;

/**
 * 家庭二维码
 */
public class HomeQrCodeActivity extends BaseToolBarActivity implements HomeQrCodeViewIF {
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    //失效时间
    @BindView(R.id.tv_overdue_time)
    TextView tvOverdueTime;
    //获取失败
    @BindView(R.id.ll_home_qrcode_failure)
    LinearLayout llHomeQrcodeFailure;
    //获取成功
    @BindView(R.id.ll_home_qrcode_succeed)
    LinearLayout llHomeQrcodeSucceed;
    //重试
    @BindView(R.id.tv_home_retry)
    TextView tvHomeRetry;


    HomeQrCodePresenterIF mHomeQrCodePresenterIF;

    /**
     * Read from the intent in initData and reused as is by the retry button.
     */
    String homeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initBase() {
        // Both initData and the retry listener call through this presenter, so it must exist
        // before either of them runs.
        mHomeQrCodePresenterIF = new HomeQrCodePresenter(this);

        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this,R.color.color_white_ff));

        setTopTitle(getResources().getString(R.string.home_qr_code));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        setTopLeftButton(R.mipmap.icon_return, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        //重试
        tvHomeRetry.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Retries with the same homeId; a successful answer replaces the failure panel
                // through setQrCode.
                mHomeQrCodePresenterIF.getHomeInviteCode(homeId);
            }
        });
    }

    @Override
    protected void initData() {
        homeId = getIntent().getStringExtra("home_id");

        mHomeQrCodePresenterIF.getHomeInviteCode(homeId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_qr_code;
    }

    /**
     * 设置二维码
     *
     * @param invitecode 二维码
     * @param expire     过期时间
     */
    @Override
    public void setQrCode(String invitecode, String expire) {
        // A null or empty code shows only the failure panel and leaves any earlier image and time
        // as they were. Otherwise a 500x500 bitmap is drawn, and expire is parsed as seconds and
        // compared with the current time in seconds, so a non-numeric expire makes Long.parseLong
        // throw. The difference is divided by 60 and truncated: 1799 seconds left shows 29, and a
        // past expiry shows zero or a negative number.
        if (invitecode == null || invitecode.length() <= 0) {
            //失败
            llHomeQrcodeSucceed.setVisibility(View.GONE);
            llHomeQrcodeFailure.setVisibility(View.VISIBLE);
            return;
        }
        //二维码
        ivQrCode.setImageBitmap(QRCodeUtils.createQRImage(invitecode, 500, 500, null));
        //过期时间
        tvOverdueTime.setText(((int) ((Long.parseLong(expire) - (System.currentTimeMillis() / 1000)) / 60)) + "");
        //成功
        llHomeQrcodeFailure.setVisibility(View.GONE);
        // Success hides the failure panel, so a retry that succeeds after an earlier failure swaps
        // the two panels.
        llHomeQrcodeSucceed.setVisibility(View.VISIBLE);
    }
}
