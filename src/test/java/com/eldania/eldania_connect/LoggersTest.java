/*
 * Exercises the saved-loggers list and the add and edit forms through the running activity, then
 * checks what the list's adapter holds. Each test launches the app, opens the list, acts on views
 * found by id through helpers inherited from AppTestSupport, and waits until the list or form
 * reaches the expected state before asserting. fillForm builds each form's ids from a name suffix,
 * so one helper fills both the add and the edit form. The shared activity field must be reassigned
 * after a recreate, because later lookups go through it.
 */
package com.eldania.eldania_connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eldania.eldania_connect.data.database.Logger;
import com.eldania.eldania_connect.data.database.LoggerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 4 to 7: the saved loggers list, and adding, editing and deleting a logger. */
public class LoggersTest extends AppTestSupport {

    /**
     * Exact toast text expected for every rejected entry, from the add form and the edit form
     * alike.
     */
    private static final String INVALID = "Please enter a valid Site Name, IP Address and Port Number";

    /**
     * Reads the list held by the adapter rather than the laid-out rows, so checks on stored fields
     * such as port and default flag do not depend on which views are bound. The cast assumes the
     * RecyclerView uses a LoggerAdapter.
     */
    private static List<Logger> rows(RecyclerView list) {
        return ((LoggerAdapter) list.getAdapter()).getCurrentList();
    }

    /**
     * Resolves the four field ids by resource name at run time, so suffix "add_logger" gives
     * edit_text_site_name_add_logger; a misspelt suffix makes getIdentifier return 0. The port
     * argument is used only when defaultPort is false, which lets callers pass null with the
     * default switch on.
     */
    private void fillForm(String suffix, String siteName, String ipAddress, boolean defaultPort, String port) {
        int site = activity.getResources().getIdentifier("edit_text_site_name_" + suffix, "id", activity.getPackageName());
        int ip = activity.getResources().getIdentifier("edit_text_ip_address_" + suffix, "id", activity.getPackageName());
        int portField = activity.getResources().getIdentifier("edit_text_port_number_" + suffix, "id", activity.getPackageName());
        int switchId = activity.getResources().getIdentifier("switch_compat_port_number_default_" + suffix, "id", activity.getPackageName());
        type(site, siteName);
        type(ip, ipAddress);
        ((CompoundButton) view(switchId)).setChecked(defaultPort);
        if (!defaultPort) {
            type(portField, port);
        }
    }

    @Test
    public void listShowsEmptyTextThenSavedLoggersAndSurvivesRestart() throws Exception {
        launch();
        // The argument matches how many loggers were saved before launch, here none.
        openLoggers(0);
        waitFor("the empty-list text", () -> view(R.id.text_view_empty_recycler_view_loggers).getVisibility() == View.VISIBLE);

        // Saved while the list is already showing, so the rows must appear without leaving and
        // reopening the screen.
        saveLogger("Quarry", "127.0.0.1", 20000);
        saveLogger("Bridge", "127.0.0.2", 19560);
        RecyclerView list = view(R.id.recycler_view_loggers);
        waitFor("two rows", () -> list.getChildCount() == 2);
        // Rows keep the order in which they were saved: Quarry first, Bridge second.
        assertEquals("Quarry", ((TextView) row(list, 0, R.id.text_view_site_name_item_logger)).getText().toString());
        assertEquals("Bridge", ((TextView) row(list, 1, R.id.text_view_site_name_item_logger)).getText().toString());
        assertEquals(View.INVISIBLE, view(R.id.text_view_empty_recycler_view_loggers).getVisibility());

        // Recreating destroys the old activity; activity is reassigned so later view lookups reach
        // the new instance, which must come back on the loggers screen with both rows.
        controller.recreate();
        activity = (AppCompatActivity) controller.get();
        assertEquals(R.id.loggersFragment, destination());
        RecyclerView restored = view(R.id.recycler_view_loggers);
        waitFor("the rows after the restart", () -> restored.getChildCount() == 2);
    }

    @Test
    public void addSavesANewLoggerWithTheDefaultPort() throws Exception {
        launch();
        openLoggers(0);
        click(R.id.image_button_add_loggers);
        assertEquals(R.id.addLoggerFragment, destination());
        // The port field starts disabled, before the test touches the switch.
        assertFalse(view(R.id.edit_text_port_number_add_logger).isEnabled());

        fillForm("add_logger", "Quarry", "127.0.0.1", true, null);
        click(R.id.button_save_add_logger);

        assertEquals("V9000 added", toastText());
        assertEquals(R.id.loggersFragment, destination());
        RecyclerView list = view(R.id.recycler_view_loggers);
        waitFor("the new row", () -> rows(list).size() == 1);
        Logger saved = rows(list).get(0);
        assertEquals("Quarry", saved.getSiteName());
        assertEquals("127.0.0.1", saved.getIpAddress());
        // With the default switch on, the stored port is 19560 and isDefault is true, unlike the
        // explicit 20000 that other tests save.
        assertEquals(19560, saved.getPortNumber());
        assertTrue(saved.getIsDefault());
    }

    @Test
    public void invalidEntriesAreToastedAndSaveNothing() throws Exception {
        // One logger is saved before launch so the edit form can be tested too, and the final
        // count shows that nothing else was added.
        saveLogger("Quarry", "127.0.0.1", 20000);
        launch();
        openLoggers(1);
        click(R.id.image_button_add_loggers);

        // Each entry is site, IP and a third field: "default" turns the switch on, anything else
        // is typed as the port with the switch off. The cases are empty site, empty IP, empty
        // port, a non-numeric port, and 99999999999, which is larger than Integer.MAX_VALUE
        // (2147483647).
        String[][] entries = {{"", "127.0.0.1", "default"}, {"Bridge", "", "default"}, {"Bridge", "127.0.0.1", ""},
                {"Bridge", "127.0.0.1", "port"}, {"Bridge", "127.0.0.1", "99999999999"}};
        for (String[] entry : entries) {
            fillForm("add_logger", entry[0], entry[1], entry[2].equals("default"), entry[2]);
            click(R.id.button_save_add_logger);
            assertEquals(INVALID, toastText());
            // A rejected save must keep the form open.
            assertEquals(R.id.addLoggerFragment, destination());
        }
        click(R.id.button_cancel_add_logger);
        // Tapping the row's edit icon opens the edit form for that logger; idle lets the
        // navigation finish before the form is filled.
        row(view(R.id.recycler_view_loggers), 0, R.id.image_view_edit_item_logger).performClick();
        idle();
        // The edit form is checked for two port cases only: empty, and too large for an int.
        for (String port : new String[]{"", "99999999999"}) {
            fillForm("edit_logger", "Quarry", "127.0.0.1", false, port);
            click(R.id.button_save_edit_logger);
            assertEquals(INVALID, toastText());
            assertEquals(R.id.editLoggerFragment, destination());
        }
        click(R.id.button_cancel_edit_logger);

        RecyclerView after = view(R.id.recycler_view_loggers);
        waitFor("the list", () -> after.getChildCount() == 1);
        // The sleep and the extra idle give any save still in flight time to reach the adapter, so
        // the count and port checks would see it.
        Thread.sleep(200);
        idle();
        assertEquals(1, rows(after).size());
        assertEquals(20000, rows(after).get(0).getPortNumber());
    }

    @Test
    public void editOpensFilledAndSavesOrCancels() throws Exception {
        saveLogger("Quarry", "127.0.0.1", 20000);
        launch();
        RecyclerView list = openLoggers(1);
        row(list, 0, R.id.image_view_edit_item_logger).performClick();
        // The edit form is filled after it opens, so the test waits for the stored site name
        // instead of reading it at once.
        waitFor("the filled form", () -> text(R.id.edit_text_site_name_edit_logger).equals("Quarry"));
        assertEquals("127.0.0.1", text(R.id.edit_text_ip_address_edit_logger));
        assertEquals("20000", text(R.id.edit_text_port_number_edit_logger));
        // For this logger, saved with port 20000, the switch shows off and the port field shows
        // that number.
        assertFalse(((CompoundButton) view(R.id.switch_compat_port_number_default_edit_logger)).isChecked());

        type(R.id.edit_text_site_name_edit_logger, "Changed");
        // Cancel must discard the typed change, so the stored name stays Quarry.
        click(R.id.button_cancel_edit_logger);
        assertEquals(R.id.loggersFragment, destination());
        RecyclerView unchanged = view(R.id.recycler_view_loggers);
        waitFor("the row", () -> unchanged.getChildCount() == 1);
        assertEquals("Quarry", rows(unchanged).get(0).getSiteName());

        row(unchanged, 0, R.id.image_view_edit_item_logger).performClick();
        waitFor("the filled form", () -> text(R.id.edit_text_site_name_edit_logger).equals("Quarry"));
        // Turning the default switch on while editing replaces the stored 20000 with 19560, as the
        // check below shows.
        fillForm("edit_logger", "Quarry North", "127.0.0.9", true, null);
        click(R.id.button_save_edit_logger);
        assertEquals("V9000 edited", toastText());
        RecyclerView edited = view(R.id.recycler_view_loggers);
        waitFor("the edited row", () -> rows(edited).size() == 1 && rows(edited).get(0).getSiteName().equals("Quarry North"));
        assertEquals("127.0.0.9", rows(edited).get(0).getIpAddress());
        assertEquals(19560, rows(edited).get(0).getPortNumber());
    }

    @Test
    public void deleteAsksAndConfirmingRemovesTheRow() throws Exception {
        saveLogger("Quarry", "127.0.0.1", 20000);
        saveLogger("Bridge", "127.0.0.2", 19560);
        launch();
        RecyclerView list = openLoggers(2);
        row(list, 0, R.id.image_view_edit_item_logger).performClick();
        waitFor("the filled form", () -> text(R.id.edit_text_site_name_edit_logger).equals("Quarry"));

        // Delete asks first. The confirmation is the latest dialog Robolectric has recorded, and
        // its positive button confirms.
        click(R.id.button_delete_edit_logger);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("V9000 removed", toastText());
        RecyclerView after = view(R.id.recycler_view_loggers);
        waitFor("one row left", () -> rows(after).size() == 1 && after.getChildCount() == 1);
        // The first row, Quarry, was the one opened and deleted, so Bridge is the one left.
        assertEquals("Bridge", rows(after).get(0).getSiteName());
    }
}
