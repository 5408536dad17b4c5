/*
 * Drives a screen that sends a verification code to a phone number or email. Once the code is
 * confirmed, it either opens SetPasswordActivity or binds a WeChat account. initData reads the
 * PAGE_TYPE extra into type, which later picks both the presenter request in getVerifiCodeType and
 * the action taken after confirmation. Text watchers and the agreement checkbox keep btnNext
 * enabled only while both fields are non-empty and the box is ticked. A successful code request
 * replaces btnNext's listener with one that checks the typed code against the tail of the server
 * response, and presenter callbacks report errors as toasts.
 */
package com.talvator.smart.view.activity.login_register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.WeChatUserInfoBean;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageFinishEvent;
import com.talvator.smart.presenter.RegisterPresenter;
import com.talvator.smart.presenter.presenter_interface.RegisterPresenterIF;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.utils.TimeCount;
import com.talvator.smart.view.activity.MainActivity;
import com.talvator.smart.view.activity.web.WebActivity;
import com.talvator.smart.view.view_interface.RegisterViewIF;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册
 * SetPasswordActivity
 */

public class RegisterActivity extends BaseToolBarActivity implements RegisterViewIF {
    private static final String TAG = "RegisterActivity";
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.cb_read)
    CheckBox cbRead;
    @BindView(R.id.tv_user_Agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.rl_read)
    RelativeLayout rlRead;


    /**
     * Created in initBase with this activity as its view, so every code request and the WeChat
     * binding reads its input back through getPhoneOrEmail, getCode and countryCode.
     */
    RegisterPresenterIF registerPresenter;
//    可以一个地址或 Email
    /**
     * 账号 可以是邮箱，可以是电话号码
     */
    String phoneOrEmail = "";

    /**
     * 用户输入的验证码
     */
    String verificationCode = "";
    /**
     * 国家区号
     */
    String areaCode = "";
    /**
     * Page mode from the PAGE_TYPE extra: REGISTER, FORGET_PASSWORD or the WeChat register value;
     * any other value makes the code button send no request.
     */
    String type = "";
    /**
     * 协议
     */
    public static final String YS_WEB = "http://dev.vendor-portal.example/hui/2.html";
    public static final String USER_WEB = "http://dev.vendor-portal.example/hui/8.html";
    /**
     * Intent keys read by SetPasswordActivity; the MD5_CODE entry carries the code exactly as the
     * user typed it.
     */
    public static final String MD5_CODE = "MD5_CODE";
    public static final String ACCOUNT = "account";
    public static final String COUNTRY_CODE = "countryCode";
    /**
     * Holds the full area-code label text, overwritten on every countryCode() call.
     */
    String countryCode;
    Activity mActivity;
//    计时器
    TimeCount count;
//    是否已获取验证码
    boolean tag = false;

//      微信数据
    WeChatUserInfoBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initBase() {
         mActivity = this;
          // The presenter keeps this activity as its view, so callbacks such as
          // getVerificationCodeSuccess arrive back here.
          registerPresenter = new RegisterPresenter(this);
    }

//    初始化控件
    @Override
    public void initView() {
        //改变状态栏颜色
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        // Each watcher writes its field's text into phoneOrEmail or verificationCode and then
        // refreshes the next button.
        etAccount.addTextChangedListener(watcher);
        etCode.addTextChangedListener(watcherCode);
        // The box starts ticked, so the agreement condition in setBtnNext holds until the user
        // unticks it.
        cbRead.setChecked(true);
        setBtnNext(phoneOrEmail,verificationCode);

        // The task runs on the Timer's own thread after 500 ms, which gives the layout time to
        // attach before the keyboard is requested for etAccount.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etAccount.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etAccount, 0);
            }
        }, 500);
    }

    @Override
    public void initListener() {
//        返回
        setTopLeftButton(R.mipmap.icon_return, () -> {
            finish();
            LogUtils.e(TAG,"onClick: aaa");
        });

    //    下一步
        btnNext.setOnClickListener(v -> {
            // Until a code request succeeds, this listener only reports problems: an empty code
            // field, or any code while tag is still false. It never moves the flow forward.
            if (etCode.getText().toString().length() == 0) {
                showToast(getResources().getString(R.string.hint_input_code));
            } else {
                if(!tag){
                    showToast(getResources().getString(R.string.hint_input_code_erro));
                }
            }
        });
//        获取验证码
        btnCode.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                    // A new TimeCount for 60000 and 1000 is built on every tap, before validation.
                    // getVerificationCodeSuccess therefore starts the instance from the latest
                    // tap.
                    count = new TimeCount(60000, 1000, btnCode,mActivity);
//                发送验证码
                   phoneOrEmail = etAccount.getText().toString();
                   areaCode = tvAreaCode.getText().toString();
                
                if (phoneOrEmail.length() == 0) {
                    showToast(getResources().getString(R.string.login_Phone_number_or_mailbox_cannot_be_empty));
                } else {
                    // Any input containing '@' is treated as an email, with no further format
                    // check.
                    if (phoneOrEmail.contains("@")) {
                        LogUtils.e(TAG, "onListener: 获取邮箱验证");
                        getVerifiCodeType(type);
                    } else {
                        // The digits after '+' in the label decide the rule. 'China+86' gives
                        // '86', which requires exactly 11 characters; 'Japan +81' gives '81' and
                        // sends with no length check. With no '+', indexOf returns -1 and the
                        // whole label is compared.
                        if ("86".equals(areaCode.substring(areaCode.indexOf("+") + 1))) {
                            if (phoneOrEmail.length() == 11) {
                                getVerifiCodeType(type);
                            } else {
                                showToast(getResources().getString(R.string.register_phone_email_error));
                            }
                        } else {
                            getVerifiCodeType(type);
                        }
                    }
                }
            }
        });
    }
//    点击事件
    @OnClick({R.id.tv_area_code, R.id.tv_user_Agreement, R.id.tv_privacy,R.id.cb_read})
    public void onListener(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // Request code 1 pairs with the check in onActivityResult.
            case R.id.tv_area_code:
                intent = new Intent(getContext(), CountryListActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_user_Agreement:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("com.talvator.WEB_TYPE", USER_WEB);
                startActivity(intent);
                break;
            case R.id.tv_privacy:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("com.talvator.WEB_TYPE", YS_WEB);
                startActivity(intent);
                break;
            // The checkbox has no watcher, so a click re-runs setBtnNext with the trimmed account
            // to refresh the button.
            case R.id.cb_read:
                phoneOrEmail = etAccount.getText().toString().trim();
                setBtnNext(phoneOrEmail,verificationCode);
                break;
        }


    }

//    输入同时监听
    TextWatcher watcher  = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Both callbacks refresh the button. beforeTextChanged sees the text before the edit
            // and onTextChanged the text after it, so the value left stored is the current text.
            phoneOrEmail = s.toString();
            setBtnNext(phoneOrEmail,verificationCode);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
             phoneOrEmail = s.toString();
            setBtnNext(phoneOrEmail,verificationCode);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    TextWatcher watcherCode  = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Same pattern as the account watcher: onTextChanged runs last, so verificationCode
            // ends up holding the current field text.
            verificationCode = s.toString();
            setBtnNext(phoneOrEmail,verificationCode);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            verificationCode = s.toString();
               setBtnNext(phoneOrEmail,verificationCode);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
//    数据传递
    @Override
    public void initData() {
    //    默认中国 +86
        tvAreaCode.setText(getResources().getString(R.string.China)+"+86");
        // Null when the extra is missing. getVerifiCodeType and the success listener call
        // type.equals, so every caller must supply PAGE_TYPE.
        type = getIntent().getStringExtra("PAGE_TYPE");
        if("REGISTER".equals(type)){
                setTopTitle(getResources().getString(R.string.btn_register));
        }else if("FORGET_PASSWORD".equals(type)){
                setTopTitle(getResources().getString(R.string.find_password));
                // Password recovery hides the agreement row. cbRead stays ticked from initView, so
                // setBtnNext can still enable the button.
                rlRead.setVisibility(View.GONE);
        }else if("com.talvator.type_wechat_register".equals(type)){
                setTopTitle(getResources().getString(R.string.Bind_WeChat));
                bean = (WeChatUserInfoBean) getIntent().getSerializableExtra("com.talvator.page_type_wechat");
        }

    }

//Presenter 回调
    @Override
    public void getVerificationCodeSuccess(String data) {
        showToast(getResources().getString(R.string.toast_Has_been_sent));
        // Starts the TimeCount built by the most recent code-button tap.
        count.start();
        tag = true;
        LogUtils.e(TAG, "getVerificationCodeSuccess: " + data);
        etCode.setFocusable(true);
        //跳转页面
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cbRead.isChecked()) {
                    verificationCode = etCode.getText().toString().trim();
                    if (verificationCode.length() == 0) {
                        showToast(getResources().getString(R.string.hint_input_code));
                    } else {
                        // Codes that are not exactly six characters long are rejected before any
                        // comparison.
                        if(verificationCode.length() == 6){ //验证码长度为6位
                          //将用户输入的验证码转换为Base64
                            String code = Base64.encodeToString(verificationCode.getBytes(), Base64.DEFAULT);
                            // Six ASCII characters encode to exactly eight Base64 characters with
                            // no padding, e.g. 123456 becomes MTIzNDU2. DEFAULT appends a line
                            // break, which trim removes before the compare. The response's last
                            // eight characters must match that string.
                            String serverCode = null;
                        try {
                        //截取返回数据的后8位
                            serverCode = data.substring(data.length() - 8, data.length());
                        } catch (Exception e) {
                        // For a null response, or one shorter than eight characters, the substring
                        // throws. serverCode stays null and the finally block shows the wrong-code
                        // toast.
                        LogUtils.e(TAG, "onClick: 截取字符失败");
                    } finally {
                        //对比输入的验证码
                        if (serverCode != null && serverCode.equals(code.trim())) {
                            //微信验证码页面
                            if(type.equals("com.talvator.type_wechat_register")){
                                // WeChat mode hands off to the presenter instead of opening
                                // SetPasswordActivity.
                                registerPresenter.weChatBindLogin();
                            }else {
                                Intent intent = null;
                                intent = new Intent(mActivity, SetPasswordActivity.class);
                                intent.putExtra(COUNTRY_CODE, areaCode);
                                intent.putExtra(ACCOUNT, phoneOrEmail);
                                intent.putExtra(MD5_CODE, verificationCode);
                                intent.putExtra("PAGE_TYPE", type);
                                if(type.equals("com.talvator.type_wechat_register")){
                                    intent.putExtra("com.talvator.page_type_wechat",bean);
                                }
                                startActivity(intent);
                            }
                        } else {
                            showToast(getResources().getString(R.string.hint_input_code_erro));
                        }
                    }
                    }else {
                        showToast(getResources().getString(R.string.verify_code_error));//验证码错误

                    }
                    }
                } else {
                    // Reached only when the agreement box is unticked.
                    showToast(getResources().getString(R.string.hint_input_code_erro));
                }

            }
        });
    }

    /**
     * 收到消息，获取验证码错误码和错误信息失败
     */
    @Override
    public void getVerificationCodeFailure(String errorCode, String errorMsg) {
        // errorCode must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException. Codes 400 and 7 get request-specific text here; every other code
        // goes to errorCode.
        switch (Integer.valueOf(errorCode)){
            case 400:
                showToast(getResources().getString(R.string.login_Phone_number_input_is_incorrect));
                break;
            case 7:
                // Code 7 is the account-exists case, and its wording depends on whether this is
                // the WeChat page.
                if("com.talvator.type_wechat_register".equals(type)){
                    showToast("该账户已经绑定了微信");
                }else{
                    showToast(getResources().getString(R.string.toast_The_account_is_already_registered));
                }

                break;
            default:
                errorCode(errorCode);
        }

    }

    /**
     * 获取账号
     */
    @Override
    public String getPhoneOrEmail() {
        LogUtils.e(TAG, "getPhoneOrEmail: "+phoneOrEmail );
        return phoneOrEmail;
    }

    @Override
    public String getCode() {
        // Returns the value last stored by watcherCode (untrimmed) or by the success listener
        // (trimmed).
        return verificationCode;
    }
/**
 * 国家代码
 */
    @Override
    public String countryCode() {
        countryCode = tvAreaCode.getText().toString();
        LogUtils.e(TAG, "countryCode: " + countryCode.substring(countryCode.indexOf("+") + 1));
        // Drops everything up to and including '+', so 'China+86' and 'China +86' both yield 86.
        return countryCode.substring(countryCode.indexOf("+") + 1);
    }

    /**
     * 设置国家
     */
    @Override
    public void setCountry(String country, String areaCode) {
        // The ' +' format keeps the label parseable by countryCode and by the code-button check.
        tvAreaCode.setText(String.format("%s +%s", country, areaCode));
    }

    /**
     * errorCode回调
     * 通用方法
     */
    @Override
    public void errorCode(String errorCode) {
        // Shared fallback, also used by onFailure; it has the same integer-string precondition as
        // getVerificationCodeFailure.
        switch (Integer.valueOf(errorCode)) {

            case 7:  //已经存在
                showToast(getResources().getString(R.string.toast_The_account_is_already_registered));
                break;
            case 2:
                showToast(getResources().getString(R.string.toast_The_phone_number_is_not_registered));
                break;
            case 400:
                showToast(getResources().getString(R.string.Illegal_request));
                break;
            case 401:
                showToast(getResources().getString(R.string.btn_get_cod_Failed));
                break;
            default:
                LogUtils.e(TAG, "errorCode: " + errorCode);
                showToast(getResources().getString(R.string.toast_other_errors));
                break;
        }
    }
//收到消息后查询家庭返回
    @Override
    public void onGetFamilySuccess(String data) {
            // bean is assigned only for the WeChat page type in initData; for any other type it is
            // null here.
            registerPresenter.bindWeChat(bean.getUnionid(),bean.getOpenid(),bean.getNickname(),bean.getHeadimgurl());
    }

//查询失败返回
    @Override
    public void onGetFamilyFailure() {
        // Only closes the waiting dialog; no message is shown.
        dismissAwaitDialog();
    }

//微信绑定回调
    @Override
    public void onSuccess(String cmdCode) {
        super.onSuccess(cmdCode);
        // super.onSuccess runs for every command, but only the bind-success command shows a toast
        // and opens MainActivity.
        if(cmdCode.equals("com.talvator.bindwechat_success")){
            showToast(getResources().getString(R.string.Binding_WeChat_success));
            startActivity(MainActivity.class,true);
        }
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        super.onFailure(code, errorMsg);
        // Branches on errorMsg, not code: the bind-failure marker gets its own toast, and anything
        // else is mapped by code through errorCode.
        if(errorMsg.equals("com.talvator.bindwechat_failure")){
            showToast(getResources().getString(R.string.Binding_WeChat_failed));
        }else{
            errorCode(code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //        获取国家代码返回
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String country  = data.getStringExtra("COUNTRY_NAME");
            String areaCode = data.getStringExtra("PHONE_CODE");
            setCountry(country,areaCode);
        }
    }

    /**
     * 设置按钮状态
     */
        public  void setBtnNext(CharSequence phoneOrEmail,CharSequence code) {
            if (cbRead.isChecked()) {
                if (phoneOrEmail.length() != 0 && code.length() != 0) {
                    btnNext.setEnabled(true);
                    btnNext.setSelected(true);
                } else {
                    btnNext.setEnabled(false);
                    btnNext.setSelected(false);
                }
            } else {
                btnNext.setEnabled(false);
                btnNext.setSelected(false);
            }
        }


    //接收注册成功的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageFinishEvent event) {
        String msg = event.getMessage();
        // Finishes only on the exact message FINISH; any other message is ignored.
        if ("FINISH".equals(msg)) {
            finish();
        }
    }

@Override
protected void onDestroy() {
    super.onDestroy();
    // Unregisters only when this instance is registered with the default bus, so onDestroy works
    // whether or not registration took place.
    if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
    }
}

    /**
     * type must be non-null. A value other than the three listed sends no request.
     */
    void getVerifiCodeType(String type){
    //注册获取验证码
        if(type.equals("REGISTER")){
            registerPresenter.getVerificationCode();
 //忘记密码获取验证码
        }else if(type.equals("FORGET_PASSWORD")){
              registerPresenter.getValidateCodeWithOther();
 //微信绑定获取验证码
        }else if(type.equals("com.talvator.type_wechat_register")){
              registerPresenter.getValidateCodeWithWeChat();
        }
    }
}
