/*
 * Supplies the main pager's two pages, a StatusFragment at position 0 and a SavedFragment at 1,
 * with a tab title for each; positions outside 0 to 1 yield null.
 */
package com.jalravex.whatsappstatusthief.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalravex.whatsappstatusthief.fragments.SavedFragment;
import com.jalravex.whatsappstatusthief.fragments.StatusFragment;

public class SectionsPageAdapter extends FragmentPagerAdapter {
    public SectionsPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Hold the most recent fragment created by getItem for each page.
     */
    private StatusFragment statusFragment;
    private SavedFragment savedFragment;

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                statusFragment = new StatusFragment();
                return statusFragment;
            case 1:
                savedFragment = new SavedFragment();
                return savedFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "STATUSES";
            case 1:
                return "SAVED STATUSES";
            default:
                return null;

        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as no longer present makes the pager remove and re-add pages
        // whenever notifyDataSetChanged runs, rather than keeping them in place.
        return POSITION_NONE;
    }
}
