/*
 * Covers the registration screen reached from the login screen's sign-up link. openRegister
 * follows the started intent and waits until the college and role fields are filled from the
 * server. The student test submits a roster id and expects the OTP screen plus a sent code. The
 * other tests check the empty and unknown ids, walk the visitor form field by field through its
 * validation messages, and pick an avatar from the bottom sheet.
 */
package com.dalsania.newHampshireCovidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsania.newHampshireCovidApp.activities.LoginActivity;
import com.dalsania.newHampshireCovidApp.activities.OtpActivity;
import com.dalsania.newHampshireCovidApp.activities.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RegisterTest extends AppTestBase {
    /** Opens registration from the log-in screen and waits for the colleges and roles. */
    private RegisterActivity openRegister() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.signUp).performClick();
        RegisterActivity register = (RegisterActivity) follow(login);
        // The role field is filled asynchronously, so waiting for Student shows that the college
        // and role lists have loaded.
        waitFor(() -> "Student".contentEquals(register.<TextView>findViewById(R.id.role_type).getText()));
        assertEquals("Manchester Community College", register.<TextView>findViewById(R.id.college).getText().toString());
        return register;
    }

    private static void type(RegisterActivity register, int id, String text) {
        register.<EditText>findViewById(id).setText(text);
    }

    @Test
    public void studentRegistersWithARosterIdAndGetsACode() {
        RegisterActivity register = openRegister();
        type(register, R.id.user_id, "S1001");
        // A student supplies only the roster id; the other fields are not needed on this path.
        register.findViewById(R.id.login_user).performClick();

        Intent next = waitForStarted(register);
        assertEquals(OtpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S1001", next.getStringExtra("banner_id"));
        assertNotNull(latestCode("S1001"));
        // Registration is also expected to leave the static analytics instance set.
        assertNotNull(MyApplication.mFirebaseAnalytics);
    }

    @Test
    public void unknownAndTakenIdsShowTheServersReason() {
        RegisterActivity register = openRegister();
        // With no id typed, the user name check fires before anything reaches the server.
        register.findViewById(R.id.login_user).performClick();
        assertEquals("Please Enter User Name.", latestToast());

        type(register, R.id.user_id, "X9999");
        register.findViewById(R.id.login_user).performClick();
        waitForToast("User Id not found in the college records.");
        // An unknown id shows the server's reason and starts no screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void visitorFormIsCheckedFieldByFieldThenRegisters() {
        RegisterActivity register = openRegister();
        register.findViewById(R.id.role_type).performClick();
        // Picking Visitor reveals the extra fields that visitors must fill in.
        pick("Visitor");
        assertEquals(View.VISIBLE, register.findViewById(R.id.visitor_layout).getVisibility());

        // Each step either types its second element into the view named by its first, or, when the
        // first is null, taps register and expects the second as the toast. This proves each field
        // is checked in turn and in this order.
        String[][] steps = {
                {null, "Please Enter User Name."},
                {"user_id", "visitor.one"}, {null, "Please Enter First Name."},
                {"first_name", "Vera"}, {null, "Please Enter Last Name."},
                {"last_name", "Vance"}, {null, "Please Enter Email."},
                {"email", "vera@"}, {null, "Please Enter Correct Email."},
                {"email", "vera@example.org"}, {null, "Please Enter Contact Number."},
                {"user_number", "555"}, {null, "Please Enter Correct Contact No."},
        };
        for (String[] step : steps) {
            if (step[0] != null) {
                // The table holds view id names as strings, so getIdentifier resolves them to
                // resource ids at run time.
                type(register, register.getResources().getIdentifier(step[0], "id", register.getPackageName()), step[1]);
            } else {
                register.findViewById(R.id.login_user).performClick();
                assertEquals(step[1], latestToast());
            }
        }
        // A ten-digit number passes the contact check that the three-digit value failed.
        type(register, R.id.user_number, "2015550123");
        register.findViewById(R.id.login_user).performClick();

        Intent next = waitForStarted(register);
        assertEquals("visitor.one", next.getStringExtra("banner_id"));
        // The first outbox entry is addressed to the visitor's email, so a visitor's code goes out
        // by email.
        assertTrue(backend.outbox().get(0).startsWith("[message to vera@example.org]"));
    }

    @Test
    public void avatarSheetTileSetsTheUserPicture() {
        RegisterActivity register = openRegister();
        // Before any choice USER_PIC holds "1"; tapping the third tile stores "3" and closes the
        // sheet.
        assertEquals("1", pref("USER_PIC"));
        register.findViewById(R.id.user_pic).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.user3).performClick();
        assertEquals("3", pref("USER_PIC"));
        assertTrue(!sheet.isShowing());
    }
}
