/*
 * mode drives the screen. It starts at SHOW_BINDING, becomes PICK_SCENE or PICK_DEVICES from the
 * type picker, and returns to SHOW_BINDING on BIND_SUCCESS; showMode switches the visible views
 * and the button text with it. The presenter reads the request back through scenesId,
 * setDeviceUUIDList and deleteDeviceUUIDList. Those read sceneItems, the lists the device pages
 * post over EventBus into pageSelections, and boundDevices from the loaded record. initData loads
 * the record, which fills bindings for the list shown in SHOW_BINDING.
 */
package com.talvator.smart.view.activity.device.control_device;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.ScenesSwitchBingRecycleAdapter;
import com.talvator.smart.adapter.ScenesSwitchRecyclerAdapter;
import com.talvator.smart.adapter.TabLayoutAdapter;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.bean.SceneSwitchBingDeviceOrSceneBean;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.SceneSwitchBean;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.massage_event.MessageSmart;
import com.talvator.smart.massage_event.SceneSwitchDeviceEvent;
import com.talvator.smart.presenter.SceneSwitchPresenter;
import com.talvator.smart.presenter.presenter_interface.SceneSwitchPresenterIF;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbImagesUtils;
import com.talvator.smart.view.activity.device.all_device_base.BaseAllDeviceActivity;
import com.talvator.smart.view.fragment.DeviceLinkFragment;
import com.talvator.smart.view.view_interface.SceneSwitchViewIF;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.talvator.smart.widget.MyViewPager;
import com.talvator.smart.widget.TabLayoutUtils;
import com.talvator.smart.widget.dialog.BottomSelectDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A key of a scene switch (extra "com.talvator.device_bean"): what pressing it runs, a scene or
 * devices it switches. "Bind" asks which, then the home's scenes (one may be ticked) or its
 * devices (a tab of all devices and one per room, DeviceLinkFragment) are picked and saved. A key
 * bound to devices keeps exactly the ticked ones: bound devices no longer ticked are unbound.
 */
public class SceneSwitchActivity extends BaseAllDeviceActivity implements SceneSwitchViewIF {

    /**
     * The three screen modes; showMode makes only the views of the current one visible.
     */
    private static final int SHOW_BINDING = 0;
    private static final int PICK_SCENE = 1;
    private static final int PICK_DEVICES = 2;

    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.tv_line_status)
    TextView tvLineStatus;
    @BindView(R.id.rv_scene_switch_bind)
    RecyclerView rvSceneSwitchBind;
    @BindView(R.id.rv_scene_switch_scenes)
    RecyclerView rvSceneSwitchScenes;
    @BindView(R.id.tab_scene_switch)
    TabLayout tabSceneSwitch;
    @BindView(R.id.vp_scene_switch)
    MyViewPager vpSceneSwitch;
    @BindView(R.id.btn_scene_switch_bind)
    Button btnSceneSwitchBind;

    int mode = SHOW_BINDING;
    /**
     * Rows of the bound list, scene rows first and then devices; rebuilt on every record load.
     */
    List<SceneSwitchBingDeviceOrSceneBean> bindings = new ArrayList<>();
    /**
     * Uuids the key is bound to now; confirming in device mode unbinds those that are no longer
     * ticked.
     */
    List<String> boundDevices = new ArrayList<>();
    /**
     * One unticked item per home scene, appended in setAdapter; the picker adapter works on this
     * list, and scenesId reads the ticks from it.
     */
    List<SmartScenesItemBean> sceneItems = new ArrayList<>();
    /**
     * The selection list each device page posts (one list object per page).
     */
    List<List<SmartScenesItemBean>> pageSelections = new ArrayList<>();
    /**
     * Device pages, built once on the first device pick and then reused along with their ticks.
     */
    ArrayList<BaseFragment> fragments = new ArrayList<>();
    ScenesSwitchRecyclerAdapter bindAdapter;
    /**
     * Built when the field is initialized, with this activity as its view.
     */
    SceneSwitchPresenterIF sceneSwitchPresenterIF = new SceneSwitchPresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_switch;
    }

    @Override
    protected void initView() {
        super.initView();
        setAdapter();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // "Bind", then "Confirm": a plain listener, as the second tap follows the first closely.
        btnSceneSwitchBind.setOnClickListener(v -> {
            // In SHOW_BINDING the button only opens the type picker.
            if (mode == SHOW_BINDING) {
                List<String> kinds = new ArrayList<>();
                kinds.add(getResources().getString(R.string.scene_switch_bind_scene));
                kinds.add(getResources().getString(R.string.scene_switch_bind_devices));
                showBottomDialog(kinds);
            } else if (mode == PICK_SCENE && scenesId() == null) {
                showToast(getResources().getString(R.string.scenes_add_hint_3));
            } else {
                showAwaitDialog(R.string.save);
                if (mode == PICK_SCENE) {
                    sceneSwitchPresenterIF.bindScene();
                } else {
                    // Device mode sends even with nothing ticked. setDeviceUUIDList is then empty
                    // and deleteDeviceUUIDList holds every bound uuid.
                    sceneSwitchPresenterIF.bindDevices();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        online(deviceBean.getOnline());
        sceneSwitchPresenterIF.registerDevListener();
        // Closed when the record arrives in getSceneBingRecordSuccess, or in onFailure.
        showAwaitDialog(R.string.dialog_loading);
        sceneSwitchPresenterIF.getSceneBingRecord();
    }

    /**
     * The list of what the key runs, and the scene picker over the home's scenes.
     */
    @Override
    public void setAdapter() {
        bindAdapter = new ScenesSwitchRecyclerAdapter(this, bindings, R.layout.item_scenes);
        rvSceneSwitchBind.setLayoutManager(new MyLinearLayoutManager(this));
        rvSceneSwitchBind.setAdapter(bindAdapter);
        // Without the smart screen's scene list the picker stays empty.
        if (MyApplication.mSmartFragment != null) {
            for (SceneBean scene : MyApplication.mSmartFragment.sceneBeanList) {
                // The scene's icon number indexes executeSmallIcons. Called once from initView; a
                // second call would append every scene again.
                sceneItems.add(new SmartScenesItemBean(scene.getSceneName(), FbImagesUtils.executeSmallIcons[scene.getIcon()], false)
                        .setSceneID(scene.getSceneID()));
            }
        }
        rvSceneSwitchScenes.setLayoutManager(new MyLinearLayoutManager(this));
        rvSceneSwitchScenes.setAdapter(new ScenesSwitchBingRecycleAdapter(this, sceneItems, R.layout.item_action_device));
    }

    @Override
    public String scenesId() {
        // The first ticked scene in list order wins, and null means none is ticked. The ID is sent
        // as text.
        for (SmartScenesItemBean scene : sceneItems) {
            if (scene.isSelect()) {
                return String.valueOf(scene.getSceneID());
            }
        }
        return null;
    }

    @Override
    public List<String> setDeviceUUIDList() {
        // The LinkedHashSet drops uuids ticked on more than one page and keeps first-seen order. A
        // device ticked under "All devices" and under its room is sent once.
        Set<String> uuids = new LinkedHashSet<>();
        for (List<SmartScenesItemBean> page : pageSelections) {
            for (SmartScenesItemBean device : page) {
                uuids.add(device.getUuid());
            }
        }
        return new ArrayList<>(uuids);
    }

    @Override
    public List<String> deleteDeviceUUIDList() {
        // Bound minus ticked. With [A, B] bound and [B, C] ticked, the unbind list is [A].
        List<String> unbind = new ArrayList<>(boundDevices);
        unbind.removeAll(setDeviceUUIDList());
        return unbind;
    }

    @Override
    public String uuid() {
        return deviceBean.getUuid();
    }

    @Override
    public void online(int onLineState) {
        if (onLineState == 0) {
            ivPoint.setImageResource(R.drawable.oval_99_16);
            tvLineStatus.setText(R.string.device_off_line);
        } else {
            ivPoint.setImageResource(R.drawable.oval_green);
            tvLineStatus.setText(R.string.device_on_line);
        }
    }

    @Override
    public void onDevInfoUpdateName(String uuid, String name) {
        // Only the title changes; the uuid is not compared with this device's.
        setTopTitle(name);
    }

    /**
     * The key's scene and devices, named and drawn as the home shows them.
     */
    @Override
    public void getSceneBingRecordSuccess(List<SceneSwitchBean> sceneSwitchBeanList) {
        dismissAwaitDialog();
        // Both lists are cleared first, so a reload replaces rather than adds.
        bindings.clear();
        boundDevices.clear();
        for (SceneSwitchBean record : sceneSwitchBeanList) {
            for (SmartScenesItemBean scene : sceneItems) {
                // A record's scene becomes a row only if it is among the home scenes in
                // sceneItems, matched by ID; otherwise it adds nothing.
                if (record.getTargetsceneid() != null && record.getTargetsceneid().equals(scene.getSceneID())) {
                    bindings.add(new SceneSwitchBingDeviceOrSceneBean(scene.getDeviceName(), scene.getIcon()));
                }
            }
            if (record.getTargetuuids() != null) {
                boundDevices.addAll(record.getTargetuuids());
            }
        }
        // Devices are listed in the home list's order. This step needs the home screen to exist,
        // as it is read without a null check.
        for (DeviceBean device : MyApplication.mHomeFragment.mDeviceBeanList) {
            if (boundDevices.contains(device.getUuid())) {
                FbDeviceUtils.DeviceType type = FbDeviceUtils.getDeviceType(device.getDeviceid(), device.getZonetype(), device.getSnid(), device.getUuid());
                String name = device.getName().isEmpty() ? type.getDefaultName() : device.getName();
                // Type numbers start at 1, so type 1 uses icon index 0.
                bindings.add(new SceneSwitchBingDeviceOrSceneBean(name, FbImagesUtils.deviceIconArrPre[type.getType() - 1]));
            }
        }
        bindAdapter.notifyDataSetChanged();
    }

    /**
     * What the key is to run: 0 a scene, 1 devices.
     */
    @Override
    public void showBottomDialog(List<String> groupBeanslist) {
        new BottomSelectDialog(this, R.style.SelectDialog, (adapterView, view, position, id) -> {
            // Position 0 picks scene mode; any other position picks device mode.
            showMode(position == 0 ? PICK_SCENE : PICK_DEVICES);
            // Pages are built only on the first device pick; later picks keep the pages and their
            // ticks.
            if (position == 1 && fragments.isEmpty()) {
                addDevicePages();
            }
        }, groupBeanslist, getResources().getString(R.string.Please_choose_the_type)).show();
    }

    private void addDevicePages() {
        // Each page gets copies of the home's rooms and devices.
        List<GroupBean> groups = new ArrayList<>(MyApplication.mHomeFragment.mGroupBeanList);
        List<DeviceBean> devices = new ArrayList<>(MyApplication.mHomeFragment.mDeviceBeanList);
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.all_devices));
        // The first page uses group ID -1 and covers all devices; each room page after it uses
        // that room's ID.
        fragments.add(DeviceLinkFragment.newInstance(titles.get(0), -1, groups, devices));
        for (GroupBean group : groups) {
            titles.add(group.getGroupName());
            fragments.add(DeviceLinkFragment.newInstance(group.getGroupName(), group.getGroupID(), groups, devices));
        }
        // The pages close it once their lists are built.
        showAwaitDialog(R.string.dialog_loading_device);
        // Titles and fragments are built in step, so tab i is titled after page i.
        vpSceneSwitch.setAdapter(new TabLayoutAdapter(getSupportFragmentManager(), titles, fragments));
        tabSceneSwitch.setupWithViewPager(vpSceneSwitch);
        TabLayoutUtils.setTabLayout(tabSceneSwitch);
    }

    private void showMode(int mode) {
        this.mode = mode;
        rvSceneSwitchBind.setVisibility(mode == SHOW_BINDING ? View.VISIBLE : View.GONE);
        rvSceneSwitchScenes.setVisibility(mode == PICK_SCENE ? View.VISIBLE : View.GONE);
        tabSceneSwitch.setVisibility(mode == PICK_DEVICES ? View.VISIBLE : View.GONE);
        vpSceneSwitch.setVisibility(mode == PICK_DEVICES ? View.VISIBLE : View.GONE);
        // The button reads "Bind" only in SHOW_BINDING and "Confirm" in both pick modes.
        btnSceneSwitchBind.setText(mode == SHOW_BINDING ? R.string.scene_switch_bind : R.string.confirm);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneSwitchDeviceEvent(SceneSwitchDeviceEvent event) {
        // The scene picker posts too; its choice is read from sceneItems.
        if (mode != PICK_DEVICES) {
            return;
        }
        // Lists are compared by identity, so each page's list is stored once. Because the stored
        // reference is the page's own list, the ticks are read as they stand at confirm time.
        for (List<SmartScenesItemBean> page : pageSelections) {
            if (page == event.getList()) {
                return;
            }
        }
        pageSelections.add(event.getList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSmart(MessageSmart event) {
        // A page's signal closes the loading dialog opened in addDevicePages.
        if (DeviceLinkFragment.LINK_DISMISS_DIALOG.equals(event.getMsgType())) {
            dismissAwaitDialog();
        }
    }

    @Override
    public void onSuccess(String message) {
        super.onSuccess(message);
        dismissAwaitDialog();
        // Only BIND_SUCCESS shows the toast and returns to the bound list. That list is not
        // reloaded here.
        if (SceneSwitchPresenter.BIND_SUCCESS.equals(message)) {
            showToast(getResources().getString(R.string.save_succeed));
            showMode(SHOW_BINDING);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        dismissAwaitDialog();
        // The error code is passed to PublicErrorCode.deviceCloudError.
        PublicErrorCode.deviceCloudError(code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in initData.
        sceneSwitchPresenterIF.unRegisterDevListener();
    }
}
