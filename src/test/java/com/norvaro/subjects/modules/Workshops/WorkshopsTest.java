/*
 * Robolectric tests of the workshops screens as logged-in user 1, except the posting tests, which
 * switch to user 2. Workshop data is read from the server's stored lists ("workshops",
 * "workshopRegistrations", "workshopPosts") and compared with what the screens show. The tests
 * move through a fixed chain: the workshops list, whose row taps start the details screen, and the
 * details tabs, one of which lists posts and opens an add-post dialog. Picked files are fed in as
 * content URIs registered with Robolectric's content resolver and handed to the fragment's
 * onActivityResult. Registration and post tests confirm their effect by reading the server's
 * stored records after the screen reports success.
 */
package com.norvaro.subjects.modules.Workshops;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvaro.subjects.R;
import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.Workshops;
import com.norvaro.subjects.model.WorkshopsPosts;
import com.norvaro.subjects.recyclerview.DataAdapter;
import com.norvaro.subjects.server.PortalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norvaro.subjects.modules.Evalution.EvaluationTest.tab;
import static com.norvaro.subjects.modules.Evalution.EvaluationTest.tapTag;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkshopsTest extends ServerTest {

    @Before
    public void login() {
        // Runs before every test, so each starts as user 1. postsOfUser2 overwrites these values
        // after this has run.
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserLoginID().put(1);
        MainApplication.sMyPrefs.UserLoginNumber().put("1000000001");
    }

    /**
     * Finds the stored workshop with the given WorkshopId and converts its JSON tree into the
     * app's Workshops model with PortalServer's mapper. An unknown ID fails the test with an
     * AssertionError rather than returning null.
     */
    private static Workshops workshop(int id) throws Exception {
        for (JsonNode node : server.list("workshops"))
            if (node.path("WorkshopId").asInt() == id)
                return PortalServer.JSON.treeToValue(node, Workshops.class);
        throw new AssertionError("no workshop " + id);
    }

    private static WorkshopsDetailsActivity_ details(int id) throws Exception {
        // Passes the workshop to the details screen as an extra, without going through the list,
        // for tests that do not depend on a tap.
        Intent intent = WorkshopsDetailsActivity_.intent(RuntimeEnvironment.getApplication()).workshops(workshop(id)).get();
        return Robolectric.buildActivity(WorkshopsDetailsActivity_.class, intent).setup().get();
    }

    /**
     * Scrolls the position into view and waits for its view holder before returning its item view.
     * The caller's target type picks the row class, so a wrong type fails with ClassCastException
     * at the call site.
     */
    private static <T> T row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        @SuppressWarnings("unchecked")
        T view = (T) list.findViewHolderForAdapterPosition(position).itemView;
        return view;
    }

    /**
     * Reads the title text from each tab's custom view. Tabs without a custom view, or without an
     * item_title inside it, would fail here.
     */
    private static List<String> tabs(WorkshopsDetailsActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
            titles.add(((TextView) tab.getCustomView().findViewById(R.id.item_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listShowsTheWorkshopsOfTheUsersRoleAndRegisteringTurnsTheRowToRegistered() {
        WorkshopsActivity_ activity = Robolectric.buildActivity(WorkshopsActivity_.class).setup().get();
        RecyclerView list = activity.recycler.getRecyclerView();
        // User 1's role yields 3 workshops. The wait checks the exact count, so extra workshops
        // would fail it.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        List<String> titles = new ArrayList<>();
        List<String> states = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            WorkshopsListRow row = row(list, i);
            titles.add(row.title.getText().toString());
            states.add(row.status_type.getText().toString());
        }
        assertEquals(Arrays.asList("ورشة مهارات البحث العلمي", "ورشة التعلم الرقمي عن بعد", "ورشة الكتابة الإبداعية"), titles);
        assertEquals(Arrays.asList("تم التسجيل", "تسجيل", "تسجيل"), states);
        WorkshopsListRow remote = row(list, 1);
        assertEquals("النوع : عن بعد", remote.type.getText().toString());
        assertEquals("مكان الورشة : منصة مدرستي", remote.trainer_name.getText().toString());
        // A workshop without a location still shows the label, followed by nothing, rather than
        // hiding the text.
        assertEquals("مكان الورشة : ", ((WorkshopsListRow) row(list, 2)).trainer_name.getText().toString());

        remote.status_type.performClick();
        // Row 1 is fetched again on each check because the list rebinds the row after registering,
        // so the earlier view reference may be stale.
        waitUntil(() -> "تم التسجيل".equals(((WorkshopsListRow) row(list, 1)).status_type.getText().toString()));
        assertEquals("تم التسجيل بنجاح", ShadowToast.getTextOfLatestToast());
        // Exactly one stored registration of user 1 for workshop 2 shows the tap was sent once.
        assertTrue(PortalServer.where(server.list("workshopRegistrations"),
                r -> r.path("WorkshopId").asInt() == 2 && r.path("UserId").asInt() == 1).size() == 1);

        ((WorkshopsListRow) row(list, 1)).status_type.performClick();
        assertEquals("تم التسجيل مسبقا", ShadowToast.getTextOfLatestToast());

        ((WorkshopsListRow) row(list, 1)).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The details intent carries the tapped workshop as a Serializable extra under
        // "workshops". Its ID must be 2, the ID of row 1.
        assertEquals(2, ((Workshops) open.getSerializableExtra("workshops")).getWorkshopId());
    }

    /** The details of the list's row at a position, opened as a tap on the row opens them. */
    private static WorkshopsDetailsActivity_ detailsFromList(int position) {
        WorkshopsActivity_ list = Robolectric.buildActivity(WorkshopsActivity_.class).setup().get();
        // The wait requires more items than position, so row(position) exists before it is tapped.
        waitUntil(() -> list.recycler.getAdapter().getItemCount() > position);
        ((WorkshopsListRow) row(list.recycler.getRecyclerView(), position)).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(WorkshopsDetailsActivity_.class, intent).setup().get();
    }

    @Test
    public void detailsShowTheirTabsAndARemoteWorkshopHasNoLocation() throws Exception {
        WorkshopsDetailsActivity_ activity = detailsFromList(0);
        assertEquals(Arrays.asList("التقييم", "المشاركات", "الموقع", "تفاصيل الدورة"), tabs(activity));
        // Of the 4 tabs, page 3 is the last, "تفاصيل الدورة", so the screen opens on the details
        // tab.
        assertEquals(3, activity.viewPager.getCurrentItem());
        WorkshopsDetailsFragment fragment = tab(activity, WorkshopsDetailsFragment.class);
        assertEquals("ورشة مهارات البحث العلمي", fragment.title.getText().toString());
        assertEquals("حضورية", fragment.type.getText().toString());
        assertEquals("قاعة التدريب - مبنى الإدارة", fragment.location.getText().toString());
        assertEquals("1445/08/29", fragment.from_date.getText().toString());
        assertEquals("تم التسجيل", fragment.register_btn.getText().toString());
        assertTrue(fragment.edt_targeted.getText().toString().contains("معلمة"));

        tapTag(fragment.edt_files, "دليل الورشة");
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The file link opens with a PDF MIME type set on the intent, so a viewer for that type is
        // chosen.
        assertEquals("http://files.example/Workshops/Guide.pdf", open.getData().toString());
        assertEquals("application/pdf", open.getType());
        fragment.register_btn.performClick();
        assertEquals("تم التسجيل مسبقا", ShadowToast.getTextOfLatestToast());

        WorkshopsDetailsActivity_ remote = detailsFromList(1);
        // The remote workshop in row 1 has no location tab, so it shows 3 tabs instead of 4.
        assertEquals(Arrays.asList("التقييم", "المشاركات", "تفاصيل الدورة"), tabs(remote));
        WorkshopsDetailsFragment remoteDetails = tab(remote, WorkshopsDetailsFragment.class);
        assertEquals("لا يوجد ملفات", remoteDetails.edt_files.getText().toString());
    }

    @Test
    public void aRegistrationAnsweredAfterTheScreenTurnedIsStored() {
        WorkshopsDetailsActivity_ remote = detailsFromList(1);
        WorkshopsDetailsFragment details = tab(remote, WorkshopsDetailsFragment.class);
        // Holding the server delays the registration answer until after recreate, so it arrives
        // while the original activity is being replaced.
        synchronized (server) {
            details.register_btn.performClick();
            remote.recreate();
        }
        // Despite the recreation, the success toast still appears and exactly one registration is
        // stored, so the answer is neither lost nor sent twice.
        waitUntil(() -> "تم التسجيل بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, PortalServer.where(server.list("workshopRegistrations"),
                r -> r.path("WorkshopId").asInt() == 2 && r.path("UserId").asInt() == 1).size());
    }

    /**
     * Filters the server's stored posts, read fresh on each call, with the given predicate.
     */
    private static List<JsonNode> storedPosts(java.util.function.Predicate<JsonNode> test) {
        return PortalServer.where(server.list("workshopPosts"), test);
    }

    /** The posts tab of a workshop, once all its stored posts are listed. */
    private static WorkshopsPostsFragment posts(int workshopId) throws Exception {
        WorkshopsPostsFragment fragment = tab(details(workshopId), WorkshopsPostsFragment.class);
        // The expected count comes from the server's stored posts for that workshop. A tab that
        // drops or repeats posts never reaches this count.
        int count = storedPosts(p -> p.path("WorkshopId").asInt() == workshopId).size();
        waitUntil(() -> fragment.adapter.getItemCount() == count);
        return fragment;
    }

    @Test
    public void postsAreListedNewestFirstAndAPostOpensWithItsAttachments() throws Exception {
        WorkshopsPostsFragment fragment = posts(1);
        RecyclerView list = fragment.recycler.getRecyclerView();
        // Row 0 holds the newer post and row 1 the older one, so the list is newest first.
        assertEquals("سؤال عن التوثيق", ((WorkshopsPostsListRow) row(list, 0)).subject.getText().toString());
        WorkshopsPostsListRow row = row(list, 1);
        assertEquals("مراجع مقترحة للبحث", row.subject.getText().toString());
        assertEquals("سارة عبدالله القحطاني", row.user_name.getText().toString());
        assertEquals("المرفقات : 2", row.post_attachment_count.getText().toString());

        row.performClick();
        // The post's details open in their own activity, built from the intent that the row tap
        // started.
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        WorkshopsPostDetailsActivity_ post = Robolectric.buildActivity(WorkshopsPostDetailsActivity_.class, intent).setup().get();
        assertEquals("سارة عبدالله القحطاني", post.user_name.getText().toString());
        assertEquals("مراجع مقترحة للبحث", post.subject.getText().toString());
        assertEquals("1445/08/29", post.post_time.getText().toString());
        // The post body is shown in a WebView with JavaScript off, unlike the web-page screen.
        assertFalse(post.detailes.getSettings().getJavaScriptEnabled());
        tapTag(post.edt_files, "مثال بحث");
        assertEquals("http://files.example/Workshops/Sample.docx", shadowOf(post).getNextStartedActivity().getData().toString());
    }

    /** Workshop 3, where user 2 (registered in it) writes. */
    private static WorkshopsPostsFragment postsOfUser2() throws Exception {
        // The user is switched before the details screen is created, so the posts tab opens as
        // user 2, who is registered in workshop 3.
        MainApplication.sMyPrefs.UserLoginID().put(2);
        MainApplication.sMyPrefs.UserLoginNumber().put("1000000002");
        return posts(3);
    }

    private static WorkshopsAddPostDialogView openDialog(WorkshopsPostsFragment fragment) {
        // The add button opens the dialog held by the fragment. The tests then drive that dialog
        // through fragment.addPostView.
        fragment.getView().findViewById(R.id.add_post_btn).performClick();
        assertTrue(fragment.addPostView.dialog.isShowing());
        return fragment.addPostView;
    }

    /** Picks a file as the system picker would hand it back, and waits for its upload. */
    private static void pick(WorkshopsPostsFragment fragment, String name, byte[] bytes) {
        // The content URI uses a test-only authority. Its last path segment is the name the dialog
        // is expected to show and upload.
        Uri uri = new Uri.Builder().scheme("content").authority("com.norvaro.test.files").appendPath(name).build();
        // Robolectric's content resolver returns this stream when the URI is opened. A
        // ByteArrayInputStream can be read through only once, so each pick registers a new one.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        int before = fragment.addPostView.adapter.getItemCount();
        // Delivers the picker result straight to the fragment, skipping the system picker. The
        // wait then covers the upload that must finish before the file shows in the dialog's list.
        fragment.onActivityResult(WorkshopsPostsFragment.PICK_ATTACHMENT, Activity.RESULT_OK, new Intent().setData(uri));
        waitUntil(() -> fragment.addPostView.adapter.getItemCount() == before + 1);
    }

    @Test
    public void aPostIsSentWithItsUploadedFileAndShowsInTheList() throws Exception {
        WorkshopsPostsFragment fragment = postsOfUser2();
        int before = fragment.adapter.getItemCount();
        WorkshopsAddPostDialogView dialog = openDialog(fragment);
        dialog.findViewById(R.id.add_image_btn).performClick();
        Intent picker = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        dialog.findViewById(R.id.add_file_btn).performClick();
        assertEquals("*/*", shadowOf(fragment.getActivity()).getNextStartedActivity().getType());

        byte[] pdf = "%PDF-1.4 خطة".getBytes(StandardCharsets.UTF_8);
        // The name holds non-ASCII text, so the stored file name and the served bytes below check
        // that encoding survives the upload.
        pick(fragment, "خطة البحث.pdf", pdf);
        dialog.subject_edt.setText("خطة بحثي");
        dialog.detailes_edt.setText("هذه خطة البحث للمراجعة");
        dialog.post_btn.performClick();
        waitUntil(() -> "تم الارسال بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.dialog.isShowing());

        // The new post must appear in the list, which grows by one, and the newest-first order
        // puts it at row 0.
        waitUntil(() -> fragment.adapter.getItemCount() == before + 1);
        WorkshopsPostsListRow row = row(fragment.recycler.getRecyclerView(), 0);
        assertEquals("خطة بحثي", row.subject.getText().toString());
        assertEquals("سارة عبدالله القحطاني", row.user_name.getText().toString());
        assertEquals("المرفقات : 1", row.post_attachment_count.getText().toString());
        WorkshopsPosts post = (WorkshopsPosts) fragment.adapter.getItem(0);
        assertEquals("خطة البحث.pdf", post.getAttachments().get(0).getFileName());
        // Downloads the stored attachment from its FilePath and compares the bytes with those
        // picked, so the upload is checked end to end.
        try (InputStream served = new URL(post.getAttachments().get(0).getFilePath()).openStream()) {
            assertArrayEquals(pdf, okio.Okio.buffer(okio.Okio.source(served)).readByteArray());
        }
    }

    @Test
    public void aSelectedFileCanBeRemovedBeforePosting() throws Exception {
        WorkshopsPostsFragment fragment = postsOfUser2();
        WorkshopsAddPostDialogView dialog = openDialog(fragment);
        pick(fragment, "first.png", new byte[]{1, 2, 3});
        pick(fragment, "second.png", new byte[]{4, 5});
        FilesSelectListRow first = row(dialog.recyclerview, 0);
        assertEquals("first.png", first.file_name.getText().toString());

        // Removing the first file must leave only second.png in the dialog. The server check below
        // confirms that only that file is sent.
        first.findViewById(R.id.remove_file).performClick();
        waitUntil(() -> dialog.adapter.getItemCount() == 1);
        assertEquals("second.png", ((FilesSelectListRow) row(dialog.recyclerview, 0)).file_name.getText().toString());

        dialog.subject_edt.setText("صور النشاط");
        dialog.detailes_edt.setText("صورة واحدة فقط");
        dialog.post_btn.performClick();
        // This test waits on the stored post itself rather than a toast, and looks the post up by
        // its unique subject.
        waitUntil(() -> storedPosts(p -> p.path("PostSubject").asText().equals("صور النشاط")).size() == 1);
        JsonNode attachments = storedPosts(p -> p.path("PostSubject").asText().equals("صور النشاط")).get(0).path("Attachments");
        assertEquals(1, attachments.size());
        assertEquals("second.png", attachments.get(0).path("FileName").asText());
    }

    @Test
    public void aPostWithoutSubjectIsRefused() throws Exception {
        WorkshopsPostsFragment fragment = postsOfUser2();
        int stored = server.list("workshopPosts").size();
        WorkshopsAddPostDialogView dialog = openDialog(fragment);
        dialog.detailes_edt.setText("تعليق بلا عنوان");
        dialog.post_btn.performClick();
        // With no subject, the field shows an error and the dialog stays open. The count check
        // confirms no post reached the server.
        assertEquals("يرجى اضافة عنوان المشاركة", dialog.subject_edt.getError().toString());
        assertTrue(dialog.dialog.isShowing());
        assertEquals(stored, server.list("workshopPosts").size());
    }
}
