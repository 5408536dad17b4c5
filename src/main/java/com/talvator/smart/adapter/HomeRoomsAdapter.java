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
        // The page is the list's fragment at this position, not the one the base class cached
        // there before pages were removed. A fragment that is already added (or being added) may
        // have been hidden by destroyItem, so it is shown again before it is returned.
        Fragment fragment = mFragmentList.get(position);
        if (fragment.getFragmentManager() != null) {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
            LogUtils.e(TAG,"instantiateItem:"+position);
        } else {
            fm.beginTransaction().add(container.getId(), fragment).commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Hides the fragment instead of removing it, so it can be shown again later.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page given is hidden, also one whose position is past the end of the list once
        // pages are removed.
        Fragment fragment = (Fragment) object;
        if (fragment.isAdded()) {
            fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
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
