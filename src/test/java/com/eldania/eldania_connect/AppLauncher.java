/*
 * Interactive driver that runs the whole app inside one Robolectric test and reads user commands
 * from standard input. main runs Session through JUnit. Session launches the manifest's launcher
 * activity, then loops: it reads a line, acts on the matching view, dialog, menu or pager, lets
 * the looper and worker threads run, and prints every visible labelled view. A command that names
 * nothing on screen throws, which ends the session as a failed test.
 */
package com.eldania.eldania_connect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric the way Android starts it (the launcher intent of the manifest),
 * prints its screen, then takes a user's taps from standard input, one a line:
 * tap TEXT, type FIELD = TEXT, menu ITEM, back, page N, wait SECONDS. See README.md.
 */
public class AppLauncher {

    /**
     * JUnit runs the Session test. Any failure's stack trace is printed, and the process exits
     * with 0 on success or 1 otherwise, so a script can check the outcome.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {

        /**
         * lastToast remembers the toast already printed, so each toast shows up in the output only
         * once.
         */
        private AppCompatActivity activity;
        private Toast lastToast;

        /**
         * The launcher activity is found at run time from the manifest rather than named here, and
         * it must be an AppCompatActivity. setup() takes it through create, start and resume, and
         * the first screen prints after a 0.3 second settle.
         */
        @Test
        public void run() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = (AppCompatActivity) Robolectric.buildActivity(launcher, intent).setup().get();
            settle(0.3);
            printScreen();
            BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = input.readLine()) != null) {
                // Blank lines are skipped without an echo, a settle or a screen print. The loop
                // ends when standard input ends.
                if (line.isBlank()) {
                    continue;
                }
                System.out.println("> " + line);
                // The command word is split from the rest at the first space, and the rest is
                // trimmed. For example, "tap  Loggers" gives "tap" and "Loggers".
                String[] command = line.trim().split(" ", 2);
                String argument = command.length > 1 ? command[1].trim() : "";
                // After a command the app gets half a second to run; a wait command replaces this
                // value.
                double seconds = 0.5;
                switch (command[0]) {
                    case "tap":
                        // find throws when no visible view reads the label, which ends the
                        // session. A disabled view is reported and left untapped, as on a device.
                        View target = find(argument, View.class);
                        if (target.isEnabled()) {
                            target.performClick();
                        } else {
                            System.out.println("not tapped: \"" + argument + "\" is disabled");
                        }
                        break;
                    case "type":
                        // FIELD and TEXT must be separated by " = " with the spaces. The field is
                        // found by its label, which for an empty EditText is its hint, so "type
                        // Site = North" fills the empty field whose hint reads "Site".
                        String[] field = argument.split(" = ", 2);
                        find(field[0], EditText.class).setText(field[1]);
                        break;
                    case "menu":
                        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar_home)).getMenu();
                        boolean up = argument.equals("up");
                        // When the argument is "up", the loop never starts and only the home
                        // button is clicked. Otherwise every visible toolbar item whose title
                        // equals the argument is clicked, and no match does nothing.
                        for (int i = 0; !up && i < menu.size(); i++) {
                            if (menu.getItem(i).isVisible() && menu.getItem(i).getTitle().toString().equals(argument)) {
                                shadowOf(activity).clickMenuItem(menu.getItem(i).getItemId());
                            }
                        }
                        if (up) {
                            shadowOf(activity).clickMenuItem(android.R.id.home);
                        }
                        break;
                    case "back":
                        // A showing dialog gets the back press first, as on a device; otherwise it
                        // goes through the activity's back dispatcher, so the app's own back
                        // callbacks run.
                        Dialog dialog = showingDialog();
                        if (dialog != null) {
                            dialog.onBackPressed();
                        } else {
                            activity.getOnBackPressedDispatcher().onBackPressed();
                        }
                        break;
                    // The page is set without smooth scrolling, so the switch is done by the time
                    // of the next settle. N counts from 0.
                    case "page":
                        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(Integer.parseInt(argument), false);
                        break;
                    case "wait":
                        // The wait is in seconds and may be fractional; for example, "wait 2.5"
                        // settles for 2500 ms before the screen prints.
                        seconds = Double.parseDouble(argument);
                        break;
                    default:
                        System.out.println("unknown command: " + command[0]);
                }
                // Every command, even an unknown one, is followed by a settle and a fresh screen
                // print.
                settle(seconds);
                printScreen();
            }
        }

        /**
         * Lets the app's threads and main looper run, as time passes on a device: the looper runs
         * every 2 ms, so values that a worker posts reach the main thread before the worker reads them.
         */
        private static void settle(double seconds) throws InterruptedException {
            // With do-while the loop runs at least once, even for zero seconds. Each pass idles
            // the looper for 2 ms of its clock and then sleeps 2 ms of real time.
            long end = System.currentTimeMillis() + (long) (seconds * 1000);
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
                Thread.sleep(2);
            } while (System.currentTimeMillis() < end);
        }

        private static Dialog showingDialog() {
            // Only the newest dialog Robolectric has seen is checked, and it counts only while it
            // is showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        }

        /** The screen's windows, a showing dialog first since it is on top. */
        private List<View> roots() {
            List<View> roots = new ArrayList<>();
            Dialog dialog = showingDialog();
            if (dialog != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
            roots.add(activity.getWindow().getDecorView());
            return roots;
        }

        /**
         * Windows are searched in the order roots gives, so a label on an open dialog wins over
         * the same label on the activity behind it.
         */
        private <T extends View> T find(String label, Class<T> type) {
            for (View root : roots()) {
                T found = find(root, label, type);
                if (found != null) {
                    return found;
                }
            }
            throw new IllegalArgumentException("nothing on screen reads \"" + label + "\"");
        }

        /**
         * This is a depth-first, pre-order search that returns the first match. A view that isn't
         * shown, or whose ancestor isn't shown, is skipped along with its whole subtree.
         */
        private static <T extends View> T find(View view, String label, Class<T> type) {
            if (!view.isShown()) {
                return null;
            }
            if (type.isInstance(view) && label.equals(label(view))) {
                return type.cast(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    T found = find(((ViewGroup) view).getChildAt(i), label, type);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /** What a user reads on a view: its text, else its hint, else its content description. */
        private static String label(View view) {
            // An empty EditText reads as its hint. One with text falls through to the TextView
            // case. An empty one with no hint falls through to the content description, and null
            // means the view has no label.
            if (view instanceof EditText && ((EditText) view).getText().length() == 0 && ((EditText) view).getHint() != null) {
                return ((EditText) view).getHint().toString();
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                return ((TextView) view).getText().toString();
            }
            return view.getContentDescription() == null ? null : view.getContentDescription().toString();
        }

        private void printScreen() {
            StringBuilder screen = new StringBuilder("---- ").append(((TextView) activity.findViewById(R.id.text_view_toolbar_home)).getText());
            for (View root : roots()) {
                describe(root, screen);
            }
            Toast toast = ShadowToast.getLatestToast();
            // Toasts are compared by identity, so a new toast with the same text is printed again,
            // while the one already printed is not.
            if (toast != null && toast != lastToast) {
                lastToast = toast;
                screen.append("\n  (toast) ").append(((TextView) toast.getView().findViewById(R.id.text_view_toast_custom)).getText());
            }
            System.out.println(screen);
        }

        private static void describe(View view, StringBuilder screen) {
            if (!view.isShown()) {
                return;
            }
            String label = label(view);
            // Only views with a label that are text or clickable are listed. The toolbar title is
            // already in the header line and the toast text has its own line, so both are left out
            // here.
            if (label != null && (view instanceof TextView || view.isClickable()) && view.getId() != R.id.text_view_toolbar_home
                    && view.getId() != R.id.text_view_toast_custom) {
                // The order of these tests matters: a CompoundButton is also a Button, so it must
                // be tested first to be labelled a switch. A clickable view of any other class
                // counts as a button.
                String kind = view instanceof EditText ? "field" : view instanceof CompoundButton ? "switch"
                        : view instanceof Button || view.isClickable() ? "button" : "text";
                screen.append("\n  [").append(kind).append("] ").append(label);
                if (view instanceof CompoundButton) {
                    screen.append(((CompoundButton) view).isChecked() ? " (on)" : " (off)");
                }
                if (view.isClickable() && !view.isEnabled()) {
                    screen.append(" (disabled)");
                }
            }
            // Children are walked even when their parent was listed, so a clickable row and the
            // texts inside it all appear.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    describe(((ViewGroup) view).getChildAt(i), screen);
                }
            }
        }
    }
}
