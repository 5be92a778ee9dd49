/*
 * Opens the content list for each audience type and checks its title, its rows and the PDF intent
 * started from a row's more button. The class does not extend ServerTest, so no test server is
 * started and portal.url is not set. Assertions run right after setup, except for the one idle
 * that lets the rows be laid out.
 */
package com.norvaro.subjects.modules.Content;

import android.content.Intent;
import android.os.Looper;

import com.norvaro.subjects.model.Content;
import com.norvaro.subjects.recyclerview.DataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentListTest {

    private static ContentListActivity_ open(Content.ContentEnum type) {
        // The audience is passed as the enum's value through the Type extra of the generated
        // intent builder.
        Intent intent = ContentListActivity_.intent(RuntimeEnvironment.getApplication()).Type(type.getValue()).get();
        return Robolectric.buildActivity(ContentListActivity_.class, intent).setup().get();
    }

    private static List<?> items(ContentListActivity activity) {
        return ((DataAdapter) activity.recycler.getAdapter()).getItem();
    }

    @Test
    public void eachTypeShowsItsOwnTitleAndRowsEachWithItsOwnPdf() {
        ContentListActivity_ student = open(Content.ContentEnum.STUDENT);
        assertEquals("الطالب - التدريب علي نظام الثانوي مقررات", student.toolbar_title.getText().toString());
        // The count is read immediately after setup, without polling.
        assertEquals(7, items(student).size());

        ContentListActivity_ teacher = open(Content.ContentEnum.TEACHER);
        assertEquals("المعلم - التدريب علي نظام الثانوي مقررات", teacher.toolbar_title.getText().toString());
        assertEquals("النشاط الطلابي", ((Content) items(teacher).get(0)).getTitle());

        ContentListActivity_ parent = open(Content.ContentEnum.PARENT);
        assertEquals("ولي الأمر - التدريب علي نظام الثانوي مقررات", parent.toolbar_title.getText().toString());
        assertEquals(5, items(parent).size());
        Set<String> pdfs = new HashSet<>();
        for (Object item : items(parent))
            pdfs.add(((Content) item).getURL());
        // Five distinct URLs for five rows means no two parent rows point to the same PDF.
        assertEquals(5, pdfs.size());
    }

    @Test
    public void moreOpensTheRowsPdf() {
        ContentListActivity_ teacher = open(Content.ContentEnum.TEACHER);
        // Idling lets the list lay out, so position 0 has a holder.
        shadowOf(Looper.getMainLooper()).idle();
        teacher.recycler.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.norvaro.subjects.R.id.more_btn).performClick();
        Intent intent = shadowOf(teacher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The intent carries the PDF MIME type together with the row's URL as its data.
        assertEquals("application/pdf", intent.getType());
        assertEquals("https://training.example/Docs/Teachers/Student_Activity.pdf", intent.getData().toString());
    }
}
