/*
 * Drives the self-assessment screen end to end under Robolectric. The screen is reached either
 * from the dashboard's My Status button with a college pick or by opening it directly with
 * college_id and remote_id extras. Every path goes through startAssessment, which dismisses the
 * intro sheet first, so later helpers can assume the main layout already holds a question. Helpers
 * read state straight from the view tree: question rows are TextViews tagged with a DataModel,
 * answer chips sit inside nested ViewGroups, and the result colour is sampled from the result
 * sheet's image. Tests answer by chip id, press Next, submit, and then check the result sheet,
 * stored preferences and dashboard.
 */
package com.dalsania.newHampshireCovidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsania.newHampshireCovidApp.AppDatabase.AppDatabase;
import com.dalsania.newHampshireCovidApp.activities.DashboardActivity;
import com.dalsania.newHampshireCovidApp.activities.SelfAssesmentActivity;
import com.dalsania.newHampshireCovidApp.models.DataModel;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode has Robolectric draw real pixels, which the colour checks on the result
 * image and the chip icons compare against GREEN, RED or zero.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfAssessmentTest extends AppTestBase {
    /** The colours of the placeholder art bg_tick_mark_green and bg_left_arrow_red. */
    private static final int GREEN = 0xFF2E7D32, RED = 0xFFC62828;

    /** Logs in, picks the college on My Status and opens the assessment it starts. */
    private static SelfAssesmentActivity startFromMyStatus(String college) throws Exception {
        DashboardActivity dashboard = DashboardTest.openDashboard();
        // Clicking self_exam brings up the college dialog that pick chooses from; the intent
        // returned by waitForStarted carries the college on to the assessment, so it opens with
        // the extras the app itself built.
        dashboard.findViewById(R.id.self_exam).performClick();
        pick(college);
        Intent intent = waitForStarted(dashboard);
        return startAssessment(intent);
    }

    /**
     * Opens the screen from an intent, closes the intro sheet and returns only once at least one
     * question row is on screen.
     */
    private static SelfAssesmentActivity startAssessment(Intent intent) {
        SelfAssesmentActivity screen = open(SelfAssesmentActivity.class, intent);
        Dialog intro = null;
        // The intro is whichever shown dialog holds a bottom_image view; if several match, the
        // last one wins, and if none match, the click below throws and the test fails.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.bottom_image) != null) intro = shown;
        }
        intro.findViewById(R.id.bottom_ok).performClick();
        // Idling the main looper lets the dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(intro.isShowing());
        waitFor(() -> !questions(screen).isEmpty());
        return screen;
    }

    /** The question texts shown so far, in order. */
    private static List<String> questions(SelfAssesmentActivity screen) {
        List<String> shown = new ArrayList<>();
        LinearLayout main = screen.findViewById(R.id.main_layout);
        for (int i = 0; i < main.getChildCount(); i++) {
            View child = main.getChildAt(i);
            // Only direct TextView children with a DataModel tag are counted; chips inside nested
            // row groups are never reached by this loop.
            if (child instanceof TextView && child.getTag() instanceof DataModel) shown.add(((TextView) child).getText().toString());
        }
        return shown;
    }

    /** The newest chip of this answer. */
    private static TextView chip(SelfAssesmentActivity screen, int answerId) {
        TextView found = null;
        LinearLayout main = screen.findViewById(R.id.main_layout);
        for (int i = 0; i < main.getChildCount(); i++) {
            // Only ViewGroup children are scanned as chip rows, so question TextViews are passed
            // over.
            if (!(main.getChildAt(i) instanceof ViewGroup)) continue;
            ViewGroup row = (ViewGroup) main.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                // Every chip of every row is checked and found is overwritten on each match, so
                // the last row holding this answer id wins; null comes back if the id never
                // appears.
                if (((DataModel) row.getChildAt(j).getTag()).getId() == answerId) found = (TextView) row.getChildAt(j);
            }
        }
        return found;
    }

    private static boolean selected(SelfAssesmentActivity screen, int answerId) {
        // The selection is read from the chip's DataModel tag, not from how the chip looks.
        return ((DataModel) chip(screen, answerId).getTag()).getSelected();
    }

    private static void answer(SelfAssesmentActivity screen, int... answerIds) {
        // Each listed chip is clicked in order and Next is pressed once, so several ids pick
        // several answers to one question.
        for (int id : answerIds) chip(screen, id).performClick();
        screen.findViewById(R.id.next).performClick();
    }

    private static Dialog submit(SelfAssesmentActivity screen) {
        // Fails at once if Submit is not visible yet.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.submit).getVisibility());
        // The dialog current before the click is kept so the wait can tell the new result sheet
        // from it. The wait ends only on a different dialog that has bottom_ok and is showing.
        Dialog intro = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != intro
                && ShadowDialog.getLatestDialog().findViewById(R.id.bottom_ok) != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The colour at the middle of the result sheet's image, once Glide has put the result's image there. */
    private static int resultColour(Dialog result) {
        View image = result.findViewById(R.id.bottom_image);
        // The wait ends only when the centre is exactly GREEN or RED; any other colour keeps it
        // polling.
        waitFor(() -> centre(image.getBackground()) == GREEN || centre(image.getBackground()) == RED);
        return centre(image.getBackground());
    }

    @Test
    public void safeAssessmentIsSubmittedStoredAndShownOnTheDashboard() throws Exception {
        // The assertions below show that this college is stored as id 1 together with its name.
        SelfAssesmentActivity screen = startFromMyStatus("Manchester Community College");
        assertEquals(1, SharedPreference.getInstance().getInt(app(), "COLLEGE"));
        assertEquals("Manchester Community College", pref("COLLEGE_NAME"));
        // These three answers, one per question, are expected to give the green, stored result.
        answer(screen, 104);
        answer(screen, 202);
        answer(screen, 502);

        Dialog result = submit(screen);
        assertEquals("Your response has been stored", ((TextView) result.findViewById(R.id.bottom_title)).getText().toString());
        assertTrue(((TextView) result.findViewById(R.id.bottom_text)).getText().toString().contains("You may come to campus."));
        assertEquals(GREEN, resultColour(result));
        assertEquals("You are cleared to come to campus today.", pref("HEALTH_STATUS"));

        result.findViewById(R.id.bottom_ok).performClick();
        // LAST_TEST is checked only by shape: two digits, dash, two digits, dash, four digits,
        // then hh:mm and AM or PM.
        assertTrue(pref("LAST_TEST").matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d [AP]M"));
        // After OK, the started dashboard must show the same status text and exactly the stored
        // LAST_TEST value.
        DashboardActivity dashboard = (DashboardActivity) follow(screen);
        assertEquals("You are cleared to come to campus today.",
                dashboard.<TextView>findViewById(R.id.infection_status).getText().toString());
        assertEquals(pref("LAST_TEST"), dashboard.<TextView>findViewById(R.id.last_examination).getText().toString());
    }

    @Test
    public void remoteCollegeAsksForTheLocationFirst() throws Exception {
        DashboardActivity dashboard = DashboardTest.openDashboard();
        dashboard.findViewById(R.id.self_exam).performClick();
        Dialog colleges = ShadowDialog.getLatestDialog();
        pick("Great Bay Community College");
        // A college with locations opens a second dialog of the same class as the first. The wait
        // ends once the latest dialog is a new one of that class.
        waitFor(() -> ShadowDialog.getLatestDialog() != colleges
                && ShadowDialog.getLatestDialog().getClass() == colleges.getClass());
        pick("Rochester Center");
        // The location pick must put college 3 and remote_id 32 into the intent.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("college_id", 0));
        assertEquals(32, intent.getIntExtra("remote_id", 0));
    }

    @Test
    public void everyAnswerChipGetsItsOwnPicture() throws Exception {
        SelfAssesmentActivity screen = startFromMyStatus("Manchester Community College");
        int[] answers = {101, 102, 103, 104};
        // Each of the four chips must end up with a non-zero centre pixel in its left compound
        // drawable; any chip still at 0 keeps the wait going.
        waitFor(() -> {
            for (int id : answers) if (centre(chip(screen, id).getCompoundDrawables()[0]) == 0) return false;
            return true;
        });
    }

    @Test
    public void answerRulesExclusiveAndCombinable() throws Exception {
        SelfAssesmentActivity screen = startFromMyStatus("Nashua Community College");
        // 104 is exclusive: picking 101 or 102 clears it, picking it again clears both, and 101
        // and 102 can be held together.
        chip(screen, 104).performClick();
        assertTrue(selected(screen, 104));
        chip(screen, 101).performClick();
        chip(screen, 102).performClick();
        assertTrue(selected(screen, 101) && selected(screen, 102));
        assertFalse(selected(screen, 104));
        chip(screen, 104).performClick();
        assertTrue(selected(screen, 104));
        assertFalse(selected(screen, 101) || selected(screen, 102));
    }

    @Test
    public void nextNeedsAnAnswerAndTheInfoDialogOpensFromTheQuestion() throws Exception {
        SelfAssesmentActivity screen = startFromMyStatus("Nashua Community College");
        // Next with nothing chosen only toasts and adds no question, so the count stays at 1.
        screen.findViewById(R.id.next).performClick();
        assertEquals("Please Select an Option", latestToast());
        assertEquals(1, questions(screen).size());

        LinearLayout main = screen.findViewById(R.id.main_layout);
        // The first child of main_layout is the question row, and clicking it opens the info
        // dialog.
        main.getChildAt(0).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Symptoms of COVID-19", ((TextView) info.findViewById(R.id.info_title)).getText().toString());
    }

    @Test
    public void followUpQuestionIsReachedOnlyThroughItsAnswer() throws Exception {
        SelfAssesmentActivity screen = startFromMyStatus("Nashua Community College");
        answer(screen, 104);
        // Clicking 201 alone, before Next, must already add the follow-up as the third question.
        chip(screen, 201).performClick();
        assertEquals("Was that contact in the last 14 days?", questions(screen).get(2));
        answer(screen, 401);
        answer(screen, 502);
        assertEquals(4, questions(screen).size());

        // On a second screen, answering 202 instead skips the follow-up. The third question is
        // then the positive-test one, and three questions in all end with Submit shown.
        SelfAssesmentActivity other = startAssessment(new Intent().putExtra("college_id", 2).putExtra("remote_id", 0));
        answer(other, 104);
        answer(other, 202);
        assertEquals("Have you tested positive for COVID-19 in the last 10 days?", questions(other).get(2));
        answer(other, 502);
        assertEquals(3, questions(other).size());
        assertEquals(View.VISIBLE, other.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void reachingTheCriticalCountGivesTheRedResult() throws Exception {
        SelfAssesmentActivity below = startFromMyStatus("Nashua Community College");
        // Here a single answer from the 101 and 102 pair gives green, while picking both turns the
        // result red.
        answer(below, 101);
        answer(below, 202);
        answer(below, 502);
        assertEquals(GREEN, resultColour(submit(below)));

        SelfAssesmentActivity reached = startAssessment(new Intent().putExtra("college_id", 2).putExtra("remote_id", 0));
        answer(reached, 101, 102);
        answer(reached, 202);
        answer(reached, 502);
        assertEquals(RED, resultColour(submit(reached)));
        assertTrue(pref("HEALTH_STATUS").contains("COVID-19"));
    }

    @Test
    public void questionsComeFromTheServerWhenTheCacheIsEmptyAndBackTwiceLeaves() throws Exception {
        createAccount("S1001", "a-long-password-1");
        logIn("S1001", "a-long-password-1");
        // Room refuses main-thread queries by default, hence onWorker. With every table cleared,
        // the first question shown has to be fetched anew.
        onWorker(() -> AppDatabase.getAppDatabase(app()).clearAllTables());
        SelfAssesmentActivity screen = startAssessment(new Intent().putExtra("college_id", 1).putExtra("remote_id", 0));
        assertEquals("Do you have any of these symptoms today?", questions(screen).get(0));

        // The first back press starts nothing; only the second leaves for the dashboard, and no
        // health status has been stored by then.
        screen.onBackPressed();
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.onBackPressed();
        assertEquals(DashboardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", pref("HEALTH_STATUS"));
    }
}
