/*
 * Checks the contact form on Home: fill types the three fields and presses Send, and error reads a
 * field's validation mark. One test posts to the test server and reads the line stored in
 * contacts.txt, also when the activity is rebuilt mid-send. The other test runs without starting
 * the server, to check validation, a failed send and the offline case.
 */
package com.evletra.tnnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ContactUsTest extends AppTestBase {

    /**
     * Each call presses Send, so a valid set of values starts a post.
     */
    static void fill(Home home, String name, String email, String message) {
        ((EditText) home.findViewById(R.id.aboutus_txtname)).setText(name);
        ((EditText) home.findViewById(R.id.aboutus_txtEmail)).setText(email);
        ((EditText) home.findViewById(R.id.aboutus_txtMessage)).setText(message);
        home.findViewById(R.id.contactus_btnsend).performClick();
    }

    static CharSequence error(Home home, int field) {
        return ((EditText) home.findViewById(field)).getError();
    }

    /** Job 10: a valid form reaches the server, then the sent toast shows and the fields empty; also when the screen is rebuilt meanwhile. */
    @Test
    public void validFormIsPostedAndTheFieldsEmpty() throws Exception {
        startServer("", "", "", "");
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        // Runs posted work so Home is settled before the footer is used.
        shadowOf(Looper.getMainLooper()).idle();
        HomeNavigationTest.click(home, R.id.home_btn_contactus);
        // The ampersand and the Arabic message check that the text reaches the server unchanged,
        // as the stored line shows.
        fill(home, "Sami & co", "sami@example.com", "مرحبا بكم");
        final File contacts = new File(received, "contacts.txt");
        idleUntil(() -> "لقد تم إرسال رسالتكم".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps one tab-separated line per message: the name, the email and the
        // message.
        assertEquals("Sami & co\tsami@example.com\tمرحبا بكم\n", read(contacts));
        assertEquals("", ((EditText) home.findViewById(R.id.aboutus_txtMessage)).getText().toString());

        home.findViewById(R.id.contactus_tv_twitter).performClick();
        assertEquals("http://" + home.getString(R.string.aboutusTwitter), shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.contactus_tv_facebook).performClick();
        assertEquals("http://" + home.getString(R.string.aboutusFacebook), shadowOf(home).getNextStartedActivity().getDataString());

        ShadowToast.reset();
        // The server is held so the post is still under way when the activity is recreated. The
        // toast and the stored line show that the post still completes and is reported after the
        // rebuild.
        synchronized (server) {
            fill(home, "Mona", "mona@example.com", "again");
            controller.recreate();
        }
        idleUntil(() -> "لقد تم إرسال رسالتكم".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(read(contacts).endsWith("Mona\tmona@example.com\tagain\n"));
    }

    /** The first field shorter than two characters is marked; a send that fails keeps the fields; offline, a toast says so. */
    @Test
    public void shortFieldsAreMarkedAndNoConnectionIsToldBeforeAnyPost() throws Exception {
        Home home = startHome();
        HomeNavigationTest.click(home, R.id.home_btn_contactus);
        // Every field is one character long, but only the name, the first field, gets an error.
        fill(home, "a", "b", "c");
        assertNotNull(error(home, R.id.aboutus_txtname));
        assertNull(error(home, R.id.aboutus_txtEmail));

        fill(home, "ab", "cd", "e");
        assertNull(error(home, R.id.aboutus_txtname));
        assertNull(error(home, R.id.aboutus_txtEmail));
        assertNotNull(error(home, R.id.aboutus_txtMessage));
        // Validation failed, so no post was tried and no toast was shown.
        assertNull(ShadowToast.getTextOfLatestToast());

        fill(home, "ab", "cd", "ef");
        // No server was started, so this valid form fails to post. The failure toast shows and the
        // fields are kept.
        idleUntil(() -> "لم يتم إرسال رسالتكم. الرجاء المحاولة مرة أخرى".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ef", ((EditText) home.findViewById(R.id.aboutus_txtMessage)).getText().toString());

        // With no active network, a valid form gets the No Connection toast.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        fill(home, "ab", "cd", "ef");
        assertNull(error(home, R.id.aboutus_txtMessage));
        assertEquals("No Connection", ShadowToast.getTextOfLatestToast());
    }
}
