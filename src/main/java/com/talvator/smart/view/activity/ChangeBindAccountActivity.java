/*
 * Lets the user start changing the phone number or email bound to their account. The current value
 * is shown read-only, a code request goes through the presenter, and the submit button is only
 * wired once the presenter reports success through onSuccess. The submit listener keeps the string
 * passed to onSuccess and compares its last eight characters with the Base64 of the entered code.
 * On a match it opens BindAccountActivity for a result, and a result code of 1 from that screen
 * closes this one as well. The PAGE_TYPE extra, read in initBase, picks phone or email for the
 * title, the field content and the next screen.
 */
package com.talvator.smart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.presenter.ChangeBindPresenter;
import com.talvator.smart.presenter.presenter_interface.ChangeBindPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.TimeCount;
import com.talvator.smart.view.view_interface.ChangeBindViewIF;

public class ChangeBindAccountActivity extends BaseToolBarActivity implements ChangeBindViewIF {


    private static final String TAG = "ChangeBindAccountActivi";

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_sumbit)
    Button btnSumbit;
    String type = "";
    ChangeBindPresenterIF changeBindPresenter;
    TimeCount count;
    String account;
    public static final int CHANGE_PHONE_OR_EMAIL_REQUESCODE = 1;
    String code;

    @Override
    protected void initBase() {
        // PAGE_TYPE is expected to be BINDING_PHONE or BINDING_EMAIL; any other value leaves the
        // default title and makes the submit step do nothing even after a matching code.
        type = getIntent().getStringExtra("PAGE_TYPE");
        if (type.equals("BINDING_PHONE")) {
            setTopTitle(getResources().getString(R.string.change_phone));
        } else if (type.equals("BINDING_EMAIL")) {
            setTopTitle(getResources().getString(R.string.change_email));
        }
    }

    @Override
    protected void initView() {
        // The phone number is written first and then replaced for the email type, so the field
        // ends up holding the account that matches PAGE_TYPE, with the cursor at its end.
        etAccount.setText(TalvaTorSdk.getUserInstance().getUser().getUserInfo().getPhone());
        etAccount.setSelection(TalvaTorSdk.getUserInstance().getUser().getUserInfo().getPhone().length());
        if (type.equals("BINDING_EMAIL")) {
            etAccount.setHint(getString(R.string.bind_account_email));
            etAccount.setText(TalvaTorSdk.getUserInstance().getUser().getUserInfo().getEmail());
            etAccount.setSelection(TalvaTorSdk.getUserInstance().getUser().getUserInfo().getEmail().length());
        }
        //设置不可编辑状态
        etAccount.setFocusable(false);
        etAccount.setFocusableInTouchMode(false);
        // Labelled as a next step, since a confirmed code leads on to BindAccountActivity rather
        // than completing the change here.
        btnSumbit.setText(getString(R.string.next_button_txt));
    }

    @Override
    protected void initListener() {
        setTopLeftButton(R.mipmap.icon_return, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        btnCode.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // A new TimeCount is built on each click with a 60000 ms span, a 1000 ms step and
                // the code button, and it is started only after the request has been sent.
                count = new TimeCount(60 * 1000, 1000, btnCode, ChangeBindAccountActivity.this);
                account = etAccount.getText().toString().trim();
                // The account is read from the field at click time, and the result comes back
                // through onSuccess or onFailure.
                changeBindPresenter.getValidateCode("86", account);
                count.start();
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter receives this activity as its view, so its responses arrive in the
        // ChangeBindViewIF methods below.
        changeBindPresenter = new ChangeBindPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_bind_account;
    }

    @Override
    public void onSuccess(final String data) {
        // Until this callback the submit button has no click listener set here, so a code can only
        // be checked after a successful request; a later success replaces the listener and the
        // data it captured.
        btnSumbit.setBackground(getResources().getDrawable(R.drawable.button_round_shape_8dpi));
        btnSumbit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                code = etCode.getText().toString().trim();
                if (code.length() == 0) {
                    showToast(getResources().getString(R.string.hint_input_code));
                } else if (code.length() != 6) {
                    showToast(getResources().getString(R.string.verify_code_error));
                } else {
                    // Base64.DEFAULT appends a line break, which the trim in the comparison
                    // removes; a six-character ASCII code is six bytes and encodes to exactly
                    // eight characters, e.g. "123456" gives "MTIzNDU2", the same length as the
                    // slice taken from the end of data.
                    String Base64Code = Base64.encodeToString(code.getBytes(), Base64.DEFAULT);
                    String code = null;
                    try {
                        // Throws if data is shorter than eight characters; code then stays null
                        // and the finally block shows the wrong-code toast.
                        code = data.substring(data.length() - 8, data.length());
                    } catch (Exception e) {
                        LogUtils.e(TAG, "onClick: 截取字符失败");
                    } finally {
                        // Because this runs in finally, both a successful cut and a failed one end
                        // in either the next screen or the error toast.
                        if (code != null && code.equals(Base64Code.trim())) {
                            if (type.equals("BINDING_PHONE")) {
                                unbindPhone();
                            } else if (type.equals("BINDING_EMAIL")) {
                                unbindEmail();
                            }
                        } else {
                            showToast(getResources().getString(R.string.hint_input_code_erro));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onFailure(String code, String errMsg) {
        // The code and message from the presenter are not shown; a fixed message saying the code
        // could not be fetched is displayed instead.
        showToast("验证码获取失败");
    }

    @Override
    public void onResponseUnbindEmailDefeated() {

    }

    @Override
    public void onResponseUnbindEmailSucceed() {

    }

    @Override
    public void onResponseUnbindPhoneSucceed() {

    }

    @Override
    public void onResponseUnbindPhoneDefeated() {

    }

    private void unbindPhone() {
        Intent intent = new Intent(ChangeBindAccountActivity.this, BindAccountActivity.class);
        intent.putExtra("PAGE_TYPE", "BINDING_PHONE");
        startActivityForResult(intent, CHANGE_PHONE_OR_EMAIL_REQUESCODE);
    }

    private void unbindEmail() {
        Intent intent = new Intent(ChangeBindAccountActivity.this, BindAccountActivity.class);
        intent.putExtra("PAGE_TYPE", "BINDING_EMAIL");
        startActivityForResult(intent, CHANGE_PHONE_OR_EMAIL_REQUESCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from BindAccountActivity closes this screen as well; any other result
        // or request code leaves the user here.
        if (requestCode == CHANGE_PHONE_OR_EMAIL_REQUESCODE && resultCode == 1) {
            finish();
        }
    }
}
