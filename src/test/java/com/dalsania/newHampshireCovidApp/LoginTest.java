/*
 * Drives the login screen through the shared test base. Accounts are created on the backend, then
 * the screen is opened or logged into, and the assertions read back stored preferences, toasts,
 * dialogs and the next started intent. The session test checks that each profile field lands under
 * its own preference key. The other tests cover dismissing a progress dialog on a finishing
 * screen, caching the question bank on first open, and the order in which the login button's
 * checks fire.
 */
package com.dalsania.newHampshireCovidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dalsania.newHampshireCovidApp.activities.DashboardActivity;
import com.dalsania.newHampshireCovidApp.activities.LoginActivity;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;
import com.dalsania.newHampshireCovidApp.util.Utilities;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {
    @Test
    public void goodLoginStoresTheSessionAndOpensTheDashboard() throws Exception {
        // The account has to exist on the backend before logIn; otherwise the credentials are
        // rejected and no dashboard intent follows.
        createAccount("S1001", "a-long-password-1");
        Intent next = logIn("S1001", "a-long-password-1");

        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        SharedPreference prefs = SharedPreference.getInstance();
        assertTrue(prefs.getBoolean(app(), "IS_LOGGED_IN"));
        // A freshly created account is expected to carry user id 1, with college and role ids of 1
        // as well.
        assertEquals(1, prefs.getInt(app(), "USER_ID"));
        assertEquals(1, prefs.getInt(app(), "COLLEGE"));
        assertEquals(1, prefs.getInt(app(), "ROLE"));
        // Only the token's length is pinned, so any 36-character token passes.
        assertEquals(36, pref("TOKEN").length());
        assertEquals("Alex", pref("NAME"));
        assertEquals("S1001", pref("USERNAME"));
        assertEquals("6035551001", pref("MOBILENO"));
        assertEquals("Nursing 2", pref("CLASS_NAME"));
        assertEquals("Student", pref("USER_ROLE"));
    }

    @Test
    public void aProgressHiddenWhileItsScreenFinishesIsDismissed() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        Utilities.showProgress(login);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Finishing the activity before hiding checks that hideProgress still dismisses a dialog
        // whose screen is already going away.
        login.finish();
        Utilities.hideProgress(login);
        assertFalse(progress.isShowing());
    }

    @Test
    public void firstOpenCachesTheQuestionBank() throws Exception {
        open(LoginActivity.class, new Intent());
        // The question-bank load is asynchronous, so both the modified-date preference and the
        // cached bank are polled rather than read at once.
        waitFor(() -> !pref("ASSESMENT_QUESTION_MODIFIED_DATE").isEmpty());
        waitFor(() -> cachedQuestionBank().contains("\"question_data\""));
        assertEquals("2020-09-01 08:00:00", pref("ASSESMENT_QUESTION_MODIFIED_DATE"));
    }

    @Test
    public void checksRunInOrderAndTheServersReasonShows() throws Exception {
        createAccount("S1001", "a-long-password-1");
        LoginActivity login = open(LoginActivity.class, new Intent());
        EditText user = login.findViewById(R.id.username_value);
        EditText password = login.findViewById(R.id.userpassword_value);

        // With both fields empty the username message appears. Filling only the username then
        // surfaces the password message, which shows the username check runs first.
        login.findViewById(R.id.login_user).performClick();
        assertEquals("Please Enter UserName", latestToast());
        user.setText("S1001");
        login.findViewById(R.id.login_user).performClick();
        assertEquals("Please Enter Password", latestToast());

        password.setText("wrong-password");
        login.findViewById(R.id.login_user).performClick();
        waitForToast("Invalid User Id or Password.");
        // A rejected login must neither start another screen nor store a token.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", pref("TOKEN"));

        // The fields are filled at this point, so the connectivity check is the only one left that
        // can block the click.
        goOffline();
        login.findViewById(R.id.login_user).performClick();
        assertEquals("No Internet Connection Found!", latestToast());
    }
}
