/*
 * Walks the credential recovery screens starting from login. openRecover taps forgot-password and
 * follows the started intent to the recover screen. confirmEmailSent waits for the alert saying an
 * email was sent, checks its text and taps OK. The password path chains the recover, OTP and
 * set-password screens, each reached by following the previous screen's intent, and ends with a
 * stored token. The user id path switches to the email form, validates the address, and checks the
 * last outbox message.
 */
package com.dalsania.newHampshireCovidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalsania.newHampshireCovidApp.activities.LoginActivity;
import com.dalsania.newHampshireCovidApp.activities.OtpActivity;
import com.dalsania.newHampshireCovidApp.activities.RecoverCredentialsActivity;
import com.dalsania.newHampshireCovidApp.activities.SetPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RecoverTest extends AppTestBase {
    private RecoverCredentialsActivity openRecover() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.forgot_password).performClick();
        return (RecoverCredentialsActivity) follow(login);
    }

    /** Taps OK on the dialog that tells of the e-mail. */
    private static void confirmEmailSent() {
        waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after OK runs whatever the button's handler posted, such as starting the next
        // screen or finishing this one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog waitForDialog() {
        // All three conditions are needed because the latest dialog may still be a progress
        // dialog, and the message view is found only once the alert is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("An email has been sent to your registered email id!",
                dialog.<TextView>findViewById(android.R.id.message).getText().toString());
        return dialog;
    }

    @Test
    public void passwordRecoveryLeadsToANewPassword() throws Exception {
        createAccount("S1003", "the-old-password-1");
        RecoverCredentialsActivity recover = openRecover();
        recover.<EditText>findViewById(R.id.user_id).setText("S1003");
        recover.findViewById(R.id.login_user).performClick();
        confirmEmailSent();

        // Tapping OK is what moves the recover screen on to the OTP screen.
        OtpActivity otp = (OtpActivity) follow(recover);
        otp.<EditText>findViewById(R.id.edittext).setText(latestCode("S1003"));
        otp.findViewById(R.id.login_user).performClick();
        SetPasswordActivity setPassword = (SetPasswordActivity) follow(otp);
        setPassword.<EditText>findViewById(R.id.userpassword_value).setText("the-new-password-1");
        setPassword.<EditText>findViewById(R.id.user_confirm_password_value).setText("the-new-password-1");
        setPassword.findViewById(R.id.login_user).performClick();
        // Saving the new password is expected to log the user in, which leaves a 36-character
        // token.
        waitForStarted(setPassword);

        assertEquals(36, pref("TOKEN").length());
    }

    @Test
    public void userIdRecoveryByEmailAndItsFormSwitch() throws Exception {
        createAccount("S1003", "the-old-password-1");
        RecoverCredentialsActivity recover = openRecover();
        recover.findViewById(R.id.user_id_link).performClick();
        assertEquals(View.VISIBLE, recover.findViewById(R.id.email_layout).getVisibility());
        assertEquals(View.GONE, recover.findViewById(R.id.password_layout).getVisibility());

        EditText email = recover.findViewById(R.id.email);
        // An address with nothing after the @ fails the email check.
        email.setText("cam.diaz@");
        recover.findViewById(R.id.recover_email).performClick();
        assertEquals("Please Enter Correct Email.", latestToast());

        // Back from the email form returns to the password form without finishing the activity.
        recover.onBackPressed();
        assertEquals(View.VISIBLE, recover.findViewById(R.id.password_layout).getVisibility());
        assertTrue(!recover.isFinishing());

        recover.findViewById(R.id.user_id_link).performClick();
        email.setText("cam.diaz@students.ccsnh.example");
        recover.findViewById(R.id.recover_email).performClick();
        confirmEmailSent();
        // After OK on the email dialog the screen finishes, and the last outbox message ends with
        // the recovered user id.
        assertTrue(recover.isFinishing());
        assertTrue(backend.outbox().get(backend.outbox().size() - 1).endsWith("Your User Id is S1003"));
    }
}
