/*
 * Runs ServerSyncService against the in-process back-end. Queued results go straight into Room as
 * raw rows, and the test logs in through the API. It then watches the row count and the service's
 * stop signals. Between them the tests cover the upload path, rows the server refuses, the
 * restarts after failed uploads, waiting for a network and an ended session.
 */
package com.dalsania.newHampshireCovidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalsania.newHampshireCovidApp.AppDatabase.AppDatabase;
import com.dalsania.newHampshireCovidApp.AppDatabase.ServerSyncService;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundUploadTest extends AppTestBase {
    /**
     * Logs in over the API rather than through a screen, and saves the returned token and the
     * logged-in flag in preferences before any row is stored.
     */
    private static void logInAndStore(Object[]... rows) throws Exception {
        createAccount("S1001", "a-long-password-1");
        SharedPreference.getInstance().saveString(app(), "TOKEN",
                api().login("S1001", "a-long-password-1", "", "device", 1, "1.0").execute().body().getAuth_code());
        SharedPreference.getInstance().saveBoolean(app(), "IS_LOGGED_IN", true);
        onWorker(() -> {
            for (Object[] row : rows) {
                // Raw SQL is used because the DAO has no insert for results. Each Object[] binds
                // to the five placeholders in column order.
                AppDatabase.getAppDatabase(app()).getOpenHelper().getWritableDatabase().execSQL(
                        "INSERT INTO AssesmentResultModel (details, remote_id, college_id, created_at, report_result) VALUES (?, ?, ?, ?, ?)", row);
            }
        });
    }

    private static Object[] row(int collegeId, String details) {
        // Matches the INSERT's order: details, remote_id 0, the college id, a fixed created_at and
        // report_result 1.
        return new Object[]{details, 0, collegeId, "09-01-2020 08:00 AM", 1};
    }

    private static int storedRows() throws InterruptedException {
        AtomicInteger count = new AtomicInteger();
        // Runs on a worker because Room rejects queries on the main thread by default.
        onWorker(() -> count.set(AppDatabase.getAppDatabase(app()).applicationDao().countAssesmentResult()));
        return count.get();
    }

    /**
     * create runs onCreate, then startCommand delivers the intent with flags 0 and start id 1.
     */
    private static ServiceController<ServerSyncService> start() {
        return Robolectric.buildService(ServerSyncService.class, new Intent()).create().startCommand(0, 1);
    }

    /**
     * Wraps storedRows so it can serve as waitFor's BooleanSupplier, which cannot throw the
     * checked InterruptedException.
     */
    private static boolean countIs(int expected) {
        try {
            return storedRows() == expected;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void uploadsEachRowDeletesWhatTheServerTookAndStopsWhenNoneAreLeft() throws Exception {
        logInAndStore(row(1, "101, 202"), row(2, "104, 202, 502"));
        ServerSyncService service = start().get();
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertEquals("CCSNH Data Sync", foreground.extras.getString(Notification.EXTRA_TITLE));

        waitFor(() -> countIs(0));
        // A recorded stop request shows the service ended itself after the table emptied.
        waitFor(() -> shadowOf(app()).getNextStoppedService() != null);
    }

    @Test
    public void rowsTheServerRefusesStayAndNoRowsStopsAtOnce() throws Exception {
        // College 99 is the one row the back-end refuses, so exactly one of the two rows is left.
        logInAndStore(row(99, "101"), row(1, "104"));
        start();
        waitFor(() -> countIs(1));
        // Waiting and checking again shows the refused row is not deleted by a later pass.
        Thread.sleep(300);
        waitFor(() -> countIs(1));

        onWorker(() -> AppDatabase.getAppDatabase(app()).clearAllTables());
        // With the table empty, a fresh start must stop itself without uploading anything.
        ServerSyncService idle = start().get();
        waitFor(() -> shadowOf(idle).isStoppedBySelf());
    }

    @Test
    public void theRestartsAfterFailedUploadsSendEachRowOnce() throws Exception {
        logInAndStore(row(1, "101"), row(2, "104"));
        backend.failing(true);
        ServiceController<ServerSyncService> service = start();
        List<Intent> restarts = new ArrayList<>();
        // Drains the started-service queue until the two restart intents the service sent after
        // the failed uploads have both arrived.
        waitFor(() -> {
            Intent next = shadowOf(app()).getNextStartedService();
            if (next != null) restarts.add(next);
            return restarts.size() == 2;
        });
        backend.failing(false);
        // The system hands each restart to the running service, the second while the first pass is out.
        for (Intent restart : restarts) service.withIntent(restart).startCommand(0, 2);
        waitFor(() -> countIs(0));
        Thread.sleep(300);
        // Two rows make two records; a higher count would mean a restart sent a row a second time.
        assertEquals(2, backend.assessments("S1001"));
    }

    @Test
    public void withoutANetworkItWaitsAndUploadsWhenOneComes() throws Exception {
        logInAndStore(row(1, "104, 202, 502"));
        goOffline();
        start();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // While offline, the service registers exactly one network callback instead of uploading.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        Thread.sleep(300);
        waitFor(() -> countIs(1));

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The test marks the network as connected and calls onAvailable on each callback itself,
        // standing in for the system's notice that a network is back.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        waitFor(() -> countIs(0));
        // An empty callback list shows the monitor was unregistered once the last row was gone.
        waitFor(() -> shadowOf(cm).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void anEndedSessionLogsOutAndStops() throws Exception {
        logInAndStore(row(1, "104"));
        // Ends the session on the server before the service first runs, so its upload meets a dead
        // token.
        api().logout(pref("TOKEN")).execute();
        ServerSyncService service = start().get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertFalse(SharedPreference.getInstance().getBoolean(app(), "IS_LOGGED_IN"));
        assertEquals("", pref("TOKEN"));
        // The row stays queued because it was never accepted.
        assertEquals(1, storedRows());
    }
}
