/*
 * Starts the contact screen under Robolectric before each test and checks it from outside. The
 * checks cover each row's text and visibility, the intent each row tap starts, the contacts insert
 * intent from the menu, the icon tint, and the toasts shown when no app answers. tap clicks a view
 * and takes the next started activity from the shadow, which is null when nothing was started. The
 * expected strings are the sample contact the screen ships with, so changing that data means
 * changing these tests.
 */
package com.mivorio.dev829696.app996804;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Intents.Insert;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    private Contact36558 contact;

    @Before
    public void startContactScreen() {
        // setup runs create, start, resume and visible, so the toolbar and rows exist when each
        // test begins.
        contact = Robolectric.buildActivity(Contact36558.class).setup().get();
    }

    private int visibility(int id) {
        return contact.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) contact.findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        contact.findViewById(id).performClick();
        // getNextStartedActivity also takes the intent off the queue, so each tap is read exactly
        // once.
        return shadowOf(contact).getNextStartedActivity();
    }

    @Test
    public void cardShowsTheSampleContactRowsAndSeparators() {
        assertEquals("Contact Us", contact.getSupportActionBar().getTitle());
        assertEquals("Mivorio Studio", text(R.id.title));
        assertEquals("+1 (555) 010-2030", text(R.id.phone1));
        assertEquals("Work", text(R.id.phone1Label));
        assertEquals("+1 555 010 4050", text(R.id.phone2));
        assertEquals("Mobile", text(R.id.phone2Label));
        // phone3 has no number in the sample data, so its whole row is hidden.
        assertEquals(View.GONE, visibility(R.id.phone3Layout));
        assertEquals("555-010-6070", text(R.id.phone4));
        assertEquals("Reception", text(R.id.phone4Label));
        // Only the first phone listed shows its icon.
        assertEquals(View.VISIBLE, visibility(R.id.phone1Icon));
        // INVISIBLE keeps the icon's space, unlike GONE.
        assertEquals(View.INVISIBLE, visibility(R.id.phone2Icon));
        assertEquals(View.INVISIBLE, visibility(R.id.phone4Icon));
        assertEquals("hello@example.com", text(R.id.email));
        assertEquals("https://www.example.com/", text(R.id.website));
        assertEquals("12 Harbour Street\nPortsmouth PO1 2AB", text(R.id.addressText));
        assertEquals("Open Monday to Friday, 9am to 5pm.", text(R.id.description));
        // Every row that has data, and each group's separator, must show.
        for (int id : new int[]{R.id.phone1Layout, R.id.phone2Layout, R.id.phone4Layout, R.id.emailLayout,
                R.id.websiteLayout, R.id.addressLayout, R.id.description, R.id.phoneSeparator,
                R.id.emailSeparator, R.id.websiteSeparator, R.id.descriptionSeparator}) {
            assertEquals(View.VISIBLE, visibility(id));
        }
    }

    @Test
    public void rowTapsStartTheMatchingIntents() {
        Intent dial = tap(R.id.phone1Layout);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI keeps the number exactly as shown, separators included, unlike the web
        // page's tel links, which are stripped.
        assertEquals("+1 (555) 010-2030", dial.getData().getSchemeSpecificPart());
        assertEquals("555-010-6070", tap(R.id.phone4Layout).getData().getSchemeSpecificPart());

        Intent mail = tap(R.id.emailLayout);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("hello@example.com", mail.getData().getSchemeSpecificPart());

        Intent site = tap(R.id.websiteLayout);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.example.com/", site.getDataString());

        // The coordinates win over the address text, with the contact name as label.
        Intent map = tap(R.id.addressLayout);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo", map.getData().getScheme());
        // This is the pin form from showMapAtCoordinates, read back decoded: the coordinates, then
        // a query that repeats them with the contact name in brackets.
        assertEquals("50.7989,-1.0912?q=50.7989,-1.0912(Mivorio Studio)", map.getData().getSchemeSpecificPart());
    }

    @Test
    public void addContactFillsTheInsertScreenSlots() {
        shadowOf(contact).clickMenuItem(R.id.add_contact);
        Intent insert = shadowOf(contact).getNextStartedActivity();
        assertEquals(Insert.ACTION, insert.getAction());
        // The insert targets the contacts URI, and the screen title fills both the name and the
        // company.
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
        assertEquals("Contact Us", insert.getStringExtra(Insert.NAME));
        assertEquals("Contact Us", insert.getStringExtra(Insert.COMPANY));
        assertEquals("+1 (555) 010-2030", insert.getStringExtra(Insert.PHONE));
        // Phone types are framework int constants, read with -1 as the missing value.
        assertEquals(Phone.TYPE_WORK, insert.getIntExtra(Insert.PHONE_TYPE, -1));
        assertEquals("+1 555 010 4050", insert.getStringExtra(Insert.SECONDARY_PHONE));
        assertEquals(Phone.TYPE_MOBILE, insert.getIntExtra(Insert.SECONDARY_PHONE_TYPE, -1));
        // phone3 is empty, so phone4 takes the free third slot, with its own label as the type.
        assertEquals("555-010-6070", insert.getStringExtra(Insert.TERTIARY_PHONE));
        assertEquals("Reception", insert.getStringExtra(Insert.TERTIARY_PHONE_TYPE));
        assertEquals("hello@example.com", insert.getStringExtra(Insert.EMAIL));
        assertEquals(ContactsContract.CommonDataKinds.Email.TYPE_WORK, insert.getIntExtra(Insert.EMAIL_TYPE, -1));
        assertEquals("12 Harbour Street\nPortsmouth PO1 2AB", insert.getStringExtra(Insert.POSTAL));
        assertEquals(ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK, insert.getIntExtra(Insert.POSTAL_TYPE, -1));
    }

    @Test
    public void rowIconsTakeTheToolbarSwatchColour() {
        // The expected filter is rebuilt from the theme's primary colour, the same value
        // MivorioActivity passes on as the vibrant swatch.
        PorterDuffColorFilter tint = new PorterDuffColorFilter(ColorResolver.resolveColor(contact), PorterDuff.Mode.SRC_IN);
        for (int id : new int[]{R.id.phone1Icon, R.id.phone2Icon, R.id.phone3Icon, R.id.phone4Icon,
                R.id.emailIcon, R.id.websiteIcon, R.id.addressIcon}) {
            // phone3's icon is tinted too, even though its row is hidden.
            assertEquals(tint, ((ImageView) contact.findViewById(id)).getColorFilter());
        }
    }

    @Test
    public void toastsWhenNoAppHandlesTheIntent() {
        // With checkActivities on, startActivity throws ActivityNotFoundException for any intent
        // the package manager cannot resolve. That drives each row into its toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int[] rows = {R.id.phone1Layout, R.id.emailLayout, R.id.websiteLayout, R.id.addressLayout};
        // The messages line up with the rows by index: dial, mail, web, map.
        int[] messages = {R.string.dialer_not_available, R.string.no_email_clients_configured,
                R.string.no_app_found_to_open_url, R.string.no_app_found_to_open_map_location};
        for (int i = 0; i < rows.length; i++) {
            // Null, because the failed start leaves nothing in the started queue.
            assertNull(tap(rows[i]));
            assertEquals(contact.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        shadowOf(contact).clickMenuItem(R.id.add_contact);
        assertEquals(contact.getString(R.string.contacts_app_not_available), ShadowToast.getTextOfLatestToast());
        // The contacts failure shows a toast and leaves the screen open.
        assertFalse(contact.isFinishing());
    }
}
