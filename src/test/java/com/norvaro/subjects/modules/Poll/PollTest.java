/*
 * Tests the poll screen against the poll stored second in the server's polls list. votes() reads a
 * choice's tally straight from server storage, so the tests can see what a vote changed. A vote
 * shows the results and stores the answered poll in PollAnswerIDs. A later opening then shows
 * results instead of choices, and the tally does not change.
 */
package com.norvaro.subjects.modules.Poll;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvaro.subjects.R;
import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.app.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PollTest extends ServerTest {

    private static PollActivity_ open() {
        return Robolectric.buildActivity(PollActivity_.class).setup().get();
    }

    /**
     * Finds a choice by ChoiceId in the stored poll at index 1 and returns its Votes. It returns
     * -1 when no choice has that id.
     */
    private static int votes(int choiceId) {
        for (JsonNode choice : server.list("polls").get(1).path("PollChoices"))
            if (choice.path("ChoiceId").asInt() == choiceId)
                return choice.path("Votes").asInt();
        return -1;
    }

    @Test
    public void pollShowsItsChoicesAVoteShowsTheTalliesAndReopeningShowsResults() {
        PollActivity_ activity = open();
        // Four radio buttons signals that the choices have loaded.
        waitUntil(() -> activity.choices_group.getChildCount() == 4);
        assertEquals("ما رأيك في تطبيق بوابة المقررات؟", activity.question.getText().toString());
        assertEquals("ممتاز", ((RadioButton) activity.choices_group.getChildAt(0)).getText().toString());
        assertEquals("يحتاج إلى تحسين", ((RadioButton) activity.choices_group.getChildAt(3)).getText().toString());

        // Child 1 is the second choice, and the asserts below read its tally through ChoiceId 4.
        activity.choices_group.getChildAt(1).performClick();
        activity.vote_btn.performClick();
        waitUntil(() -> activity.results_layout.getVisibility() == View.VISIBLE);
        assertEquals(4, votes(4));
        assertEquals(4, activity.results_layout.getChildCount());
        View row = activity.results_layout.getChildAt(1);
        assertEquals("جيد", ((TextView) row.findViewById(R.id.choice_text)).getText().toString());
        // 4 votes shown as 36% pins the poll total at 11, since 4 / 11 = 36.4%; no other total
        // gives a value that rounds or truncates to 36.
        assertEquals("36% (4 صوت)", ((TextView) row.findViewById(R.id.choice_votes)).getText().toString());
        assertEquals(View.GONE, activity.vote_btn.getVisibility());
        // PollAnswerIDs holds "2" after the vote. The reopened screen below shows results with the
        // choices hidden, and choice 4 still has 4 votes.
        assertEquals("2", MainApplication.sMyPrefs.PollAnswerIDs().get());

        PollActivity_ again = open();
        waitUntil(() -> again.results_layout.getChildCount() == 4);
        assertEquals(View.GONE, again.choices_group.getVisibility());
        assertEquals(4, votes(4));
    }

    @Test
    public void votingWithoutAChoiceShowsAMessage() {
        PollActivity_ activity = open();
        waitUntil(() -> activity.choices_group.getChildCount() == 4);
        int before = votes(3);
        // Clicking vote with nothing checked must only show a toast. Choice 3's tally is compared
        // to show nothing was recorded.
        activity.vote_btn.performClick();
        assertEquals("يرجى اختيار إجابة قبل التصويت", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.choices_group.getVisibility());
        assertEquals(before, votes(3));
    }
}
