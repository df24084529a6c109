/*
 * Drives Home's footer and back button, and checks which fragment fills main_fragment and which
 * drawable each footer button was given. click idles the main looper after each tap, so fragment
 * transactions are done before current reads the container. The other test classes also use these
 * static helpers.
 */
package com.evletra.tnnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.evletra.tnnapp.fragments.CaptureMediaFragment;
import com.evletra.tnnapp.fragments.ContactUsFragment;
import com.evletra.tnnapp.fragments.NewsDetailsFragment;
import com.evletra.tnnapp.fragments.NewsFragment;
import com.evletra.tnnapp.fragments.ProgramsFragment;
import com.evletra.tnnapp.fragments.ReportsDetailsFragment;
import com.evletra.tnnapp.fragments.ReportsFragment;

import org.junit.Test;

public class HomeNavigationTest extends AppTestBase {

    static Fragment current(Home home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    static int background(Home home, int button) {
        // Robolectric records the resource id a drawable was created from, which tells the
        // selected and unselected images apart.
        return shadowOf(home.findViewById(button).getBackground()).getCreatedFromResId();
    }

    static void click(Home home, int button) {
        home.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 2: the footer switches screens and moves the highlight; Live feed opens LiveStream. */
    @Test
    public void footerSwitchesScreensAndHighlightsTheChosenButton() {
        Home home = startHome();
        assertTrue(current(home) instanceof NewsFragment);
        assertEquals(R.drawable.master_footer_news_s, background(home, R.id.home_btn_news));

        // Each row holds a button, the fragment it shows, its selected drawable and its unselected
        // drawable. News starts out selected, so the tour begins at reports and ends back at news.
        Object[][] footer = {
                {R.id.home_btn_reports, ReportsFragment.class, R.drawable.master_footer_newsreports_s, R.drawable.master_footer_newsreports_u},
                {R.id.home_btn_programs, ProgramsFragment.class, R.drawable.master_footer_programs_s, R.drawable.master_footer_programs_u},
                {R.id.home_btn_contactus, ContactUsFragment.class, R.drawable.master_footer_contactus_s, R.drawable.master_footer_contactus_u},
                {R.id.home_btn_camera, CaptureMediaFragment.class, R.drawable.master_footer_camera_s, R.drawable.master_footer_camera_u},
                {R.id.home_btn_news, NewsFragment.class, R.drawable.master_footer_news_s, R.drawable.master_footer_news_u}};
        int previous = -1;
        for (Object[] f : footer) {
            click(home, (Integer) f[0]);
            assertEquals(f[1], current(home).getClass());
            assertEquals(f[2], background(home, (Integer) f[0]));
            // From the second row on, the previous row's button must have gone back to unselected;
            // for example, after programs is clicked, reports must show
            // master_footer_newsreports_u.
            if (previous >= 0) assertEquals(footer[previous][3], background(home, (Integer) footer[previous][0]));
            previous++;
        }
        assertEquals(R.drawable.master_footer_camera_u, background(home, R.id.home_btn_camera));

        // Live feed starts the LiveStream activity instead of changing the fragment.
        click(home, R.id.home_btn_livefeed);
        assertEquals(LiveStream.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back from a details screen returns to its list; from a top screen the task moves back. */
    @Test
    public void backReturnsToTheListThenMovesTheTaskBack() {
        Home home = startHome();
        // Opens item 1's details directly, then idles so the fragment is in place.
        home.openNewsDetails(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof NewsDetailsFragment);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof NewsFragment);
        // Back from a details screen stays inside the app.
        assertFalse(shadowOf(home).isTaskMovedToBack());

        home.openReportsDetails(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof ReportsDetailsFragment);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof ReportsFragment);
        // The reports button is highlighted again on return.
        assertEquals(R.drawable.master_footer_newsreports_s, background(home, R.id.home_btn_reports));

        // On a top screen, back moves the task to the background and leaves the fragment as it
        // was.
        home.onBackPressed();
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertTrue(current(home) instanceof ReportsFragment);
    }
}
