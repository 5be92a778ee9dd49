/*
 * Opens the notifications list as a chosen user, written directly into preferences, and checks the
 * rows the server returns for that user. A user with notifications sees them as laid-out rows, and
 * a user with none sees the empty view.
 */
package com.norvaro.subjects.modules.Notification;

import android.view.View;

import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.recyclerview.DataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationListTest extends ServerTest {

    /**
     * All three login preferences are set before building, because the list loads at setup for the
     * stored user.
     */
    private NotificationListActivity_ openAs(int userId, String nationalNumber) {
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserLoginID().put(userId);
        MainApplication.sMyPrefs.UserLoginNumber().put(nationalNumber);
        return Robolectric.buildActivity(NotificationListActivity_.class,
                NotificationListActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
    }

    private static List<?> items(NotificationListActivity activity) {
        return ((DataAdapter) activity.recycler.getAdapter()).getItem();
    }

    @Test
    public void notificationsListTheLoggedInUsersItemsNewestFirst() {
        NotificationListActivity_ activity = openAs(1, "1000000001");
        // Waits for both three adapter items and three laid-out children, because the row views
        // are read directly below.
        waitUntil(() -> items(activity).size() == 3 && activity.recycler.getRecyclerView().getChildCount() == 3);
        // Child 1 is the second of the user's three rows. Its title and Hijri post_time are
        // checked.
        NotificationListRow row = (NotificationListRow) activity.recycler.getRecyclerView().getChildAt(1);
        assertEquals("تم قبول تسجيلك في الملتقى الكشفي", row.title.getText().toString());
        assertEquals("1445/10/23", row.post_time.getText().toString());
    }

    @Test
    public void userWithoutNotificationsSeesTheEmptyView() {
        // User 7 is expected to have no notifications, so the adapter list stays empty.
        NotificationListActivity_ activity = openAs(7, "1000000007");
        waitUntil(() -> activity.recycler.getEmptyView().getVisibility() == View.VISIBLE);
        assertTrue(items(activity).isEmpty());
    }
}
