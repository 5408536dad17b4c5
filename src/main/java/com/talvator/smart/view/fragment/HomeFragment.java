/*
 * Drives the home screen: a collapsing header with the current home's name, a gateway status dot
 * and four scene shortcuts, above a tab strip whose first tab shows every device and each further
 * tab one group. A pull refresh runs initHome, which sets the SDK gateway parameter for the home
 * and asks the presenter for gateway status and devices; results come back through HomeViewIF
 * callbacks such as updateData, setGroups and updateIcons. SDK listeners patch the shared lists
 * mDeviceBeanList and mGroupBeanList in place, then redraw every DeviceListFragment tab and post
 * EventBus events. A camera account is logged in per home, and its camera list is relayed through
 * MonitorPresenter.
 */
package com.talvator.smart.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talvator.smart.R;
import com.talvator.smart.adapter.HomeListRecycleAdapter;
import com.talvator.smart.adapter.HomeRoomsAdapter;
import com.talvator.smart.adapter.HomeSceneAdapter;
import com.talvator.smart.app.OnDownloadCallback;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.MonitorSidBean;
import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.response.GatewayResponse;
import com.talvator.smart.device.listener.OnDefenceListener;
import com.talvator.smart.device.listener.OnDevListener;
import com.talvator.smart.device.listener.OnGroupListener;
import com.talvator.smart.device.listener.OnSwitchListener;
import com.talvator.smart.listener.AppBarStateChangeListener;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.DeviceAddEvent;
import com.talvator.smart.massage_event.DeviceDeleteEvent;
import com.talvator.smart.massage_event.HomeInfoUpdateEvent;
import com.talvator.smart.massage_event.MessageDeviceEvent;
import com.talvator.smart.massage_event.MessageFinishEvent;
import com.talvator.smart.massage_event.SwitchHomeEvent;
import com.talvator.smart.massage_event.UpdateAllDeviceEvent;
import com.talvator.smart.massage_event.UpdateDeviceNameEvent;
import com.talvator.smart.massage_event.UpdateGatewayEvent;
import com.talvator.smart.massage_event.UpdateGroupEvent;
import com.talvator.smart.massage_event.UpdatePushEvent;
import com.talvator.smart.massage_event.UpdateScenesEvent;
import com.talvator.smart.presenter.HomePresenter;
import com.talvator.smart.presenter.MonitorPresenter;
import com.talvator.smart.presenter.presenter_interface.HomePresenterIF;
import com.talvator.smart.presenter.presenter_interface.MonitorPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.GroupPicBean;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnGatewayListener;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.AppUtils;
import com.talvator.smart.utils.DensityUtils;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbImagesUtils;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.PushUtils;
import com.talvator.smart.utils.SortUtils;
import com.talvator.smart.utils.talvator.Utils;
import com.talvator.smart.view.activity.MessageAndLogActivity;
import com.talvator.smart.view.activity.add_device.DeviceManuallyAddActivity;
import com.talvator.smart.view.activity.gateway.AddGatewayActivity;
import com.talvator.smart.view.activity.monitor.AddMonitorActivity;
import com.talvator.smart.view.activity.monitor.bean.MonitorNewDeviceBean;
import com.talvator.smart.view.activity.room.RoomChoiceActivity;
import com.talvator.smart.view.view_interface.HomeViewIF;
import com.talvator.smart.view.view_interface.MonitorViewIF;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.talvator.smart.widget.MyViewPager;
import com.talvator.smart.widget.TabLayoutUtils;
import com.talvator.smart.widget.dialog.BottomSelectDialog;
import com.talvator.smart.widget.dialog.CommonHintDialog;
import com.talvator.smart.widget.popupwindow.CommonPopupWindow;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.camera.control.ITHKStatusListener;
import com.solrinor.camera.control.ITHKUserAccountManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.askerov.dynamicgrid.DynamicGridView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both view interfaces, so the home presenter and the monitor presenter call back into
 * the same instance. initView also stores it in MyApplication.mHomeFragment, so other code can
 * reach its public lists.
 */
public class HomeFragment extends BaseFragment implements HomeViewIF, MonitorViewIF {

    @BindView(R.id.iv_home_bg)
    ImageView ivHomeBg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_home_massage)
    LinearLayout llHomeMassage;
    @BindView(R.id.tv_home_family)
    TextView tvHomeFamily;
    @BindView(R.id.ll_home_add)
    LinearLayout llHomeAdd;
    @BindView(R.id.include_home_scene)
    LinearLayout llHomeScene;
    @BindView(R.id.abl_appbarLayout)
    AppBarLayout ablAppbarLayout;
    @BindView(R.id.tab_rooms)
    TabLayout tabRooms;
    @BindView(R.id.vp_pager)
    MyViewPager vpPager;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    /**
     * These are found by findViewById in initView rather than bound by ButterKnife, so unbinding
     * in onDestroyView leaves them set.
     */
    TextView tvHomeGatewayStatus;
    TextView tvHomeGatewayStatusOval;
    @BindView(R.id.tv_home_room_add)
    TextView tvHomeRoomAdd;
    @BindView(R.id.tv_home_scene_mode)
    TextView tvHomeSceneMode;
    /**
     * Its refresh listener runs initHome. Calling autoRefresh() on it is how initData, a home
     * switch and UpdateGatewayEvent start a full reload. Its state also gates onAdd and the family
     * switch.
     */
    SmartRefreshLayout srlPull;
    public HomePresenterIF mHomePresenterIF;
    CommonPopupWindow familyListPopupWindow;
    CommonPopupWindow SceneListPopupWindow;
    /**
     * Holds the four scene shortcut rows in slot order and is filled in initView after binding.
     * Slots 0 to 2 start a scene; slot 3 opens the full scene grid.
     */
    List<LinearLayout> llHomeSceneList = new ArrayList<>();
    @BindView(R.id.ll_home_scene_1)
    LinearLayout llHomeScene1;
    @BindView(R.id.ll_home_scene_2)
    LinearLayout llHomeScene2;
    @BindView(R.id.ll_home_scene_3)
    LinearLayout llHomeScene3;
    @BindView(R.id.ll_home_scene_4)
    LinearLayout llHomeScene4;
    public HomeRoomsAdapter mHomeRoomsAdapter;
    /**
     * These two lists run in parallel. Index 0 is the all-devices tab, and group j of
     * mGroupBeanList sits at index j + 1; the delete and rename handlers rely on that offset.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    /**
     * updateScenes replaces this with the smart fragment's scene list, so both fragments share one
     * list object. The shortcut clicks index straight into it.
     */
    public List<SceneBean> sceneList = new ArrayList<>();
    public List<GroupBean> mGroupBeanList = new ArrayList<>();
    /**
     * Holds every device of the current home. updateData(list) may swap the reference, while
     * onRemoved refills the same object.
     */
    public List<DeviceBean> mDeviceBeanList = new ArrayList<>();
    /**
     * Set through updateGatewayStatus: -1 until a status arrives or when the home has no gateway,
     * 0 offline, 1 online. onGatewayStatus compares against it so that it acts only on a change.
     */
    public int gatewayStatus = -1;
    /**
     * Groups created locally that still wait for the SDK's add notice. onAddGroup takes the
     * picture from the entry with the same name and removes that entry.
     */
    public List<GroupBean> addGroups = new ArrayList<>();
    /**
     * Holds group id, name and picture entries. SortUtils orders groups with them in setGroups,
     * and the group event of type 2 saves them.
     */
    public List<GroupPicBean> groupPicList = new ArrayList<>();
    MonitorPresenterIF monitorPresenterIF;
    boolean isFirstDevice = true;
    /**
     * Set to true when a device list arrives and to false when updateIcons rebuilds the tabs.
     * While it is true, initHome returns at once and tapping the home name refuses to switch
     * homes.
     */
    boolean isAccessRoom = false;
    @Override
    public void setIsAccessRoom(boolean isAccessRoom) {
        // While the fragment is detached nothing changes, not even the flag.
        if (isAdded()) {
            // false means loading is done: both spinners go away and the add-room button shows.
            // true does the reverse.
            if (!isAccessRoom) {
                pbSceneLoading.setVisibility(View.INVISIBLE);
                pbRoomLoading.setVisibility(View.GONE);
                tvHomeRoomAdd.setVisibility(View.VISIBLE);
            } else {
                pbSceneLoading.setVisibility(View.VISIBLE);
                pbRoomLoading.setVisibility(View.VISIBLE);
                tvHomeRoomAdd.setVisibility(View.INVISIBLE);
            }
            this.isAccessRoom = isAccessRoom;
        }
    }
    @BindView(R.id.pb_scene_loading)
    ProgressBar pbSceneLoading;
    @BindView(R.id.pb_room_loading)
    ProgressBar pbRoomLoading;
    private MessageFinishEvent messageFinishEvent;
    Unbinder unbinder;
    /**
     * Fixed paging values handed to the monitor presenter through page() and size(); nothing in
     * this class changes them.
     */
    private int page = 1;
    private int size = 100;
    CommonHintDialog mCommonHintDialog;
    /**
     * Both are set by the add-room click from the stored version flag of the current home.
     */
    boolean isUpdateVersion = false;
    String currentHomeId = "";
    private ITHKUserAccountManager ithkUserAccountManager;
    /**
     * The tab index saved at each pull refresh. updateIcons returns to it if the rebuilt pager
     * still has that many tabs.
     */
    public int currentItemRoom = 0;
    /**
     * The home whose camera push is registered, so a home switch knows which registration to
     * delete. It changes only after the new registration succeeds.
     */
    private String homeIdPush="";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // These three views are looked up by hand; the rest are bound by ButterKnife in
        // onCreateView.
        tvHomeGatewayStatus = (TextView) view.findViewById(R.id.tv_home_gateway_status);
        tvHomeGatewayStatusOval = (TextView) view.findViewById(R.id.tv_home_gateway_status_oval);
        srlPull = (SmartRefreshLayout) view.findViewById(R.id.srl_pull);

        // Registers this fragment for the @Subscribe handlers below: scenes, groups, push tags,
        // gateway and added cameras.
        EventBus.getDefault().register(this);
        // Published app-wide; onAddGroup reaches groupPicList through this reference.
        MyApplication.mHomeFragment = this;
        mHomePresenterIF = new HomePresenter(this);

        // This must run after binding. It fixes the slot order that updateScenes and the click
        // handlers in initListener index into.
        llHomeSceneList.add(llHomeScene1);
        llHomeSceneList.add(llHomeScene2);
        llHomeSceneList.add(llHomeScene3);
        llHomeSceneList.add(llHomeScene4);
    }

    /**
     * 监听器
     */
    OnSwitchListener mOnSwitchListener = new OnSwitchListener() {
        @Override
        public void onOnlineStatus(NoticeBean noticeBean, int online) {
            //上线离线
            Log.e(TAG, "onOnlineStatus: " + noticeBean.getUuid() + "..." + online);
            // Searches by uuid and updates only the first match, then refreshes the tabs and
            // EventBus subscribers once through updateFragment. An unknown uuid changes nothing
            // and triggers no refresh.
            for (int i = 0; i < mDeviceBeanList.size(); i++) {
                if (mDeviceBeanList.get(i).getUuid().equals(noticeBean.getUuid())) {
                    mDeviceBeanList.get(i).setOnline(online);
                    updateFragment();
                    return;
                }
            }
        }

        @Override
        public void onSwitchStatusChanged(NoticeBean noticeBean, int onoff) {
            //开关状态改变
            Log.e(TAG, "onSwitchStatusChanged: " + noticeBean.getUuid() + "..." + onoff);
            // The same first-match update by uuid as onOnlineStatus above, here for the on/off
            // value.
            for (int i = 0; i < mDeviceBeanList.size(); i++) {
                if (mDeviceBeanList.get(i).getUuid().equals(noticeBean.getUuid())) {
                    mDeviceBeanList.get(i).setOnoff(onoff);
                    updateFragment();
                    return;
                }
            }
        }

        @Override
        public void onDevInfoUpdateName(String uuid, String newName) {
            Log.e(TAG, "onDevInfoUpdateName: " + uuid + "..." + newName);
            // Renames the first device with this uuid. Unlike the rename in onDevListener, it
            // posts no UpdateDeviceNameEvent.
            for (int i = 0; i < mDeviceBeanList.size(); i++) {
                if (mDeviceBeanList.get(i).getUuid().equals(uuid)) {
                    mDeviceBeanList.get(i).setName(newName);
                    updateFragment();
                    return;
                }
            }
        }
    };
    /**
     * 监听器
     */
    OnGroupListener mOnGroupListener = new OnGroupListener() {
        @Override
        public void onAddGroup(List<GroupBean> list) {
            Log.e(TAG, "onAddGroup: " + list.size());
            // Each incoming group is matched to a known one by group id. A known group gains only
            // the first member of the incoming group; an unknown group becomes a new tab. Worked
            // case: known group 5 holds members A and B, and an incoming group 5 carries C; the
            // result is A, B, C plus a type 3 group event.
            for (int i = 0; i < list.size(); i++) {
                boolean isNew = true;
                for (int j = 0; j < mGroupBeanList.size(); j++) {
                    if (list.get(i).getGroupID().equals(mGroupBeanList.get(j).getGroupID())) {
                        isNew = false;
                        if (list.get(i).getGroupMembers() != null) {
                            Log.e(TAG, "onAddGroup: " + mGroupBeanList.get(j).getGroupMembersJson() + "..." + mGroupBeanList.get(j).getGroupMembers().size());
                            for (int k = 0; k < mGroupBeanList.get(j).getGroupMembers().size(); k++) {
                                // If that member's uuid is already listed, the whole method
                                // returns here, so any later groups in the incoming list are not
                                // handled.
                                if (!TextUtils.isEmpty(mGroupBeanList.get(j).getGroupMembers().get(k).getUuid()) && mGroupBeanList.get(j).getGroupMembers().get(k).getUuid().equals(list.get(i).getGroupMembers().get(0).getUuid())) {
                                    return;
                                }
                            }
                            mGroupBeanList.get(j).getGroupMembers().add(list.get(i).getGroupMembers().get(0));
                            updateData();
                            // This fragment's own onUpdateGroupEvent ignores type 3, so the tabs
                            // are not rebuilt; only other subscribers react.
                            EventBus.getDefault().post(new UpdateGroupEvent().setType(3));
                        }
                    }
                }
                if (isNew) {
                    // The picture defaults to the app-wide selected one. If a locally created
                    // group with the same name is pending in addGroups, its picture is used
                    // instead and that entry is consumed, so a later group with the same name gets
                    // the default.
                    Integer pic = MyApplication.selectGroupPic;
                    for (int j = 0; j < addGroups.size(); j++) {
                        if (list.get(i).getGroupName().equals(addGroups.get(j).getGroupName())) {
                            pic = addGroups.get(j).getPic();
                            addGroups.remove(addGroups.get(j));
                            break;
                        }
                    }

                    // The picture is recorded with group name and id. The whole list is then sent
                    // to the presenter through updateGroupIcons.
                    MyApplication.mHomeFragment.groupPicList.add(new GroupPicBean().setGroupName(list.get(i).getGroupName()).setPic(pic).setGroupID(list.get(i).getGroupID()));
                    list.get(i).setPic(pic);

                    mGroupBeanList.add(list.get(i));

                    // 过滤掉GroupBean的组成员中错误的数据
                    if (list.get(i).getGroupMembers() != null && list.get(i).getGroupMembers().size() > 0) {
                        // The walk goes backwards so that removing index j does not shift members
                        // not yet checked. Members whose device uid equals this fixed value are
                        // dropped. The group is already in mGroupBeanList, so the object there is
                        // the one cleaned.
                        for (int j = list.get(i).getGroupMembers().size() - 1; j >= 0; j--) {
                            if (list.get(i).getGroupMembers().get(j).getDeviceuid().equals("16777215")) {
                                list.get(i).getGroupMembers().remove(j);
                            }
                        }
                    }

                    // The new tab is appended last, which matches its group's index in
                    // mGroupBeanList plus one.
                    mFragmentList.add(new DeviceListFragment(mGroupBeanList.get(mGroupBeanList.size() - 1)));
                    mTitleList.add(list.get(i).getGroupName());
                    mHomePresenterIF.updateGroupIcons(groupPicList);
                    EventBus.getDefault().post(new UpdateGroupEvent().setType(3));


                    // Tabs are rebuilt from the pager only once the adapter exists, which
                    // updateData sets up. Before that, the lists are only extended.
                    if (mHomeRoomsAdapter != null) {
                        mHomeRoomsAdapter.notifyDataSetChanged();

                        tabRooms.removeAllTabs();
                        tabRooms.setTabMode(TabLayout.MODE_SCROLLABLE);
                        tabRooms.setupWithViewPager(vpPager);
                        tabRooms.invalidate();

                        TabLayoutUtils.setTabLayout(tabRooms);
                    }
                }
            }
        }

        @Override
        public void onDeleteGroup(List<GroupBean> list) {
                Log.e(TAG, "onDeleteGroup:"+list.size());
            // Groups are matched by name here, not by id. Removing index j + 1 from the tab lists
            // keeps the all-devices tab at 0. Worked case: deleting the second group (j = 1)
            // removes that group plus the title and fragment at index 2.
            for (int i = 0; i <list.size() ; i++) {
                for (int j = 0; j <mGroupBeanList.size() ; j++) {
                    if (list.get(i).getGroupName().equals(mGroupBeanList.get(j).getGroupName())) {
                        Log.e(TAG, "onDeleteGroup: "+list.get(i).getGroupName());
                        mGroupBeanList.remove(j);
                        mTitleList.remove(j + 1);
                        mFragmentList.remove(j+1);
                        updateData();
                    }
                }
            }
            // The event is posted and the tabs rebuilt once, after all deletions, even when no
            // group matched.
            EventBus.getDefault().post(new UpdateGroupEvent().setType(3));
            if (mHomeRoomsAdapter != null) {
                mHomeRoomsAdapter.notifyDataSetChanged();
                tabRooms.removeAllTabs();
                tabRooms.setTabMode(TabLayout.MODE_SCROLLABLE);
                tabRooms.setupWithViewPager(vpPager);
                TabLayoutUtils.setTabLayout(tabRooms);
            }
        }

        @Override
        public void onDeleteGroupMember(List<GroupBean> list) {
            Log.e(TAG, "onDeleteGroupMember:"+list.size());
            // In the group with the same name, removes the member whose uuid equals the first
            // member of the incoming group. The whole method ends after the first such removal.
            for (int i = 0; i <list.size() ; i++) {
            for (int j = 0; j <mGroupBeanList.size() ; j++) {
                if (list.get(i).getGroupName().equals(mGroupBeanList.get(j).getGroupName())){
                    for (int k = 0; k <mGroupBeanList.get(j).getGroupMembers().size() ; k++) {
                        if (mGroupBeanList.get(j).getGroupMembers().get(k).getUuid()
                                .equals(list.get(i).getGroupMembers().get(0).getUuid())){
                            mGroupBeanList.get(j).getGroupMembers().remove(k);
                            updateData();
                            EventBus.getDefault().post(new UpdateGroupEvent().setType(3));
                            return;
                        }
                    }
                }
            }

        }
        }

        @Override
        public void onUpdateGroupName(List<GroupBean> list) {
            Log.e(TAG, "onUpdateGroupName:"+list.size());
        // Renames by group id and sets the tab title at j + 1. updateIcons then recreates every
        // tab, so the strip shows the new name.
        for (int i = 0; i <list.size() ; i++) {
            for (int j = 0; j <mGroupBeanList.size() ; j++) {
                if (list.get(i).getGroupID().equals(mGroupBeanList.get(j).getGroupID())){
                    mGroupBeanList.get(j).setGroupName(list.get(i).getGroupName());
                  mTitleList.set(j+1, list.get(i).getGroupName());
                    updateIcons();
                    EventBus.getDefault().post(new UpdateGroupEvent().setType(3));
                }
            }

        }
        }

        @Override
        public void onUpdateGroupIcon(Integer groupID, Integer pic) {
            // Only the stored picture changes; no redraw or event follows, and an unknown id does
            // nothing.
            for (int j = 0; j < mGroupBeanList.size(); j++) {
                if (groupID.equals(mGroupBeanList.get(j).getGroupID())) {
                    mGroupBeanList.get(j).setPic(pic);
                }
            }
        }
    };
    /**
     * 关联或解除关联网关通知回调
     */
    OnGatewayListener mOnGatewayListener = new OnGatewayListener() {
        @Override
        public void linkGateway(){
            // Linking or unlinking a gateway changes what initHome sets up, so the whole home is
            // loaded again.
            initHome();
        }
        @Override
        public void unlinkGateway(String accessId) {
            initHome();
        }
    };
    /**
     * 监听器
     */
    OnDevListener onDevListener = new OnDevListener() {
        @Override
        public void onAdd(NoticeBean addNoticeBean) {
            // A lock on the class serialises add notices, so two deliveries of the same device
            // cannot both pass the duplicate check.
            synchronized (HomeFragment.class) {
            Log.e(TAG, "onAdd: " + addNoticeBean.getUuid()+"..."+srlPull.getState().toString());
            // Add notices are dropped while a pull refresh is running; only an idle refresh layout
            // accepts them.
            if (srlPull.getState() == RefreshState.None){
                for (DeviceBean deviceBean : mDeviceBeanList) {
                    // 解决 增加设备 重复添加的问题
                    if (addNoticeBean.getUuid().equals(deviceBean.getUuid())){
                        return;
                    }
                }
                // A device without a name gets the default name of its type, worked out from
                // device id, zone type, snid and uuid.
                if (TextUtils.isEmpty(addNoticeBean.getName())){
                    addNoticeBean.setName(FbDeviceUtils.getDeviceType(addNoticeBean.getDeviceid(), addNoticeBean.getZonetype(), addNoticeBean.getSnid(), addNoticeBean.getUuid()).getDefaultName());
                }
                mDeviceBeanList.add(addNoticeBean);

                // DeviceAddEvent informs other subscribers. UpdatePushEvent makes
                // onUpdatePushEvent below reapply the push tags.
                EventBus.getDefault().post(new DeviceAddEvent(addNoticeBean));
                EventBus.getDefault().post(new UpdatePushEvent());

                updateFragment();
                showToast(getResources().getString(R.string.device_new_hint));
            }

            }
        }

        @Override
        public void onRemoved(NoticeBean noticeBean) {
            Log.e(TAG, "onRemoved: " + noticeBean.getUuid());
            // Scans and removes on clones, then refills mDeviceBeanList in place, keeping the list
            // object that was handed out through UpdateAllDeviceEvent.
            List<DeviceBean> deviceBeanList = new ArrayList<>();
            int deviceid=0;
            for (int i = 0; i < mDeviceBeanList.size(); i++) {
                deviceBeanList.add(mDeviceBeanList.get(i).clone());
            }
            for (int i = deviceBeanList.size() - 1; i >= 0; i--) {
                // A device matches when the notice uuid contains its IEEE, so every entry whose
                // IEEE appears in the uuid is removed. Each removal shows its own toast.
                if (noticeBean.getUuid().contains(deviceBeanList.get(i).getIEEE())) {
                    // Remembers the device id when a removed entry has one of these three ids.
                    // That id decides below whether DeviceDeleteEvent is posted.
                    if (deviceBeanList.get(i).getDeviceid() == 770
                            || deviceBeanList.get(i).getDeviceid() == 777
                            || deviceBeanList.get(i).getDeviceid() == 778) {
                        deviceid= deviceBeanList.get(i).getDeviceid();
                    }
                    deviceBeanList.remove(deviceBeanList.get(i));
                    showToast(getResources().getString(R.string.device_delete));
                }
            }
            // Group members are matched on the part of the notice uuid before the first
            // underscore. For a uuid "X_1" that part is "X", and every member whose uuid contains
            // "X" is removed.
            String deviceuid = noticeBean.getUuid().split("_")[0];
            Log.e(TAG, "onRemoved: " + deviceuid);
            for (int i = 0; i < mGroupBeanList.size(); i++) {
                if (mGroupBeanList.get(i).getGroupMembers()!=null) {
                    for (int j = mGroupBeanList.get(i).getGroupMembers().size() - 1; j >= 0; j--) {
                        if (mGroupBeanList.get(i).getGroupMembers().get(j).getUuid().contains(deviceuid)) {
                            Log.e(TAG, "onRemoved...: " + mGroupBeanList.get(i).getGroupMembers().get(j).getUuid());
                            mGroupBeanList.get(i).getGroupMembers().remove(j);
                        }
                    }
                }
            }

            // Clearing and refilling, rather than assigning the clone list, keeps every holder of
            // the old list object in step.
            mDeviceBeanList.clear();
            mDeviceBeanList.addAll(deviceBeanList);
            // DeviceDeleteEvent goes out only for those three device ids; any other removal just
            // redraws the tabs.
            if (deviceid==770||deviceid==777||deviceid==778) {
                EventBus.getDefault().post(new DeviceDeleteEvent(noticeBean.getUuid()));
            }
            updateFragment();
        }

        @Override
        public void onOnlineStatus(NoticeBean noticeBean, boolean isOnLine) {
            //上线离线
            Log.e(TAG, "onOnlineStatus: " + noticeBean.getUuid() + "..." + isOnLine);
            for (int i = 0; i < mDeviceBeanList.size(); i++) {
                if (mDeviceBeanList.get(i).getUuid().equals(noticeBean.getUuid())) {
                    // The online value is read from the notice itself, not from the boolean
                    // argument.
                    mDeviceBeanList.get(i).setOnline(noticeBean.getOnline());
                    updateFragment();
                    return;
                }
            }
        }

        @Override
        public void onDevInfoUpdateName(String uuid, String newName) {
            Log.e(TAG, "onDevInfoUpdateName: " + newName);
            // Every device with this uuid is renamed, and each gets an UpdateDeviceNameEvent. The
            // tabs refresh once after the loop, even when nothing matched.
            for (int i = 0; i < mDeviceBeanList.size(); i++) {
                if (mDeviceBeanList.get(i).getUuid().equals(uuid)) {
                    mDeviceBeanList.get(i).setName(newName);
                    EventBus.getDefault().post(new UpdateDeviceNameEvent().setName(newName).setUuid(uuid));
                }
            }
            updateFragment();
        }

        @Override
        public void onGatewayStatus(GatewayResponse.GatewayBean object) {
            //网关在线状态改变
            Log.e(TAG, "onGatewayStatus: " + object.getOnline());
            // The early returns make each branch act only on a change, so a repeated offline or
            // online notice shows no second toast.
            if (object.getOnline() == 0) {
                if (gatewayStatus == 0) {
                    return;
                }

                updateGatewayStatus(0);

                if (isAdded()) {
                    showToast(getResources().getString(R.string.main_gateway_status_2));
                }

                // With the gateway offline, every device is marked offline and each tab redraws
                // without a new request.
                for (int i = 0; i < mDeviceBeanList.size(); i++) {
                    mDeviceBeanList.get(i).setOnline(0);
                }
                for (int i = 0; i < mFragmentList.size(); i++) {
                    ((DeviceListFragment) mFragmentList.get(i)).updateData();
                }
            } else {
                if (gatewayStatus == 1) {
                    return;
                }

                updateGatewayStatus(1);

                if (isAdded()) {
                    showToast(getResources().getString(R.string.main_gateway_status_3));
                }
                // Once the gateway is back online, the cached device states may be out of date, so
                // the full list is requested again.
                mHomePresenterIF.getDeviceList();
            }
        }

        @Override
        public void onDevRssi(NoticeBean noticeBean) {
            Log.e(TAG, "onDevRssi: " + noticeBean.getName() + "..." + noticeBean.getRxrssi() + "..." + noticeBean.getTxrssi());
        }

        @Override
        public void onAlarmStatusChanged(NoticeBean noticeBean, DeviceAlarmStatus deviceAlarmStatus) {
            Log.e(TAG, "onAlarmStatusChanged: " + deviceAlarmStatus.toString());
        }

        @Override
        public void onTemp(NoticeBean noticeBean) {
        }

        @Override
        public void onHumidity(NoticeBean noticeBean) {
        }

        @Override
        public void onEnergy(NoticeBean noticeBean, int power) {
        }

        @Override
        public void onTrigger(NoticeBean noticeBean) {
        }

        @Override
        public void onVoltageStatus(NoticeBean noticeBean, boolean b) {
        }
    };

    /**
     * 监听器
     */
    OnDefenceListener mOnDefenceListener = new OnDefenceListener() {
        @Override
        public void onDefenseStatus(int code, int defenseMode) {
            // Modes 0 and 1 set the header text; any other mode keeps the previous text. The code
            // argument is not read.
            switch (defenseMode) {
                case 0:
                    tvHomeSceneMode.setText(getResources().getString(R.string.disarm_start));
                    break;
                case 1:
                    tvHomeSceneMode.setText(getResources().getString(R.string.arming_start));
                    break;
            }
        }
    };

    @Override
    protected void initData() {

        // Created here because initHome, started by the autoRefresh below, uses the account
        // manager and the monitor presenter.
        monitorSidBean = new MonitorSidBean();
        ithkUserAccountManager = new ITHKUserAccountManager(mContext);
        monitorPresenterIF = new MonitorPresenter(this);
        // autoRefresh triggers the refresh listener, which calls initHome, so the first load
        // follows the same path as a manual pull.
        srlPull.autoRefresh();
    }

    @Override
    public void initListener() {
        //消息与日志
        llHomeMassage.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Each click handler first closes any open device edit bar on every tab, then
                // leaves or changes the screen.
                for (int i = 0; i < mFragmentList.size(); i++) {
                    ((DeviceListFragment) mFragmentList.get(i)).hideDeviceEditBar();
                }
                startActivity(MessageAndLogActivity.class);
            }
        });

        //选择家庭
        tvHomeFamily.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The switch is refused while a pull refresh runs or isAccessRoom is true.
                // Otherwise the presenter is asked for the list of homes.
                if (srlPull.getState() == RefreshState.None && !isAccessRoom) {
                    for (int i = 0; i < mFragmentList.size(); i++) {
                        ((DeviceListFragment) mFragmentList.get(i)).hideDeviceEditBar();
                    }
                    mHomePresenterIF.getHomeInfoList();
                } else {
                    showToast(getResources().getString(R.string.switch_family_hint_1));
                }
            }
        });

        //添加设备
        llHomeAdd.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With no current home nothing happens, and permission value 1 gets the
                // no-permission toast. Without a gateway parameter the user is sent to add a
                // gateway; otherwise to manual device adding with type 1.
                User.HomeInfo currentHomeInfo = FbSPUtils.getInstance().getCurrentHomeInfo();
                if (currentHomeInfo == null) {
                    return;
                }
                if (currentHomeInfo.getPermission() == 1) {
                    showToast(getResources().getString(R.string.no_permission));
                    return;
                }
                for (int i = 0; i < mFragmentList.size(); i++) {
                    ((DeviceListFragment) mFragmentList.get(i)).hideDeviceEditBar();
                }
                if (TalvaTorSdk.getDeviceInstance().getGatewayParam() == null) {
                    startActivity(AddGatewayActivity.class);
                } else {
                    Intent intent = new Intent(mContext, DeviceManuallyAddActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });

        //选择
        llHomeSceneList.get(0).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Slots 0 to 2 need a gateway and index sceneList directly. updateScenes makes a
                // slot visible only when that scene exists, and invisible views take no clicks.
                if (TalvaTorSdk.getDeviceInstance().getGatewayParam() == null) {
                    showToast(getResources().getString(R.string.main_gateway_status_hint));
                    return;
                }
                for (int i = 0; i < mFragmentList.size(); i++) {
                    ((DeviceListFragment) mFragmentList.get(i)).hideDeviceEditBar();
                }
                mHomePresenterIF.startScene(sceneList.get(0).getSceneID(),sceneList.get(0).getSceneName());
            }
        });

        //选择
        llHomeSceneList.get(1).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (TalvaTorSdk.getDeviceInstance().getGatewayParam() == null) {
                    showToast(getResources().getString(R.string.main_gateway_status_hint));
                    return;
                }
                for (int i = 0; i < mFragmentList.size(); i++) {
                    ((DeviceListFragment) mFragmentList.get(i)).hideDeviceEditBar();
                }
                mHomePresenterIF.startScene(sceneList.get(1).getSceneID(),sceneList.get(1).getSceneName());
            }
        });

        //选择
        llHomeSceneList.get(2).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (TalvaTorSdk.getDeviceInstance().getGatewayParam() == null) {
                    showToast(getResources().getString(R.string.main_gateway_status_hint));
                    return;
                }
                for (int i = 0; i < mFragmentList.size(); i++) {
                    ((DeviceListFragment) mFragmentList.get(i)).hideDeviceEditBar();
                }
                mHomePresenterIF.startScene(sceneList.get(2).getSceneID(),sceneList.get(2).getSceneName());
            }
        });

        // The last slot opens the full grid without the gateway check; the grid's own item clicks
        // make that check.
        llHomeSceneList.get(3).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                for (int i = 0; i < mFragmentList.size(); i++) {
                    ((DeviceListFragment) mFragmentList.get(i)).hideDeviceEditBar();
                }
                showAllScene();
            }
        });
        // Only pull-to-refresh is used. Saving the current tab before initHome lets updateIcons
        // return to it.
        srlPull.setEnableLoadMore(false);
        srlPull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentItemRoom = vpPager.getCurrentItem();
                initHome();
            }
        });

        tabRooms.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Closes the edit bar of the tab being left. The size check guards a position that
                // no longer exists after the lists are rebuilt.
                if (mFragmentList.size() > tab.getPosition()) {
                    ((DeviceListFragment) mFragmentList.get(tab.getPosition())).hideDeviceEditBar();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        ablAppbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                LogUtils.d(TAG, state.name());
                // The scene row shows only when the bar is fully expanded and hides when it is
                // fully collapsed; states in between keep the last visibility.
                if (state == State.EXPANDED) {
                    //展开状态
                    llHomeScene.setVisibility(View.VISIBLE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    llHomeScene.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Five SDK listeners are registered here and released in onDestroy. Until then, SDK
        // notices call straight into this fragment's lists and views.
        TalvaTorSdk.getDeviceInstance().registerDevListener(onDevListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(mOnSwitchListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(mOnGroupListener);
        TalvaTorSdk.getUserInstance().registerListener(mOnGatewayListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(mOnDefenceListener);


    }

    //添加房间
    @OnClick(R.id.tv_home_room_add)
    public void onViewClicked(View view) {
        // Uses the same home and permission guards as the add-device button. If the stored version
        // flag is set for this home, the user gets the dialog offering the gateway app instead of
        // the room screen.
        if (view.getId() == R.id.tv_home_room_add) {
            if (FbSPUtils.getInstance().getCurrentHomeInfo() == null) {
                return;
            }
            if (FbSPUtils.getInstance().getCurrentHomeInfo().getPermission() == 1) {
                showToast(getResources().getString(R.string.no_permission));
                return;
            }
            for (int i = 0; i < mFragmentList.size(); i++) {
                ((DeviceListFragment) mFragmentList.get(i)).hideDeviceEditBar();
            }
            currentHomeId = FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid();
            isUpdateVersion = FbSPUtils.getInstance().getCurrentHomeIdVersion(currentHomeId);
            if (isUpdateVersion) {
                showCommonHintDialog(getResources().getString(R.string.Gateway_version_is_too_low));
            } else {
                startActivity(RoomChoiceActivity.class);
            }
        }
    }

    @Override
    public void initHome() {

        Log.e("initHome", "initHome: -------------");
        // Open edit bars are closed first because the tabs may be rebuilt.
        for (int i = 0; i < mFragmentList.size(); i++) {
            ((DeviceListFragment) mFragmentList.get(i)).hideDeviceEditBar();
        }

        User.HomeInfo currentHomeInfo = FbSPUtils.getInstance().getCurrentHomeInfo();
        // Both early exits still end the refresh so its spinner stops. The isAccessRoom check
        // keeps a second load from starting while the first one's groups are pending.
        if (currentHomeInfo == null) {
            srlPull.finishRefresh();
            return;
        }
        if (isAccessRoom) {
            srlPull.finishRefresh();
            return;
        }
        tvHomeFamily.setText(currentHomeInfo.getHomename());

        Log.e("initHome: ",currentHomeInfo.getHomeid() );
        // The camera login and the push registration both use the home id; homeIdPush keeps it for
        // the next home switch.
        initMonitorSDK(currentHomeInfo.getHomeid());
        homeIdPush=currentHomeInfo.getHomeid();
        TalvaTorSdk.getUserInstance().addCameraPush(currentHomeInfo.getHomeid(), 52, new OnResultCallback() {
            @Override
            public void onSuccess(String... strings) {
                Log.e("CameraPush", "addCameraPush....Success");
            }
            @Override
            public void onError(String code, String desc) {
                Log.e("CameraPush", "addCameraPush...Error");
            }
        });


        // Clears the defence mode text until a defence notice sets it again, and hides add-room
        // until a gateway is known.
        tvHomeSceneMode.setText("");

        tvHomeRoomAdd.setVisibility(View.INVISIBLE);

        // The gateway is set once (null only for a home without one): the SDK's request threads
        // read it, and a null in between sent their requests without a gateway.
        if (currentHomeInfo.getBind() != null && currentHomeInfo.getBind().size() > 0) {
            // Only the first bind entry is used. Gateway status and the device list are then
            // requested; the refresh ends later, in updateData.
            TalvaTorSdk.getDeviceInstance().setGatewayParam(
                    new GatewayParam()
                            .setAccessId("YOUR_ACCESS_ID")
                            .setKey("YOUR_ACCESS_KEY")
                            .setBindid(currentHomeInfo.getBind().get(0).getBindid())
                            .setBindstr(currentHomeInfo.getBind().get(0).getBindstr())
            );
            tvHomeRoomAdd.setVisibility(View.VISIBLE);

            mHomePresenterIF.getGatewayStatus();

            mHomePresenterIF.getDeviceList();

        } else {
            // With no gateway the status becomes -1, devices and groups are emptied, the tabs are
            // rebuilt with only all-devices, and the refresh ends here. updateData(null) sets
            // isAccessRoom, and updateIcons clears it again in the same pass.
            TalvaTorSdk.getDeviceInstance().setGatewayParam(null);
            updateGatewayStatus(-1);
            updateData(null);
            mGroupBeanList.clear();
            updateIcons();
            srlPull.finishRefresh();
        }

        Log.e(TAG, "onItemClickListener: 切换家庭");
        // Posted on both paths so other subscribers can reset to the new home.
        EventBus.getDefault().post(new SwitchHomeEvent());
    }

    @Override
    public void showFamilyList() {
        // Builds a drop-down list of homes under the home name.
        View popupWindowView = View.inflate(mContext, R.layout.popup_home_select_family, null);
        RecyclerView recyclerView = (RecyclerView) popupWindowView.findViewById(R.id.rv_content);
        MyLinearLayoutManager mLinearLayout = new MyLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLinearLayout);//这里用线性显示,类似于listview
        List<User.HomeInfo> homeInfo = TalvaTorSdk.getUserInstance().getUser().getHomeInfo();
        List<User.HomeInfo> dataList = new ArrayList<>();
        for (int i = 0; i < homeInfo.size(); i++) {
            // Only homes whose permission value is at most 1 or exactly 6 are offered.
            if (homeInfo.get(i).getPermission() <= 1 || homeInfo.get(i).getPermission() == 6) {
                dataList.add(homeInfo.get(i));
            }
        }
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // With six or more homes the list is capped at 288 dp and scrolls; fewer homes keep the
        // inflated height.
        if (dataList.size() >= 6) {
            layoutParams.height = DensityUtils.dp2px(288);
            recyclerView.setLayoutParams(layoutParams);
        }

        messageFinishEvent = new MessageFinishEvent();
        recyclerView.setAdapter(new HomeListRecycleAdapter(mContext, dataList, R.layout.item_home_family, new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(final int position) {
                // Tapping the current home only closes the popup. Any other home resets all state
                // tied to the old home: stored sensor uid, scenes, groups, icons and devices are
                // cleared and the tabs rebuilt empty, then autoRefresh loads the new home.
                if (!FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid().equals(dataList.get(position).getHomeid())) {
                    FbSPUtils.getInstance().clearTempHumPMUid();
                    // If the stored home id cannot be updated, nothing is cleared and the failure
                    // is only logged.
                    if (FbSPUtils.getInstance().updateHomeId(dataList.get(position).getHomeid())) {
                        MyApplication.mSmartFragment.sceneBeanList.clear();
                        mGroupBeanList.clear();
                        groupPicList.clear();
                        updateIcons();
                        updateScenes();

                        mDeviceBeanList.clear();
                        updateData();
                        srlPull.autoRefresh();
                        initMonitorSDK(dataList.get(position).getHomeid());
                        // The old home's push is removed first, and the new one is added only in
                        // the success callback. If the deletion fails, the new home gets no push
                        // and homeIdPush keeps the old id.
                        TalvaTorSdk.getUserInstance().deleteCameraPush(homeIdPush, 52, new OnResultCallback() {
                            @Override
                            public void onSuccess(String... strings) {
                                Log.e("CameraPush","deleteCameraPush....Success");
                                TalvaTorSdk.getUserInstance().addCameraPush(dataList.get(position).getHomeid(), 52, new OnResultCallback() {
                                    @Override
                                    public void onSuccess(String... strings) {
                                        Log.e("CameraPush","addCameraPush....Success");
                                        homeIdPush=dataList.get(position).getHomeid();
                                    }

                                    @Override
                                    public void onError(String code, String desc) {
                                        Log.e("CameraPush","addCameraPush...Error");
                                    }
                                });
                            }
                            @Override
                            public void onError(String code, String desc) {
                                Log.e("CameraPush","deleteCameraPush...Error");
                            }
                        });
                        // Deletes the camera picture folder on external storage.
                        Utils.deleteFile(Environment.getExternalStorageDirectory()+"/monitorpicture/");
                        // Posts the shared MessageFinishEvent with its auto-refresh flag set.
                        messageFinishEvent.setAutoRefreshFlag(true);
                        EventBus.getDefault().post(messageFinishEvent);
                        Log.e(TAG, "HomeListRecycleAdapter.homeName:" + dataList.get(position).getHomename() + "HomeListRecycleAdapter.homeId:" + dataList.get(position).getHomeid());
                    } else {
                        Log.e(TAG, "onItemClickListener: 切换失败");
                    }
                }
                familyListPopupWindow.dismiss();
            }
            @Override
            public void onItemLongClickListener(int position) {
            }
        }));

        // A new popup is built on each call; it closes on an outside touch and dims the screen
        // behind it by half.
        familyListPopupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(popupWindowView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                    }
                })
                .setOutsideTouchable(true)
                .create();


        familyListPopupWindow.showAsDropDown(tvHomeFamily);
    }

    @Override
    public void onFailure(String code, String desc) {
        // Code "-3" reloads the camera list and "-2" shows the description; any other code is
        // ignored.
        if (code.equals("-3")) {
            monitorPresenterIF.getMonitorList();
        Log.e(TAG, "onFailure: "+" -3");
        } else if (code.equals("-2")) {
            showToast(desc);
        }
    }

    private void initMonitorSDK(String homeid) {
        // Logs into the camera service as this home. Status 0 requests the camera list, which
        // arrives in monitorList; other statuses are only logged.
        ithkUserAccountManager.userLogin(homeid, "admin", 0, "YOUR_FACTORY_CODE");
        ithkUserAccountManager.setUserLoginUListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int status) {
                if (status == 0) {
                    Log.e("monitor", "ithkStatus: 登录成功");
                    monitorPresenterIF.getMonitorList();
                } else if (status == 2) {
                    Log.e(TAG, "ithkStatus: 厂商代码错误 ");
                } else if (status == 6) {
                    Log.e(TAG, "ithkStatus: 用户不存在 ");
                } else if (status == 20) {
                    Log.e(TAG, "ithkStatus: 密码错误 ");
                } else {
                    Log.i("初始化SDKlala", "ithkStatus: 》》》提交参数错误");
                }
            }
        });
    }


    @Override
    public void showAllScene() {

        // The grid shows the same scenes as the shortcuts. Dragging reorders them in the adapter,
        // and cancel reads that order back.
        final HomeSceneAdapter mHomeSceneAdapter = new HomeSceneAdapter(mContext, sceneList, 4);

        View popupWindowView = View.inflate(mContext, R.layout.popup_home_scene_all, null);
        final DynamicGridView dynamicGrid = (DynamicGridView) popupWindowView.findViewById(R.id.dynamic_grid);
        popupWindowView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sceneList is refilled from the adapter's items in their shown order and handed
                // to the smart fragment. UpdateScenesEvent type 2 then makes onUpdateScenesEvent
                // redraw the shortcuts.
                sceneList.clear();
                for (int i =0;i<mHomeSceneAdapter.getItems().size();i++) {
                    sceneList.add((SceneBean)mHomeSceneAdapter.getItem(i));
                }
                MyApplication.mSmartFragment.sceneBeanList=sceneList;
                EventBus.getDefault().post(new UpdateScenesEvent().setType(2));
                SceneListPopupWindow.dismiss();
            }
        });
        dynamicGrid.setAdapter(mHomeSceneAdapter);

        dynamicGrid.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                Log.d(TAG, "drag onActionDrop: ");
                dynamicGrid.stopEditMode();
            }
        });
        dynamicGrid.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                Log.d(TAG, "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.d(TAG,
                        String.format("drag item position changed from %d to %d", oldPosition, newPosition));
            }
        });

        // A long press enters drag mode at that item, and a drop leaves it.
        dynamicGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                dynamicGrid.startEditMode(position);
                return true;
            }
        });

        dynamicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Without a gateway only a toast is shown, and only while the fragment is
                // attached.
                if (TalvaTorSdk.getDeviceInstance().getGatewayParam() == null) {
                    if (isAdded())
                        showToast(getResources().getString(R.string.main_gateway_status_hint));
                    return;
                }
                SceneBean scene = (SceneBean) mHomeSceneAdapter.getItem(position);
                mHomePresenterIF.startScene(scene.getSceneID(),scene.getSceneName());
            }
        });

        // The popup does not close on an outside touch, so cancel is the way out and the place
        // where a new order is kept.
        SceneListPopupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(popupWindowView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setOutsideTouchable(false)
                .create();

        SceneListPopupWindow.showAtLocation(popupWindowView, Gravity.CENTER, 0, 0);
        SceneListPopupWindow.showAsDropDown(popupWindowView, 100, 100);
    }

    @Override
    public void updateData(List<DeviceBean> deviceBeanList) {
        // A null or empty list becomes a new empty list, so later loops never see null. After the
        // tabs redraw, the refresh ends and isAccessRoom is set; the spinners then stay up until
        // updateIcons clears it.
        if (isAdded()) {
            if (deviceBeanList != null && deviceBeanList.size() > 0) {
                this.mDeviceBeanList = deviceBeanList;
            } else {
                this.mDeviceBeanList = new ArrayList<>();
            }

            updateData();

            srlPull.finishRefresh();

            setIsAccessRoom(true);
        }
    }

    /**
     * Redraws without new data: applies the offline rule, makes sure the pager exists, then asks
     * each tab to redraw.
     */
    public void updateData() {
        Log.e(TAG, "myTid...updateData: "+android.os.Process.myTid() );
        Log.e(TAG, "updateData...gatewayStatus: " + gatewayStatus);
        // -1 is also the state before the gateway's status has come back, and the device list may
        // come first, so only a gateway known to be offline marks its devices offline.
        if (gatewayStatus == 0) {
            for (int i = 0; i < mDeviceBeanList.size(); i++) {
                mDeviceBeanList.get(i).setOnline(0);
            }
        }
        // On the first call only, this creates the all-devices tab, its title and the pager
        // adapter. Group tabs come later from updateIcons or onAddGroup.
        if (mFragmentList.size() <= 0) {
            mFragmentList.add(new DeviceListFragment());
            mTitleList.add(getResources().getString(R.string.all_devices));
            mHomeRoomsAdapter = new HomeRoomsAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
            vpPager.setAdapter(mHomeRoomsAdapter);

            tabRooms.removeAllTabs();
            tabRooms.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabRooms.setupWithViewPager(vpPager);
            TabLayoutUtils.setTabLayout(tabRooms);
        }
        for (int i = 0; i < mFragmentList.size(); i++) {
            ((DeviceListFragment) mFragmentList.get(i)).updateData();
        }
    }

    @Override
    public void updateGatewayStatus(int status) {
        // The status is stored before the switch, so any other value is kept but leaves the
        // indicator as it was.
        gatewayStatus = status;
        switch (gatewayStatus) {
            case -1: {
                tvHomeGatewayStatus.setText(R.string.main_gateway_status_1);
                tvHomeGatewayStatusOval.setBackgroundResource(R.drawable.shape_home_oval_red);
            }
            break;
            case 0: {
                tvHomeGatewayStatus.setText(R.string.main_gateway_status_2);
                tvHomeGatewayStatusOval.setBackgroundResource(R.drawable.shape_home_oval_gray);
                // The device list may have come before this state: its devices go offline too.
                for (int i = 0; i < mDeviceBeanList.size(); i++) {
                    mDeviceBeanList.get(i).setOnline(0);
                }
                updateFragment();
            }
            break;
            case 1: {
                tvHomeGatewayStatus.setText(R.string.main_gateway_status_3);
                tvHomeGatewayStatusOval.setBackgroundResource(R.drawable.shape_home_oval_green);
            }
            break;

        }
    }

    @Override
    public void updateDataForLocal() {
        // Loads the sorted device list saved locally, then also posts it through updateFragment.
        updateData(FbSPUtils.getInstance().getSortDeviceBeanList());
        updateFragment();
    }

    @Override
    public void finishRefresh() {
        srlPull.finishRefresh();
    }

    @Override
    public void updateFragment() {
        // Other subscribers get the device list over EventBus; then every tab redraws.
        EventBus.getDefault().post(new UpdateAllDeviceEvent(mDeviceBeanList));
        for (int i = 0; i < mFragmentList.size(); i++) {
            ((DeviceListFragment) mFragmentList.get(i)).updateData();
        }
    }

    @Override
    public void setRoomIcons(List<GroupPicBean> groupPicList) {
        // Must come before setGroups, which sorts the groups with this list.
        this.groupPicList = groupPicList;
    }

    @Override
    public void setGroups(List<GroupBean> list) {
        // The sorted result replaces the list. The posted UpdateGroupEvent has the event's default
        // type, so onUpdateGroupEvent rebuilds the tabs unless that default is 3.
        mGroupBeanList = SortUtils.getSortGroupBean(list, groupPicList);
        EventBus.getDefault().post(new UpdateGroupEvent());
    }


    @Override
    public void updateIcons() {
        // New list objects are made each time, and every tab fragment is recreated from
        // mGroupBeanList in its current order.
        mFragmentList = new ArrayList<>();
        mTitleList = new ArrayList<>();
        mFragmentList.add(new DeviceListFragment());
        if (isAdded())
            mTitleList.add(getResources().getString(R.string.all_devices));
        if (mGroupBeanList!=null) {
            for (int i = 0; i < mGroupBeanList.size(); i++) {
                mFragmentList.add(new DeviceListFragment(mGroupBeanList.get(i)));
                mTitleList.add(mGroupBeanList.get(i).getGroupName());
            }
        }
        // Without a bound pager, such as after onDestroyView, only the lists are rebuilt.
        if (vpPager==null)return;
        vpPager.removeAllViews();
        vpPager.removeAllViewsInLayout();
        tabRooms.removeAllTabs();
        tabRooms.setTabMode(TabLayout.MODE_SCROLLABLE);
        mHomeRoomsAdapter = new HomeRoomsAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
        mHomeRoomsAdapter.notifyDataSetChanged();
        vpPager.setAdapter(mHomeRoomsAdapter);
        mHomeRoomsAdapter.notifyDataSetChanged();
        TabLayoutUtils.setTabLayout(tabRooms);
        // Returns to the tab saved at refresh if it still exists. With 3 tabs and a saved index of
        // 3, it falls back to 0.
        vpPager.setCurrentItem(mFragmentList.size()>currentItemRoom?currentItemRoom:0);
        // updateData redraws the tabs; setIsAccessRoom(false) then ends the loading state that
        // updateData(list) began.
        updateData();
        setIsAccessRoom(false);
    }

    @Override
    public void showCommonHintDialog(String content) {
        CommonHintDialog.Builder cancelButLessBuilder = new CommonHintDialog.Builder(mContext)
                .setContent(content).setContentGravity(Gravity.LEFT)
                .setLayoutId(R.layout.custom_dialog_right_ok);

        // The download button opens the gateway app if it is installed. Otherwise the SDK
        // downloads it to AppUtils.SAVE_REAL_PATH, and installApk runs when the download succeeds.
        cancelButLessBuilder.setNegativeButton(getResources().getString(R.string.go_to_download), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommonHintDialog != null) {
                    mCommonHintDialog.dismiss();
                }
                Intent intent = MyApplication.applicationContext.getPackageManager().getLaunchIntentForPackage("com.fbee.huiguanjia_p");
                if (intent != null) {
                    MyApplication.applicationContext.startActivity(intent);
                } else {
                    TalvaTorSdk.getAppInstance().downloadGatewayApp(AppUtils.SAVE_REAL_PATH, new OnDownloadCallback() {
                        @Override
                        public void onStartDownload() {
                        }
                        @Override
                        public void onDownloading(int progress) {
                        }
                        @Override
                        public void onDownloadSuccess(File file) {
                            showToast("下载网关固件成功");
                            Log.e(TAG, "downloadGatewayApp....onDownloadSuccess: ");
                            installApk(file);
                        }
                        @Override
                        public void onError(String code, String desc) {
                            showToast("下载网关固件失败");
                            Log.e(TAG, "downloadGatewayApp...onError: " + code + "..." + desc);
                        }
                    });
                }
            }
        });
        cancelButLessBuilder.setPositiveButton(getResources().getString(R.string.cancel), new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mCommonHintDialog != null) {
                    mCommonHintDialog.dismiss();
                }
            }
        });
        mCommonHintDialog = cancelButLessBuilder.create();
        mCommonHintDialog.show();
        // Window size and padding are changed after show(), which gives a full-width dialog with
        // 20 dp side padding.
        Window window = mCommonHintDialog.getWindow();
        //替换dialog默认的padding
        window.getDecorView().setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }


    private void installApk(File apkFile) {
        Log.e(TAG, "installApk: " + apkFile.getPath());

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Below API 24 a file uri is passed, in a new task. From API 24 on, file uris may not
        // leave the app, so a FileProvider content uri with a read grant is used.
        if (Build.VERSION.SDK_INT < 24) {
            intent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            //7.0 开始使用content:// 传递uri
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.heisac.smart.fileProvider", apkFile);
            intent.setDataAndType(contentUri,
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    @Override
    public void updateScenes() {
        Log.e(TAG, "updateScenes: " + sceneList.size());
        pbSceneLoading.setVisibility(View.INVISIBLE);
        // Takes the smart fragment's list itself, so both fragments share it.
        sceneList = MyApplication.mSmartFragment.sceneBeanList;

        if (sceneList != null && sceneList.size() > 0) {
            for (int i = 0; i < sceneList.size(); i++) {
                // Slots 0 to 2 show scenes 0 to 2, and slot 3 always becomes the "more" entry,
                // even with exactly four scenes. Worked case: two scenes fill slots 0 and 1 and
                // hide 2 and 3; six scenes fill 0 to 2 plus "more".
                if (i < 3) {
                    llHomeSceneList.get(i).findViewById(R.id.ll_icon_bg).setBackgroundResource(R.drawable.oval_main_color);
                    // The scene's icon value indexes FbImagesUtils.homeSmallIcons.
                    llHomeSceneList.get(i).findViewById(R.id.iv_icon).setBackgroundResource(FbImagesUtils.homeSmallIcons[sceneList.get(i).getIcon()]);
                    TextView tvName = (TextView) llHomeSceneList.get(i).findViewById(R.id.tv_right);
                    tvName.setText(sceneList.get(i).getSceneName());
                } else if (i == 3) {
                    llHomeSceneList.get(i).findViewById(R.id.ll_icon_bg).setBackgroundResource(R.drawable.oval_main_color);
                    llHomeSceneList.get(i).findViewById(R.id.iv_icon).setBackgroundResource(R.mipmap.icon_home_scene_more);
                    TextView tvName = (TextView) llHomeSceneList.get(i).findViewById(R.id.tv_right);
                    tvName.setText("更多");
                }
            }
            for (int j = 0; j < sceneList.size(); j++) {
                if (j <= 3) {
                    llHomeSceneList.get(j).setVisibility(View.VISIBLE);
                }
            }
            // Hides the unused slots; with four or more scenes this loop does not run.
            for (int j = sceneList.size(); j < 4; j++) {
                llHomeSceneList.get(j).setVisibility(View.INVISIBLE);
            }
        } else {
            // A null or empty list becomes a new empty list, no longer shared with the smart
            // fragment, and all four slots hide.
            sceneList = new ArrayList<>();
            llHomeSceneList.get(0).setVisibility(View.INVISIBLE);
            llHomeSceneList.get(1).setVisibility(View.INVISIBLE);
            llHomeSceneList.get(2).setVisibility(View.INVISIBLE);
            llHomeSceneList.get(3).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view the base class inflated; the unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null. updateIcons checks vpPager for that case.
        unbinder.unbind();
    }


    @Override
    public boolean onBack() {
        // Back presses are never consumed here.
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGateway(UpdateGatewayEvent event) {
        Log.e(TAG, "updateGateway:");
        // A gateway change reloads the whole home through the refresh listener.
        srlPull.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the five SDK listeners registered in initListener.
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onDevListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(mOnSwitchListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(mOnGroupListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(mOnDefenceListener);
        TalvaTorSdk.getUserInstance().unRegisterListener(mOnGatewayListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateScenesEvent(UpdateScenesEvent event) {
        // Redraws the four shortcuts from the smart fragment's scene list.
        updateScenes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePushEvent(UpdatePushEvent event) {
        Log.e(TAG, "onUpdatePushEvent: ");
        // Reapplies the push tags; onAdd posts this event after a device is added.
        PushUtils.setPushTag();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHomeInfo(HomeInfoUpdateEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGroupEvent(UpdateGroupEvent event) {
        Log.e(TAG, "onUpdateGroupEvent: ");
        // Type 3 comes from this fragment's group listeners, which have already updated their own
        // state, so it is skipped. Type 2 first saves the current group order and pictures. Every
        // type except 3 then rebuilds the tabs.
        if (event.getType() == 3) {
            return;
        }
        if (event.getType() == 2) {
            groupPicList.clear();
            for (int i = 0; i < mGroupBeanList.size(); i++) {
                // Each entry stores the group's id, name and picture in the current mGroupBeanList
                // order, which is the order that gets saved.
                groupPicList.add(new GroupPicBean().setGroupID(mGroupBeanList.get(i).getGroupID()).setGroupName(mGroupBeanList.get(i).getGroupName()).setPic(mGroupBeanList.get(i).getPic()));
            }
            FbSPUtils.getInstance().saveSortRoomList(groupPicList);
        }
        updateIcons();
    }


    @Override
    public void setViewPagerIsSlide(boolean isSlide) {
    }


    @Override
    public Activity mActivity() {
        // Gives the presenters the host activity.
        return getActivity();
    }

    @Override
    public void setAdapter() {

    }

    /**
     * Created in initData and reused for every camera list that monitorList posts.
     */
    MonitorSidBean monitorSidBean;

    /** The player of the camera whose replay was tapped, opened once one of its recordings is chosen. */
    public Intent playBack;

    /**
     * The camera's recordings ("yyyyMMddHHmmss-yyyyMMddHHmmss" ranges, comma separated) to choose
     * from; the player asks for the hour the chosen one starts in.
     */
    @Override
    public void monitorVideoList(String body) {
        // Each range is cut at fixed offsets: characters 0 to 13 are the start and 15 onward the
        // end, skipping the dash at 14. So "yyyyMMddHHmmss-yyyyMMddHHmmss" is listed as
        // "yyyy-MM-dd HH:mm:ss - yyyy-MM-dd HH:mm:ss".
        final String[] recordings = body.split(",");
        List<String> names = new ArrayList<>();
        for (String recording : recordings) {
            names.add(recordingTime(recording.substring(0, 14)) + " - " + recordingTime(recording.substring(15)));
        }
        new BottomSelectDialog(getActivity(), R.style.SelectDialog, (parent, view, which, id) -> {
            // The player gets the start as "yyyyMMdd-HH", built from the first 8 characters and
            // the next 2. playBack must already be set when a recording is chosen.
            UserInfoBean.getInstance().setPlayBackDate(recordings[which].substring(0, 8) + "-" + recordings[which].substring(8, 10));
            startActivity(playBack);
        }, names).show();
    }

    /**
     * Needs at least 14 characters; shorter input throws StringIndexOutOfBoundsException.
     */
    private static String recordingTime(String time) {
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + " "
                + time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14);
    }

    /**
     * A camera was added: its list is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonitorAdded(MessageDeviceEvent event) {
        // Only events that carry the added-camera marker reload the list.
        if (AddMonitorActivity.MONITOR_ADDED.equals(event.getObj())) {
            monitorPresenterIF.getMonitorList();
        }
    }

    @Override
    public void monitorList(List<MonitorNewDeviceBean.DeviceListBean> list) {
        Log.e("monitor", "ithkStatus_monitorList:" + list.size());
        // The list is stored on the shared bean and the bean is posted to subscribers; then the
        // waiting dialog closes.
        monitorSidBean.setList(list);
        EventBus.getDefault().post(monitorSidBean);
        dismissAwaitDialog();
        dismissLoadMore();
    }

    @Override
    public int page() {
        // Always 1 and always 100 below, since neither field is ever changed.
        return page;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public void dismissLoadMore() {

    }

}
