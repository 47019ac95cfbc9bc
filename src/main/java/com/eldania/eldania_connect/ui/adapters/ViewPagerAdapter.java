/*
 * ViewPager2 adapter backed by a list of Fragment objects supplied by the caller. The page count
 * is the list size, and page n shows the list's entry n.
 */
package com.eldania.eldania_connect.ui.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages through the fragments that the pager screen hands over, in the order given.
 */
public class ViewPagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> listFragments;

    public ViewPagerAdapter(@NonNull Fragment fragment, List<Fragment> listFragments) {
        super(fragment);
        this.listFragments = listFragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // This returns the listed instance itself rather than a new one; position runs from 0 to
        // size minus 1.
        return listFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return listFragments.size();
    }
}
