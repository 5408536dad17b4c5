/*
 * Screen that binds a phone number or an email to the account, chosen by the "PAGE_TYPE" extra.
 * The user may pick a country, whose result fills the area label as "name +code". Tapping the code
 * button checks the input and asks the presenter for a verification code. On success the submit
 * button is armed to compare the typed code with the server response and then call the presenter's
 * bind method. The bind callbacks report back through setResult and finish. The fields type,
 * account and count are shared between these steps.
 */
package com.talvator.smart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.presenter.BindAccountPresenter;
import com.talvator.smart.presenter.presenter_interface.BindAccountPresenterIF;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.TimeCount;
import com.talvator.smart.view.activity.login_register.CountryListActivity;
import com.talvator.smart.view.view_interface.BindAccountViewIF;

public class BindAccountActivity extends BaseToolBarActivity implements BindAccountViewIF {

    private static final String TAG = BindAccountActivity.class.getSimpleName();
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_sumbit)
    Button btnSumbit;
    @BindView(R.id.tv_bind_title)
    TextView tvBindTitle;
    @BindView(R.id.tv_bind_account_remark)
    TextView tvBindAccountRemark;

    /**
     * Set from the "PAGE_TYPE" extra in initBase; "BINDING_PHONE" and "BINDING_EMAIL" are the only
     * values the code reacts to.
     */
    String type = "";//修改绑定类型
    /**
     * Passed to setResult after either bind succeeds, so the caller can detect the change.
     */
    public static final int CHANGE_BING_ACCOUNT_SUCCESS = 1;
    BindAccountPresenterIF bindAccountPresenter;

    /**
     * Captured when the code button is tapped and later reused by the bind request, so edits made
     * after requesting a code are not sent.
     */
    String account;
    String verificationCode;
    String areaCode;
    /**
     * Replaced by a new countdown on every tap of the code button and started either at once or
     * when the code arrives.
     */
    TimeCount count;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected void initBase() {
        type = getIntent().getStringExtra("PAGE_TYPE");
        LogUtils.e("sundata", type);
        // Sets the phone input type, title and hint; any value other than the two known types
        // leaves the title and hint unset.
        if (type.equals("BINDING_PHONE")) {
            etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
            setTopTitle(getResources().getString(R.string.bind_phone));
            etAccount.setHint(getString(R.string.login_hint_phone));
        } else {
            if (type.equals("BINDING_EMAIL")) {
                setTopTitle(getResources().getString(R.string.bind_email));
                etAccount.setHint(getString(R.string.my_please_input_your_email));
            }
        }


    }

    @Override
    protected void initView() {
        // Email binding needs no area code, so the area row is hidden.
        if (type.equals("BINDING_EMAIL")) {
            rlArea.setVisibility(View.GONE);
            etAccount.setHint(getString(R.string.my_please_input_your_email));
            etAccount.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            tvBindAccountRemark.setVisibility(View.INVISIBLE);
        } else {
            // When both a phone and an email are already bound, the submit button reads "next"
            // instead.
            if (FbSPUtils.getInstance().getIsBingPhone()&&FbSPUtils.getInstance().getIsBingEmail()){
                btnSumbit.setText(getResources().getString(R.string.next_button_txt));
            }
        }
    }

    @Override
    protected void initListener() {
        setTopLeftButton(R.mipmap.icon_return, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        //地区
        tvBindTitle.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getContext(), CountryListActivity.class);
                // Request code 1 is handled in onActivityResult, which writes the chosen country
                // into tvBindTitle.
                startActivityForResult(intent, 1);
            }
        });
        btnCode.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 60000 ms total with 1000 ms ticks on btnCode.
                count = new TimeCount(60000, 1000, btnCode, BindAccountActivity.this);
                account = etAccount.getText().toString();
                areaCode = tvBindTitle.getText().toString();
                if (type.equals("BINDING_EMAIL")) {
                    etAccount.setHint(getResources().getString(R.string.my_please_input_your_email));
                    if (account.length() == 0) {
                        showToast(getResources().getString(R.string.my_please_input_your_email));
                    } else {
                        // The only email check is whether the text contains "@"; the request
                        // always passes "86" as its area code.
                        if (account.contains("@")) {
                            LogUtils.e(TAG, "onListener: 获取邮箱验证");
                            bindAccountPresenter.getValidateCode("86", account);
                        } else {
                            etAccount.setHint(getResources().getString(R.string.login_hint_phone));
                            showToast(getResources().getString(R.string.register_The_mailbox_is_incorrect));
                        }
                    }
                } else {
                    if (type.equals("BINDING_PHONE")) {
                        // Takes everything after the first "+", e.g. "China +86" gives "86"; with
                        // no "+", indexOf returns -1 and the whole label is kept.
                        String moblieCode = areaCode.substring(areaCode.indexOf("+") + 1);
                        if ("86".equals(moblieCode)) {
                            if (account.length() == 0) {
                                showToast(getResources().getString(R.string.my_Phone_number_can_not_be_blank));
                            } else {
                                // For area code 86 the number must be exactly 11 characters long.
                                if (account.length() == 11) {
                                    bindAccountPresenter.getValidateCode("86", account);
                                } else {
                                    showToast(getResources().getString(R.string.register_Phone_number_is_incorrect));
                                }
                            }
                        } else {
                            // For any other area code the length checks are skipped and the
                            // countdown starts before the request is sent.
                            count.start();
                            bindAccountPresenter.getValidateCode("86", account);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        bindAccountPresenter = new BindAccountPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The country picker returns COUNTRY_NAME and PHONE_CODE only with RESULT_OK; any
            // other result leaves the label unchanged.
            case 1:
                if (resultCode == RESULT_OK) {
                    String area = data.getStringExtra("COUNTRY_NAME");
                    String code = data.getStringExtra("PHONE_CODE");
                    setCountry(area, code);
                }
                break;
        }
    }

    public void setCountry(String area, String position) {
        // For example "China" and "86" give "China +86", the format the code button later parses
        // at the "+".
        String areaCode = String.format("%s +%s", area, position);    // 显示国家和对应的地区码
        tvBindTitle.setText(areaCode);
    }

    //获取验证码成功
    @Override
    public void onSuccess(String data) {
        // The submit button gets its listener only after a code has been sent, and each success
        // replaces that listener.
        count.start();
        btnSumbit.setBackground(getResources().getDrawable(R.drawable.button_round_shape_8dpi));
        btnSumbit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                verificationCode = etCode.getText().toString().trim();
                if (verificationCode.length() == 0) {
                    showToast(getResources().getString(R.string.hint_input_code));
                } else {
                    // Exactly 6 characters are required, because 6 bytes encode to exactly 8
                    // Base64 characters with no padding.
                    if (verificationCode.length() != 6) {
                        showToast(getResources().getString(R.string.verify_code_error));
                    } else {
                        // Base64.DEFAULT appends a line break, which the trim below removes; e.g.
                        // "123456" encodes to "MTIzNDU2", which is then compared with the last 8
                        // characters of data.
                        String vcode = Base64.encodeToString(verificationCode.getBytes(), Base64.DEFAULT);
                        String substring = null;
                        try {
                            // If data is shorter than 8 characters, substring throws and stays
                            // null, so the check in finally fails and shows the code-error toast.
                            substring = data.substring(data.length() - 8, data.length());
                        } catch (Exception e) {
                            LogUtils.e(TAG, "onClick: 截取字符失败");
                        } finally {
                            if (vcode.trim().equals(substring)) {
                                if (type.equals("BINDING_PHONE")) {
                                    // The presenter receives the raw code, not its Base64 form.
                                    bindAccountPresenter.bindAccountPhone(account, verificationCode);
                                } else if (type.equals("BINDING_EMAIL")) {
                                    bindAccountPresenter.bindAccountEmail(account, verificationCode);
                                }
                            } else {
                                showToast(getResources().getString(R.string.hint_input_code_erro));
                            }

                        }
                    }
                }
            }
        });
    }

    @Override
    public void onFailure(String code, String message) {
        // Code 7 gets its own toast; every other code shows the server's message.
        int interger = Integer.valueOf(code);
        switch (interger) {
            case 7:
                showToast(getResources().getString(R.string.toast_The_account_is_already_registered));
                break;
            default:
                showToast(message);
                break;
        }
    }

    @Override
    public void onResponseBindPhoneSucceed(String data) {
        LogUtils.e("sundata", data);
        showToast(getResources().getString(R.string.Successful_replacement));
        // Reports success to the caller with result code 1 before closing.
        setResult(CHANGE_BING_ACCOUNT_SUCCESS);
        finish();
    }

    @Override
    public void onResponseBindPhoneDefeated(String code, String msg) {
        // On failure the screen stays open and only the message is shown.
        showToast(msg);
    }

    @Override
    public void onResponseBindEmailSucceed(String data) {
        LogUtils.e("sundata", data);
        showToast(getResources().getString(R.string.Successful_replacement));
        setResult(CHANGE_BING_ACCOUNT_SUCCESS);
        finish();
    }

    @Override
    public void onResponseBindEmailDefeated(String code, String msg) {
        showToast(msg);
    }
}
