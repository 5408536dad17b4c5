/*
 * Adds a member to a home or edits an existing one, with the mode fixed in initBase by whether the
 * "HomeMember" extra is present. initView fills the form and hides the delete link for an invite.
 * The confirm button then runs invite or update. The delete link asks for confirmation before the
 * presenter removes the member by its object id. Permissions are read only through
 * selectedPermission, so the two radio buttons decide the value sent.
 */
package com.talvator.smart.view.activity.home;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.presenter.HomeMemberEditPresenter;
import com.talvator.smart.presenter.presenter_interface.HomeMemberEditPresenterIF;
import com.talvator.smart.user.bean.bean.HomeMemberBean;
import com.talvator.smart.user.bean.bean.HomeMemberNicknameParams;
import com.talvator.smart.user.bean.bean.HomeMemberParams;
import com.talvator.smart.user.bean.bean.HomeMemberPermissionParams;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.view.view_interface.HomeMemberEditViewIF;

/**
 * Home member edit.
 * Without the "HomeMember" extra it invites someone into the home home_id by account; with it, it
 * changes that member's nickname or permission (1 member, 6 administrator) or removes the member.
 * The presenter closes the screen when a request succeeds.
 */
public class HomeMemberEditActivity extends BaseToolBarActivity implements HomeMemberEditViewIF {

    @BindView(R.id.et_account)
    EditText etAccount;// account to invite
    @BindView(R.id.et_nickname)
    EditText etNickname;// nickname in the home
    @BindView(R.id.rb_member)
    RadioButton rbMember;// permission 1
    @BindView(R.id.rb_admin)
    RadioButton rbAdmin;// permission 6
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_delete)
    TextView tvDelete;// remove the member

    /**
     * Sends the add, update and delete requests built on this screen.
     */
    HomeMemberEditPresenterIF mHomeMemberEditPresenterIF;

    /**
     * From the "home_id" extra; it goes into every request this screen builds.
     */
    String homeId;
    /**
     * The member being edited; null when inviting.
     */
    HomeMemberBean homeMember;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_member_edit;
    }

    @Override
    protected void initBase() {
        mHomeMemberEditPresenterIF = new HomeMemberEditPresenter(this);
        homeId = getIntent().getStringExtra("home_id");
        // Serializable extra; when it is absent, homeMember is null and every check below treats
        // the screen as an invite.
        homeMember = (HomeMemberBean) getIntent().getSerializableExtra("HomeMember");
    }

    @Override
    protected void initView() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        if (homeMember == null) {
            setTopTitle(getResources().getString(R.string.home_member_add));
            // One radio button is always checked on entry, in both modes, so selectedPermission
            // reads a set choice.
            rbMember.setChecked(true);
            tvDelete.setVisibility(View.GONE);
        } else {
            setTopTitle(getResources().getString(R.string.home_member_edit));
            etAccount.setText(homeMember.getUsername());
            // The account cannot be changed for an existing member; only the nickname and
            // permission can be edited.
            etAccount.setEnabled(false);
            etNickname.setText(homeMember.getNickname());
            // Any permission other than 6, including null, is shown as member.
            if (homeMember.getPermission() != null && homeMember.getPermission() == 6) {
                rbAdmin.setChecked(true);
            } else {
                rbMember.setChecked(true);
            }
            tvDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        btnConfirm.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (homeMember == null) {
                    invite();
                } else {
                    update();
                }
            }
        });
        // Remove the member
        tvDelete.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The delete link is hidden in invite mode, so homeMember is set whenever this
                // runs.
                showCommonHintDialog(getResources().getString(R.string.home_member_delete_hint), v1 -> {
                    dismissCommonHintDialog();
                    mHomeMemberEditPresenterIF.deleteHomeMember(homeId, homeMember.getObjectid());
                });
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The chosen permission: 6 administrator, 1 member.
     */
    private int selectedPermission() {
        // Admin unchecked means member, so the result is always 6 or 1.
        return rbAdmin.isChecked() ? 6 : 1;
    }

    /**
     * Invites the account into the home.
     */
    private void invite() {
        String account = etAccount.getText().toString().trim();
        // The account is trimmed, so spaces alone count as empty.
        if (account.length() == 0) {
            showToast(getResources().getString(R.string.login_account_hint) + getResources().getString(R.string.hint_not_null));
            return;
        }
        HomeMemberParams params = new HomeMemberParams()
                .setHomeid(homeId)
                .setAccount(account)
                .setPermission(selectedPermission());
        String nickname = etNickname.getText().toString().trim();
        // An empty nickname is left out of the request rather than sent as an empty value.
        if (nickname.length() > 0) {
            params.setNickname(nickname);
        }
        mHomeMemberEditPresenterIF.addHomeMember(params);
    }

    /**
     * Changes the nickname and permission: only what changed is sent; with no change the screen
     * just closes.
     */
    private void update() {
        String nickname = etNickname.getText().toString().trim();
        HomeMemberNicknameParams nicknameParams = null;
        // A null stored nickname compares as "", so leaving the field empty for a member with no
        // nickname counts as no change.
        if (!nickname.equals(homeMember.getNickname() == null ? "" : homeMember.getNickname())) {
            // Clearing an existing nickname is refused, and this return also drops any permission
            // change.
            if (nickname.length() == 0) {
                showToast(getResources().getString(R.string.home_member_nickname) + getResources().getString(R.string.hint_not_null));
                return;
            }
            nicknameParams = new HomeMemberNicknameParams()
                    .setHomeid(homeId)
                    .setObjectId(homeMember.getObjectid())
                    .setNickname(nickname);
        }
        HomeMemberPermissionParams permissionParams = null;
        // Integer against int unboxes to a numeric comparison, and a null stored permission always
        // sends one; e.g. stored 1 with admin checked sends 6, while stored 6 with admin checked
        // sends nothing.
        if (homeMember.getPermission() == null || homeMember.getPermission() != selectedPermission()) {
            // The camera permission is copied from the member unchanged, so only the role differs.
            permissionParams = new HomeMemberPermissionParams()
                    .setHomeid(homeId)
                    .setObjectid(homeMember.getObjectid())
                    .setPermission(selectedPermission())
                    .setCamerapermission(homeMember.getCamerapermission());
        }
        if (nicknameParams == null && permissionParams == null) {
            finish();
            return;
        }
        // Either argument may be null; the call carries only what changed, e.g. only
        // permissionParams when just the role moved.
        mHomeMemberEditPresenterIF.updateHomeMemberNickname(nicknameParams, permissionParams);
    }
}
