/*
 * Lists the user's homes by name. The row of the home currently stored as selected in preferences
 * gets the main colour, and all other rows get the default font colour.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.FbSPUtils;

import java.util.List;

public class HomeListRecycleAdapter extends BaseRecycleAdapter<User.HomeInfo> {
    private BaseViewHolder.onItemCommonClickListener commonClickListener;

    /**
     * Leaves the click listener null.
     */
    public HomeListRecycleAdapter(Context context, List dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    public HomeListRecycleAdapter(Context context, List dataList, int layoutId, BaseViewHolder.onItemCommonClickListener commonClickListener) {
        super(context, dataList, layoutId);
        this.commonClickListener = commonClickListener;
    }

    @Override
    public void bindData(BaseViewHolder viewHolder, User.HomeInfo homeInfo, int position) {
        String name = homeInfo.getHomename();
        viewHolder.setText(R.id.tv_right, name)
                .setCommonClickListener(commonClickListener);
        // Compares home ids, not objects, against the current home read from FbSPUtils on each
        // bind. Both branches set the colour, so a recycled row never keeps the highlight of the
        // home it showed before.
        if (FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid().equals(homeInfo.getHomeid())) {
            ((TextView) viewHolder.getView(R.id.tv_right)).setTextColor(MyApplication.applicationContext.getResources().getColor(R.color.custom_main));
        } else {
            ((TextView) viewHolder.getView(R.id.tv_right)).setTextColor(MyApplication.applicationContext.getResources().getColor(R.color.custom_font_default));
        }

    }
}
