/*
 * Shows five About pages as tabs over a ViewPager. AfterViews fills the title list, attaches the
 * adapter, builds one custom tab view per title, then jumps to the last page. Page order is fixed
 * in two places that must agree: the items list supplies the labels and getItem supplies the
 * content. Position 4 is both the last tab and the one opened first. Tab selections call
 * switchContent, which moves the pager without animation.
 */
package com.norvaro.subjects.modules.About;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.modules.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about_tabs)
public class AboutTabsActivity extends BaseActivity {

  @ViewById(R.id.tabs)
  TabLayout tabLayout;
  @ViewById(R.id.viewpager)
  ViewPager viewPager;

  ViewPagerAdapter mAdapter;

  List<String> items;
  @ViewById(R.id.toolbar_title)
  protected TextView toolbar_title;

  @ViewById(R.id.status_bar)
  protected View status_bar;

  @AfterViews
  protected void AfterViews() {
    status_bar.getLayoutParams().height = getStatusBarHeight();
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    getWindow()
        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    toolbar_title.setText("عن نظام المقررات");
    items = new ArrayList<>();
    items.add("أدلة نظام المقررات");
    items.add("برامج نظام المقررات");
    items.add("ضوابط القبول والحضور والتخرج");
    items.add("تقويم الطالب");
    items.add("المقدمة");
    // The adapter must be set first, because setupWithViewPager creates one tab per adapter page,
    // and onCreateTabLayout then reads those tabs by index.
    InitViewPager();
    onCreateTabLayout();
    // Tab count minus one is 4 here, so the pager opens on the fifth page, which getItem's else
    // branch fills with the intro.
    switchContent(tabLayout.getTabCount() - 1);
    tabLayout.getTabAt(tabLayout.getTabCount() - 1).select();
  }

  private void onCreateTabLayout() {
    tabLayout.setupWithViewPager(viewPager);
    // getCount returns items.size(), so there is exactly one tab per title and getTabAt(i) finds a
    // tab for every index in this loop.
    for (int i = 0; i <= items.size() - 1; i++) {
      LinearLayout tab = (LinearLayout) LayoutInflater.from(this)
          .inflate(R.layout.item_tab, null, false);
      TextView item_title = tab.findViewById(R.id.item_title);
      item_title.setText(items.get(i));
      tabLayout.getTabAt(i).setCustomView(tab);
    }
    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        switchContent(tab.getPosition());
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {
      }
    });
  }

  private void InitViewPager() {
    mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(mAdapter);
    // A limit of 4 with five pages keeps every page alive, so switching tabs never destroys a
    // fragment and each page's content is fetched only once.
    viewPager.setOffscreenPageLimit(4);
  }

  /**
   * Passing false jumps straight to the page; any exception is only printed.
   */
  public void switchContent(int pos) {
    try {
      viewPager.setCurrentItem(pos, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Click(R.id.toolbar_back) protected void toolbar_back() {
    super.onBackPressed();
  }

  public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public int getCount() {
      return items.size();
    }

    /**
     * Positions 0 to 3 follow the order of items; position 4 and any higher index fall through to
     * the intro page.
     */
    @Override public Fragment getItem(int position) {
      if (position == 0) {
        return StaticPageFragment_.builder().Type(StaticPageFragment.GUIDES).build();
      } else if (position == 1) {
        return StaticPageFragment_.builder().Type(StaticPageFragment.PROGRAMS).build();
      } else if (position == 2) {
        return StaticPageFragment_.builder().Type(StaticPageFragment.RULES).build();
      } else if (position == 3) {
        return StaticPageFragment_.builder().Type(StaticPageFragment.STUDENT_EVAL).build();
      } else {
        return StaticPageFragment_.builder().Type(StaticPageFragment.INTRO).build();
      }
    }
  }
}
