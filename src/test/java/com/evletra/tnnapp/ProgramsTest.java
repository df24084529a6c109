/*
 * Drives the programs list, one program's episodes and an episode's details through Home, passing
 * program and episode items as the third and fourth feed strings and polling the adapters with
 * idleUntil. Rows are checked through their DAO getters, and screen changes through
 * HomeNavigationTest.current after a tap or Back. The episodes screen is found by the
 * reports_listview id.
 */
package com.evletra.tnnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evletra.tnnapp.fragments.EpisodeDetailsFragment;
import com.evletra.tnnapp.fragments.EpisodesFragment;
import com.evletra.tnnapp.fragments.ProgramsFragment;
import com.lanravo.tnnapp.daodb.Program;
import com.lanravo.tnnapp.daodb.ProgramEpisode;

import org.junit.Test;

public class ProgramsTest extends AppTestBase {

    /** Job 7: Programs shows the server's programs, and a tap shows that program's episodes. */
    @Test
    public void programsRefreshFromServerAndOpenTheirEpisodes() throws Exception {
        // Programs 4 and 9, with one episode of program 4 and two of program 9, so a tap on
        // program 9 has to narrow the list to two episodes.
        startServer("", "", program(4) + program(9), episode(4, 41) + episode(9, 91) + episode(9, 92));
        Home home = startHome();
        HomeNavigationTest.click(home, R.id.home_btn_programs);
        final ListView list = (ListView) home.findViewById(R.id.programs_listview);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        // Item 1 is program 9; a count of 2 for two programs means this list has no extra rows,
        // unlike the news and reports lists.
        assertEquals("9", ((Program) list.getAdapter().getItem(1)).getProgram_id());

        list.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView episodes = (ListView) home.findViewById(R.id.reports_listview);
        idleUntil(() -> episodes.getAdapter().getCount() == 2);
        // Episode 91 comes first, in the order it has in the feed.
        assertEquals("91", ((ProgramEpisode) episodes.getAdapter().getItem(0)).getEpisode_id());
        assertEquals(View.GONE, home.findViewById(R.id.loader).getVisibility());
    }

    /** Job 8: the loader shows while nothing is stored (the server held to see it), then the program's episodes, a reused row dropping its picture for one without video; Back goes to programs. */
    @Test
    public void episodesShowTheLoaderUntilTheRefreshFillsTheList() throws Exception {
        // Emptying episode 42's video id in its XML makes it the row without video that is checked
        // further down; episode 91 belongs to program 9 and must be left out.
        startServer("", "", "", episode(4, 41) + episode(4, 42).replace("<EpisodeVideoId>e42", "<EpisodeVideoId>") + episode(9, 91));
        Home home = startHome();
        final View loader;
        // Everything that has to see the empty state happens inside this block; once it ends, the
        // test waits for the refresh below.
        synchronized (server) {
            home.openProgramEpisodes(4);
            shadowOf(Looper.getMainLooper()).idle();
            loader = home.findViewById(R.id.loader);
            assertEquals(View.VISIBLE, loader.getVisibility());
        }
        final ListView list = (ListView) home.findViewById(R.id.reports_listview);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals("Episode 41", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.episodes_item_lbl_title)).getText());
        // Passes row 0, whose episode has a video, and row 1, whose episode has none, with the
        // image view's id.
        assertReusedRowLosesImage(list, 0, 1, R.id.episodes_item_image);

        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HomeNavigationTest.current(home) instanceof ProgramsFragment);
    }

    /** Job 9: a tapped episode's details, its video and shares; Back returns to the episodes. */
    @Test
    public void episodeDetailsPlayTheVideoAndBackReturnsToTheEpisodes() throws Exception {
        startServer("", "", "", episode(4, 41));
        Home home = startHome();
        home.openProgramEpisodes(4);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) home.findViewById(R.id.reports_listview);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        // getItemId(0) is passed as the clicked id, where the other list clicks in these tests
        // pass 0.
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HomeNavigationTest.current(home) instanceof EpisodeDetailsFragment);
        assertEquals("Details 41", ((TextView) home.findViewById(R.id.episode_details_lbl_details)).getText().toString());

        // The YouTube activity is registered only once details show, so the image tap resolves to
        // a vnd.youtube URI for video e41.
        ReportsTest.installYouTube(shadowOf(home.getPackageManager()));
        home.findViewById(R.id.episode_details_img_main).performClick();
        assertEquals("vnd.youtube:e41", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.episode_details_share_general).performClick();
        // The general share carries the title and a YouTube watch URL built from the video id.
        assertEquals("Episode 41\nhttp://www.youtube.com/watch?v=e41", shadowOf(home).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HomeNavigationTest.current(home) instanceof EpisodesFragment);
    }
}
