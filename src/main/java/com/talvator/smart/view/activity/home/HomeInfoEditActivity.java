/*
 * Edits one home picked by the "home_id" intent extra: its picture, name, address and member list,
 * plus entry points to transfer, add members, show the QR code and delete the home. updateInfo
 * looks the home up in the SDK user's cached home list and fills the header; initData calls it,
 * closes the screen when no home matches, and otherwise asks the presenter for members, which come
 * back through updateInfo sorted by permission as 0, then 6, then 1. Name, address and picture
 * edits go to the presenter with a HomeInfo that carries only the home id and the changed field,
 * and a HomeInfoUpdateEvent makes the header re-read the cache. Member changes pushed by the SDK
 * listener, registered in initListener and unregistered in onDestroy, are applied in place to the
 * same list the adapter shows.
 */
package com.talvator.smart.view.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.talvator.smart.R;
import com.talvator.smart.adapter.HomeEditMembersRecycleAdapter;
import com.talvator.smart.base.BasePhotoActivity;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.HomeInfoUpdateEvent;
import com.talvator.smart.presenter.HomeInfoEditPresenter;
import com.talvator.smart.presenter.presenter_interface.HomeInfoEditPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.HomeMemberBean;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnHomeMemberListener;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.view.activity.HomeQrCodeActivity;
import com.talvator.smart.view.view_interface.HomeInfoEditViewIF;
import com.talvator.smart.widget.ItemView;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.talvator.smart.widget.dialog.BottomSelectDialog;
import com.talvator.smart.widget.dialog.InputDialog;
import com.soundcloud.android.crop.Crop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭信息编辑页面
 */

public class HomeInfoEditActivity extends BasePhotoActivity implements HomeInfoEditViewIF {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.ll_home_picture)
    LinearLayout llHomePicture;//编辑家庭照片
    @BindView(R.id.iv_home_name)
    ItemView ivHomeName;//编辑家庭名称
    @BindView(R.id.iv_home_address)
    ItemView ivHomeAddress;//编辑家庭地址
    @BindView(R.id.ll_home_qrcode)
    LinearLayout llHomeQrcode;                 //跳转到家庭二维码
    @BindView(R.id.rv_content)
    RecyclerView rvContent;//显示家庭成员
    @BindView(R.id.tv_home_delete)
    TextView tvHomeDelete;  //删除家庭

    @BindView(R.id.tv_home_member_add)
    TextView tvHomeMemberAdd;  //添加家庭成员
    @BindView(R.id.tv_home_member_add_2)
    TextView tvHomeMemberAdd2;  //添加家庭成员
    @BindView(R.id.tv_home_turn_over)
    TextView tvHomeTurnOver;  //转让家庭

    HomeInfoEditPresenterIF mHomeInfoEditPresenterIF;//控制类
    /**
     * 是否有修改过家庭名字和地址
     */
    boolean[] changeTag = new boolean[2];

    InputDialog mInputDialog;//编辑的弹出框
    Uri picUri;//选择的照片
    BottomSelectDialog cameraDialog;//编辑图片的弹出框

    HomeEditMembersRecycleAdapter recycleAdapter;//显示家庭成员的适配器
    //数据源
    List<HomeMemberBean> homeMemberList = new ArrayList<>();

    //家长的数目
    int creatorSum;

    /**
     * Home id from the intent; updateInfo matches it against the SDK user's homes to set homeInfo.
     */
    String home_id;

    /**
     * Stays null until updateInfo finds a match; click handlers and the member listener
     * dereference it without checking.
     */
    User.HomeInfo homeInfo;

    @Override
    public void initView() {

    }

    @Override
    public void initBase() {
        // The presenter gets this Activity as its view and reports back through updateInfo and
        // deleteHomeSuccess.
        mHomeInfoEditPresenterIF = new HomeInfoEditPresenter(this);
        home_id = getIntent().getStringExtra("home_id");
        // When the extra is missing the count defaults to 1, which sends a delete tap to the
        // single-button hint dialog instead of the delete confirmation.
        creatorSum = getIntent().getIntExtra(HomeManagementActivity.CREATOR_SUM, 1);

    }

    @Override
    public void initListener() {
        //转让家庭
        tvHomeTurnOver.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Transfer needs a loaded member list; the raw ArrayList cast works because
                // homeMemberList is created as an ArrayList and never reassigned.
                if (homeMemberList!=null&&homeMemberList.size()>0) {
                    Intent intent = new Intent(mActivity, HomeTransferActivity.class);
                    intent.putParcelableArrayListExtra("data", (ArrayList) homeMemberList);
                    intent.putExtra("home_id", homeInfo.getHomeid());
                    // Request code 1 is checked in onActivityResult, where result code 2 closes
                    // this screen as well.
                    startActivityForResult(intent, 1);
                }else{
                    showToast(getResources().getString(R.string.home_transfer_hint_2));
                }
            }
        });


        //添加新的家庭成员
        tvHomeMemberAdd2.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Unlike an item click, no "HomeMember" extra is passed here, only the home id.
                Intent intent = new Intent(getContext(), HomeMemberEditActivity.class);
                intent.putExtra("home_id", homeInfo.getHomeid());
                startActivity(intent);
            }
        });

        //编辑家庭照片
        llHomePicture.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showCameraDialog();
            }
        });

        //返回按钮
        setTopLeftButton(R.mipmap.icon_return, new BaseToolBarActivity.OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        //编辑家庭名字
        ivHomeName.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showInputDialog(ivHomeName);
            }
        });

        //编辑家庭地址
        ivHomeAddress.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showInputDialog(ivHomeAddress);
            }
        });

        //跳转到家庭二维码
        llHomeQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mActivity,HomeQrCodeActivity.class);
                intent.putExtra("home_id", homeInfo.getHomeid());
                startActivity(intent);
            }
        });


        //删除家庭
        tvHomeDelete.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With one creator or fewer, only a hint dialog whose button dismisses it is shown
                // and no delete request is sent.
                if (creatorSum <= 1) {
                    String id = getResources().getString(R.string.home_delete_hint);
                    showSingleCommonDialog(id, getResources().getString(R.string.cancel), new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if (mSingleCommonDialog != null) {
                                mSingleCommonDialog.dismiss();
                            }
                        }
                    });
                } else {
                    //显示dialog,说明是否确认删除this家庭
                    showCommonHintDialog(getResources().getString(R.string.home_delete_hint_2), new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // A successful delete comes back through deleteHomeSuccess, which
                            // closes the screen.
                            mHomeInfoEditPresenterIF.deleteHome(homeInfo.getHomeid());
                            if (mCommonHintDialog != null) {
                                mCommonHintDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
        // Paired with unRegisterListener in onDestroy, so SDK member events stop reaching this
        // list once the screen is gone.
        TalvaTorSdk.getUserInstance().registerListener(mOnHomeMemberListener);
    }


    @Override
    public void initData() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setTopTitle(getResources().getString(R.string.edit));
        rvContent.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // The adapter holds this same list instance, so every update mutates homeMemberList in
        // place and then calls notifyDataSetChanged.
        recycleAdapter = new HomeEditMembersRecycleAdapter(mActivity, homeMemberList, R.layout.item_home_edit_member, new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                //家长不能点进去
                if (homeMemberList.get(position).getPermission() != 0) {
                    // Members with permission 0 are ignored on tap; others open the edit screen
                    // with their bean.
                    Intent intent = new Intent(getContext(), HomeMemberEditActivity.class);
                    intent.putExtra("HomeMember", homeMemberList.get(position));
                    intent.putExtra("home_id", homeInfo.getHomeid());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        });
        rvContent.setAdapter(recycleAdapter);
        // Passing null fills only the home header from the cached user data; the member list is
        // left for the presenter reply.
        updateInfo(null);
        // No matching home means nothing can be edited, and the request below would dereference a
        // null homeInfo.
        if (homeInfo == null) {
            finish();
            return;
        }
        mHomeInfoEditPresenterIF.getHomeMemberInfo(homeInfo.getHomeid());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_info_edit;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public String getHomeName() {
        return ivHomeName.getRightText();
    }

    @Override
    public String getAddress() {
        return ivHomeAddress.getRightText();
    }

    /**
     * 显示编辑的dialog
     *
     * @param itemView
     */
    @Override
    public void showInputDialog(final ItemView itemView) {

        InputDialog.Builder builder;
        // Address edits use the Builder overload with an extra 0 argument; every other item uses
        // the default one.
        if (itemView == ivHomeAddress) {
            builder = new InputDialog.Builder(getContext(), 0);
        } else {
            builder = new InputDialog.Builder(getContext());
        }
        // The confirm handler later compares this title with the home_name and home_address
        // strings to pick which field to send, so an item whose left text matches neither sends
        // nothing.
        builder.setTitle(itemView.getLeftText());
        builder.setEditStr(itemView.getRightText());
        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //判断是否是有内容
                if (mInputDialog.getEditText().getText().toString().trim().length() > 0) {
                    // The dialog is dismissed here only for non-blank input; blank input leaves it
                    // open and shows a toast.
                    mInputDialog.dismiss();
                    // Compares trimmed input with the shown value, so for "Home" an input of "
                    // Home " sends no request.
                    if (itemView.getRightText().equals(mInputDialog.getEditText().getText().toString().trim())) {
                        return;
                    }
                    //编辑家庭名字
                    if (mInputDialog.getTitleTextView().getText().toString().trim().equals(getResources().getString(R.string.home_name))) {
                        // The item text is not changed here; it changes when updateInfo re-reads
                        // the cached home.
                        mHomeInfoEditPresenterIF.updateHomeInfo(new User.HomeInfo().setHomeid(homeInfo.getHomeid()).setHomename(mInputDialog.getEditText().getText().toString().trim()));
                    } else if (mInputDialog.getTitleTextView().getText().toString().trim().equals(getResources().getString(R.string.home_address))) {//编辑家庭地址
                        mHomeInfoEditPresenterIF.updateHomeInfo(new User.HomeInfo().setHomeid(homeInfo.getHomeid()).setAddress(mInputDialog.getEditText().getText().toString().trim()));
                    }
                } else {//没有内容会弹出
                    showToast(getResources().getString(R.string.hint_not_null));
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mInputDialog.dismiss();
            }
        });
        // Each call replaces mInputDialog, and both button handlers read this field, so they act
        // on the newest dialog.
        mInputDialog = builder.create();
        mInputDialog.show();
    }

    @Override
    public void updateInfo(List<HomeMemberBean> homeMemberList) {
        // A reply that comes after the screen is destroyed has nothing to show, and Glide refuses
        // a destroyed Activity.
        if (isDestroyed()) return;
        // The local list shadows the homeInfo field, hence the this. prefix below; if several
        // homes match, the last one wins.
        List<User.HomeInfo> homeInfo = TalvaTorSdk.getUserInstance().getUser().getHomeInfo();
        for (int i = 0; i < homeInfo.size(); i++) {
            if (homeInfo.get(i).getHomeid().equals(home_id)) {
                this.homeInfo = homeInfo.get(i);
            }
        }
        // Without a match the field keeps any earlier value, and the member list is left
        // untouched.
        if (this.homeInfo == null) {
            showToast(getResources().getString(R.string.request_failure));
            return;
        }

        // A null or empty name or address keeps whatever the item shows instead of clearing it.
        if (this.homeInfo.getHomename() != null&&this.homeInfo.getHomename().length()>0) {
            ivHomeName.setRightText(this.homeInfo.getHomename());
        }

        if (this.homeInfo.getAddress() != null&&this.homeInfo.getAddress().length()>0) {
            ivHomeAddress.setRightText(this.homeInfo.getAddress());
        }
        if (this.homeInfo.getPic() != null&&this.homeInfo.getPic().length()>0) {
            // options is not declared in this class and comes from the base class.
            Glide.with(getContext()).load(this.homeInfo.getPic())
                    .apply(options).into(ivImage);
        } else {
            // The default picture is loaded only when the call runs on the main thread.
            if (Util.isOnMainThread())
                Glide.with(getContext()).load(R.mipmap.icon_familypictures).apply(options).into(ivImage);
        }

        // A null list means a header-only refresh, as from initData and the update event.
        if (homeMemberList != null) {
            this.homeMemberList.clear();
            // Moves each permission-0 member to index 0 of the caller's list, which is modified in
            // place; the loops below then copy permission 0, then 6, then 1, and members with any
            // other permission are left out. Example: [A(1), B(6), C(0)] becomes [C, A, B] after
            // this loop, and the shown list ends as [C, B, A].
            for (int i = 0; i < homeMemberList.size(); i++) {
                //把家长移到最前面
                if (homeMemberList.get(i).getPermission() == 0) {
                    homeMemberList.add(0, homeMemberList.remove(i));
                }
            }
            for (int i = 0; i < homeMemberList.size(); i++) {
                if (homeMemberList.get(i).getPermission() == 0) {
                    this.homeMemberList.add(homeMemberList.get(i));
                }
            }
            //先按顺序存入家长，租客，房客
            for (int i = 0; i < homeMemberList.size(); i++) {
                if (homeMemberList.get(i).getPermission() == 6)  //6--------------租客
                    this.homeMemberList.add(homeMemberList.get(i));
            }
            for (int i = 0; i < homeMemberList.size(); i++) {
                if (homeMemberList.get(i).getPermission() == 1)  //1--------------房客
                    this.homeMemberList.add(homeMemberList.get(i));
            }

            // Notifies only when a member list arrived, since header-only refreshes leave the list
            // unchanged.
            recycleAdapter.notifyDataSetChanged();

        }
    }


    /**
     * 删除家庭成功后关闭页面
     */
    @Override
    public void deleteHomeSuccess() {

        finish();

    }


    @Override
    protected void handleCrop(int resultCode, Intent result) {//剪切图片之后的回调
        // On success the cropped file's local path is sent as the new picture; the shown image
        // changes only when updateInfo re-reads the cache.
        if (resultCode == RESULT_OK) {
            LogUtils.e(BaseToolBarActivity.class.getSimpleName(), "handleCrop: " + Crop.getOutput(result));
            picUri = Crop.getOutput(result);
            mHomeInfoEditPresenterIF.updateHomeInfo(new User.HomeInfo().setHomeid(homeInfo.getHomeid()).setPic(Crop.getOutput(result).getPath()));
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Results other than OK and Crop.RESULT_ERROR, such as a cancelled crop, are ignored.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 更新家庭信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHomeInfo(HomeInfoUpdateEvent event) {
        // Runs on the main thread and refreshes the header only, keeping the member list as it is.
        updateInfo(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the transfer screen, and result code 2 from it closes this screen too.
        if (requestCode == 1&&resultCode == 2) {
            finish();
        }
    }

    /**
     * 家庭成员变化监听
     */
    OnHomeMemberListener mOnHomeMemberListener = new OnHomeMemberListener() {
        @Override
        public void addHomeMember(String homeId, String targetId) {

        }

        @Override
        public void onPermissionChanged(String homeId, String targetId, int targetCurrentPermission, int cameraPermission) {

            // Acts only on the first member whose id matches and only for this screen's home; when
            // the permission really changed, the member is moved to keep the order 0, 6, 1.
            for (int i = 0; i < homeMemberList.size(); i++) {
                //找到并且修改
                if (homeInfo.getHomeid().equals(homeId) && homeMemberList.get(i).getObjectid().equals(targetId)) {
                    if (!homeMemberList.get(i).getPermission().equals(targetCurrentPermission)) {
                        //按新权限移动成员位置
                        switch (targetCurrentPermission) {
                            // A new permission other than 0, 1 or 6 leaves the bean unchanged, but
                            // the adapter is still notified.
                            case 0:
                                homeMemberList.get(i).setPermission(targetCurrentPermission).setCamerapermission(cameraPermission);
                                homeMemberList.add(0, homeMemberList.remove(i));
                                break;
                            case 1:
                                homeMemberList.get(i).setPermission(targetCurrentPermission).setCamerapermission(cameraPermission);
                                homeMemberList.add(homeMemberList.remove(i));
                                break;
                            case 6:
                                // Puts the changed member right after the last tenant (6), or
                                // after the last creator (0) when there is no tenant yet.
                                for (int j = homeMemberList.size() - 1; j >= 0; j--) {
                                    if (homeMemberList.get(j).getPermission().equals(6) || homeMemberList.get(j).getPermission().equals(0)) {
                                        homeMemberList.get(i).setPermission(targetCurrentPermission).setCamerapermission(cameraPermission);
                                        homeMemberList.add(j < i ? j + 1 : j, homeMemberList.remove(i));
                                        break;
                                    }
                                }
                                break;
                        }
                    }
                    // Also reached when the permission is unchanged, so a match always ends the
                    // search and refreshes the list.
                    recycleAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }


        @Override
        public void deleteHomeMember(String homeId, String targetId) {
            //现在做的是角标删除
            for (int i = 0; i < homeMemberList.size(); i++) {
                //找到并且删除
                if (homeInfo.getHomeid().equals(homeId) && homeMemberList.get(i).getObjectid().equals(targetId)) {
                    // Only the first matching member is removed, and the loop stops right after
                    // it.
                    homeMemberList.remove(i);
                    recycleAdapter.notifyDataSetChanged();
                    break;
                }

            }
        }

        @Override
        public void onNickNameChanged(String homeId, String targetId, String nickname) {
            for (int i = 0; i < homeMemberList.size(); i++) {
                //找到并且修改
                if (homeInfo.getHomeid().equals(homeId) && homeMemberList.get(i).getObjectid().equals(targetId)) {
                    // The nickname is changed on the shared bean, so the adapter shows it after
                    // the notify below.
                    homeMemberList.get(i).setNickname(nickname);
                    recycleAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is assigned once as a field and never reassigned, so it is unregistered
        // here on every destroy.
        if (mOnHomeMemberListener != null)
            TalvaTorSdk.getUserInstance().unRegisterListener(mOnHomeMemberListener);
        // Glide refuses an Activity that is already destroyed, and clears that Activity's requests
        // itself when it is destroyed.
        if (isFinishing() || isDestroyed()) return;
        //停止图片加载
        Glide.with(this).pauseRequests();
    }
}
