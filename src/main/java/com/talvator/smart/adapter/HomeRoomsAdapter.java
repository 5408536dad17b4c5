package com.talvator.smart.adapter;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.talvator.smart.utils.LogUtils;

import java.util.List;

/**
 * Pages keep their fragment instances in the supplied list and are shown or hidden, not destroyed.
 */
public class HomeRoomsAdapter extends FragmentStatePagerAdapter {
    String TAG=getClass().getName();
    private List<Fragment> mFragmentList;
    private List<String> mTilteLis;
    boolean isFirst=true;
    FragmentManager fm;


    public HomeRoomsAdapter(FragmentManager fm, List<Fragment> mFragmentList, List<String> mTilteLis) {
        super(fm);
        this.fm=fm;
        this.mFragmentList = mFragmentList;
        this.mTilteLis = mTilteLis;
    }


    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTilteLis.get(position);
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // A fragment that is already added may have been hidden by destroyItem, so it is shown
        // again before it is returned.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment.isAdded()) {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
            LogUtils.e(TAG,"instantiateItem:"+position);
        }
        return fragment;
    }

    /**
     * Hides the fragment instead of removing it, so it can be shown again later.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Guards against a position past the end of the list, which can occur after pages are
        // removed.
        if (position<=mFragmentList.size()-1) {
            Fragment fragment = mFragmentList.get(position);
            if (fragment.isAdded()) {
                fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
        LogUtils.e(TAG,"destroyItem:"+position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so list
        // changes take effect.
        return PagerAdapter.POSITION_NONE;
    }
    @Override
    public Parcelable saveState() {
        // Returning null saves no pager state, so nothing about the pages is restored after
        // recreation.
        return null;
    }

}
