/*
 * Robolectric tests of the contact screen, built on AppTestSupport. Each contact button must start
 * a chooser that wraps the expected action and URI. When no app can handle the intent, nothing is
 * started and a toast is shown instead.
 */
package com.eldania.eldania_connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 15: each contact button sends its intent through a chooser, or says that nothing handles it. */
public class ContactTest extends AppTestSupport {

    /**
     * This takes the next recorded start, which must be a chooser, and unwraps the intent it
     * carries in EXTRA_INTENT.
     */
    private Intent clickAndTakeIntent(int id) {
        click(id);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * The URI is compared as its full string, so any change in encoding, such as the plus signs in
     * a geo query, fails the test.
     */
    private void assertSends(int id, String action, String uri) {
        Intent intent = clickAndTakeIntent(id);
        assertEquals(action, intent.getAction());
        assertEquals(uri, intent.getData().toString());
    }

    @Test
    public void eachContactSendsItsIntent() throws Exception {
        launch();
        click(R.id.button_contact_home);

        assertSends(R.id.image_button_website_contact, Intent.ACTION_VIEW, "https://www.company.example");
        assertSends(R.id.image_button_telephone_head_office_contact, Intent.ACTION_DIAL, "tel:+441632960001");
        assertSends(R.id.image_button_telephone_scotland_office_contact, Intent.ACTION_DIAL, "tel:+441632960002");
        assertSends(R.id.image_button_address_head_office_contact, Intent.ACTION_VIEW, "geo:0,0?q=Example+Ltd,"
                + "+Example+House,+Example+Road,+Exampletown,+Exampleshire,+ZZ1+1ZZ,+United+Kingdom(Example Ltd)&z=15");
        assertSends(R.id.image_button_address_scotland_office_contact, Intent.ACTION_VIEW, "geo:0,0?q=Example+Ltd,"
                + "+Unit+2,+Sample+Business+Park,+Sampleton,+Sample+City,+ZZ2+2ZZ,+United+Kingdom(Example Ltd)&z=15");
        assertSends(R.id.image_view_facebook_contact, Intent.ACTION_VIEW, "https://www.facebook.com/examplecompany");
        assertSends(R.id.image_view_linkedin_contact, Intent.ACTION_VIEW, "https://www.linkedin.com/company/example-company");

        // Each view id is stored as a string so that id and address can share one String array; it
        // is parsed back when clicked.
        String[][] emails = {{"" + R.id.image_button_email_head_office_contact, "office@company.example"},
                {"" + R.id.image_button_email_scotland_office_contact, "branch@company.example"}};
        for (String[] email : emails) {
            Intent intent = clickAndTakeIntent(Integer.parseInt(email[0]));
            assertEquals(Intent.ACTION_SENDTO, intent.getAction());
            String uri = intent.getData().toString();
            // The dots in the address are escaped so they match only a literal dot. The subject
            // must carry a timestamp in braces shaped like 2024-01-31 09:05:00 GMT, and the body
            // must be empty.
            assertTrue(uri, uri.matches("mailto:" + email[1].replace(".", "\\.")
                    + "\\?subject=Example Live Inquiry \\{\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d GMT\\}&body="));
        }
    }

    @Test
    public void nothingToHandleAContactShowsNoApplicationFound() throws Exception {
        launch();
        click(R.id.button_contact_home);
        // From here on, Robolectric starts only intents that some registered activity resolves,
        // and none is registered in this test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        click(R.id.image_button_telephone_head_office_contact);

        // No activity is started, and the app reports the failure through its own toast text.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No application found.", toastText());
    }
}
