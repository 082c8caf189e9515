/*
 * Checks the status tab of the dashboard. afterAssessment creates an account, logs in through the
 * API for a token and submits the given answer list, then logs in through the app and waits for
 * the dashboard load to finish. Tests read the profile text views, the status text and the card
 * colour. They decode the QR image in the card's dialog with ZXing's QRCodeReader. Others cover
 * the guidance list, the helpline picker with its CALL_PHONE request, and the outbound links.
 */
package com.dalsania.newHampshireCovidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsania.newHampshireCovidApp.activities.DashboardActivity;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

public class MyStatusTest extends AppTestBase {
    private static String text(DashboardActivity dashboard, int id) {
        return dashboard.<TextView>findViewById(id).getText().toString();
    }

    private static int cardColor(DashboardActivity dashboard) {
        // The card background is read as a ColorDrawable; any other drawable type would throw
        // ClassCastException here.
        return ((ColorDrawable) dashboard.findViewById(R.id.assesment_layout).getBackground()).getColor();
    }

    /** A logged-in user whose last assessment (taken through the server) chose these answers. */
    private static DashboardActivity afterAssessment(String answers) throws Exception {
        // The assessment is submitted through the API before the app logs in, so the status the
        // dashboard fetches already reflects these answers.
        createAccount("S1001", "a-long-password-1");
        // A direct API login yields the auth code that submitQuestionList takes as its token.
        String token = api().login("S1001", "a-long-password-1", "", "device", 1, "1.0").execute().body().getAuth_code();
        HashMap<String, Object> form = new HashMap<>();
        form.put("college_id", 1);
        form.put("remote_id", "");
        form.put("details", answers);
        api().submitQuestionList(token, form).execute();
        DashboardActivity dashboard = open(DashboardActivity.class, logIn("S1001", "a-long-password-1"));
        // The trending carousel gets its adapter late in the dashboard load, so waiting for it
        // marks the screen as filled.
        waitFor(() -> ((RecyclerView) dashboard.findViewById(R.id.trendingRecyclerview)).getAdapter() != null);
        return dashboard;
    }

    @Test
    public void showsTheStoredProfileAndASafeStatusWithItsQrCode() throws Exception {
        // This answer set is expected to give a Safe status on a green card.
        DashboardActivity dashboard = afterAssessment("104, 202, 502");
        assertEquals("Alex", text(dashboard, R.id.user_name));
        assertEquals("#S1001", text(dashboard, R.id.student_id));
        assertEquals("Nursing 2", text(dashboard, R.id.class_name));
        assertEquals("6035551001", text(dashboard, R.id.contact_no));
        assertEquals("Student", text(dashboard, R.id.user_role));
        assertEquals("Safe", text(dashboard, R.id.infection_status_short));
        assertEquals("Examination - Manchester Community College", text(dashboard, R.id.location_title));
        assertEquals(dashboard.getResources().getColor(R.color.colorGreen), cardColor(dashboard));
        // the carousel holds the region 1 items of video_type 1
        assertEquals(2, ((RecyclerView) dashboard.findViewById(R.id.trendingRecyclerview)).getAdapter().getItemCount());

        // Tapping the status card opens a dialog holding the QR image.
        dashboard.findViewById(R.id.assesment_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView qr = dialog.findViewById(R.id.qrcode_image);
        assertEquals(View.VISIBLE, qr.getVisibility());
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are copied out and decoded through a hybrid binarizer, so the
        // test checks the encoded text rather than the raw pixels.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // Only the prefix is pinned, and the decoded content is passed as the failure message so a
        // mismatch shows the full text.
        assertTrue(content, content.startsWith("Name : Alex\nStudent ID : #S1001\nUser Role : Student\nHealth Status : Safe"));
    }

    @Test
    public void aStatusThatMentionsCovidIsRedWithNoQrCode() throws Exception {
        // Adding 101 and 102 to the answers is expected to turn the status Not Safe and the card
        // red.
        DashboardActivity dashboard = afterAssessment("101, 102, 202, 502");
        assertEquals("Not Safe", text(dashboard, R.id.infection_status_short));
        assertEquals(dashboard.getResources().getColor(R.color.colorRed), cardColor(dashboard));
        dashboard.findViewById(R.id.assesment_layout).performClick();
        // For a Not Safe status the dialog still opens, but its QR image stays gone.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.qrcode_image).getVisibility());
    }

    @Test
    public void noAssessmentYetGivesItsToast() throws Exception {
        // openDashboard takes no assessment, so the status text shows that none was taken and
        // tapping the card gives a toast instead of a dialog.
        DashboardActivity dashboard = DashboardTest.openDashboard();
        assertEquals("Assessment not taken", text(dashboard, R.id.infection_status));
        dashboard.findViewById(R.id.assesment_layout).performClick();
        assertEquals("Assessment Not Taken Yet!", latestToast());
    }

    @Test
    public void protectYourselfListExpandsAndCollapses() throws Exception {
        DashboardActivity dashboard = DashboardTest.openDashboard();
        RecyclerView list = dashboard.findViewById(R.id.pyo_recyclerview);
        // The first tap shows the list with three items, and the second tap hides it again.
        dashboard.findViewById(R.id.protect_yourself).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        dashboard.findViewById(R.id.protect_yourself).performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aRecreatedViewListsEachGuidanceItemOnce() throws Exception {
        DashboardActivity dashboard = DashboardTest.openDashboard();
        // A recreated view must not append its guidance items to the old ones, so the count stays
        // at 3 rather than doubling.
        DashboardTest.recreateView(dashboard);
        // The progress shown by the new view closes when the guidance request of its load answers.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        dashboard.findViewById(R.id.protect_yourself).performClick();
        assertEquals(3, dashboard.<RecyclerView>findViewById(R.id.pyo_recyclerview).getAdapter().getItemCount());
    }

    @Test
    public void helplinePickerAsksForThePermissionThenCalls() throws Exception {
        DashboardActivity dashboard = DashboardTest.openDashboard();
        // Without CALL_PHONE granted, picking a college requests the permission instead of
        // calling.
        dashboard.findViewById(R.id.call_helpline).performClick();
        pick("Nashua Community College");
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(dashboard).getLastRequestedPermission().requestedPermissions[0]);

        // Once the permission is granted, the same pick starts an ACTION_CALL intent for that
        // college's number.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        dashboard.findViewById(R.id.call_helpline).performClick();
        pick("Nashua Community College");
        Intent call = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:6035550102", call.getDataString());
    }

    @Test
    public void outboundLinksOpenTheBrowser() throws Exception {
        DashboardActivity dashboard = DashboardTest.openDashboard();
        int[] links = {R.id.cdc_link, R.id.community_response, R.id.report_unsafe_conditions,
                R.id.prevention_guidelines, R.id.cdc_faq, R.id.pm_cares_image, R.id.donate_to_pm_image};
        // getNextStartedActivity consumes the intent it returns, so each pass sees only the intent
        // started by its own tap.
        for (int id : links) {
            dashboard.findViewById(id).performClick();
            Intent view = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertNotNull(view.getData().getHost());
        }
        // Following the links must leave the login flag set.
        assertTrue(SharedPreference.getInstance().getBoolean(app(), "IS_LOGGED_IN"));
    }
}
