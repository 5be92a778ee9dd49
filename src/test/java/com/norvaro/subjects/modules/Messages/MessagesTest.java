/*
 * Exercises the messaging screens (inbox, thread replies, recipient picking and sending) against
 * the server. The current user is written straight into preferences instead of going through the
 * login screen. The helpers read the DataAdapter's backing list and force a RecyclerView layout,
 * so a row's views exist before they are inspected or clicked. The third test carries state
 * between screens by hand: it feeds the picker's result into the send screen, then opens the inbox
 * as the recipient. Expected ids and counts come from the server's stored messages and users.
 */
package com.norvaro.subjects.modules.Messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.norvaro.subjects.R;
import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.Messages;
import com.norvaro.subjects.model.SerchUser;
import com.norvaro.subjects.recyclerview.DataAdapter;
import com.norvaro.subjects.server.PortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends ServerTest {

    /**
     * Writes the three preferences the screens read for the current user. The number is the string
     * "100000000" plus the id, so id 1 gives "1000000001"; a two-digit id such as 12 would give
     * "10000000012".
     */
    private static void login(int id) {
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserLoginID().put(id);
        MainApplication.sMyPrefs.UserLoginNumber().put("100000000" + id);
    }

    /**
     * Returns the adapter's item list, not the laid-out rows, so it can grow before any row view
     * exists.
     */
    private static List<?> items(SuperRecyclerView recycler) {
        return ((DataAdapter) recycler.getAdapter()).getItem();
    }

    /**
     * scrollToPosition only requests a layout, so the measure and layout calls force it to happen
     * now at 480 by 2000 pixels. If the position is still not laid out,
     * findViewHolderForAdapterPosition returns null and the itemView access throws.
     */
    private static View row(SuperRecyclerView recycler, int position) {
        recycler.getRecyclerView().scrollToPosition(position);
        recycler.getRecyclerView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.getRecyclerView().layout(0, 0, 480, 2000);
        return recycler.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Login comes first because the list loads at setup for whichever user preferences hold.
     */
    private static MessagesListActivity_ inbox(int user) {
        login(user);
        return Robolectric.buildActivity(MessagesListActivity_.class,
                MessagesListActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
    }

    @Test
    public void inboxShowsTheUsersThreadsWithUnreadMarkedAndOpensOne() {
        MessagesListActivity_ activity = inbox(1);
        // Three entries signals that the load finished. Per the comment below, a thread is listed
        // once under its latest message, so the thread started by message 1 appears as message 3.
        waitUntil(() -> items(activity.recycler).size() == 3);
        List<?> list = items(activity.recycler);
        assertEquals(3, ((Messages) list.get(0)).getMessageId()); // latest of the thread started by message 1
        assertEquals(4, ((Messages) list.get(1)).getMessageId());
        assertEquals(5, ((Messages) list.get(2)).getMessageId());
        // read_icon is visible on the row for message 4 and gone on the row for message 5. Which
        // one counts as unread comes from the stored data.
        assertEquals(View.VISIBLE, row(activity.recycler, 1).findViewById(R.id.read_icon).getVisibility());
        assertEquals(View.GONE, row(activity.recycler, 2).findViewById(R.id.read_icon).getVisibility());

        // Clicking the row must start the replies screen and pass the clicked Messages object as
        // the "messages" extra.
        row(activity.recycler, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageRepliesListActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(4, ((Messages) next.getSerializableExtra("messages")).getMessageId());
    }

    @Test
    public void threadShowsItsRepliesOldestFirstAndSentRepliesAppear() {
        login(1);
        // Only id, sender id and sender name are set. The toolbar title is taken from the sender
        // name, and a reply is expected to go to sender id 3.
        Messages opened = new Messages();
        opened.setMessageId(3);
        opened.setSenderId(3);
        opened.setSenderName("خالد سعد الدوسري");
        MessageRepliesListActivity_ activity = Robolectric.buildActivity(MessageRepliesListActivity_.class,
                MessageRepliesListActivity_.intent(RuntimeEnvironment.getApplication()).messages(opened).get()).setup().get();
        // The thread has three stored replies, and message 1 comes first, so the list runs oldest
        // first.
        waitUntil(() -> items(activity.recycler).size() == 3);
        assertEquals("خالد سعد الدوسري", activity.toolbar_title.getText().toString());
        assertEquals(1, ((Messages) items(activity.recycler).get(0)).getMessageId());

        activity.et_msg.setText("سأحضر مع والدتي أيضاً");
        activity.findViewById(R.id.send_btn).performClick();
        // A sent reply is appended at index 3. Its sender is the logged-in user and its recipient
        // is the opened message's sender, and the input field is cleared afterwards.
        waitUntil(() -> items(activity.recycler).size() == 4);
        Messages reply = (Messages) items(activity.recycler).get(3);
        assertEquals("سأحضر مع والدتي أيضاً", reply.getMessageText());
        assertEquals("أحمد محمد العتيبي", reply.getSenderName());
        assertEquals(3, reply.getRecieversIds());
        assertEquals("", activity.et_msg.getText().toString());

        activity.et_msg.setText("إلى اللقاء");
        // The keyboard's send action must take the same path as the button and add a fifth item.
        activity.et_msg.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil(() -> items(activity.recycler).size() == 5);
    }

    @Test
    public void newMessageToASearchedAndCheckedUserReachesTheirList() {
        login(1);
        SendMsgActivity_ send = Robolectric.buildActivity(SendMsgActivity_.class,
                SendMsgActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        send.findViewById(R.id.select_btn).performClick();
        // The captured intent serves twice: it builds the picker, and it is passed back with the
        // picker's result later.
        Intent pick = shadowOf(send).getNextStartedActivity();
        SelectSenderActivity_ select = Robolectric.buildActivity(SelectSenderActivity_.class, pick).setup().get();

        // Checked users persist across searches. The first search checks its only match (user 2).
        // The second search returns two users, and its second row is checked and then unchecked,
        // so only user 2 remains selected.
        select.et_search.setText("سارة");
        select.findViewById(R.id.search_btn).performClick();
        waitUntil(() -> items(select.recycler).size() == 1);
        row(select.recycler, 0).findViewById(R.id.ll_row).performClick();
        select.et_search.setText("ري");
        select.findViewById(R.id.search_btn).performClick();
        waitUntil(() -> items(select.recycler).size() == 2); // الدوسري and الشمري
        row(select.recycler, 1).findViewById(R.id.ll_row).performClick();
        row(select.recycler, 1).findViewById(R.id.ll_row).performClick(); // unchecked again
        assertEquals(1, select.sSelectUserList.size());
        assertEquals(2, select.sSelectUserList.get(0).getUserId());

        select.findViewById(R.id.done_btn).performClick();
        assertTrue(select.isFinishing());
        // Activities built separately by Robolectric don't exchange results on their own, so the
        // picker's result code and intent are delivered to the send screen by hand.
        shadowOf(send).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("سارة عبدالله القحطاني", send.receivers.getText().toString());

        send.et_subject.setText("دعوة");
        send.et_msg.setText("ندعوكم لحضور الحفل الختامي");
        send.findViewById(R.id.send_btn).performClick();
        waitUntil(() -> "تم إرسال الرسالة بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        // Delayed main-thread work runs only when the looper is advanced. Moving it two seconds on
        // is what lets the send screen reach isFinishing after the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(send.isFinishing());

        // Switches the stored user to 2. The inbox then has two entries, with the new message
        // first and still unread.
        MessagesListActivity_ inbox = inbox(2);
        waitUntil(() -> items(inbox.recycler).size() == 2);
        Messages received = (Messages) items(inbox.recycler).get(0);
        assertEquals("ندعوكم لحضور الحفل الختامي", received.getMessageText());
        assertEquals("أحمد محمد العتيبي", received.getSenderName());
        assertFalse(received.isRead());
    }

    @Test
    public void sendingWithNoRecipientNoTextOrNoThreadIsRefused() {
        login(1);
        // The stored message count is taken here so the final assert can show that no refused send
        // reached the server.
        int stored = server.list("messages").size();
        SendMsgActivity_ send = Robolectric.buildActivity(SendMsgActivity_.class,
                SendMsgActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        send.et_msg.setText("نص بلا مستلم");
        send.findViewById(R.id.send_btn).performClick();
        assertEquals("يرجى اختيار المرسل إليهم", ShadowToast.getTextOfLatestToast());

        ArrayList<SerchUser> chosen = new ArrayList<>();
        // Converts the second stored message user with the app's Jackson mapper. It then hands
        // that user to onUsersSelected as if the picker had returned RESULT_OK.
        chosen.add(PortalServer.JSON.convertValue(server.list("messageUsers").get(1), SerchUser.class));
        send.onUsersSelected(Activity.RESULT_OK, chosen);
        send.et_msg.setText("");
        send.findViewById(R.id.send_btn).performClick();
        assertEquals("يرجى إضافة نص الرسالة", send.et_msg.getError().toString());
        assertFalse(send.isFinishing());

        // Built without a messages extra, so there is no thread to reply to. The send click must
        // neither open a progress dialog nor store anything.
        MessageRepliesListActivity_ noThread = Robolectric.buildActivity(MessageRepliesListActivity_.class,
                MessageRepliesListActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        noThread.et_msg.setText("رد بلا رسالة");
        noThread.findViewById(R.id.send_btn).performClick();
        assertNull(ShadowProgressDialog.getLatestDialog());
        assertEquals(stored, server.list("messages").size());
    }
}
