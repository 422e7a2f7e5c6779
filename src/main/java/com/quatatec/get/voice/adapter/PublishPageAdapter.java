/*
 * Serves a fixed list of fragments to a FragmentPagerAdapter and reads page titles from a separate
 * list by position. The page count is the size of the fragment list, or 0 when no list was given.
 */
package com.quatatec.get.voice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PublishPageAdapter  extends FragmentPagerAdapter {

  private List<Fragment> fragments;
  private List<String> titles;

  public PublishPageAdapter(FragmentManager fm, List<Fragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }


  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles == null ? null : titles.get(position);
  }

  @Override
  public int getCount() {
    return fragments == null ? 0 : fragments.size();
  }
}
