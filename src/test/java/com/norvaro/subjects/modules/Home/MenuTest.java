/*
 * Robolectric tests of the home screen's navigation drawer and its menu rows. home() builds the
 * activity and idles the looper; menu() finds the MenuFragment; clickItem() scrolls a drawer row
 * into view, clicks it and returns the started intent; row() inflates a detached MenuListRow bound
 * to a chosen kind so its click handling can be driven directly; settle() steps time so the
 * drawer's slide finishes. Tests write login fields to the shared MainApplication.sMyPrefs, which
 * later login-gated and logout clicks read.
 */
package com.norvaro.subjects.modules.Home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.MenuItem;
import com.norvaro.subjects.modules.Events.EventsActivity_;
import com.norvaro.subjects.modules.Login.LoginActivity_;
import com.norvaro.subjects.modules.WebViewScreen.WebViewActivity_;
import com.norvaro.subjects.modules.Workshops.WorkshopsActivity_;
import com.norvaro.subjects.recyclerview.DataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends ServerTest {

    private static HomeActivity_ home() {
        HomeActivity_ activity = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MenuFragment menu(HomeActivity activity) {
        return (MenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.menu_fragment);
    }

    /** Clicks the drawer's row at a position and returns the activity it started. */
    private static Intent clickItem(HomeActivity_ activity, int position) {
        // Scrolling and idling first ensures a view holder exists for the position before it is
        // clicked.
        menu(activity).recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        menu(activity).recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A row of the given kind, as the drawer binds it. */
    private static MenuListRow row(HomeActivity_ activity, MenuItem.MenuEnum kind) {
        // The row is inflated with no parent and bound at position 0 with the kind's name as title
        // and a fixed icon; only the kind decides what a click does.
        MenuListRow row = (MenuListRow) LayoutInflater.from(activity).inflate(R.layout.row_menu_list, null);
        row.bindViews(new MenuItem(kind.name(), R.drawable.ic_menu_about, kind), 0);
        return row;
    }

    /** Lets the drawer's slide run to its end (Robolectric draws nothing, so it is stepped here). */
    private static void settle(HomeActivity activity) {
        // Each of the 100 steps sets the clock 16 ms ahead, idles the looper for 16 ms and calls
        // computeScroll so the drawer's scroller moves on, covering 1.6 seconds in all.
        for (int i = 0; i < 100; i++) {
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.drawerLayout.computeScroll();
        }
    }

    @Test
    public void drawerListsTheThirteenItemsInOrder() {
        HomeActivity_ activity = home();
        List<?> items = ((DataAdapter) menu(activity).recycler.getAdapter()).getItem();
        // The drawer holds thirteen items; the first and last names pin the order at both ends.
        assertEquals(13, items.size());
        assertEquals("الفعاليات", ((MenuItem) items.get(0)).getMenu_Name());
        assertEquals("عن نظام المقررات", ((MenuItem) items.get(12)).getMenu_Name());
        // Reading the bound title view checks the row text, not only the adapter data.
        TextView title = menu(activity).recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title);
        assertEquals("أوعية التدريب", title.getText().toString());
    }

    @Test
    public void menuIconOpensTheDrawerAndBackClosesItFirst() {
        HomeActivity_ activity = home();
        // The toolbar icon opens the drawer on the right edge.
        activity.findViewById(R.id.toolbar_menu).performClick();
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.RIGHT));

        // Back while the drawer is open only closes it; the activity must not start finishing.
        activity.onBackPressed();
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void itemsOpenTheirScreensAndLinks() {
        HomeActivity_ activity = home();
        assertEquals(EventsActivity_.class.getName(), clickItem(activity, 0).getComponent().getClassName());

        // Item 2 starts a view intent for a PDF link rather than an app screen.
        Intent plans = clickItem(activity, 2);
        assertEquals(Intent.ACTION_VIEW, plans.getAction());
        assertEquals("application/pdf", plans.getType());
        assertEquals("https://courses.example/Docs/Public/Plans.pdf", plans.getData().toString());

        // Item 4 opens the in-app web view, passing its title and address as extras.
        Intent test = clickItem(activity, 4);
        assertEquals(WebViewActivity_.class.getName(), test.getComponent().getClassName());
        assertEquals("اختبر معلوماتك", test.getStringExtra("Title"));
        assertEquals("https://learning.example/Home/QuestionsTest/#/coursesAssessment/2", test.getStringExtra("URL"));
    }

    @Test
    public void loginGatedItemAsksToLogInUntilTheUserIsLoggedIn() {
        HomeActivity_ activity = home();
        // While logged out, a workshops row shows a dialog instead of opening the screen; its
        // positive button leads to login.
        row(activity, MenuItem.MenuEnum.WORKSHOPS).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With the login flag and a user id stored, the same row opens WorkshopsActivity_
        // directly.
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserLoginID().put(1);
        row(activity, MenuItem.MenuEnum.WORKSHOPS).performClick();
        assertEquals(WorkshopsActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheUserAndTheMenuRebuilds() {
        HomeActivity_ activity = home();
        // Login state is written after the screen is built, so the logout row sees a logged-in
        // user.
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserLoginID().put(1);
        MainApplication.sMyPrefs.UserLoginNumber().put("1000000001");
        MainApplication.sMyPrefs.PollAnswerIDs().put("2");
        // The current item list is kept to show afterward that the menu was rebuilt with a new
        // list.
        List<?> before = ((DataAdapter) menu(activity).recycler.getAdapter()).getItem();

        row(activity, MenuItem.MenuEnum.LOGOUT).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout resets the flag to false, the id to -1 and the number and poll answer ids to
        // empty strings, then shows a toast.
        assertFalse(MainApplication.sMyPrefs.ISLogin().get());
        assertEquals(-1, (int) MainApplication.sMyPrefs.UserLoginID().get());
        assertEquals("", MainApplication.sMyPrefs.UserLoginNumber().get());
        assertEquals("", MainApplication.sMyPrefs.PollAnswerIDs().get());
        assertEquals("تم تسجيل الخروج", ShadowToast.getTextOfLatestToast());
        assertNotSame(before, ((DataAdapter) menu(activity).recycler.getAdapter()).getItem());

        // Once logged out, the same logout row starts LoginActivity_ instead.
        row(activity, MenuItem.MenuEnum.LOGOUT).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
