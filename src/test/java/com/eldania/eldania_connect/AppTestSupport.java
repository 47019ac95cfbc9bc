/*
 * Base class for Robolectric tests that launch the real app and drive it through its views. Before
 * each test it clears the process-wide singletons and the database file, so nothing carries over
 * from an earlier test. After each test it asks the Repository to close the connection and waits
 * for the comms threads to end before destroying the activity. Helpers find views by id, click and
 * then idle the main looper, poll for conditions, and write rows straight into the database.
 */
package com.eldania.eldania_connect;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;


import com.eldania.eldania_connect.data.Repository;
import com.eldania.eldania_connect.data.database.Logger;
import com.eldania.eldania_connect.data.database.LoggerDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Starts the app the way Android does (the launcher intent of the manifest) and clicks through it.
 * The app keeps process-wide singletons (Repository, the database); each test starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * controller stays null until launch() is called, and closeApp then skips tearing down the
     * activity.
     */
    protected ActivityController<? extends Activity> controller;
    protected AppCompatActivity activity;

    @Before
    public void freshSingletons() throws Exception {
        // The old database is closed before its file is deleted, and LoggerDatabase.getInstance
        // builds a new one against this test's application. The view model factory singleton
        // caches an application, so it is cleared as well.
        resetStatic(Repository.class, "INSTANCE");
        resetStatic(LoggerDatabase.class, "INSTANCE");
        resetStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        RuntimeEnvironment.getApplication().deleteDatabase("logger_database");
    }

    @After
    public void closeApp() throws Exception {
        // The connection is closed and its threads are awaited before the activity is destroyed. A
        // thread counts while any frame of its stack is in a class under the comms package, and
        // waitFor fails the test after 20 s.
        Repository.getInstance().setCloseConnection(true);
        waitFor("the connection threads to end", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.isAlive() && Arrays.stream(t.getStackTrace())
                        .anyMatch(f -> f.getClassName().startsWith("com.eldania.eldania_connect.comms"))));
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void resetStatic(Class<?> type, String name) throws Exception {
        // The fields are private, so reflection opens them. An old LoggerDatabase is closed before
        // its reference is dropped; any other value is just set to null.
        Field instance = type.getDeclaredField(name);
        instance.setAccessible(true);
        Object old = instance.get(null);
        if (old instanceof LoggerDatabase) {
            ((LoggerDatabase) old).close();
        }
        instance.set(null, null);
    }

    @SuppressWarnings("unchecked")
    protected void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and a short idle then lets
        // posted work such as the first fragment run.
        controller = Robolectric.buildActivity(launcher, intent).setup();
        activity = (AppCompatActivity) controller.get();
        idle();
    }

    protected static void idle() {
        // This advances the main looper's clock by 20 ms and runs anything due by then; it does
        // not wait for worker threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    protected static void waitFor(String what, BooleanSupplier condition) {
        // The loop polls every 20 ms of real time for up to 20 s. The looper is idled before each
        // check, so LiveData values that workers post reach the main thread and can satisfy the
        // condition.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    protected <T extends View> T view(int id) {
        // A missing view fails the test by its resource name instead of causing a
        // NullPointerException later.
        T view = activity.findViewById(id);
        if (view == null) {
            fail("no view " + activity.getResources().getResourceEntryName(id) + " on screen");
        }
        return view;
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Unlike click, this does not idle; text watchers run within setText itself.
     */
    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected int destination() {
        // This returns the id of the navigation graph destination now shown in the nav host.
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    protected String title() {
        return text(R.id.text_view_toolbar_home);
    }

    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // The latest toast is read through the app's custom layout; null means no toast has been
        // shown in this test.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text_view_toast_custom)).getText().toString();
    }

    /** Saves a logger the way the app's database does, off the main thread. */
    protected static void saveLogger(String siteName, String ipAddress, int port) throws Exception {
        // Room refuses queries on the main thread, so the insert runs on its own thread and join
        // waits until the row is written. Port 19560 saves isDefault as true and any other port
        // saves it as false.
        Thread insert = new Thread(() -> LoggerDatabase.getInstance(RuntimeEnvironment.getApplication())
                .loggerDao().insert(new Logger(siteName, ipAddress, port, port == 19560)));
        insert.start();
        insert.join();
    }

    /** Opens the loggers list from the home screen and waits for the rows. */
    protected RecyclerView openLoggers(int rows) {
        click(R.id.button_loggers_home);
        RecyclerView list = view(R.id.recycler_view_loggers);
        // Both counts must match: the adapter count shows the list has arrived, and the child
        // count shows the rows are laid out, which row() needs.
        waitFor(rows + " rows in the list", () -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    protected static View row(RecyclerView list, int position, int id) {
        // The holder is null for a position that isn't laid out, so this call needs openLoggers,
        // or an equal wait, to have run first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
