/*
 * Shows one workshop, passed as an intent extra, in a ViewPager with a custom-view tab for each
 * title in items. The titles are evaluation, posts, an optional location tab and details; the
 * location tab is added only when the workshop is non-null and its type is not 2.
 * ViewPagerAdapter.getItem maps positions to fragments by the same rule, so titles and pages stay
 * aligned. After setup, the last tab (the details page) is selected.
 */
package com.norvaro.subjects.modules.Workshops;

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
import com.norvaro.subjects.model.Workshops;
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

@EActivity(R.layout.activity_workshops_details)
public class WorkshopsDetailsActivity extends BaseActivity {

    @Extra
    Workshops workshops;
    @ViewById(R.id.viewpager)
    ViewPager viewPager;




    List<String> items;
    @ViewById(R.id.tabs)
    TabLayout tabLayout;

    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    ViewPagerAdapter mAdapter;

    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The second call sets the complete mode: the keyboard starts hidden and the window pans
        // instead of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        toolbar_title.setText("تفاصيل ورشة العمل");
        items = new ArrayList<>();
        items.add("التقييم");
        items.add("المشاركات");

        // A null workshop or one of type 2 gets no location tab, which leaves three tabs.
        if (workshops!= null&& workshops.getWorkshopType()!=2) {
            items.add("الموقع");

        }

        items.add("تفاصيل الدورة");
        InitViewPager();
        onCreateTabLayout();
        // Opens on the last tab. With four tabs that is position 3 (details), and with three it is
        // position 2 (details as well).
        switchContent(tabLayout.getTabCount()-1);
        tabLayout.getTabAt(tabLayout.getTabCount()-1).select();


    }


    private void onCreateTabLayout() {
        // setupWithViewPager creates one tab per adapter page, so it must run after InitViewPager.
        // getTabAt(i) then relies on getCount matching items.size().
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i <= items.size() - 1; i++) {
            LinearLayout tab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_tab, null, false);
            TextView tabTextView = (TextView) tab.findViewById(R.id.item_title);
            tabTextView.setText(items.get(i));
            tabLayout.getTabAt(i).setCustomView(tab);
        }

        // Selecting a tab jumps the pager to that page without a scroll animation.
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
        // Keeps up to four pages alive beside the current one, which covers every page in this
        // pager.
        viewPager.setOffscreenPageLimit(4);
    }
    public void switchContent(int pos) {
        try {
            viewPager.setCurrentItem(pos,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is evaluation and position 1 is posts. Position 2 is details for a null
            // or type-2 workshop, and otherwise the map built from the workshop's Google
            // coordinates. Position 3, which exists only with the map, is details.
            return
                    position== 0 ? EvalutionListFragment_.builder().workshops(workshops).build():
                            position== 1?
                                    WorkshopsPostsFragment_.builder().workshops(workshops).build():
                                    position== 2 ? workshops == null || workshops.getWorkshopType()==2 ? WorkshopsDetailsFragment_.builder().workshops(workshops).build(): EventMapViewFragment_.builder().GoogleLocation(workshops!= null? workshops.getGoogleCoordinates(): "").build(): WorkshopsDetailsFragment_.builder().workshops(workshops).build()  ;

        }
        @Override
        public int getCount() {
            // The page count comes from items, so pages and tab titles always have the same count.
            return items.size();
        }
    }
    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();

    }

}
