/*
 * Edits one remote's entry in the repeater's stored remote list, finding it by its current name. A
 * rename or a delete first calls the presenter's getAllInfraredDevice, with 1 for a rename or 2
 * for a delete. The callback of the same name rebuilds paramList for that type and asks the
 * presenter to save, and prarmList hands out that list. Outcomes come back in onSuccess, told
 * apart by message. They reach the caller through the activity result and a list-reload event.
 */
package com.talvator.smart.view.activity.device.infrared;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageFinishEvent;
import com.talvator.smart.presenter.CustomStudyPresenter;
import com.talvator.smart.presenter.InfraredDeviceSettingPresenter;
import com.talvator.smart.presenter.presenter_interface.InfraredDeviceSettingPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;
import com.talvator.smart.view.view_interface.InfraredDeviceSettingViewIF;
import com.talvator.smart.widget.ItemView;
import com.talvator.smart.widget.dialog.InputDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rename or delete a remote of an infrared repeater. Extras: "com.talvator.device_name",
 * "com.talvator.infrared_device_uuid" (the repeater), "com.talvator.firmware_version" and
 * ACTIVITY_TYPE (4, an infrared remote). The remotes are saved as one list, so both edits read
 * the whole list and save it back. Result 1 carries the new name ("com.talvator.updateName");
 * result 2 means the remote was deleted.
 */
public class InfraredDeviceSettingActivity extends BaseToolBarActivity implements InfraredDeviceSettingViewIF {

    /**
     * Extra with the caller's page type; this screen serves type 4, an infrared remote.
     */
    public static final String ACTIVITY_TYPE = "com.talvator.activity_type";

    @BindView(R.id.iv_infrared_device_name)
    ItemView ivInfraredDeviceName;
    @BindView(R.id.btn_delete_infrared_device)
    Button btnDeleteInfraredDevice;

    /**
     * Stored name of the remote; getAllInfraredDevice matches list entries by it, so it is
     * replaced after a successful rename.
     */
    String deviceName; //遥控器名字
    /**
     * Set only from the rename dialog, once the typed name is non-empty and differs from
     * deviceName; read when the list is rebuilt and when the rename succeeds.
     */
    String newName = "";
    String deviceUuid; //红外宝uuid
    String versionNo;
    InputDialog mInputDialog;
    /**
     * The list to be saved; cleared and rebuilt on each fetch.
     */
    List<InfraredRepeaterInfoBean> paramList = new ArrayList<>();
    InfraredDeviceSettingPresenterIF infraredDeviceSettingPresenterIF = new InfraredDeviceSettingPresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infrared_device_setting;
    }

    @Override
    protected void initBase() {
        deviceName = getIntent().getStringExtra("com.talvator.device_name");
        deviceUuid = getIntent().getStringExtra("com.talvator.infrared_device_uuid");
        versionNo = getIntent().getStringExtra("com.talvator.firmware_version");
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.setting));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        ivInfraredDeviceName.setRightText(deviceName);
    }

    @Override
    protected void initListener() {
        ivInfraredDeviceName.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showInputDialog();
            }
        });
        btnDeleteInfraredDevice.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showCommonHintDialog(getResources().getString(R.string.infrared_delete_remote_hint), view -> {
                    dismissCommonHintDialog();
                    showAwaitDialog(R.string.Deleting);
                    // A delete also needs the full list, because the save writes back every remote
                    // except this one.
                    infraredDeviceSettingPresenterIF.getAllInfraredDevice(2);
                });
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void showInputDialog() {
        InputDialog.Builder builder = new InputDialog.Builder(getContext(), InputDialog.TYPE_NAME);
        builder.setTitle(getResources().getString(R.string.device_rename));
        builder.setEditStr(deviceName);
        builder.setPositiveButton(getResources().getString(R.string.confirm), (dialog, which) -> {
            // Trimmed, so "  Bedroom " becomes "Bedroom"; an empty result shows a hint and leaves
            // the dialog open.
            String name = mInputDialog.getEditText().getText().toString().trim();
            if (name.length() == 0) {
                showToast(getResources().getString(R.string.hint_not_null));
                return;
            }
            mInputDialog.dismiss();
            // An unchanged name closes the dialog without any request.
            if (name.equals(deviceName)) {
                return;
            }
            newName = name;
            showAwaitDialog(R.string.save);
            // The new name is applied only once the current list arrives in getAllInfraredDevice.
            infraredDeviceSettingPresenterIF.getAllInfraredDevice(1);
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> mInputDialog.dismiss());
        mInputDialog = builder.create();
        mInputDialog.show();
    }

    @Override
    public String bingId() {
        GatewayParam gatewayParam = TalvaTorSdk.getDeviceInstance().getGatewayParam();
        return gatewayParam == null ? null : gatewayParam.getBindid();
    }

    @Override
    public String bingPassword() {
        GatewayParam gatewayParam = TalvaTorSdk.getDeviceInstance().getGatewayParam();
        return gatewayParam == null ? null : gatewayParam.getBindstr();
    }

    @Override
    public String uuid() {
        return deviceUuid;
    }

    @Override
    public List<InfraredRepeaterInfoBean> prarmList() {
        // A new list with the same entries, so adding to it or removing from it leaves paramList
        // unchanged.
        return new ArrayList<>(paramList);
    }

    /**
     * Type 1 renames this remote in the list (a name another remote has is refused); type 2 leaves
     * it out. The edited list is then saved.
     */
    @Override
    public void getAllInfraredDevice(List<InfraredRepeaterInfoBean> list, int type) {
        // Cleared first so a second fetch, for example after a refused rename, does not add
        // entries twice.
        paramList.clear();
        for (InfraredRepeaterInfoBean info : list) {
            // Example with stored remotes A, B and C and deviceName B: a delete saves A and C; a
            // rename to D saves A, D and C; a rename to C stops at C with the duplicate-name hint
            // and nothing is saved.
            if (deviceName.equals(info.getName())) {
                if (type == 1) {
                    paramList.add(info.setName(newName));
                }
            } else {
                // Returning here skips the save; the partly filled paramList is rebuilt on the
                // next fetch.
                if (type == 1 && newName.equals(info.getName())) {
                    dismissAwaitDialog();
                    showToast(getResources().getString(R.string.Duplicate_name_can_not_save));
                    return;
                }
                paramList.add(info);
            }
        }
        // The same type goes to the save, and onSuccess tells the two outcomes apart by their
        // message.
        infraredDeviceSettingPresenterIF.saveInfraredDevice(type);
    }

    @Override
    public void onSuccess(String message) {
        super.onSuccess(message);
        dismissAwaitDialog();
        if (InfraredDeviceSettingPresenter.RENAME_INFRARED_DEVICE.equals(message)) {
            deviceName = newName;
            ivInfraredDeviceName.setRightText(deviceName);
            Intent data = new Intent();
            data.putExtra("com.talvator.updateName", deviceName);
            setResult(1, data);
            // The remote list reloads to show the new name.
            EventBus.getDefault().post(new MessageFinishEvent(CustomStudyPresenter.INFRARED_SAVE_SUCCESS));
        } else if (InfraredDeviceSettingPresenter.DELETE_INFRARED_DEVICE.equals(message)) {
            // The reload event is posted before the screen closes, so the remote list drops the
            // deleted remote.
            EventBus.getDefault().post(new MessageFinishEvent(CustomStudyPresenter.INFRARED_SAVE_SUCCESS));
            setResult(2);
            finish();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        dismissAwaitDialog();
        PublicErrorCode.userSystemError(code);
    }
}
