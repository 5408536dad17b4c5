/*
 * Edits a timed trigger made of an hour, a minute and a set of weekdays. It is preset from a
 * TaskTime passed under UPDATE_TIMING, or defaults to 12:12 with all days selected. The two
 * looping wheels write the picked item strings into hour and minute. Each weekday tap toggles that
 * view's selected state, and showSelectWeek then rebuilds both the weekday label and the weekByte
 * bit mask from the views. Confirm posts a MessageSmart tagged TIMING, carrying a new TaskTime,
 * only when at least one day is selected.
 */
package com.talvator.smart.view.activity.smart;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.widget.WheelListView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.TaskTime;
import com.talvator.smart.massage_event.MessageSmart;
import com.talvator.smart.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TimingStartActivity extends BaseToolBarActivity {

    private static final String TAG="TimingStartActivity";


    @BindView(R.id.wlv_hour)
    WheelListView wlvHour;
    @BindView(R.id.wlv_minute)
    WheelListView wlvMinute;

    /**
     * Held as strings because the wheels hand back their item text, and confirm joins them as
     * hour:minute.
     */
    String hour = "12";
    String minute = "12";

    public static final String TIMING = "com.talvator.timing";
    public static final String UPDATE_TIMING = "com.talvator.update_timing";
    @BindView(R.id.v)
    View v;
    @BindView(R.id.tv_week_0)
    TextView tvWeek0;
    @BindView(R.id.tv_week_1)
    TextView tvWeek1;
    @BindView(R.id.tv_week_2)
    TextView tvWeek2;
    @BindView(R.id.tv_week_3)
    TextView tvWeek3;
    @BindView(R.id.tv_week_4)
    TextView tvWeek4;
    @BindView(R.id.tv_week_5)
    TextView tvWeek5;
    @BindView(R.id.tv_week_6)
    TextView tvWeek6;
    @BindView(R.id.tv_week_select)
    TextView tvWeekSelect;
    @BindView(R.id.rl_time_select)
    RelativeLayout rlTimeSelect;


    String[] week;
    /**
     * Order matters: index i here is bit i of weekByte and pairs with week[i], so index 0 is
     * tv_week_1 with the Monday string, and tv_week_0 sits at index 6 with the Sunday string.
     */
    List<TextView> textViewList = new ArrayList<>();
    /**
     * Reused for every label rebuild; showSelectWeek clears it first.
     */
    StringBuffer stringBuffer = new StringBuffer();
    TaskTime taskTime;


    // bit mask of the selected weekdays
    int weekByte=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timing_start;
    }

    @Override
    public void initBase() {

        // Null when a new timer is being created; the field defaults then stay in place, and
        // initData selects all days.
        taskTime = (TaskTime) getIntent().getSerializableExtra(UPDATE_TIMING);

        if (taskTime != null) {
            hour = taskTime.getHour();
            minute = taskTime.getMinute();
            weekByte = taskTime.getWeekByte();
        }
    }

    @Override
    public void initView() {

        setTopTitle(getResources().getString(R.string.timed_start));

        setTopLeftButton(R.mipmap.icon_return, () -> TimingStartActivity.this.finish());

        setTopRightButton(getResources().getString(R.string.confirm), () -> {
            // weekByte is 0 only when no day is selected, because showSelectWeek recomputes it on
            // every change.
            if(weekByte !=0){

                // Sends the label as displayed, which may be a summary string such as the
                // rest-day, working-day or every-day text rather than a list of day names.
                String week=tvWeekSelect.getText().toString().trim();
                // The display text joins the time and the day label with two tabs; the TaskTime
                // carries the same values plus the bit mask.
                EventBus.getDefault().post(new MessageSmart(R.mipmap.icon_addthecondition_timing, hour + ":" + minute + "\t\t" + week, TIMING, new TaskTime().setHour(hour).setMinute(minute).setWeek(week).setWeekByte(weekByte)));
                TimingStartActivity.this.finish();

            }else{
                showToast(getResources().getString(R.string.scene_timed_hint));
            }
        });


        initHourPicker();

        initMinutePicker();
    }


    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        week = new String[]{getResources().getString(R.string.Monday),
                getResources().getString(R.string.Tuesday),
                getResources().getString(R.string.Wednesday),
                getResources().getString(R.string.Thursday),
                getResources().getString(R.string.Friday),
                getResources().getString(R.string.Saturday),
                getResources().getString(R.string.Sunday)};


        textViewList.add(tvWeek1);
        textViewList.add(tvWeek2);
        textViewList.add(tvWeek3);
        textViewList.add(tvWeek4);
        textViewList.add(tvWeek5);
        textViewList.add(tvWeek6);
        textViewList.add(tvWeek0);


        if (taskTime != null) {

            // Reads bits from the least significant end, so the last character of the binary
            // string maps to list index 0; for example weekByte 65 is "1000001" and selects
            // indices 0 and 6. weekByte must use only bits 0 to 6, because each set bit indexes
            // one of the seven views.
            String s=Integer.toBinaryString(weekByte);

            boolean[] aBoolean=new boolean[8];

            int flag=-1;
            for (int i = s.length()-1; i>=0; i--) {

                ++flag;

                if (s.substring(i,i+1).equals("1")){

                    aBoolean[flag]=true;
                    textViewList.get(flag).setSelected(true);
                    textViewList.get(flag).setTextColor(ContextCompat.getColor(this, R.color.color_white_ff));
                }
            }
        } else {
            // A new timer starts with every day selected, so confirm succeeds without any tap.
            for (int i = 0; i < week.length; i++) {
                textViewList.get(i).setSelected(true);
                textViewList.get(i).setTextColor(ContextCompat.getColor(this, R.color.color_white_ff));
            }

        }
        showSelectWeek();
    }

    @OnClick({R.id.tv_week_0, R.id.tv_week_1, R.id.tv_week_2, R.id.tv_week_3, R.id.tv_week_4, R.id.tv_week_5, R.id.tv_week_6})
    public void onListener(View view) {
        switch (view.getId()) {
            case R.id.tv_week_0:
                weekSelectStatus(tvWeek0);
                showSelectWeek();
                break;
            case R.id.tv_week_1:
                weekSelectStatus(tvWeek1);
                showSelectWeek();
                break;
            case R.id.tv_week_2:
                weekSelectStatus(tvWeek2);
                showSelectWeek();
                break;
            case R.id.tv_week_3:
                weekSelectStatus(tvWeek3);
                showSelectWeek();
                break;
            case R.id.tv_week_4:
                weekSelectStatus(tvWeek4);
                showSelectWeek();
                break;
            case R.id.tv_week_5:
                weekSelectStatus(tvWeek5);
                showSelectWeek();
                break;
            case R.id.tv_week_6:
                weekSelectStatus(tvWeek6);
                showSelectWeek();
                break;
        }
    }

    private void initHourPicker() {

        // The start index is the hour minus 2 plus 48, for example 58 for the default "12"; hour
        // must parse as an integer or this call throws.
        wlvHour.setItems(getHourData(), Integer.parseInt(hour) - 2 + 48);
        wlvHour.setMinimumWidth(100);
        wlvHour.setSelectedTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        wlvHour.setUnSelectedTextColor(ContextCompat.getColor(this, R.color.color_grey_99));
        wlvHour.setCanLoop(true);
        LineConfig config = new LineConfig();
        config.setAlpha(1);
        wlvHour.setLineConfig(config);
        // Only the item text is kept; the index is only logged.
        wlvHour.setOnWheelChangeListener((index, item) -> {
            LogUtils.e(TAG,"initHourPicker: "+index);

            hour = item;
        });
    }

    private void initMinutePicker() {
        // Same scheme as the hour wheel with 120 in place of 48, for example 130 for the default
        // minute "12".
        wlvMinute.setItems(getMinuteData(), Integer.parseInt(minute) - 2 + 120);
        wlvMinute.setSelectedTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        wlvMinute.setUnSelectedTextColor(ContextCompat.getColor(this, R.color.color_grey_99));
        wlvMinute.setCanLoop(true);
        LineConfig config = new LineConfig();
        config.setAlpha(1);
        wlvMinute.setLineConfig(config);
        wlvMinute.setOnWheelChangeListener((index, item) -> {
            minute = item;
        });

    }


    /**
     * Zero-padded so every item has two digits, "00" to "23", matching the hour:minute text posted
     * on confirm.
     */
    private List<String> getHourData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                list.add("0" + String.valueOf(i));
            } else {
                list.add(String.valueOf(i));
            }
        }
        return list;
    }


    /**
     * Same padding, giving "00" to "59".
     */
    private List<String> getMinuteData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                list.add("0" + String.valueOf(i));
            } else {
                list.add(String.valueOf(i));
            }

        }
        return list;
    }

    /**
     * showSelectWeek reads only the selected state; the colour just mirrors it, white when
     * selected and black when not.
     */
    private void weekSelectStatus(TextView textView) {
        if (textView.isSelected()) {
            textView.setSelected(false);
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));

        } else {
            textView.setSelected(true);
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_white_ff));
        }
    }

    private void showSelectWeek() {

        // Both the label and the mask are rebuilt from scratch, so the views alone decide the
        // selection.
        stringBuffer.setLength(0);
        int flag = 0;
        weekByte=0;
        for (int i = 0; i < textViewList.size(); i++) {
            if (textViewList.get(i).isSelected()) {
                ++flag;

                // Adds 2 to the power i for each selected index; for example, the first and third
                // entries give 1 + 4 = 5.
                weekByte= (int) (weekByte+Math.pow(2,i)) ;

                // Every name gets a trailing "、", which the substring at the last index removes.
                stringBuffer.append(week[i]).append("、");
            }
            if (i == textViewList.size() - 1) {
                // With nothing selected the buffer would be empty, so one separator is added to
                // keep substring(0, length - 1) from getting -1; the resulting label is empty.
                if (flag == 0) {
                    stringBuffer.append("、");
                }
                tvWeekSelect.setText(stringBuffer.substring(0, stringBuffer.length() - 1));
            }
        }
        // Indices 5 and 6 alone give the rest label, indices 0 through 4 alone give the
        // working-day label, and all seven give the every-day label; each replaces the joined
        // names.
        if (!textViewList.get(1).isSelected() && !textViewList.get(2).isSelected() && !textViewList.get(3).isSelected() && !textViewList.get(4).isSelected() &&
                !textViewList.get(0).isSelected() && textViewList.get(5).isSelected() && textViewList.get(6).isSelected()) {
            tvWeekSelect.setText(getResources().getString(R.string.rest));
        } else if (textViewList.get(1).isSelected() && textViewList.get(2).isSelected() && textViewList.get(3).isSelected() && textViewList.get(4).isSelected() &&
                textViewList.get(0).isSelected() && !textViewList.get(5).isSelected() && !textViewList.get(6).isSelected()) {
            tvWeekSelect.setText(getResources().getString(R.string.WorkingDay));
        } else if (flag == 7) {
            tvWeekSelect.setText(getResources().getString(R.string.EveryDay));
        } else if (flag == 0) {
            tvWeekSelect.setText("");
        }

        Log.e(TAG,"showSelectWeek...weekByte: "+weekByte);
    }


}
