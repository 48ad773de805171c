package com.ralvario.mwallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvario.mwallet.activity.LoginFragmentActivity;
import com.ralvario.mwallet.activity.LoginScreen;
import com.ralvario.mwallet.activity.MenuFragment;
import com.ralvario.mwallet.activity.SplashActivity;
import com.ralvario.mwallet.db.MasterData;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.util.BankDataLoader;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.PrefHelper;
import com.ralvario.mwallet.util.WalletApi;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

/**
 * Base of the tests: the stand-in server runs on a free loopback port, and the app's SERVER_URL
 * setting points it there, as a person would set it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
        }
    }

    @Before
    public void pointAppAtServer() {
        PrefHelper.putString(RuntimeEnvironment.getApplication(), "SERVER_URL", server.baseUrl());
        // Each test is a new start of the app: no database handle or flag left from an earlier one.
        SqliteDBHandler.sqliteObj = null;
        ReflectionHelpers.setStaticField(MasterData.class, "masterDataObj", null);
        ReflectionHelpers.setStaticField(BankDataLoader.class, "instance", null);
        restoreStaticState(Constants.class);
        restoreStaticState(WalletApi.class);
        // Robolectric's networks carry no type name; a device names them WIFI or MOBILE.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : manager.getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName",
                    network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** SplashActivity plays its animation, asks the ticker and opens the login screen. */
    protected static LoginScreen startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(1500);
        waitUntil(() -> { idleFor(500); return shadowOf(splash).peekNextStartedActivity() != null; });
        return next(splash);
    }

    protected static void typeCredentials(LoginScreen screen, String user, String password) {
        ((EditText) screen.findViewById(R.id.et1)).setText(user);
        ((EditText) screen.findViewById(R.id.et2)).setText(password);
    }

    /** Logs in from the app's start and returns the home menu screen. */
    protected static LoginFragmentActivity login(String user, String password) {
        LoginScreen screen = startApp();
        typeCredentials(screen, user, password);
        click(screen, R.id.login);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen);
    }

    /** The titles of the home menu (MenuFragment's list, whichever page holds it). */
    protected static List<String> menuTitles(LoginFragmentActivity home) {
        List<String> titles = new ArrayList<>();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MenuFragment) {
                ListAdapter adapter = ((ListView) fragment.getView().findViewById(R.id.mainListView)).getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    titles.add(String.valueOf(((Map<?, ?>) adapter.getItem(i)).get("TITLE")));
                }
            }
        }
        return titles;
    }

    /** Opens a home menu entry by its title and returns the screen it starts. */
    protected static <T extends Activity> T openMenu(LoginFragmentActivity home, String title) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MenuFragment) {
                ListView list = (ListView) fragment.getView().findViewById(R.id.mainListView);
                List<String> titles = menuTitles(home);
                int position = titles.indexOf(title);
                if (position < 0) {
                    throw new AssertionError(title + " is not in the menu " + titles);
                }
                list.performItemClick(list.getChildAt(position), position, position);
                waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
                return next(home);
            }
        }
        throw new AssertionError("no menu");
    }

    private static final Map<Field, Object> INITIAL = new HashMap<>();

    /**
     * Gives a class's static fields the values they had when the first test began (an empty
     * collection for a collection), as a new process of the app would have them.
     */
    private static void restoreStaticState(Class<?> type) {
        try {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                if (!INITIAL.containsKey(field)) {
                    INITIAL.put(field, value instanceof Collection ? value.getClass() : value);
                } else if (INITIAL.get(field) instanceof Class) {
                    field.set(null, ((Class<?>) INITIAL.get(field)).getDeclaredConstructor().newInstance());
                } else {
                    Object initial = INITIAL.get(field);
                    if (initial == null || initial instanceof String || initial instanceof Number || initial instanceof Boolean
                            || initial instanceof Character) {
                        field.set(null, initial);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's background tasks of one test end before the next test starts the app anew. */
    @After
    public void letBackgroundTasksEnd() throws InterruptedException {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 60000;
        int idle = 0;
        while (idle < 3 && System.currentTimeMillis() < end) {
            idle = tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() ? idle + 1 : 0;
            Thread.sleep(20);
        }
    }

    /** Runs the main looper (and the tasks' replies) until the condition holds, at most 60 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances the main looper's clock, as time passing on a device would. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started from " + from.getClass().getSimpleName());
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for a dialog other than the given one, and other than a task's progress dialog, to show. */
    protected static Dialog waitForDialog(Dialog before) {
        waitUntil(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest != before && latest.isShowing() && !(latest instanceof ProgressDialog);
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a dialog other than the given one that holds the view id (a message, a form). */
    protected static Dialog waitForDialog(Dialog before, int id) {
        waitUntil(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest != before && latest.isShowing() && latest.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The text of a dialog's message view. */
    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
