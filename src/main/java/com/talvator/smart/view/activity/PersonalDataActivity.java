/*
 * Shows and edits the signed-in user's profile. The rows are filled first from the user the SDK
 * already holds; then initData asks the presenter for fresh data, and they are redrawn when
 * GET_USER_INFO_SUCCESS arrives. Every edit goes through update, which shows a loading dialog and
 * sends only the changed field, with the rest null; the presenter answers through
 * onUpdateUserInfoSuccess or onFailure. The WeChat row either unlinks at once or starts a WeChat
 * login, whose result arrives in event; the unionid is kept there and handed out by unionid()
 * while the link is made.
 */
package com.talvator.smart.view.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.soundcloud.android.crop.Crop;
import com.talvator.smart.R;
import com.talvator.smart.base.BasePhotoActivity;
import com.talvator.smart.bean.WeChatUserInfoBean;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.WeChatEvent;
import com.talvator.smart.presenter.PersonalDataPresenter;
import com.talvator.smart.presenter.presenter_interface.PersonalDataPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.single.WeixinAvilible;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.view.view_interface.PersonalDataViewIF;
import com.talvator.smart.widget.ItemView;
import com.talvator.smart.widget.dialog.BottomSelectDialog;
import com.talvator.smart.widget.dialog.InputDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's profile, from the "Me" page: the picture (taken or picked, then cropped), nickname,
 * gender and birthday, each sent on its own when it changes; and linking or unlinking a WeChat
 * account. WeChat's authorisation comes back through WXEntryActivity as a WeChatEvent.
 */
public class PersonalDataActivity extends BasePhotoActivity implements PersonalDataViewIF {

    @BindView(R.id.ll_personal_picture)
    LinearLayout llPersonalPicture;
    @BindView(R.id.iv_personal_picture)
    ImageView ivPersonalPicture;
    @BindView(R.id.iv_personal_nickname)
    ItemView ivPersonalNickname;
    @BindView(R.id.iv_personal_gender)
    ItemView ivPersonalGender;
    @BindView(R.id.iv_personal_birthday)
    ItemView ivPersonalBirthday;
    @BindView(R.id.iv_personal_wechat)
    ItemView ivPersonalWechat;

    /**
     * Created in initBase; every request and answer on this screen passes through it.
     */
    PersonalDataPresenterIF personalDataPresenterIF;
    /**
     * Kept in a field because the dialog's own button lambdas read the text from it and dismiss
     * it.
     */
    InputDialog mInputDialog;
    BottomSelectDialog mSelectDialog;
    /**
     * unionid of the WeChat account linked from this screen; null while none is.
     */
    String unionid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initBase() {
        personalDataPresenterIF = new PersonalDataPresenter(this);
    }

    @Override
    protected void initView() {
        // A white bar counts as light in StatusBarColor, so the status icons are switched to dark.
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setTopTitle(getString(R.string.me_personal_data));
        // Cached values appear at once, before the fresh request started in initData returns.
        showUserInfo();
    }

    @Override
    protected void initListener() {
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        llPersonalPicture.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showCameraDialog();
            }
        });
        ivPersonalNickname.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showNicknameDialog();
            }
        });
        ivPersonalGender.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 2 is a man and 1 a woman, as PersonalDataPresenter names them.
                showSelectDialog(ivPersonalGender.getLeftText(), which ->
                        update(null, which == 0 ? 2 : 1, null, null), R.string.man, R.string.woman);
            }
        });
        ivPersonalBirthday.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showBirthdayDialog();
            }
        });
        ivPersonalWechat.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The choices are listed as bind and then unbind, so which 1 means unlink and
                // anything else means link.
                showSelectDialog(ivPersonalWechat.getLeftText(), which -> {
                    if (which == 1) {
                        showAwaitDialog(R.string.dialog_loading);
                        personalDataPresenterIF.unBindWeChat();
                    } else if (WeixinAvilible.getInstance().isWeixinAvilible(mActivity)) {
                        personalDataPresenterIF.weChatLogin();
                    } else {
                        showToast(getString(R.string.uninstall_wechat));
                    }
                }, R.string.Bind_WeChat, R.string.Unbind_WeChat);
            }
        });
    }

    @Override
    protected void initData() {
        personalDataPresenterIF.getUserInfo();
    }

    /**
     * The profile as the SDK holds it.
     */
    private void showUserInfo() {
        // With no stored user or user info, the rows keep whatever they already show.
        User user = TalvaTorSdk.getUserInstance().getUser();
        if (user == null || user.getUserInfo() == null) {
            return;
        }
        User.UserInfo info = user.getUserInfo();
        ivPersonalNickname.setRightText(info.getUsername());
        Integer gender = info.getGender();
        // Only 1 and 2 map to a label; null or any other value leaves the gender row empty.
        ivPersonalGender.setRightText(gender == null || (gender != 1 && gender != 2) ? ""
                : getString(gender == 1 ? R.string.woman : R.string.man));
        ivPersonalBirthday.setRightText(info.getBirthday());
        // With an empty picture address the image view is not touched. A failed load shows the
        // default head image, cut to a circle like a loaded picture.
        if (!TextUtils.isEmpty(info.getPic())) {
            Glide.with(this).load(info.getPic())
                    .apply(RequestOptions.circleCropTransform().error(R.mipmap.images_my_personaldata_head))
                    .into(ivPersonalPicture);
        }
    }

    /**
     * Callers pass just the changed field and null for the rest, e.g. update(null, 2, null, null)
     * for a change to man.
     */
    private void update(String nickName, Integer gender, String birthday, String pic) {
        showAwaitDialog(R.string.dialog_loading);
        personalDataPresenterIF.updateUserInfo(nickName, gender, birthday, pic);
    }

    private void showNicknameDialog() {
        InputDialog.Builder builder = new InputDialog.Builder(this);
        builder.setTitle(ivPersonalNickname.getLeftText());
        builder.setEditStr(ivPersonalNickname.getRightText());
        // The lambda reads mInputDialog, which is only assigned by create below; this works
        // because the button can only be pressed once the dialog is shown.
        builder.setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
            String nickname = mInputDialog.getEditText().getText().toString().trim();
            if (nickname.length() == 0) {
                showToast(ivPersonalNickname.getLeftText() + getString(R.string.hint_not_null));
                // Returning before dismiss keeps the dialog open, so the user can type a name
                // without opening it again.
                return;
            }
            mInputDialog.dismiss();
            // An unchanged name just closes the dialog, with no request and no loading dialog.
            if (!nickname.equals(ivPersonalNickname.getRightText())) {
                update(nickname, null, null, null);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> mInputDialog.dismiss());
        mInputDialog = builder.create();
        mInputDialog.show();
    }

    private interface OnChoice {
        void onChoice(int which);
    }

    /**
     * The items are string resource ids; which is the tapped item's position in the order they
     * were passed.
     */
    private void showSelectDialog(String title, OnChoice onChoice, Integer... items) {
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            names[i] = getString(items[i]);
        }
        mSelectDialog = new BottomSelectDialog(this, R.style.SelectDialog,
                (parent, view, which, id) -> onChoice.onChoice(which), Arrays.asList(names), title);
        mSelectDialog.show();
    }

    /**
     * The date picker starts at the birthday shown ("yyyy-MM-dd"), or today.
     */
    private void showBirthdayDialog() {
        Calendar date = Calendar.getInstance();
        String[] shown = ivPersonalBirthday.getRightText().split("-");
        // Calendar months start at 0, so a shown "1990-05-20" becomes set(1990, 4, 20). Text that
        // does not split into three all-digit parts, such as an empty row, leaves the picker on
        // today.
        if (shown.length == 3 && TextUtils.isDigitsOnly(shown[0] + shown[1] + shown[2])) {
            date.set(Integer.parseInt(shown[0]), Integer.parseInt(shown[1]) - 1, Integer.parseInt(shown[2]));
        }
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // The picker's month is 0-based too, so year 1990, month 4, day 20 is written
            // "1990-05-20", matching the format read above.
            String birthday = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
            if (!birthday.equals(ivPersonalBirthday.getRightText())) {
                update(null, null, birthday, null);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void handleCrop(int resultCode, Intent result) {
        // A successful crop sends the local path of the cropped file as the new picture. Any
        // result other than OK or an error, such as a cancel, does nothing.
        if (resultCode == RESULT_OK) {
            update(null, null, null, Crop.getOutput(result).getPath());
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * WeChat authorised this app (WXEntryActivity read the account): link it to the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(WeChatEvent event) {
        WeChatUserInfoBean bean = event.getBean();
        // The unionid is kept before the request, so unionid() can give it while binding and
        // onFailure can clear it if binding fails.
        unionid = bean.getUnionid();
        showAwaitDialog(R.string.dialog_loading);
        personalDataPresenterIF.bindWeChat(bean.getUnionid(), bean.getOpenid(), bean.getNickname(), bean.getHeadimgurl());
    }

    @Override
    public void onUpdateUserInfoSuccess(String type, String data) {
        dismissAwaitDialog();
        // type says which field the server accepted, and data is the text to show in that row.
        if (PersonalDataPresenter.USER_INFO_NICENAME.equals(type)) {
            ivPersonalNickname.setRightText(data);
        } else if (PersonalDataPresenter.USER_INFO_GENDER.equals(type)) {
            ivPersonalGender.setRightText(data);
        } else if (PersonalDataPresenter.USER_INFO_BIRTHDAY.equals(type)) {
            ivPersonalBirthday.setRightText(data);
        } else if (PersonalDataPresenter.USER_INFO_PIC.equals(type)) {
            // the SDK holds the picture's address on the server now
            showUserInfo();
        }
        showToast(getString(R.string.update_succeed));
    }

    /**
     * Null unless a WeChat link from this screen is being made or has succeeded and not been
     * undone.
     */
    @Override
    public String unionid() {
        return unionid;
    }

    @Override
    public void onSuccess(String message) {
        super.onSuccess(message);
        if (PersonalDataPresenter.GET_USER_INFO_SUCCESS.equals(message)) {
            showUserInfo();
        } else if (PersonalDataPresenter.BINDWECHAT_SUCCESS.equals(message)) {
            showToast(getString(R.string.Binding_WeChat_success));
        } else if (PersonalDataPresenter.UNBINDWECHAT_SUCCESS.equals(message)) {
            // After unlinking, no account counts as linked from this screen any more.
            unionid = null;
            showToast(getString(R.string.Unbinding_WeChat_success));
        }
    }

    @Override
    public void onFailure(String messageCode, String message) {
        super.onFailure(messageCode, message);
        if (PersonalDataPresenter.GET_USER_INFO_FAILURE.equals(message)) {
            PublicErrorCode.userSystemError(messageCode);
        } else if (PersonalDataPresenter.BINDWECHAT_FAILURE.equals(message)) {
            unionid = null;
            showToast(getString(R.string.Binding_WeChat_failed));
        } else if (PersonalDataPresenter.UNBINDWECHAT_FAILURE.equals(message)) {
            showToast(getString(R.string.Unbinding_WeChat_failed));
        } else {
            showToast(getString(R.string.update_failure));
        }
    }
}
