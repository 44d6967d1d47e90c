/*
 * Serves a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, with each
 * page title taken by index from a parallel array. It also records the fragment that the pager
 * last made primary.
 */
package com.alvotro.content.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.alvotro.content.business.fragment.BaseFragment;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private Fragment currentFragment;
    private List<BaseFragment> fragments;

    public FragmentAdapter(FragmentManager fm, String[] titles, List<BaseFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must have at least as many entries as there are fragments, because it
        // is indexed by the same position.
        return titles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object
            object) {
        super.setPrimaryItem(container, position, object);
        // This is updated each time the pager sets the primary item.
        this.currentFragment = (Fragment) object;
    }
}
