package com.dalsania.newHampshireCovidApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsania.newHampshireCovidApp.AppDatabase.AppDatabase;
import com.dalsania.newHampshireCovidApp.Rest.ApiClient;
import com.dalsania.newHampshireCovidApp.Rest.ApiInterface;
import com.dalsania.newHampshireCovidApp.activities.LoginActivity;
import com.dalsania.newHampshireCovidApp.models.JsonLocalModel;
import com.dalsania.newHampshireCovidApp.models.SessionResponse;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against the back-end stand-in, started once in-process on a free
 * port that ApiClient's setting points at. Each test starts with a fresh back-end, empty
 * preferences and an empty local database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = new BackendServer();
            System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://localhost:" + backend.start(0) + "/");
        }
        backend.reset();
        onWorker(() -> AppDatabase.getAppDatabase(app()).clearAllTables());
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs Room work off the main thread, as the app does, and waits for it. */
    protected static void onWorker(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    /** The question bank cached in Room, as stored JSON; "" when there is none. */
    protected static String cachedQuestionBank() {
        AtomicReference<String> json = new AtomicReference<>("");
        try {
            onWorker(() -> {
                JsonLocalModel row = AppDatabase.getAppDatabase(app()).applicationDao().findJsonLocalModel();
                if (row != null) json.set(row.getAssesmentQuestionData());
            });
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return json.get();
    }

    /** Lets the main looper run (network callbacks, Glide, handlers) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the latest toast, the app's own toast layout included. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) return ((TextView) toast.getView().findViewById(R.id.tv_message)).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(latestToast()));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity the given one starts and opens it as the system would. */
    protected static Activity follow(Activity from) {
        Intent next = waitForStarted(from);
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until an activity is started and takes its intent off the queue. */
    protected static Intent waitForStarted(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The newest one-time code the back-end sent for this user. */
    protected static String latestCode(String userId) {
        List<String> sent = backend.outbox();
        Pattern pattern = Pattern.compile("code for " + userId + " is (\\d{4})");
        for (int i = sent.size() - 1; i >= 0; i--) {
            Matcher m = pattern.matcher(sent.get(i));
            if (m.find()) return m.group(1);
        }
        throw new AssertionError("no code sent to " + userId);
    }

    protected static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** A roster user who has registered, verified the code and set this password. */
    protected static void createAccount(String userId, String password) throws Exception {
        assertOk(api().fetchStudentData(userId, "1", 1, "device").execute().body());
        assertOk(api().otpVerification(userId, latestCode(userId)).execute().body());
        assertOk(api().updatepassword(userId, password, password).execute().body());
    }

    private static void assertOk(SessionResponse response) {
        if (!"OK".equals(response.getStatus())) throw new AssertionError(response.getResult());
    }

    /** Logs in through the launcher screen and waits for the dashboard to be started. */
    protected static Intent logIn(String userId, String password) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.<EditText>findViewById(R.id.username_value).setText(userId);
        login.<EditText>findViewById(R.id.userpassword_value).setText(password);
        login.findViewById(R.id.login_user).performClick();
        return waitForStarted(login);
    }

    protected static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /** Picks the item with this text in the search dialog shown last. */
    protected static void pick(String title) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(title + " is not listed");
    }

    /** The colour at the middle of a shown bitmap; 0 until Glide has put one there. */
    protected static int centre(Drawable shown) {
        if (!(shown instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    protected static String pref(String key) {
        return SharedPreference.getInstance().getString(app(), key);
    }

    /** The first view of that class under root, depth first. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
