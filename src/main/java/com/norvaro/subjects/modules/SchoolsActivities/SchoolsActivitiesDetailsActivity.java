/*
 * Shows one school activity in a tabbed pager whose tabs depend on the activity type. Setup builds
 * the list of tab titles, attaches the pager adapter, creates tabs from the pager with a custom
 * title view for each, and opens the last tab, the details page. The adapter reads the same titles
 * list for its page count. It applies the same type test to pick a fragment for each position, so
 * titles and pages stay in the same order.
 */
package com.norvaro.subjects.modules.SchoolsActivities;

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
import com.norvaro.subjects.model.SchoolsActivities;
import com.norvaro.subjects.modules.Evalution.EvalutionListFragment_;
import com.norvaro.subjects.modules.Events.EventMapViewFragment_;
import com.norvaro.subjects.modules.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_schools_activities_details)
public class SchoolsActivitiesDetailsActivity extends BaseActivity {
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @Extra
    SchoolsActivities schoolsActivities;
    @ViewById(R.id.tabs)
    TabLayout tabLayout;
    @ViewById(R.id.viewpager)
    ViewPager viewPager;
    ViewPagerAdapter mAdapter;

    /**
     * Tab titles in display order; its size is the pager's page count, so it must be filled before
     * the adapter is attached.
     */
    List<String> items;

    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The second call replaces the first mode, leaving the keyboard hidden on entry and the
        // window panning rather than resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        toolbar_title.setText("تفاصيل النشاط");
        items = new ArrayList<>();
        items.add("التقييم");
        // Type 2 gets no location tab. Example: type 2 gives two titles (evaluation, details),
        // while any other non-null type gives three (evaluation, location, details).
        if (schoolsActivities != null && schoolsActivities.getActivityType() != 2) {
            items.add("الموقع");
        }
        items.add("تفاصيل النشاط");
        InitViewPager();
        onCreateTabLayout();
        // Opens on the last page, which is the details page in both the two-tab and three-tab
        // layouts.
        switchContent(tabLayout.getTabCount() - 1);
        tabLayout.getTabAt(tabLayout.getTabCount() - 1).select();
    }

    private void onCreateTabLayout() {
        // setupWithViewPager creates one tab per adapter page, which is why InitViewPager runs
        // first; getTabAt(i) below relies on those tabs existing.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i <= items.size() - 1; i++) {
            LinearLayout tab = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.item_tab, null, false);
            ((TextView) tab.findViewById(R.id.item_title)).setText(items.get(i));
            tabLayout.getTabAt(i).setCustomView(tab);
        }
        // Selecting a tab jumps the pager to the matching page without animation.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchContent(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void InitViewPager() {
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // A limit of 4 exceeds the three pages at most, so every page's fragment stays alive while
        // switching tabs.
        viewPager.setOffscreenPageLimit(4);
    }

    public void switchContent(int pos) {
        try {
            // Exceptions from the jump are printed and ignored, leaving the current page shown.
            viewPager.setCurrentItem(pos, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

    /**
     * Inner class so it can read the activity's titles list and activity object.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Positions mirror the titles list: 0 is evaluation, the last is details, and 1 is the
            // map only when a location tab exists. Example: type 2 has two pages, so position 1
            // returns the details fragment.
            if (position == 0) {
                return EvalutionListFragment_.builder()
                        .schoolsActivities(schoolsActivities)
                        .build();
            } else if (position == 1) {
                if (schoolsActivities == null || schoolsActivities.getActivityType() == 2) {
                    return SchoolsActivitiesDetailsFragment_.builder()
                            .schoolsActivities(schoolsActivities)
                            .build();
                } else {
                    return EventMapViewFragment_.builder()
                            .GoogleLocation(schoolsActivities != null ? schoolsActivities.getActivityGoogleMap() : "")
                            .build();
                }
            } else {
                return SchoolsActivitiesDetailsFragment_.builder()
                        .schoolsActivities(schoolsActivities)
                        .build();
            }
        }

    }
}
