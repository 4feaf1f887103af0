/*
 * Supplies a pager with fragments and tab titles from two parallel lists given at construction. It
 * also records the fragment the pager last made primary, so callers can reach the visible page
 * through getCurrentFragment.
 */
package com.welvilio.reeiss.business.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> mTabs;
    /**
     * Set only in setPrimaryItem, so it stays null until the pager first calls that method.
     */
    private Fragment mCurrentFragment;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> mTabs) {
        super(fm);
        this.fragments = fragments;
        this.mTabs = mTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list yields a count of zero, so the pager shows no pages instead of
        // failing.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment(){
        return mCurrentFragment;
    }
}
