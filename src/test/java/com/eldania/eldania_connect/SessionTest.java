package com.eldania.eldania_connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eldania.eldania_connect.data.Repository;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.ServerSocket;

import v9000.LoggerStandIn;

/** Jobs 8 to 14: a session with the V9000 stand-in on this machine. */
public class SessionTest extends AppTestSupport {

    /**
     * Set only by connect; tests that never connect leave it null.
     */
    private LoggerStandIn standIn;

    @After
    public void stopStandIn() throws Exception {
        if (standIn != null) {
            standIn.close();
        }
    }

    /**
     * channelB and gps decide whether LoggerStandIn reports those parts fitted, and firmware is
     * the version it reports, as the tests passing false or 21 show. Port 0 is passed in, and the
     * logger is saved with whatever getPort then returns.
     */
    private void connect(boolean channelB, boolean gps, int firmware) throws Exception {
        standIn = new LoggerStandIn(0, channelB, gps, firmware);
        saveLogger("Quarry", "127.0.0.1", standIn.getPort());
        launch();
        RecyclerView list = openLoggers(1);
        row(list, 0, R.id.text_view_site_name_item_logger).performClick();
        waitFor("the pager", () -> destination() == R.id.pagerFragment);
        // The serial number is filled in from a parsed status reply, so after this wait the status
        // page is showing.
        waitFor("the status", () -> text(R.id.text_view_serial_number_status).equals("9042"));
    }

    /**
     * Switches without smooth scrolling so the page is current at once; the tests use 1 for
     * channel A, 2 for channel B and 3 for location.
     */
    private void page(int item) {
        ((ViewPager2) view(R.id.view_pager)).setCurrentItem(item, false);
        idle();
    }

    /**
     * The button must be disabled straight after the click. The wait ends only when the mode text
     * matches and the refresh button is enabled again.
     */
    private void operate(int button, String mode) {
        click(button);
        assertFalse(view(button).isEnabled());
        waitFor("mode " + mode, () -> text(R.id.text_view_logging_mode_status).equals(mode)
                && view(R.id.image_button_refresh_status).isEnabled());
    }

    /**
     * The refresh button is expected to be enabled in every case; the four flags cover the operate
     * buttons.
     */
    private void assertButtons(boolean blasting, boolean piling, boolean custom, boolean standby) {
        assertTrue(view(R.id.image_button_refresh_status).isEnabled());
        assertEquals(blasting, view(R.id.button_blasting_status).isEnabled());
        assertEquals(piling, view(R.id.button_piling_status).isEnabled());
        assertEquals(custom, view(R.id.button_custom_status).isEnabled());
        assertEquals(standby, view(R.id.button_standby_status).isEnabled());
    }

    /**
     * alertTitle is the title view id in appcompat's AlertDialog layout, so the title can be read
     * from any dialog built that way.
     */
    private static String dialogTitle(Dialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** A not-fitted overlay covers its page, and tapping it opens the dialog that says why. */
    private void assertOverlayTellsWhy(int overlay, String title) {
        assertEquals(View.VISIBLE, view(overlay).getVisibility());
        click(overlay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, dialogTitle(dialog));
    }

    /**
     * The toast can come after the navigation, so both are waited for; the title must go back from
     * the site name to the app name.
     */
    private void assertBackOnTheListDisconnected() {
        waitFor("the list", () -> destination() == R.id.loggersFragment);
        waitFor("the Disconnected toast", () -> "Disconnected".equals(toastText()));
        assertEquals("Eldania Connect", title());
    }

    @Test
    public void tappingASiteConnectsAndOpensThePagerUnderItsName() throws Exception {
        connect(true, true, 23);

        assertEquals("Quarry", title());
        Menu menu = ((Toolbar) view(R.id.toolbar_home)).getMenu();
        // The first five toolbar menu items must be hidden while the pager is shown; getItem
        // throws if the menu has fewer.
        for (int i = 0; i < 5; i++) {
            assertFalse(menu.getItem(i).isVisible());
        }
    }

    @Test
    public void nothingListeningLeavesTheAppOnTheList() throws Exception {
        // Opens a server socket on port 0 to get a free port from the system and closes it at
        // once, so nothing listens there when the app connects.
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        saveLogger("Nowhere", "127.0.0.1", port);
        launch();
        RecyclerView list = openLoggers(1);
        row(list, 0, R.id.text_view_site_name_item_logger).performClick();

        // The failed connection must show Disconnected and leave the app on the list instead of
        // opening the pager.
        waitFor("the Disconnected toast", () -> "Disconnected".equals(toastText()));
        assertEquals(R.id.loggersFragment, destination());
    }

    @Test
    public void statusPageShowsTheLoggersStatus() throws Exception {
        connect(true, true, 23);

        assertEquals("V9000 SN9042", text(R.id.text_view_identity_status));
        assertEquals("Standby", text(R.id.text_view_logging_mode_status));
        assertEquals("5.00V", text(R.id.text_view_logger_battery_status));
        assertEquals("37%", text(R.id.text_view_memory_used_status));
        // The calibration year comes from LoggerStandIn, so only month 6 and the 20yy form are
        // fixed.
        assertTrue(text(R.id.text_view_calibration_date_status).matches("6/20\\d\\d"));
        assertEquals(0xFF222222, ((TextView) view(R.id.text_view_calibration_date_status)).getCurrentTextColor());
        // In Standby the three mode buttons are enabled and standby itself is not.
        assertButtons(true, true, true, false);
    }

    @Test
    public void oldFirmwareGetsTheVersionWarningAndNoOperateButtons() throws Exception {
        // Firmware 21 brings up the Version warning dialog; after OK the operate buttons stay
        // disabled.
        connect(true, true, 21);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version warning", dialogTitle(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(view(R.id.button_blasting_status).isEnabled());
        assertFalse(view(R.id.button_standby_status).isEnabled());
    }

    @Test
    public void operateButtonsSwitchTheModeAndTheButtonsThatFit() throws Exception {
        connect(true, true, 23);

        // Each mode button leaves only standby enabled, and standby re-enables the other three.
        // Custom shows "(Cont. A) Cont. B", and refresh keeps that mode.
        operate(R.id.button_blasting_status, "Trig. A, Trig. B");
        assertButtons(false, false, false, true);
        operate(R.id.button_standby_status, "Standby");
        assertButtons(true, true, true, false);
        operate(R.id.button_piling_status, "Cont. A, Cont. B");
        assertButtons(false, false, false, true);
        operate(R.id.button_standby_status, "Standby");
        operate(R.id.button_custom_status, "(Cont. A) Cont. B");
        operate(R.id.image_button_refresh_status, "(Cont. A) Cont. B");
        assertButtons(false, false, false, true);
    }

    @Test
    public void statusButtonsFollowTheModeRules() throws Exception {
        connect(true, true, 23);

        // Writes the mode straight into the Repository singleton, bypassing the logger, to check
        // the button rules: empty disables all four, the text "VDV" leaves only standby, and
        // Standby enables the other three.
        Repository.getInstance().setStatusLoggingMode("");
        idle();
        assertButtons(false, false, false, false);
        Repository.getInstance().setStatusLoggingMode("VDV");
        idle();
        assertButtons(false, false, false, true);
        Repository.getInstance().setStatusLoggingMode("Standby");
        idle();
        assertButtons(true, true, true, false);
    }

    @Test
    public void channelAShowsLiveDataInAContinuousModeAndResetsItsMax() throws Exception {
        connect(true, true, 23);
        operate(R.id.button_piling_status, "Cont. A, Cont. B");
        page(1);

        // A one-element array lets the lambda record a result, since captured locals must be
        // effectively final. It becomes true if the indicator image is visible at a moment the
        // indicator flag turns on.
        boolean[] indicatorShown = {false};
        Repository.getInstance().getDataIndicatorOn().observe(activity, on -> {
            if (on) {
                indicatorShown[0] = view(R.id.image_view_indicator_on_channel_a).getVisibility() == View.VISIBLE;
            }
        });
        // The PPV unit text appears once data replies reach channel A.
        waitFor("live data", () -> text(R.id.text_view_units_channel_a).equals("PPV"));
        String first = text(R.id.text_view_live_channel_a);
        waitFor("a new reading", () -> !text(R.id.text_view_live_channel_a).equals(first));
        assertTrue(indicatorShown[0]);
        assertEquals(" mm/s", text(R.id.text_view_live_units_channel_a));
        assertTrue(text(R.id.text_view_frequency_channel_a).matches("\\d+\\.\\d+"));
        float live = Float.parseFloat(text(R.id.text_view_live_channel_a));
        float max = Float.parseFloat(text(R.id.text_view_live_max_channel_a));
        // The running max must be at least both the first and the latest reading, and the event
        // max at least the running max.
        assertTrue(max >= live && max >= Float.parseFloat(first));
        assertTrue(Float.parseFloat(text(R.id.text_view_event_max_channel_a)) >= max);
        assertTrue(text(R.id.text_view_event_max_time_channel_a).matches("\\d\\d:\\d\\d:\\d\\d"));

        // Reset shows 0.000 at once; the next reading then sets the max to that reading's value.
        click(R.id.button_reset_live_max_channel_a);
        assertEquals("0.000", text(R.id.text_view_live_max_channel_a));
        waitFor("a max from the next reading", () -> !text(R.id.text_view_live_max_channel_a).equals("0.000"));
        assertEquals(text(R.id.text_view_live_channel_a), text(R.id.text_view_live_max_channel_a));
    }

    @Test
    public void channelBShowsLiveDataInAContinuousMode() throws Exception {
        connect(true, true, 23);
        operate(R.id.button_piling_status, "Cont. A, Cont. B");
        page(2);
        // With channel B fitted, its overlay is invisible rather than gone.
        assertEquals(View.INVISIBLE, view(R.id.text_view_overlay_not_fitted_channel_b).getVisibility());
        waitFor("live data", () -> text(R.id.text_view_units_channel_b).equals("Acc."));
        assertEquals(" g", text(R.id.text_view_live_max_units_channel_b));
        assertTrue(Float.parseFloat(text(R.id.text_view_live_channel_b)) > 0);
        click(R.id.button_reset_live_max_channel_b);
        assertEquals("0.000", text(R.id.text_view_live_max_channel_b));
    }

    @Test
    public void channelBNotFittedShowsItsOverlay() throws Exception {
        connect(false, true, 23);
        // With channel B not fitted, the piling mode reads Continuous A only, and channel B's live
        // text shows dashes.
        operate(R.id.button_piling_status, "Continuous A");
        page(2);
        assertEquals("-----", text(R.id.text_view_live_channel_b));
        assertOverlayTellsWhy(R.id.text_view_overlay_not_fitted_channel_b, "Channel B not fitted");
    }

    @Test
    public void locationShowsThePositionRefreshesAndOpensTheMap() throws Exception {
        connect(true, true, 23);
        page(3);
        assertEquals(View.INVISIBLE, view(R.id.text_view_overlay_not_fitted_location).getVisibility());

        // Refresh disables the map button until a new position arrives. The latitude's minutes
        // change between positions while the longitude stays fixed.
        String before = text(R.id.text_view_latitude_location);
        click(R.id.image_button_refresh_location);
        assertFalse(view(R.id.image_button_map_search_location).isEnabled());
        waitFor("a new position", () -> !text(R.id.text_view_latitude_location).equals(before)
                && view(R.id.image_button_map_search_location).isEnabled());
        String latitude = text(R.id.text_view_latitude_location);
        assertTrue(latitude, latitude.matches("51°30\\.\\d{4}'N"));
        assertEquals("000°07.5678'W", text(R.id.text_view_longitude_location));

        click(R.id.image_button_map_search_location);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent map = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Converts the shown latitude to decimal degrees: substring(3, 10) takes the minutes, e.g.
        // 30.1234 from 51°30.1234'N, and 51 + 30.1234/60, rounded half up to five places, gives
        // 51.50206. The longitude 000°07.5678'W gives 7.5678/60 = 0.12613, negative for west, and
        // the site name goes in brackets after the query point.
        String decimal = new BigDecimal(51).add(new BigDecimal(latitude.substring(3, 10))
                .divide(new BigDecimal(60), 5, RoundingMode.HALF_UP)).toString();
        assertEquals("geo:" + decimal + ",-0.12613?q=" + decimal + ",-0.12613(Quarry)&z=15", map.getData().toString());
    }

    @Test
    public void locationWithoutGpsShowsTheNotFittedOverlay() throws Exception {
        connect(true, false, 23);
        page(3);

        assertOverlayTellsWhy(R.id.text_view_overlay_not_fitted_location, "GPS module not fitted");
    }

    /**
     * Taps the only row again after a disconnect; it first waits for one child because the list is
     * laid out again after navigating back.
     */
    private void reconnect() {
        RecyclerView list = view(R.id.recycler_view_loggers);
        waitFor("the row", () -> list.getChildCount() == 1);
        row(list, 0, R.id.text_view_site_name_item_logger).performClick();
        waitFor("the pager", () -> destination() == R.id.pagerFragment);
    }

    @Test
    public void closeIconOrBackDisconnectsAndReturnsToTheList() throws Exception {
        connect(true, true, 23);
        // First the Up item, then the back dispatcher; both must disconnect.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertBackOnTheListDisconnected();

        reconnect();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertBackOnTheListDisconnected();
    }

    @Test
    public void reconnectingAtOnceKeepsTheNewSession() throws Exception {
        connect(true, true, 23);
        operate(R.id.button_piling_status, "Cont. A, Cont. B");
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertBackOnTheListDisconnected();

        reconnect();
        page(1);
        // Waits four seconds by the wall clock so anything left from the first session has time to
        // act, then checks that the pager is still open and readings keep changing.
        long later = System.currentTimeMillis() + 4000;
        waitFor("some seconds", () -> System.currentTimeMillis() > later);
        assertEquals(R.id.pagerFragment, destination());
        String live = text(R.id.text_view_live_channel_a);
        waitFor("a new reading", () -> !text(R.id.text_view_live_channel_a).equals(live));
        assertEquals(R.id.pagerFragment, destination());
    }

    @Test
    public void aLoggerThatStopsAnsweringEndsTheSession() throws Exception {
        connect(true, true, 23);

        // Closing LoggerStandIn makes the next refresh request fail, which must end the session.
        standIn.close();
        click(R.id.image_button_refresh_status);
        assertBackOnTheListDisconnected();
        assertNotEquals(R.id.pagerFragment, destination());
    }
}
