/*
 * Shows a vertical list of menu entries for the home screen and keeps it current when the login
 * state changes. After the views are bound, AfterViews builds the entries with initMenuItem,
 * attaches a DataAdapter to the RecyclerView and registers a receiver for the UpdateList action.
 * That broadcast is sent by MenuListRow on logout. The receiver then rebuilds the entries and
 * gives the new list to the adapter. The receiver is unregistered in onPause and registered again
 * in onResume.
 */
package com.norvaro.subjects.modules.Home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvaro.subjects.R;
import com.norvaro.subjects.Utils.Utils;
import com.norvaro.subjects.model.MenuItem;
import com.norvaro.subjects.modules.base.BaseFragment;
import com.norvaro.subjects.recyclerview.DataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_meun)
public class MenuFragment extends BaseFragment {
    /**
     * Broadcast action that the receiver listens for; MenuListRow sends an Intent with this action
     * after clearing the login preferences.
     */
    public static String UpdateList = "UpdateList";

    /**
     * Rebuilt as a new list on every initMenuItem call, so the adapter only sees changes after
     * setItems receives the new reference.
     */
    List<MenuItem> menuItems;
    DataAdapter adapter;

    @ViewById(R.id.recycler)
    RecyclerView recycler;

    @ViewById(R.id.toolbar_and_statusbar_layout)
    View toolbar_and_statusbar_layout;
    /**
     * Created once in AfterViews; onPause and onResume skip it while it is still null.
     */
    BroadcastReceiver receiver;

    @AfterViews
    protected void AfterViews() {

        // The header height comes from Utils.getDp with 75, and is set before any list content is
        // built.
        toolbar_and_statusbar_layout.getLayoutParams().height = Utils.getDp(getActivity(), 75);
        // Must run before InitRecyclerView, because the adapter is built from menuItems; reversing
        // the two would hand the adapter a null list.
        initMenuItem();
        InitRecyclerView();

        // Rebuilds the menu when the login state changes
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The check keeps a broadcast from rebuilding the menu when the RecyclerView field
                // is null.
                if (recycler != null) {
                    initMenuItem();
                    // initMenuItem replaced menuItems with a fresh list, so the adapter must
                    // receive the new reference or it would keep showing the old entries.
                    adapter.setItems(menuItems);
                    adapter.notifyDataSetChanged();
                }

            }
        };

        // Registered on the host activity, so delivery follows that activity's context rather than
        // the fragment view.
        getActivity().registerReceiver(receiver, new IntentFilter(UpdateList));


    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the registration in onResume.
        if (receiver != null) getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (receiver != null)
            getActivity().registerReceiver(receiver, new IntentFilter(UpdateList));

    }

    private void InitRecyclerView() {

        // With a fixed size and no item animator, notifyDataSetChanged redraws the rows at once,
        // with no change animations.
        recycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler.setItemAnimator(null);
        recycler.setLayoutManager(linearLayoutManager);
        // Each row uses the row_menu_list layout and shows the list held in menuItems at this
        // point.
        adapter = new DataAdapter(R.layout.row_menu_list, menuItems, recycler);
        recycler.setAdapter(adapter);

    }

    /**
     * Builds a new list each call; the order of the add calls below is the order shown on screen.
     */
    private void initMenuItem() {
        menuItems = new ArrayList<>();

        MenuItem event = new MenuItem("الفعاليات", R.drawable.ic_menu_events, MenuItem.MenuEnum.EVENT);

        MenuItem polls = new MenuItem("استطلاعات الرأي", R.drawable.ic_menu_polls, MenuItem.MenuEnum.POLLS);
        MenuItem success_partner = new MenuItem("شركاء النجاح", R.drawable.ic_menu_success_partner, MenuItem.MenuEnum.SUCCESS_PARTNER);
        MenuItem about = new MenuItem("عن نظام المقررات", R.drawable.ic_menu_about, MenuItem.MenuEnum.ABOUT);

        MenuItem training_vessels = new MenuItem("أوعية التدريب", R.drawable.ic_menu_advertising, MenuItem.MenuEnum.TRAINING_VESSELS);
        MenuItem study_plans = new MenuItem("الخطط الدراسية", R.drawable.ic_menu_events, MenuItem.MenuEnum.STUDY_PLANS);
        MenuItem admission = new MenuItem("القبول والتسجيل", R.drawable.ic_menu_file, MenuItem.MenuEnum.ADMISSION);
        MenuItem test_knowledge = new MenuItem("اختبر معلوماتك", R.drawable.ic_menu_consultations, MenuItem.MenuEnum.TEST_KNOWLEDGE);
        MenuItem system_terminology = new MenuItem("مصطلحات النظام", R.drawable.ic_meun_news, MenuItem.MenuEnum.SYSTEM_TERMINOLOGY);
        MenuItem statistics = new MenuItem("الإحصاءات", R.drawable.ic_menu_polls, MenuItem.MenuEnum.STATISTICS);
        MenuItem frequently_questions = new MenuItem("الأسئلة المتكررة", R.drawable.ic_menu_polls, MenuItem.MenuEnum.FREQUENTLY_QUESTIONS);
        MenuItem privacy_policy = new MenuItem("سياسة الخصوصية", R.drawable.ic_menu_new1, MenuItem.MenuEnum.PRIVACY_POLICY);
        MenuItem useful_links = new MenuItem("روابط مفيدة", R.drawable.ic_menu_new2, MenuItem.MenuEnum.USEFUL_LINKS);
        MenuItem connect_us = new MenuItem("تواصل معنا", R.drawable.ic_menu_partnershipunits, MenuItem.MenuEnum.CONNECT_US);


        // Adding starts here; entries are only shown once added to menuItems.
        menuItems.add(event);
        menuItems.add(training_vessels);
        menuItems.add(study_plans);
        menuItems.add(admission);
        menuItems.add(test_knowledge);
        menuItems.add(system_terminology);
        menuItems.add(statistics);
        menuItems.add(frequently_questions);
        menuItems.add(privacy_policy);
        menuItems.add(useful_links);
        menuItems.add(connect_us);
        menuItems.add(polls);
        menuItems.add(about);

    }


}
