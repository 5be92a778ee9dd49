/*
 * Covers the partnership units list and its details screen in one test. The list pages from 20 to
 * 24 items without repeats. A row click starts the details screen with the unit as a serializable
 * extra, and that same intent then builds the details screen. There the title, the WebView body
 * and the map fragment's text are checked.
 */
package com.norvaro.subjects.modules.PartnershipUnits;

import android.content.Intent;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.model.PartnershipUnits;
import com.norvaro.subjects.recyclerview.DataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartnershipUnitsTest extends ServerTest {

    private static List<?> items(PartnershipUnitsActivity activity) {
        return ((DataAdapter) activity.recycler.getAdapter()).getItem();
    }

    @Test
    public void unitsPageAndOpenTheirDetailsWithTheMapPosition() {
        PartnershipUnitsActivity_ activity = Robolectric.buildActivity(PartnershipUnitsActivity_.class,
                PartnershipUnitsActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        // The first page has 20 items. Scrolling to index 19 loads 4 more, and the HashSet check
        // rules out duplicates across pages.
        waitUntil(() -> items(activity).size() == 20);
        activity.recycler.getRecyclerView().scrollToPosition(19);
        waitUntil(() -> items(activity).size() == 24);
        assertEquals(24, new HashSet<>(items(activity)).size());

        // Scrolls back and idles the main looper so the first rows are laid out again before one
        // is clicked.
        activity.recycler.getRecyclerView().scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Child 1 is expected to be the unit with center id 2.
        activity.recycler.getRecyclerView().getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PartnershipUnits unit = (PartnershipUnits) intent.getSerializableExtra("partnershipUnits");
        assertEquals(2, unit.getCenterId());

        PartnershipUnitsDetailsActivity_ details = Robolectric.buildActivity(PartnershipUnitsDetailsActivity_.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("لجنة شراكة العلوم - جدة", details.title.getText().toString());
        // The body goes into the WebView through loadDataWithBaseURL, so its HTML is read back
        // from the shadow.
        assertTrue(shadowOf(details.webView).getLastLoadDataWithBaseURL().data.contains("تطوير تعليم العلوم في جدة"));
        // Here the map fragment's view is a TextView, so its text can be searched for the
        // coordinates and zoom. The text is also the assert message, so a failure shows it.
        String map = ((TextView) details.getFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
        assertTrue(map, map.contains("21.4858,39.1925") && map.contains("zoom 14"));
    }
}
