/*
 * Calls ParsersUtil's feed readers against the test server's XML and checks paging, ordering and
 * per-program filtering. The news feed holds ids 112 down to 101, which shows a page of ten and
 * the reads that ask for items older than a given id.
 */
package com.evletra.tnnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.evletra.tnnap.utilities.ParsersUtil;
import com.lanravo.tnnapp.daodb.News;
import com.lanravo.tnnapp.daodb.ProgramEpisode;
import com.lanravo.tnnapp.daodb.Reports;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class FeedsTest extends AppTestBase {

    Context context = RuntimeEnvironment.getApplication();

    /** The newest page, the page older than an id, all programs, one program's episodes. */
    @Test
    public void feedsGiveTheServersItemsInPages() throws Exception {
        StringBuilder feed = new StringBuilder();
        // Twelve items, newest first: 112 down to 101.
        for (int id = 112; id > 100; id--) feed.append(news(id));
        startServer(feed.toString(), report(2) + report(1), program(4) + program(9), episode(4, 41) + episode(9, 91));

        List<News> newest = ParsersUtil.getNewsFromXML(context);
        // The first page is ten items, 112 to 103.
        assertEquals(10, newest.size());
        assertEquals("112", newest.get(0).getNews_id());
        assertFalse(newest.get(0).getNews_isVid());
        // Older than 103 leaves 102 and 101; older than 101 leaves none.
        List<News> older = ParsersUtil.getNewsFromXML(context, "103");
        assertEquals(2, older.size());
        assertEquals("102", older.get(0).getNews_id());
        assertEquals(0, ParsersUtil.getNewsFromXML(context, "101").size());

        // Older than report 2 leaves only report 1, whose video id is v1.
        List<Reports> reports = ParsersUtil.getReportsFromXML(context, "2");
        assertEquals(1, reports.size());
        assertEquals("v1", reports.get(0).getReports_video_id());
        assertEquals(2, ParsersUtil.getReportsFromXML(context).size());
        assertEquals("9", ParsersUtil.getProgramsFromXML(context).get(1).getProgram_id());
        // Only program 9's episode comes back, tagged with its program id.
        List<ProgramEpisode> episodes = ParsersUtil.getEpisodesFromXML(context, "9");
        assertEquals(1, episodes.size());
        assertEquals("Episode 91", episodes.get(0).getEpisode_title());
        assertEquals("9", episodes.get(0).getProgram_id());
    }

    /** A feed without a field that is read with toString(), or no server, gives null. */
    @Test
    public void missingFieldOrNoServerGivesNull() throws Exception {
        // No server has been started yet.
        assertNull(ParsersUtil.getNewsFromXML(context));
        assertNull(ParsersUtil.getProgramsFromXML(context));
        // Removes the NewsNewsUrl element from the feed's only item.
        startServer(news(1).replaceAll("<NewsNewsUrl>.*</NewsNewsUrl>", ""), "", "", "");
        assertNull(ParsersUtil.getNewsFromXML(context));
    }
}
