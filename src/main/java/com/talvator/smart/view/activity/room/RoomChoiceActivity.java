package com.talvator.smart.view.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.RoomAdapter;
import com.talvator.smart.adapter.RoomListRecycleAdapter;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.utils.FbImagesUtils;
import com.talvator.smart.widget.MyGridView;
import com.talvator.smart.widget.MyLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择房间：已有房间（点击编辑）和房间类型（点击新建）
 * <p>
 * The home's rooms come from the home page (MyApplication.mHomeFragment.mGroupBeanList); a tap
 * edits that room in RoomAddActivity. A tap on a room type starts a new room with the type's name
 * and picture (MyApplication.selectGroupPic); the last type is a custom room, named by the user.
 */
public class RoomChoiceActivity extends BaseToolBarActivity {

    /**
     * The room to edit (GroupBean), absent for a new room.
     */
    public static final String GROUP_BEAN = "com.talvator.group_bean";
    /**
     * The proposed name of a new room.
     */
    public static final String ROOM_NAME = "com.talvator.room_name";

    @BindView(R.id.tv_room_mine)
    TextView tvRoomMine;
    @BindView(R.id.rv_room_list)
    RecyclerView rvRoomList;
    @BindView(R.id.gv_room_type)
    MyGridView gvRoomType;

    RoomListRecycleAdapter roomListRecycleAdapter;
    List<GroupBean> groupBeanList = new ArrayList<>();
    /**
     * One name per room picture (FbImagesUtils.roomImages); the last is the custom room.
     */
    String[] roomTypeNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_choice;
    }

    @Override
    protected void initBase() {
        roomTypeNames = getResources().getStringArray(R.array.room_type_names);
        roomListRecycleAdapter = new RoomListRecycleAdapter(this, groupBeanList, R.layout.item_add_device, new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (position >= 0 && position < groupBeanList.size()) {
                    editRoom(groupBeanList.get(position));
                }
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        });
        rvRoomList.setLayoutManager(new MyLinearLayoutManager(this));
        rvRoomList.setNestedScrollingEnabled(false);
        rvRoomList.setAdapter(roomListRecycleAdapter);
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.home_room_manage));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        gvRoomType.setAdapter(new RoomAdapter(this, FbImagesUtils.roomImages, roomTypeNames, 1));
    }

    @Override
    protected void initListener() {
        gvRoomType.setOnItemClickListener((parent, view, position, id) -> createRoom(position));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rooms may have changed in the edit screen.
        groupBeanList.clear();
        if (MyApplication.mHomeFragment != null && MyApplication.mHomeFragment.mGroupBeanList != null) {
            groupBeanList.addAll(MyApplication.mHomeFragment.mGroupBeanList);
        }
        tvRoomMine.setVisibility(groupBeanList.size() > 0 ? View.VISIBLE : View.GONE);
        roomListRecycleAdapter.notifyDataSetChanged();
    }

    private void createRoom(int position) {
        MyApplication.selectGroupPic = position;
        Intent intent = new Intent(this, RoomAddActivity.class);
        // The custom room starts without a name.
        intent.putExtra(ROOM_NAME, position == roomTypeNames.length - 1 ? "" : roomTypeNames[position]);
        startActivity(intent);
    }

    private void editRoom(GroupBean groupBean) {
        MyApplication.selectGroupPic = groupBean.getPic() != null ? groupBean.getPic() : 0;
        Intent intent = new Intent(this, RoomAddActivity.class);
        intent.putExtra(GROUP_BEAN, (Serializable) groupBean);
        startActivity(intent);
    }
}
