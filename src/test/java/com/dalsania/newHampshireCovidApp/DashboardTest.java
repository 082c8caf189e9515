/*
 * Drives DashboardActivity after a real login against the in-process back-end. Each test first
 * creates an account, then logs in through LoginActivity and opens the intent it started. It waits
 * until My Status has its lists and the toolbar badge before acting. The helpers reach the toolbar
 * menu and the badge layer of the notification icon. Tests tap menu items through the menu, pump
 * the main looper and check preferences, started intents and the cached question bank.
 */
package com.dalsania.newHampshireCovidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.Menu;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsania.newHampshireCovidApp.activities.DashboardActivity;
import com.dalsania.newHampshireCovidApp.activities.LoginActivity;
import com.dalsania.newHampshireCovidApp.activities.NotificationActivity;
import com.dalsania.newHampshireCovidApp.fragments.MediaFragment;
import com.dalsania.newHampshireCovidApp.fragments.MyStatusFragment;
import com.dalsania.newHampshireCovidApp.util.CountDrawable;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DashboardTest extends AppTestBase {
    /** Logs in and opens the dashboard, waiting until My Status has loaded its lists. */
    static DashboardActivity openDashboard() throws Exception {
        createAccount("S1001", "a-long-password-1");
        // logIn returns the intent LoginActivity started, and it is opened here as the dashboard
        // the system would show.
        DashboardActivity dashboard = open(DashboardActivity.class, logIn("S1001", "a-long-password-1"));
        // Lists and badge fill in asynchronously, so the test polls until the trending list has an
        // adapter and the notification icon's badge layer is a CountDrawable.
        waitFor(() -> dashboard.findViewById(R.id.trendingRecyclerview) != null
                && ((RecyclerView) dashboard.findViewById(R.id.trendingRecyclerview)).getAdapter() != null
                && badge(dashboard) instanceof CountDrawable);
        return dashboard;
    }

    /** Detaches and attaches the shown fragment: the same instance builds its view again. */
    static void recreateView(DashboardActivity dashboard) {
        FragmentManager fragments = dashboard.getSupportFragmentManager();
        // commitNow applies each step at once, so the fragment has rebuilt its view before this
        // method returns.
        fragments.beginTransaction().detach(dashboard.fragment).commitNow();
        fragments.beginTransaction().attach(dashboard.fragment).commitNow();
    }

    static Menu menu(DashboardActivity dashboard) {
        // The menu is read from the Toolbar found under AppCompat's action_bar id, not from the
        // activity's options menu.
        return ((Toolbar) dashboard.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    static Object badge(DashboardActivity dashboard) {
        Menu menu = menu(dashboard);
        // Returns null until the notification item exists, so openDashboard's wait can poll before
        // the menu is inflated.
        if (menu.findItem(R.id.navNotification) == null) return null;
        // The icon is a LayerDrawable; the ic_group_count layer is where the badge sits.
        return ((LayerDrawable) menu.findItem(R.id.navNotification).getIcon()).findDrawableByLayerId(R.id.ic_group_count);
    }

    @Test
    public void opensOnMyStatusAndSwitchesToMediaAndBack() throws Exception {
        DashboardActivity dashboard = openDashboard();
        assertTrue(dashboard.fragment instanceof MyStatusFragment);
        BottomNavigationView nav = dashboard.findViewById(R.id.nav_view);
        // Selecting the item fires the bottom bar's listener as a tap would; idling the looper
        // lets the fragment transaction run.
        nav.setSelectedItemId(R.id.navMedia);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MediaFragment);
        nav.setSelectedItemId(R.id.navStatus);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MyStatusFragment);
    }

    @Test
    public void notificationBadgeShowsTheCountAndOpeningTheListHidesIt() throws Exception {
        DashboardActivity dashboard = openDashboard();
        CountDrawable badge = (CountDrawable) badge(dashboard);
        assertTrue(badge.isVisible());

        // Runs the item's action as a tap, which both hides the badge and starts the notification
        // list.
        menu(dashboard).performIdentifierAction(R.id.navNotification, 0);
        assertFalse(((CountDrawable) badge(dashboard)).isVisible());
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageChoiceIsSavedAndRefetchesTheQuestionsInIt() throws Exception {
        DashboardActivity dashboard = openDashboard();
        menu(dashboard).performIdentifierAction(R.id.action_lang, 0);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner languages = dialog.findViewById(R.id.spLang);
        // The spinner lists the languages in a fixed order; Nepali is third, and index 1 saves the
        // code "es".
        assertEquals("Nepali", languages.getItemAtPosition(2));
        languages.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btnOk).performClick();

        assertEquals("es", pref("LANGUAGE"));
        assertTrue(dashboard.isFinishing());
        // The dashboard finishes and starts itself again, marking the new intent with lang_change.
        Intent restart = shadowOf(dashboard).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("lang_change", false));
        open(DashboardActivity.class, restart);
        // Opening that intent must fetch the questions again and cache them in Spanish, shown by a
        // Spanish phrase in the stored JSON.
        waitFor(() -> cachedQuestionBank().contains("Tiene hoy"));
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToLogIn() throws Exception {
        DashboardActivity dashboard = openDashboard();
        // Read before logging out, because the app clears the stored token.
        String token = pref("TOKEN");
        menu(dashboard).performIdentifierAction(R.id.action_logout, 0);
        Intent next = waitForStarted(dashboard);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SharedPreference.getInstance().getBoolean(app(), "IS_LOGGED_IN"));
        assertEquals("", pref("TOKEN"));
        assertEquals("1", api().logout(token).execute().body().getIs_auth());
    }

    @Test
    public void anEndedSessionLogsTheUserOut() throws Exception {
        createAccount("S1001", "a-long-password-1");
        Intent intent = logIn("S1001", "a-long-password-1");
        // Ends the session on the server between login and opening the dashboard, so the
        // dashboard's first calls find it gone.
        api().logout(pref("TOKEN")).execute();

        DashboardActivity dashboard = open(DashboardActivity.class, intent);
        Intent next = waitForStarted(dashboard);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", pref("USERNAME"));
        // Any dialog shown while the dashboard loaded must be closed by the time it sends the user
        // back to login.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
    }
}
