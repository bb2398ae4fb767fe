/*
 * Gives a ViewPager one DisplayDrinkFragment per drink id, where page position indexes the ids
 * array and the page count equals its length.
 */
package com.mirolix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mirolix.DisplayDrinkFragment;

public class DrinkPagerAdapter extends FragmentStatePagerAdapter {

    int[] ids;

    public DrinkPagerAdapter(FragmentManager fm, int[] ids) {
        super(fm);
        this.ids = ids;
    }

    @Override
    public Fragment getItem(int position) {
        int drinkId = ids[position];
        return DisplayDrinkFragment.newInstance(drinkId);
    }

    @Override
    public int getCount() {
        return ids.length;
    }
}
