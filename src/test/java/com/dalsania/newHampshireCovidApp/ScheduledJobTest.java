/*
 * Starts MyJobService under Robolectric with an empty intent. One start command must produce
 * exactly one log entry under the MyJobService tag and must end with the service stopping itself.
 */
package com.dalsania.newHampshireCovidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalsania.newHampshireCovidApp.pushNotifications.MyJobService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class ScheduledJobTest extends AppTestBase {
    @Test
    public void startingTheServiceRunsTheJob() {
        MyJobService service = Robolectric.buildService(MyJobService.class, new Intent()).create().startCommand(0, 1).get();
        assertEquals(1, ShadowLog.getLogsForTag("MyJobService").size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
