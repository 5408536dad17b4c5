/*
 * Shows one dialog, chosen by the "type" extra of the starting intent, and finishes the activity
 * once that dialog is answered. Types 1 to 3 show a notice with a single button. Types 4 and 5
 * show a two-button review of a home-membership notice read from the serialized
 * UserInfoNoticeResponse extra. Each review button sends the answer, keeps a loading prompt up
 * until the callback arrives, then finishes. The current dialogs and the prompt are kept in fields
 * so that listeners and callbacks can dismiss whichever one was shown last.
 */
package com.talvator.smart.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.talvator.smart.R;
import com.talvator.smart.device.bean.response.UserInfoNoticeResponse;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.UpdatePushEvent;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.single.MessageReview;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.bean.bean.HomeMemberPermissionParams;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.DensityUtils;
import com.talvator.smart.widget.dialog.CommonHintDialog;
import com.talvator.smart.widget.dialog.WarningDialog;

import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 全局弹框提示
 */

public class GlobalDialogActivity extends AppCompatActivity {
    private static final String TAG = "GlobalDialogActivity";

    /**
     * Set by showWarningDialog before any button can be clicked; the type 1 click handler reads it
     * to dismiss the dialog.
     */
    WarningDialog mWarningDialog;
    /**
     * Shared by showCommonHintDialog and showAddHomeMemberHintDialog, and each call overwrites it;
     * button handlers dismiss whatever it holds at click time.
     */
    CommonHintDialog mCommonHintDialog;
    /**
     * Read from the intent in onCreate; only types 4 and 5 pass it on, to
     * showAddHomeMemberHintDialog.
     */
    UserInfoNoticeResponse userInfoNotice;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_dialog);
        // Kept so the anonymous listeners and showToast can reach resources through a plain field.
        context = this;
        String deviceName = getIntent().getStringExtra("com.talvator.device_name");
        // A missing "type" gives 0, which matches no case: nothing is shown and the activity is
        // not finished.
        int type = getIntent().getIntExtra("type", 0);
        String content = getIntent().getStringExtra("content");
        userInfoNotice = (UserInfoNoticeResponse) getIntent().getSerializableExtra("UserInfoNoticeResponse");
        switch (type) {
            case 1:
                // With no device name the activity finishes at once instead of showing an empty
                // warning.
                if (deviceName != null) {
                    Log.e(TAG, "onCreate: " + deviceName);
                    showWarningDialog(deviceName, getResources().getString(R.string.cancel), view -> {
                        if (mWarningDialog != null) {
                            mWarningDialog.dismiss();
                            finish();
                            // Runs right after finish() so the activity closes without an exit
                            // animation.
                            GlobalDialogActivity.this.overridePendingTransition(0, 0);
                        }
                    });
                } else {
                    finish();
                }
                break;
            // Types 2 and 3 behave the same way. The dialog from showCommonHintDialog is not
            // cancelable, so its confirm button is the only way out, and that button always
            // finishes the activity.
            case 2:
                showCommonHintDialog(content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCommonHintDialog != null) {
                            mCommonHintDialog.dismiss();
                        }
                        finish();
                    }
                });
                break;
            case 3:
                showCommonHintDialog(content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCommonHintDialog != null) {
                            mCommonHintDialog.dismiss();
                        }
                        finish();
                    }
                });
                break;
            // Types 4 and 5 both lead to the membership review; whether it is a scan request or an
            // invitation depends on the notice's action, not on type.
            case 4:
                showAddHomeMemberHintDialog(userInfoNotice);
                break;
            case 5:
                showAddHomeMemberHintDialog(userInfoNotice);
                break;
        }
    }

    /**
     * Opens cls with an explicit intent and, when isFinish is true, finishes this activity right
     * after starting the new one.
     */
    public void startActivity(Class<?> cls, boolean isFinish) {
        startActivity(new Intent(this, cls));
        if (isFinish) {
            finish();
        }
    }

    /**
     * Builds the warning with posBtnTitle as its only button, stores it in mWarningDialog and
     * shows it; the listener alone decides whether the activity finishes.
     */
    protected void showWarningDialog(String content, String posBtnTitle, View.OnClickListener listener) {
        WarningDialog.Builder builder = new WarningDialog.Builder(GlobalDialogActivity.this)
                .setLayoutId(R.layout.warning_dialog)
                .setContent(content);
        builder.setPositiveButton(posBtnTitle, listener);

        mWarningDialog = builder.create();
        mWarningDialog.show();

        // After show(), the window is stretched to full width with 20dp of padding on each side,
        // so on a 360dp-wide screen the content is 320dp wide.
        Window window = mWarningDialog.getWindow();
        window.getDecorView().setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Single-button dialog labelled with the confirm string. Because setCancelable(false) is set,
     * back presses cannot close it, and the listener controls when the activity ends.
     */
    public void showCommonHintDialog(String content, View.OnClickListener listener) {
        CommonHintDialog.Builder builder = new CommonHintDialog.Builder(GlobalDialogActivity.this)
                .setContent(content);
        builder.setPositiveButton(getResources().getString(R.string.confirm), listener);
        mCommonHintDialog = builder.create();
        mCommonHintDialog.setCancelable(false);
        mCommonHintDialog.show();

        // Same width treatment as in showWarningDialog: full width, less 20dp on each side.
        Window window = mCommonHintDialog.getWindow();
        window.getDecorView().setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Builds a two-button dialog for a membership notice: action 16 is a scan request to join one
     * of my homes, and action 21 is an invitation to join someone else's home. Only these two
     * actions assign builder, and the code after the switch creates and shows the dialog from it.
     * Each button dismisses the dialog, shows the loading prompt, sends the answer and finishes
     * the activity in its callback.
     */
    public void showAddHomeMemberHintDialog(UserInfoNoticeResponse userInfoNotice) {
        CommonHintDialog.Builder builder = null;
        switch (userInfoNotice.getAction()) {
            case 16:
                //扫码
                String s1 = "";
                // The requester's display name is preferred; if it is empty the text falls back to
                // the subject, which is also the value sent as objectid below.
                if (!TextUtils.isEmpty(userInfoNotice.getSubject_username())) {
                    s1 += userInfoNotice.getSubject_username();
                } else {
                    s1 += userInfoNotice.getSubject();
                }
                s1 += "扫描申请加入我的";
                // The length is taken before the home name is added, so the colour span covers
                // only the appended "(name)". For example, "Amy" plus the 8-character phrase gives
                // 11, and appending "(Home)" makes the span run from 11 to 17.
                int length = s1.length();
                List<User.HomeInfo> homeInfo = TalvaTorSdk.getUserInstance().getUser().getHomeInfo();
                // Every home whose id equals the notice's homeid appends its own "(name)"; with no
                // match nothing is appended and the span range is empty.
                for (User.HomeInfo info : homeInfo) {
                    if (info.getHomeid().equals(userInfoNotice.getHomeid())) {
                        s1 += "(" + info.getHomename() + ")";
                    }
                }
                SpannableString spanText = new SpannableString(s1);
                spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.custom_main)), length, spanText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder = new CommonHintDialog.Builder(GlobalDialogActivity.this)
                        .setContent(spanText + "");
                builder.setLayoutId(R.layout.custom_dialog_right_ok);
                // The positive button sends permission 2; its callback finishes the activity on
                // refuseSuccess or onFailure.
                builder.setPositiveButton(context.getResources().getString(R.string.message_Fail_pass), new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The hint is closed first so that only the loading prompt is on screen
                        // while the request runs.
                        if (mCommonHintDialog != null) {
                            mCommonHintDialog.dismiss();
                        }

                        showAwaitDialog(R.string.requesting);
                        HomeMemberPermissionParams params = new HomeMemberPermissionParams();
                        params.setPermission(2);
                        params.setHomeid(userInfoNotice.getHomeid());
                        params.setObjectid(userInfoNotice.getSubject());
                        MessageReview.getInstance().setScanUserPermission(params, new MessageReview.OnReviewCallback() {
                            @Override
                            public void agreeSuccess() {

                            }

                            @Override
                            public void refuseSuccess() {
                                Log.e(TAG, "refuseSuccess: ");
                                dismissImmediatelyAwaitDialog();
                                finish();
                            }

                            @Override
                            public void onFailure(String errorCode, String description) {
                                // A failure is reported through PublicErrorCode and still closes
                                // the activity; no retry is offered.
                                PublicErrorCode.userSystemError(errorCode);
                                dismissImmediatelyAwaitDialog();
                                finish();
                            }
                        });

                    }
                });
                // The negative button sends permission 1 through the same call; here agreeSuccess
                // is the path that dismisses the prompt and finishes.
                builder.setNegativeButton(context.getResources().getString(R.string.message_pass), new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (mCommonHintDialog != null) {
                            mCommonHintDialog.dismiss();

                        }

                        showAwaitDialog(R.string.requesting);
                        HomeMemberPermissionParams params = new HomeMemberPermissionParams();
                        params.setPermission(1);
                        params.setHomeid(userInfoNotice.getHomeid());
                        params.setObjectid(userInfoNotice.getSubject());
                        MessageReview.getInstance().setScanUserPermission(params, new MessageReview.OnReviewCallback() {
                            @Override
                            public void agreeSuccess() {
                                Log.e(TAG, "agreeSuccess: ");
                                dismissImmediatelyAwaitDialog();
                                finish();
                            }

                            @Override
                            public void refuseSuccess() {
                                Log.e(TAG, "refuseSuccess: ");

                            }

                            @Override
                            public void onFailure(String errorCode, String description) {
                                Log.e(TAG, "onFailure: "+errorCode+"========="+description );
                                PublicErrorCode.userSystemError(errorCode);
                                dismissImmediatelyAwaitDialog();
                                finish();
                            }
                        });

                    }
                });
                break;
            // The text is built the same way as for action 16, with the 9-character invitation
            // phrase in place of the scan phrase and the span again covering only the appended
            // home name.
            case 21:

                //成员邀请
                String s = "";
                if (!TextUtils.isEmpty(userInfoNotice.getSubject_username())) {
                    s += userInfoNotice.getSubject_username();
                } else {
                    s += userInfoNotice.getSubject();
                }

                s += "邀请我加入他的家庭";
                int length1 = s.length();
                List<User.HomeInfo> homeInfo1 = TalvaTorSdk.getUserInstance().getUser().getHomeInfo();
                for (User.HomeInfo info : homeInfo1) {
                    if (info.getHomeid().equals(userInfoNotice.getHomeid())) {
                        s += "(" + info.getHomename() + ")";
                    }
                }
                SpannableString spanText1 = new SpannableString(s);
                spanText1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.custom_main)), length1, spanText1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder = new CommonHintDialog.Builder(GlobalDialogActivity.this)
                        .setContent(spanText1 + "");
                builder.setLayoutId(R.layout.custom_dialog_right_ok);
                // The positive button answers the invitation with status 0; both success and error
                // dismiss the prompt and finish.
                builder.setPositiveButton(context.getResources().getString(R.string.message_Fail_pass), new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (mCommonHintDialog != null) {
                            mCommonHintDialog.dismiss();
                        }

                        showAwaitDialog(R.string.requesting);
                        TalvaTorSdk.getUserInstance().setInviteStatusWithMember(userInfoNotice.getHomeid(), 0, new OnResultCallback() {
                            @Override
                            public void onSuccess(String... value) {
                                dismissImmediatelyAwaitDialog();
                                finish();
                                Log.e(TAG, "onSuccess: 拒绝成功");
                            }

                            @Override
                            public void onError(String errorCode, String description) {
                                Log.e(TAG, "onSuccess: 拒绝失败");

                                PublicErrorCode.userSystemError(errorCode);
                                dismissImmediatelyAwaitDialog();
                                finish();
                            }
                        });
                    }
                });
                // The negative button answers the same invitation with status 1.
                builder.setNegativeButton(context.getResources().getString(R.string.message_pass), new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (mCommonHintDialog != null) {
                            mCommonHintDialog.dismiss();
                        }
                        showAwaitDialog(R.string.requesting);
                        TalvaTorSdk.getUserInstance().setInviteStatusWithMember(userInfoNotice.getHomeid(), 1, new OnResultCallback() {
                            @Override
                            public void onSuccess(String... value) {
                                // After acceptance the home list is reloaded, and UpdatePushEvent
                                // is posted only if that reload succeeds; a failed reload posts
                                // nothing. The activity does not wait for the reload and finishes
                                // right after starting it.
                                TalvaTorUser.getInstance().getHomeInfoList(new OnResultCallback() {
                                    @Override
                                    public void onSuccess(String... value) {
                                        EventBus.getDefault().post(new UpdatePushEvent());
                                    }

                                    @Override
                                    public void onError(String errorCode, String description) {

                                    }
                                });

                                dismissImmediatelyAwaitDialog();
                                finish();

                                Log.e(TAG, "onSuccess: 成功");
                            }

                            @Override
                            public void onError(String errorCode, String description) {
                                Log.e(TAG, "onSuccess: 拒绝失败");

                                PublicErrorCode.userSystemError(errorCode);
                                dismissImmediatelyAwaitDialog();
                                finish();
                            }
                        });


                    }
                });


                break;

        }


        // Unlike showCommonHintDialog, this dialog stays cancelable, so cancelling it finishes the
        // activity without sending any answer.
        mCommonHintDialog = builder.create();
        mCommonHintDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        mCommonHintDialog.show();

        // Same full-width layout with 20dp of side padding as the other dialogs.
        Window window = mCommonHintDialog.getWindow();
        window.getDecorView().setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    /**
     * Created lazily by showAwaitDialog and reused for every request this activity sends.
     */
    PromptDialog promptDialog;
    /**
     * Does nothing once the activity is finishing. Otherwise any prompt already showing is dropped
     * before the loading text appears, so repeated calls replace each other rather than stack.
     */
    public void showAwaitDialog(int resMessageId) {
        if (isFinishing()) {
            return;
        }
        if (promptDialog == null) {
            promptDialog = new PromptDialog(this);
        }
        promptDialog.dismissImmediately();
        promptDialog.showLoading(getResources().getString(resMessageId), false);
    }

    /**
     * Does nothing if no prompt was ever created, for example when showAwaitDialog returned early
     * because the activity was finishing.
     */
    public void dismissImmediatelyAwaitDialog() {
        if (promptDialog != null) {
            promptDialog.dismissImmediately();
        }
    }

    /**
     * If showing the toast throws, it is shown again after preparing a Looper on the current
     * thread. Looper.loop() then runs that thread's message loop and does not return until the
     * looper quits.
     */
    private void showToast(String error) {
        try {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }catch (Exception e){  //不允许吐司异常
            Looper.prepare();
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            Looper.loop();
        }
    }

}
