/*
 * Sets up a two-tab pager of TrainingCoursesFragment pages that differ only in the MyTrainings
 * flag. items drives both the pager's page count and the custom tab labels, so a new tab needs
 * both a label here and a case in getItem.
 */
package com.norvaro.subjects.modules.TrainingCourses;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * Training courses in two tabs: all trainings, and the user's own trainings (opened first).
 */
@EActivity(R.layout.activity_training_courses)
public class TrainingCoursesActivity extends BaseActivity {
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.tabs)
    TabLayout tabLayout;
    @ViewById(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Tab labels by position; its size is the page count.
     */
    List<String> items;

    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText("الدورات التدريبية");
        // Position 0 lists all trainings, position 1 the user's own.
        items = new ArrayList<>();
        items.add("جميع الدورات");
        items.add("دوراتي");
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 1 builds the list limited to the user's own courses, position 0 the
                // full list.
                return TrainingCoursesFragment_.builder().MyTrainings(position == 1).build();
            }

            @Override
            public int getCount() {
                return items.size();
            }
        });
        // setupWithViewPager builds one tab per page, so the custom views must be set after it,
        // and getTabAt(i) is not null for any i below items.size().
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < items.size(); i++) {
            LinearLayout tab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_tab, null, false);
            ((TextView) tab.findViewById(R.id.item_title)).setText(items.get(i));
            tabLayout.getTabAt(i).setCustomView(tab);
        }
        // items.size() - 1 is 1, so the screen opens on the user's own courses without a swipe
        // animation.
        viewPager.setCurrentItem(items.size() - 1, false);
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }
}
