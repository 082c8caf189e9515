/*
 * Covers the one-time code screen. openOtp fetches student data for the id through the API, so a
 * code exists for latestCode to read, then opens the screen with that id as the banner_id extra.
 * The tests submit the right code, no code, a wrong code, and a resend request, checking toasts,
 * the next started screen and the backend outbox.
 */
package com.dalsania.newHampshireCovidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dalsania.newHampshireCovidApp.activities.OtpActivity;
import com.dalsania.newHampshireCovidApp.activities.SetPasswordActivity;

import org.junit.Test;

public class OtpTest extends AppTestBase {
    private OtpActivity openOtp(String userId) throws Exception {
        api().fetchStudentData(userId, "1", 1, "device").execute();
        return open(OtpActivity.class, new Intent().putExtra("banner_id", userId));
    }

    @Test
    public void rightCodeOpensSetPassword() throws Exception {
        OtpActivity otp = openOtp("S1002");
        otp.<EditText>findViewById(R.id.edittext).setText(latestCode("S1002"));
        otp.findViewById(R.id.login_user).performClick();

        Intent next = waitForStarted(otp);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The user id travels on to the set-password screen under the same banner_id key.
        assertEquals("S1002", next.getStringExtra("banner_id"));
    }

    @Test
    public void emptyWrongAndResentCodes() throws Exception {
        OtpActivity otp = openOtp("S1002");
        EditText code = otp.findViewById(R.id.edittext);
        otp.findViewById(R.id.login_user).performClick();
        assertEquals("Please Enter OTP.", latestToast());

        String first = latestCode("S1002");
        // The wrong code is chosen so it can never match: 1111 when the real code is 0000,
        // otherwise 0000.
        code.setText(first.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.login_user).performClick();
        waitForToast("Invalid OTP.");
        // A rejected code clears the input field and starts no screen.
        assertEquals("", code.getText().toString());
        assertNull(shadowOf(otp).getNextStartedActivity());

        // The outbox size is recorded before resending, so the resend must add exactly one
        // message.
        int sent = backend.outbox().size();
        otp.findViewById(R.id.resend_code).performClick();
        waitForToast("OTP Sent Successfully");
        assertEquals(sent + 1, backend.outbox().size());
    }
}
