/*
 * Robolectric tests of the files browser. open() builds FilesActivity_ from an intent and waits
 * for an exact row count; items() reads the adapter's list; click() finds a row by title, scrolls
 * it into view, clicks it and returns the intent it started, or null. The tests cover opening
 * folders, a failed refresh, PDF versus other file intents and a file with no path.
 */
package com.norvaro.subjects.modules.Files;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.model.Files;
import com.norvaro.subjects.recyclerview.DataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilesTest extends ServerTest {

    /**
     * The count must match exactly; a wrong count leaves waitUntil waiting.
     */
    private static FilesActivity_ open(Intent intent, int count) {
        FilesActivity_ activity = Robolectric.buildActivity(FilesActivity_.class, intent).setup().get();
        waitUntil(() -> items(activity).size() == count);
        return activity;
    }

    private static List<?> items(FilesActivity activity) {
        return ((DataAdapter) activity.recycler.getAdapter()).getItem();
    }

    /** Clicks the row showing the given title and returns the intent it started. */
    private static Intent click(FilesActivity activity, String title) {
        List<?> items = items(activity);
        for (int i = 0; i < items.size(); i++) {
            if (((Files) items.get(i)).getTitle().equals(title)) {
                // Scrolling and idling first makes sure a view holder exists, since
                // findViewHolderForAdapterPosition gives null for rows not laid out.
                activity.recycler.getRecyclerView().scrollToPosition(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                View row = activity.recycler.getRecyclerView().findViewHolderForAdapterPosition(i).itemView;
                row.performClick();
                // Null when the click started nothing, which the missing-path test relies on.
                return shadowOf((Activity) activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void folderRowOpensTheFolderWithItsChildren() {
        // An empty intent opens the top level, which the seed fills with three rows.
        FilesActivity_ top = open(new Intent(), 3);
        assertEquals("الملفات", top.toolbar_title.getText().toString());

        Intent next = click(top, "أدلة نظام المقررات");
        // A folder row starts FilesActivity_ again; that started intent is then opened to show the
        // folder's own three children.
        assertEquals(FilesActivity_.class.getName(), next.getComponent().getClassName());
        FilesActivity_ folder = open(next, 3);
        assertEquals("أدلة نظام المقررات", folder.toolbar_title.getText().toString());
    }

    @Test
    public void aFailedRefreshStopsTheRefreshSpinnerAndKeepsTheRows() {
        FilesActivity_ top = open(new Intent(), 3);
        // The server goes down only after the first load, so the refresh fails while three rows
        // are already shown.
        serverDown();
        top.recycler.setRefreshing(true);
        top.onRefresh();
        waitUntil(() -> !top.recycler.getSwipeToRefresh().isRefreshing());
        assertEquals(3, items(top).size());
    }

    @Test
    public void pdfFileStartsPdfViewAndOtherFilesPlainView() {
        FilesActivity_ top = open(new Intent(), 3);
        Intent pdf = click(top, "دليل المستخدم.pdf");
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());

        // Item 1 at the top level is the forms folder; it is opened through the generated
        // builder's files extra and holds two rows.
        Files forms = (Files) items(top).get(1);
        FilesActivity_ folder = open(FilesActivity_.intent(top).files(forms).get(), 2);
        Intent sheet = click(folder, "نموذج التسجيل.xlsx");
        assertEquals(Intent.ACTION_VIEW, sheet.getAction());
        // A non-PDF file is viewed with no MIME type set on the intent.
        assertNull(sheet.getType());
    }

    @Test
    public void fileWithoutPathToastsInsteadOfOpening() {
        FilesActivity_ top = open(new Intent(), 3);
        Files forms = (Files) items(top).get(1);
        FilesActivity_ folder = open(FilesActivity_.intent(top).files(forms).get(), 2);
        // A row without a path starts no activity, so click returns null and a toast is shown
        // instead.
        assertNull(click(folder, "نموذج الغياب"));
        assertEquals("لا يوجد رابط للملف", ShadowToast.getTextOfLatestToast());
    }
}
