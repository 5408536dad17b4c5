/*
 * Lets the user edit the threshold conditions of one smart-scene item and sends the edited item
 * back over EventBus. The item arrives as a SmartScenesItemBean in the intent extras. initData
 * fills the rows from the bean and converts the stored temperature and humidity values to display
 * units. A row click builds a list of allowed values and opens showBottomSelectDialog, whose pick
 * listener writes the comparison code and the value straight into the bean and the row text. The
 * confirm button converts the values back to stored units, posts the bean and closes.
 */
package com.talvator.smart.view.activity.smart;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.listeners.OnMoreItemPickListener;
import cn.addapp.pickers.picker.LinkagePicker;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.massage_event.SmartParamSettingEvent;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.widget.ItemView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Which rows appear and which values they offer depend only on the bean's device id: 262 uses one
 * illuminance row, 770 and 777 use temperature and humidity rows, and 544 labels hue, saturation
 * and brightness rows.
 */
public class SmartParamSettingActivity extends BaseToolBarActivity {

    @BindView(R.id.iv_param_1)
    ItemView ivParam1;
    @BindView(R.id.iv_param_2)
    ItemView ivParam2;
    @BindView(R.id.iv_param_3)
    ItemView ivParam3;
    @BindView(R.id.iv_param_4)
    ItemView ivParam4;

    /**
     * Shared by every step and edited in place, so initData and the click handlers rely on
     * initBase having set it first.
     */
    SmartScenesItemBean smartScenesItemBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_param_setting;
    }

    @Override
    protected void initBase() {
        Bundle bundle=getIntent().getExtras();
        // Expects the bean under the "data" key; without extras, getExtras returns null and the
        // getSerializable call throws.
        smartScenesItemBean= (SmartScenesItemBean) bundle.getSerializable("data");

        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));

        setTopLeftButton(R.mipmap.icon_return, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        setTopRightButton(getResources().getString(R.string.confirm), new OnClickListener() {
            @Override
            public void onClick() {

                // temperature/humidity values are stored scaled by 100
                if (smartScenesItemBean.getDeviceId()==770||smartScenesItemBean.getDeviceId()==777){
                    // Undoes the division by 100 done in initData, so a picked 25 becomes 2500
                    // again before posting; this multiplication and that division must stay paired
                    // or the posted bean carries display units.
                    smartScenesItemBean.setConditionValue1(smartScenesItemBean.getConditionValue1()*100);
                    smartScenesItemBean.setConditionValue2(smartScenesItemBean.getConditionValue2()*100);
                }

                // Posts the same bean object, now holding the edited comparisons and values,
                // tagged with type 2.
                EventBus.getDefault().post(new SmartParamSettingEvent().setSmartScenesItemBean(smartScenesItemBean).setType(2));
                finish();
            }
        });
        // Falls back to the device type's default name when the bean's name is null or empty,
        // since TextUtils.isEmpty treats both alike.
        setTopTitle(TextUtils.isEmpty(smartScenesItemBean.getDeviceName())?

                FbDeviceUtils.getDeviceType(smartScenesItemBean.getDeviceId(),smartScenesItemBean.getZoneType(),smartScenesItemBean.getSnid(),smartScenesItemBean.getUuid()).getDefaultName():smartScenesItemBean.getDeviceName());


    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        ivParam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh list is built on each click, so values never pile up across repeated
                // taps.
                List<String> list=new ArrayList<>();
                switch (smartScenesItemBean.getDeviceId()){
                    // Illuminance thresholds in lux: a fixed ascending scale of 18 choices from 5
                    // to 10000.
                    case 262:

                        list.add("5");
                        list.add("10");
                        list.add("20");
                        list.add("30");
                        list.add("50");
                        list.add("75");
                        list.add("100");
                        list.add("150");
                        list.add("200");
                        list.add("300");
                        list.add("500");
                        list.add("750");
                        list.add("1000");
                        list.add("1500");
                        list.add("2000");
                        list.add("3000");
                        list.add("5000");
                        list.add("10000");
                        showBottomSelectDialog(1,list);
                        break;

                        case 770:
                        case 777:

                        // Whole degrees from -20 to 70 inclusive, 91 entries; device ids other
                        // than 262, 770 and 777 get no picker for this row.
                        for (int i = -20; i <=70; i++) {
                            list.add(i+"");
                        }
                        showBottomSelectDialog(1,list);

                        break;
                }
            }
        });


        ivParam2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the humidity row of 770 and 777 opens a picker; for other devices a click
                // on this row does nothing.
                switch (smartScenesItemBean.getDeviceId()){
                    case 770:
                    case 777:
                        List<String> list=new ArrayList<>();
                        // i*5 for i from 0 to 20 gives 0, 5, … 100 percent, 21 entries.
                        for (int i = 0; i <=20; i++) {
                            list.add(i*5+"");
                        }
                        showBottomSelectDialog(2,list);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {

        String condition1="";

        // Comparison code 1 shows less than and 3 shows greater than; any other code leaves the
        // prefix empty.
        switch (smartScenesItemBean.getConditionBoolValue1()){
            case 1:
                condition1=getResources().getString(R.string.less_than);
                break;
            case 3:
                condition1=getResources().getString(R.string.greater_than);
                break;
        }
        String condition2="";
        switch (smartScenesItemBean.getConditionBoolValue2()){
            case 1:
                condition2=getResources().getString(R.string.less_than);
                break;
            case 3:
                condition2=getResources().getString(R.string.greater_than);
                break;
        }
        switch (smartScenesItemBean.getDeviceId()){
            case 262:
                ivParam1.setLeftText(getResources().getString(R.string.Illuminance));
                ivParam2.setVisibility(View.GONE);
                ivParam3.setVisibility(View.GONE);
                ivParam4.setVisibility(View.GONE);
                ivParam1.setRightText(condition1+" "+smartScenesItemBean.getConditionValue1()+"Lux");
                break;
            case 770:
            case 777:
                ivParam1.setLeftText(getResources().getString(R.string.Temperature));
                ivParam2.setLeftText(getResources().getString(R.string.Humidity));

                // Stored values are hundredths, so 2500 shows as 25 °C; the change is made on the
                // bean itself and reversed on confirm.
                smartScenesItemBean.setConditionValue1(smartScenesItemBean.getConditionValue1()/100);

                ivParam1.setRightText(condition1+" "+smartScenesItemBean.getConditionValue1()+"\u00B0C");

                // Humidity is converted and shown only when a second comparison is set, that is,
                // when its code is not 0.
                if (smartScenesItemBean.getConditionBoolValue2()!=0){
                    smartScenesItemBean.setConditionValue2(smartScenesItemBean.getConditionValue2()/100);
                    ivParam2.setRightText(condition2+" "+smartScenesItemBean.getConditionValue2()+"%");
                }

                ivParam3.setVisibility(View.GONE);
                ivParam4.setVisibility(View.GONE);
                break;
            case 544:
                ivParam1.setLeftText(getResources().getString(R.string.hue));
                ivParam2.setLeftText(getResources().getString(R.string.Saturation));
                ivParam3.setLeftText(getResources().getString(R.string.Brightness));
                ivParam4.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Shows a two-column wheel, with less than and greater than in the first column and the
     * entries of data in the second; type 1 edits the bean's first condition and type 2 its
     * second.
     */
    private void showBottomSelectDialog(final int type,  final List<String> data) {
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {

            @Override
            public List<String> provideFirstData() {
                ArrayList<String> firstList = new ArrayList<>();
                firstList.add(getResources().getString(R.string.less_than));
                firstList.add(getResources().getString(R.string.greater_than));
                return firstList;
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {
                // Returns the same list whatever is picked in the first column, so changing the
                // comparison never changes the value choices.
                return data;
            }


            @Override
            public boolean isOnlyTwo() {
                // Reports that the picker has two columns, which goes with the third-column data
                // being null.
                return true;
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }
        };


        LinkagePicker picker = new LinkagePicker(this, provider);
        picker.setCanLoop(false);

        int firstIndex;
        int selectedSecondIndex=0;

        switch (type){
            case 1:
                // provideFirstData puts less than at index 0 and greater than at index 1, so code
                // 1 maps to 0 and any other code, including 3, maps to 1.
                firstIndex=smartScenesItemBean.getConditionBoolValue1()==1?0:1;

                // Finds the current value's position in data; if the value is absent the column
                // opens on its first entry, so a stored 12 lux opens on 5.
                for (int i = 0; i < data.size(); i++) {
                    if (smartScenesItemBean.getConditionValue1()==Integer.parseInt(data.get(i))){
                        selectedSecondIndex=i;
                        String title=smartScenesItemBean.getConditionValue1()+"";
                    }
                }
                break;

            case 2:
                // For code 2 the first column opens on less than; for this type the value column
                // always opens at its first entry, because selectedSecondIndex stays 0.
                if (smartScenesItemBean.getConditionBoolValue2()!=2){
                    firstIndex=smartScenesItemBean.getConditionBoolValue2()==1?0:1;

                    for (int i = 0; i < data.size(); i++) {
                        if (smartScenesItemBean.getConditionValue2()==Integer.parseInt(data.get(i))){
                            String title=smartScenesItemBean.getConditionValue2()+"";
                        }
                    }
                }else {
                    firstIndex=0;
                }
                break;
            default:
                firstIndex=0;
                break;
        }

        picker.setSelectedIndex(firstIndex, selectedSecondIndex);
        picker.setCanLinkage(true);
        picker.setWheelModeEnable(true);
        picker.setOnMoreItemPickListener(new OnMoreItemPickListener<String>() {
            @Override
            public void onItemPicked(String firstItem, String secondItem, String thirdItem) {

                // 3 = greater than, 1 = less than
                int type1;
                // Compares against the same localized string that provideFirstData added, so the
                // mapping holds in any language; anything other than greater than is stored as 1.
                if (firstItem.equals(getResources().getString(R.string.greater_than))){
                    type1=3;
                }else {
                    type1=1;
                }

                switch (type){
                    case 1:
                        smartScenesItemBean.setConditionBoolValue1(type1);
                        // Parsing always succeeds because every list entry was built from an
                        // integer; the bean now holds display units, which the confirm handler
                        // scales for 770 and 777.
                        smartScenesItemBean.setConditionValue1(Integer.parseInt(secondItem));
                        // The row text carries no unit, unlike the text initData builds with Lux,
                        // °C or %.
                        ivParam1.setRightText(firstItem+" "+secondItem);
                        break;

                    case 2:
                        smartScenesItemBean.setConditionBoolValue2(type1);
                        smartScenesItemBean.setConditionValue2(Integer.parseInt(secondItem));
                        ivParam2.setRightText(firstItem+" "+secondItem);
                        break;
                }
            }
        });
        picker.show();

    }

}
