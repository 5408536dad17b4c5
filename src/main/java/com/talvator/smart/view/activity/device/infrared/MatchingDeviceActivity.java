/*
 * Drives brand matching in three asynchronous steps. initData starts listening for match reports,
 * fetches the repeater's stored remotes into otherRemotes and loads the brands of the type. A
 * brand tap records remoteName and asks the repeater to match. A successful report from this
 * repeater opens the naming dialog, and repeaterInfoList offers otherRemotes plus the new entry
 * for the save. Presenter outcomes arrive in onSuccess and onFailure, told apart by message, and
 * onDestroy releases the match listener.
 */
package com.talvator.smart.view.activity.device.infrared;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.InfraredChildDeviceListRecycleAdapter;
import com.talvator.smart.adapter.StringRecycleAdapter;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.device.bean.BrandBeanResponse;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.IRepeaterDeviceBean;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.massage_event.MessageFinishEvent;
import com.talvator.smart.presenter.CustomStudyPresenter;
import com.talvator.smart.presenter.MatchingDevicePresenter;
import com.talvator.smart.presenter.presenter_interface.MatchingDevicePresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;
import com.talvator.smart.view.view_interface.MatchingDeviceViewIF;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.talvator.smart.widget.dialog.InputDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds a code-library remote to an infrared repeater by brand matching. Extras: the repeater's
 * device bean, its firmware version and the infrared device type (1 air conditioner, 2 TV, 3
 * set-top box). The brands of the type are listed; a tap on one asks the repeater to match, and
 * the person points the old remote at the repeater and presses a key. Once the repeater reports a
 * match, the remote is named (the brand by default) and saved with the repeater's other remotes.
 */
public class MatchingDeviceActivity extends BaseToolBarActivity implements MatchingDeviceViewIF {

    /**
     * Reported by the presenter once the repeater has started matching.
     */
    private static final String MATCH_STARTED = "com.talvator.infrared_match_success";

    @BindView(R.id.tv_matching_prompt)
    TextView tvMatchingPrompt;
    @BindView(R.id.rv_brand)
    RecyclerView rvBrand;

    DeviceBean deviceBean; //红外宝
    String versionNo; //红外宝固件版本号
    /**
     * Infrared device type; 2 when the extra is missing. initView indexes the titles with
     * deviceType - 1, so only 1 to 3 are valid.
     */
    int deviceType = 2;
    /**
     * Brand tapped last; it fills the naming dialog and is replaced by the confirmed name before
     * saving.
     */
    String remoteName;
    List<String> brandNames = new ArrayList<>();
    /**
     * Remotes already stored on the repeater; new names are checked against them, and they are
     * kept when the new remote is appended.
     */
    List<InfraredRepeaterInfoBean> otherRemotes = new ArrayList<>();
    StringRecycleAdapter brandAdapter;
    InputDialog mInputDialog;
    MatchingDevicePresenterIF matchingDevicePresenterIF = new MatchingDevicePresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matching_device;
    }

    @Override
    protected void initBase() {
        deviceBean = (DeviceBean) getIntent().getSerializableExtra(InfraredChildDeviceListRecycleAdapter.DEVICE_BEAN);
        versionNo = getIntent().getStringExtra(InfraredChildDeviceListRecycleAdapter.FIRMWARE_VERSION);
        deviceType = getIntent().getIntExtra(InfraredChildDeviceListRecycleAdapter.DEVICE_TYPE, 2);
    }

    @Override
    protected void initView() {
        int[] titles = {R.string.device_air, R.string.device_television, R.string.device_Set_top_box};
        // For example, type 3 reads titles[2], the set-top box title.
        setTopTitle(getResources().getString(titles[deviceType - 1]));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        brandAdapter = new StringRecycleAdapter(this, brandNames, R.layout.item_home_device_move, new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Recorded before matching starts, so the naming dialog can offer the brand once a
                // match is reported.
                remoteName = brandNames.get(position);
                showAwaitDialog(R.string.dialog_loading);
                matchingDevicePresenterIF.matchingDevice();
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        });
        rvBrand.setLayoutManager(new MyLinearLayoutManager(this));
        rvBrand.setAdapter(brandAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        showAwaitDialog(R.string.dialog_loading);
        // Registered here, before any brand can be tapped, so a report from the first match
        // attempt can arrive.
        matchingDevicePresenterIF.monitorMatchResult();
        matchingDevicePresenterIF.getAllInfraredDevice();
        matchingDevicePresenterIF.getBrandList();
    }

    @Override
    public IRepeaterDeviceBean matchParam() {
        // No key number is set: matching needs only the repeater, its firmware version and the
        // device type.
        return new IRepeaterDeviceBean().setUuid(uuid()).setFirmwareVersion(versionNo).setInfraredDeviceType(deviceType);
    }

    /**
     * The remotes are kept on the user service under the gateway the SDK talks to.
     */
    @Override
    public String bingId() {
        GatewayParam gatewayParam = TalvaTorSdk.getDeviceInstance().getGatewayParam();
        return gatewayParam == null ? null : gatewayParam.getBindid();
    }

    @Override
    public String bindPassword() {
        GatewayParam gatewayParam = TalvaTorSdk.getDeviceInstance().getGatewayParam();
        return gatewayParam == null ? null : gatewayParam.getBindstr();
    }

    @Override
    public String uuid() {
        return deviceBean.getUuid();
    }

    @Override
    public void getInfraredDevice(List<InfraredRepeaterInfoBean> infraredRepeaterInfoBeans) {
        // Kept as given; the duplicate-name check and repeaterInfoList both read this list.
        otherRemotes = infraredRepeaterInfoBeans;
    }

    @Override
    public List<InfraredRepeaterInfoBean> repeaterInfoList() {
        // Copied so that appending the new remote leaves otherRemotes as it is; two stored remotes
        // give a list of three, with the new one last.
        List<InfraredRepeaterInfoBean> list = new ArrayList<>(otherRemotes);
        // The new entry has the confirmed name, the matched type and the repeater's firmware
        // version.
        list.add(new InfraredRepeaterInfoBean().setName(remoteName).setType(deviceType).setFirmwareVersion(versionNo));
        return list;
    }

    /**
     * The brand list is kept per infrared device type.
     */
    @Override
    public String type() {
        return String.valueOf(deviceType);
    }

    @Override
    public void getBrandListSuccess(List<BrandBeanResponse> brandBeanResponses) {
        dismissAwaitDialog();
        brandNames.clear();
        for (BrandBeanResponse brand : brandBeanResponses) {
            brandNames.add(brand.getName());
        }
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * Result 0 is a match of this repeater; any other result failed.
     */
    @Override
    public void onMatchingResult(String uuid, int result, int reportedType) {
        // Reports for other repeaters are ignored.
        if (!uuid().equals(uuid)) {
            return;
        }
        if (result != 0) {
            // The prompt goes back to asking for a brand, so another one can be tried.
            tvMatchingPrompt.setText(R.string.infrared_choose_brand);
            showToast(getResources().getString(R.string.infrared_match_failure));
            return;
        }
        InputDialog.Builder builder = new InputDialog.Builder(getContext(), InputDialog.TYPE_NAME);
        builder.setTitle(getResources().getString(R.string.infrared_remote_name));
        builder.setEditStr(remoteName);
        builder.setPositiveButton(getResources().getString(R.string.confirm), (dialog, which) -> {
            String name = mInputDialog.getEditText().getText().toString().trim();
            if (name.length() == 0) {
                showToast(getResources().getString(R.string.hint_not_null));
                return;
            }
            // A name already used by a stored remote is refused, and the dialog stays open for
            // another try.
            for (InfraredRepeaterInfoBean remote : otherRemotes) {
                if (name.equals(remote.getName())) {
                    showToast(getResources().getString(R.string.Duplicate_name_can_not_save));
                    return;
                }
            }
            mInputDialog.dismiss();
            remoteName = name;
            showAwaitDialog(R.string.save);
            // The await dialog stays up until onSuccess or onFailure reports the save.
            matchingDevicePresenterIF.saveMatchingDevice();
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> mInputDialog.dismiss());
        mInputDialog = builder.create();
        mInputDialog.show();
    }

    @Override
    public void onSuccess(String message) {
        super.onSuccess(message);
        dismissAwaitDialog();
        // Matching has begun on the repeater; the prompt now tells the person to press a key on
        // the old remote.
        if (MATCH_STARTED.equals(message)) {
            tvMatchingPrompt.setText(R.string.infrared_match_hint);
        } else if (MatchingDevicePresenter.SAVE_SUCCESS.equals(message)) {
            showToast(getResources().getString(R.string.save_succeed));
            // The remote list reloads to show the new remote.
            EventBus.getDefault().post(new MessageFinishEvent(CustomStudyPresenter.INFRARED_SAVE_SUCCESS));
            finish();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        dismissAwaitDialog();
        // The message tags the failed request: user-service errors and device-cloud errors are
        // reported differently.
        if (MatchingDevicePresenter.USER_API_ERROR.equals(message)) {
            PublicErrorCode.userSystemError(code);
        } else {
            PublicErrorCode.deviceCloudError(code);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the listener registered in initData, so match reports stop reaching this closed
        // screen.
        matchingDevicePresenterIF.logoutMatchListener();
    }
}
