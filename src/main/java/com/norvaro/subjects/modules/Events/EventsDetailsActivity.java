/*
 * Shows one event, passed in as an extra, in three swipeable tabs: images, map location and
 * details, each a fragment built from the same Event. AfterViews sets up the window and the title,
 * fills the tab titles, attaches the pager adapter and then the tabs, and opens the last tab.
 * Selecting a tab jumps the pager to the matching page without animation.
 */
package com.norvaro.subjects.modules.Events;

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
import com.norvaro.subjects.model.Event;
import com.norvaro.subjects.modules.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_events_details)

public class EventsDetailsActivity extends BaseActivity {

    ViewPagerAdapter mAdapter;
    /**
     * The size of this list sets both the adapter's page count and the number of custom tab views,
     * and its order must match the positions handled in getItem.
     */
    List<String> items;

    @ViewById(R.id.viewpager)
    ViewPager viewPager;
    @ViewById(R.id.tabs)
    TabLayout tabLayout;
    @Extra
    Event event;

    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );
        // Each call replaces the whole mode, so the second one keeps STATE_HIDDEN too.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        toolbar_title.setText("تفاصيل الفعالية");
        items = new ArrayList<>();
        items.add("صور الفعالية");
        items.add("موقع الفعالية");
        items.add("تفاصيل الفعالية");
        InitViewPager();
        onCreateTabLayout();
        // With three titles this opens index 2, the details page.
        switchContent(tabLayout.getTabCount() - 1);
        tabLayout.getTabAt(tabLayout.getTabCount() - 1).select();
    }

    private void onCreateTabLayout() {
        // setupWithViewPager creates one tab per adapter page. That is why getTabAt(i) exists for
        // every title, and why InitViewPager must run before this.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i <= items.size() - 1; i++) {
            LinearLayout tab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_tab, null, false);
            ((TextView) tab.findViewById(R.id.item_title)).setText(items.get(i));
            tabLayout.getTabAt(i).setCustomView(tab);
        }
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

        // A limit of 4 is more than the three pages, so every page, the map included, is kept
        // alive once it has been created.
        viewPager.setOffscreenPageLimit(4); //save frech on off scereen selected Fragment
    }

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
            // Position 0 is the images page, 1 is the map, and any other position gives the
            // details page.
            if (position == 0)
                return EventsImageFragment_.builder().event(event).build();
            else if (position == 1)
                return EventMapViewFragment_.builder().event(event).build();
            else
                return EventsDetailsFragment_.builder().event(event).build();
        }

    }

    /**
     * Jumps to the page without a smooth scroll. Any exception is printed and ignored.
     */
    public void switchContent(int pos) {
        try {
            viewPager.setCurrentItem(pos, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

}
