package com.talvator.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvator.smart.R;
import com.talvator.smart.bean.StudyKeyBean;

import java.util.List;

/**
 * Grid of the learned keys of a custom IR remote; in edit mode each key shows a delete mark
 * (iv_delete_study_key), which the screen wires when a key is tapped.
 */
public class GridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The IR blaster the keys belong to, and its firmware version.
     */
    private final String deviceUuid;
    private final String versionNo;
    private final List<StudyKeyBean> datas;
    private boolean isShowDelete = false;

    public GridAdapter(Context context, String deviceUuid, String versionNo, List<StudyKeyBean> datas) {
        this.context = context;
        this.deviceUuid = deviceUuid;
        this.versionNo = versionNo;
        this.datas = datas;
    }

    /**
     * Only sets the flag. Rows change when they are next bound, so the caller refreshes the grid.
     */
    public void setIsShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public StudyKeyBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when keys are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_study_key, parent, false);
        // Looked up on every bind. No holder is kept in the tag.
        TextView tvName = view.findViewById(R.id.tv_study_key);
        ImageView ivDelete = view.findViewById(R.id.iv_delete_study_key);
        tvName.setText(getItem(position).getKeyName());
        ivDelete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        return view;
    }
}
