/*
 * Checks that the manifest's launcher intent resolves to LoginActivity and that the activity it
 * opens inflates the login layout, with both input fields and the "Log in" button.
 */
package com.dalsania.newHampshireCovidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.EditText;

import com.dalsania.newHampshireCovidApp.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherTest extends AppTestBase {
    @Test
    public void launcherIntentOpensLoginWithItsLayout() throws Exception {
        android.content.Context context = app();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Resolves the intent the way a home screen would, through the package manager, instead of
        // naming the activity.
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);

        // Builds whatever class the manifest named, so a change of launcher activity shows up in
        // the checks below.
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        assertNotNull(activity.<EditText>findViewById(R.id.username_value));
        assertNotNull(activity.<EditText>findViewById(R.id.userpassword_value));
        assertEquals("Log in", activity.<Button>findViewById(R.id.login_user).getText().toString());
    }
}
