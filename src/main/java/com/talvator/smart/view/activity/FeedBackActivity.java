/*
 * Collects a feedback title and body and sends them through the presenter when the toolbar's
 * submit button is tapped, refusing to send if either one is blank. A TextWatcher caps the body at
 * charMaxNum characters and updates a count label as the user types. Success shows a toast and
 * leaves the screen, and failure shows a request error.
 */
package com.talvator.smart.view.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.presenter.FeedBackPresenter;
import com.talvator.smart.presenter.presenter_interface.FeedBackPresenterIF;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.utils.StringUtils;
import com.talvator.smart.view.view_interface.ViewIF;

public class FeedBackActivity extends BaseToolBarActivity implements ViewIF {
    @BindView(R.id.et_feedback_title)
    EditText etFeedbackTitle;
    @BindView(R.id.ed_feedback_text)
    EditText edFeedbackText;
    @BindView(R.id.tv_feedback_text_lenght)
    TextView tvFeedbackTextLenght;
    FeedBackPresenterIF feedBackPresenter;
    /**
     * Upper bound for the body text, also shown as the denominator of the counter, e.g. "37/120".
     */
    int charMaxNum = 120;

    @Override
    protected void initBase() {
        //状态栏颜色
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(FeedBackActivity.this,R.color.color_white_ff));
        setTopTitle(getString(R.string.feedback));
        setTopLeftButton(R.mipmap.icon_smart_return, new OnClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        setTopRightButton(getString(R.string.sumbit), new OnClickListener() {
            @Override
            public void onClick() {
                // Both values are trimmed and stored in the fields before validation, so input
                // made only of spaces reaches the check as an empty string.
                title = etFeedbackTitle.getText().toString().trim();
                text = edFeedbackText.getText().toString().trim();

                sumbitFeedback(title, text);
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        edFeedbackText.addTextChangedListener(new EditChangedListener());
    }

    @Override
    protected void initData() {
        feedBackPresenter = new FeedBackPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    String title, text; //标题

    @Override
    public void onSuccess(String data) {
        showToast(getString(R.string.feedback_succeed));
        // Leaves the screen once the presenter reports that the feedback was accepted.
        onBackPressed();
    }

    @Override
    public void onFailure(String code, String errMsg) {
        showToast(getString(R.string.request_failure));
    }


    /**
     * 提交标题和内容
     *
     * @param title
     * @param text
     */
    private void sumbitFeedback(String title, String text) {
        // The title is checked before the body, so only one hint is shown at a time and nothing is
        // sent until both pass.
        if (StringUtils.isEmpty2(title)) {
            showToast(getResources().getString(R.string.my_feedback_hint_1));
        } else if (StringUtils.isEmpty2(text)) {
            showToast(getResources().getString(R.string.my_feedback_hint_2));
        } else {
            feedBackPresenter.sumbitFeedBack(title, text);
        }
    }


    class EditChangedListener implements TextWatcher {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        public EditChangedListener() {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the text as it stands before the change, for the length check in
            // afterTextChanged.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Counts characters, and can briefly show more than the maximum until afterTextChanged
            // trims the text and this runs again.
            tvFeedbackTextLenght.setText(s.length() + "/" + charMaxNum);
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = edFeedbackText.getSelectionStart();
            editEnd = edFeedbackText.getSelectionEnd();
            if (temp.length() > charMaxNum) {
                int excess = s.length() - charMaxNum;
                // Removes the excess just before the cursor, e.g. 125 characters with the cursor
                // at 125 gives an excess of 5 and deletes 120 to 125; if the cursor sits before
                // the excess, deletion starts at charMaxNum instead, cutting the tail.
                int from = editEnd >= excess ? editEnd - excess : charMaxNum;
                s.delete(from, from + excess);
                // Setting the text back moves the cursor, so it is placed at the end afterwards.
                edFeedbackText.setText(s);
                edFeedbackText.setSelection(s.length());
            }
        }

    }
}
