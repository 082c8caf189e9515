/*
 * Checks the set-password screen for a user whose one-time code was already verified through
 * direct API calls. A matching seventeen-character password logs the user in as Staff and opens
 * the dashboard, and later log-ins accept it. A thirteen-character one raises an Invalid Password
 * alert, and a mismatch only toasts and starts nothing.
 */
package com.dalsania.newHampshireCovidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalsania.newHampshireCovidApp.activities.DashboardActivity;
import com.dalsania.newHampshireCovidApp.activities.SetPasswordActivity;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SetPasswordTest extends AppTestBase {
    private SetPasswordActivity openVerified(String userId) throws Exception {
        // fetchStudentData and then otpVerification with the latest code for this id run first, so
        // the account is verified before the screen opens.
        api().fetchStudentData(userId, "1", 3, "device").execute();
        api().otpVerification(userId, latestCode(userId)).execute();
        return open(SetPasswordActivity.class, new Intent().putExtra("banner_id", userId));
    }

    private static void enter(SetPasswordActivity screen, String password, String confirm) {
        screen.<EditText>findViewById(R.id.userpassword_value).setText(password);
        screen.<EditText>findViewById(R.id.user_confirm_password_value).setText(confirm);
        screen.findViewById(R.id.login_user).performClick();
    }

    @Test
    public void goodPasswordLogsInAndLaterLogInsAcceptIt() throws Exception {
        SetPasswordActivity screen = openVerified("E2001");
        enter(screen, "fourteen-chars-ok", "fourteen-chars-ok");

        Intent next = waitForStarted(screen);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SharedPreference.getInstance().getBoolean(app(), "IS_LOGGED_IN"));
        assertEquals("Staff", pref("USER_ROLE"));

        // With preferences cleared, reaching the dashboard through logIn can only rest on the
        // password that was just set.
        SharedPreference.getInstance().clearSharedPreference(app());
        assertEquals(DashboardActivity.class.getName(), logIn("E2001", "fourteen-chars-ok").getComponent().getClassName());
    }

    @Test
    public void shortAndMismatchedPasswordsAreRefused() throws Exception {
        SetPasswordActivity screen = openVerified("E2001");
        enter(screen, "13-characters", "13-characters");
        // The refusal comes as an appcompat AlertDialog, whose title is read from alertTitle; it
        // is dismissed so the next attempt starts clean.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Invalid Password", dialog.<TextView>findViewById(androidx.appcompat.R.id.alertTitle).getText().toString());
        dialog.dismiss();

        enter(screen, "fourteen-chars-ok", "fourteen-chars-no");
        assertEquals("Password Do Not Match!", latestToast());
        // After the mismatch, no activity has been started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
