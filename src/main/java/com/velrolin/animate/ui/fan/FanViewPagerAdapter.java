/*
 * Serves a fixed list of fragments to a ViewPager, with a parallel list of tab titles. Position n
 * maps to fragments[n] and titles[n], so both lists must be the same length. A null fragment list
 * yields zero pages.
 */
package com.velrolin.animate.ui.fan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FanViewPagerAdapter extends FragmentPagerAdapter {

  private List<Fragment> fragments;
  private List<String> titles;

  public FanViewPagerAdapter(FragmentManager fm, List<Fragment> fragments,
                             List<String> titles) {
    super(fm);
    this.fragments = fragments;
    this.titles = titles;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments == null ? 0 : fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }
}
