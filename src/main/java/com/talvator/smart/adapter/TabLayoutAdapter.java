package com.talvator.smart.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseFragment;

import java.util.List;

/**
 * Pages of a tab bar: one fragment per title. getTabView gives a custom tab (title and a red dot
 * for unread items) for hosts that set their own tab views.
 */
public class TabLayoutAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final List<String> titles;
    private final List<BaseFragment> fragments;

    public TabLayoutAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        // getTabView inflates with the context, so hosts that use custom tabs take the constructor
        // below.
        this(null, fm, titles, fragments);
    }

    public TabLayoutAdapter(Context context, FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        super(fm);
        this.context = context;
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragments, not the titles.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There may be fewer titles than fragments. Pages without a title get an empty one.
        return position < titles.size() ? titles.get(position) : "";
    }

    /**
     * Custom tab view: the title (tv_tab_title) and a hidden red dot (iv_tab_red).
     */
    public View getTabView(int position) {
        // Inflated without a parent for the tab bar to adopt.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_layout, null);
        TextView title = view.findViewById(R.id.tv_tab_title);
        title.setText(getPageTitle(position));
        // The red dot starts hidden. Callers show it when there are unread items.
        view.findViewById(R.id.iv_tab_red).setVisibility(View.GONE);
        return view;
    }
}
