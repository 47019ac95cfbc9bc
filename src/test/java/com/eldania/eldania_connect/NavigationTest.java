/*
 * Checks where the single activity navigates: the start screen, the toolbar menu items that open
 * in-app screens or hand a web address to a chooser, and the home buttons, returning home each
 * time by Up or back. After each click the test idles before reading the current destination and
 * the Up-arrow flag.
 */
package com.eldania.eldania_connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;

/** Jobs 1 to 3: the start, the toolbar menu and the home screen. */
public class NavigationTest extends AppTestSupport {

    /**
     * Reads the DISPLAY_HOME_AS_UP bit of the support action bar's display options rather than a
     * drawn view, so it reports whether the bar is set to show Up.
     */
    private boolean upArrowShown() {
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void startsOnTheHomeScreenWithoutUpArrow() throws Exception {
        launch();

        assertEquals(R.id.homeFragment, destination());
        assertEquals("Eldania Connect", title());
        assertFalse(upArrowShown());
    }

    @Test
    public void menuOpensScreensAndWebPagesAndUpReturns() throws Exception {
        launch();

        // Pairs of menu item id and the destination it must open.
        int[][] screens = {{R.id.item_about_menu_home, R.id.aboutFragment},
                {R.id.item_help_menu_home, R.id.helpFragment}, {R.id.item_contact_menu_home, R.id.contactFragment}};
        for (int[] screen : screens) {
            shadowOf(activity).clickMenuItem(screen[0]);
            idle();
            assertEquals(screen[1], destination());
            assertTrue(upArrowShown());
            if (screen[1] == R.id.aboutFragment) {
                assertEquals("Eldania Connect\nVersion 23.0.1 (4)", text(R.id.text_view_version_about));
            }
            // android.R.id.home is the Up item; it must lead back home and clear the flag.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            idle();
            assertEquals(R.id.homeFragment, destination());
            assertFalse(upArrowShown());
        }

        // Ids are kept as strings so each row can also hold the expected address; they are parsed
        // back below.
        String[][] pages = {{"" + R.id.item_website_menu_home, "https://www.company.example"},
                {"" + R.id.item_manual_menu_home, "https://www.company.example/downloadable-resources"}};
        for (String[] page : pages) {
            shadowOf(activity).clickMenuItem(Integer.parseInt(page[0]));
            // Web items start a chooser; the page itself is the VIEW intent stored in the
            // chooser's EXTRA_INTENT.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(page[1]), view.getData());
        }
    }

    @Test
    public void homeButtonsOpenLoggersHelpAndContact() throws Exception {
        launch();

        int[][] buttons = {{R.id.button_loggers_home, R.id.loggersFragment},
                {R.id.button_help_home, R.id.helpFragment}, {R.id.button_contact_home, R.id.contactFragment}};
        for (int[] button : buttons) {
            click(button[0]);
            assertEquals(button[1], destination());
            // Back goes through the dispatcher, so it takes whatever callbacks the app registered
            // for back presses.
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle();
            assertEquals(R.id.homeFragment, destination());
        }
    }
}
