/*
 * Exercises DataUtil's refresh and read methods and the News table, using the database that
 * SplashScreen.checkDB opens before each test. Refreshes pull from the test server and replace the
 * stored rows, either for the whole feed or for one program. The last test writes rows through the
 * generated DAO and reads them back.
 */
package com.evletra.tnnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.evletra.tnnap.utilities.DataUtil;
import com.lanravo.tnnapp.daodb.DaoMaster;
import com.lanravo.tnnapp.daodb.News;
import com.lanravo.tnnapp.daodb.NewsDao;
import com.lanravo.tnnapp.daodb.ProgramEpisode;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class DataLayerTest extends AppTestBase {

    Context context;

    @Before
    public void openDatabase() {
        context = RuntimeEnvironment.getApplication();
        // The DAO test below reads SplashScreen.db after this call.
        SplashScreen.checkDB(context);
    }

    /** A refresh replaces the stored rows, and keeps them when the feed is empty or the server is down. */
    @Test
    public void refreshReplacesRowsAndKeepsThemWhenTheFeedIsEmptyOrDown() throws Exception {
        // No server has been started yet, so the refresh fails and the six rows already in the
        // database stay.
        DataUtil.refreshNewsData(context);
        assertEquals(6, DataUtil.getNewsData().size());

        startServer("", "", "", "");
        DataUtil.refreshNewsData(context);
        assertEquals(6, DataUtil.getNewsData().size());
        server.stop();

        // Items 8 and 7 replace all six rows and are stored in feed order; the news URL is built
        // on the server's address.
        startServer(news(8) + news(7), "", "", "");
        DataUtil.refreshNewsData(context);
        List<News> stored = DataUtil.getNewsData();
        assertEquals(2, stored.size());
        assertEquals("News 8", stored.get(0).getNews_title());
        assertEquals(SERVER + "/news/7", stored.get(1).getNews_news_url());
    }

    /** Episodes are read and replaced per program; other programs' episodes stay. */
    @Test
    public void episodesAreReadAndReplacedPerProgram() throws Exception {
        startServer("", "", "", episode(4, 41) + episode(4, 42) + episode(9, 91));
        // Program 4 is refreshed twice yet holds two episodes, so a refresh replaces that
        // program's rows instead of adding to them; program 9's row stays.
        DataUtil.refreshEpisodesData(context, "4");
        DataUtil.refreshEpisodesData(context, "9");
        DataUtil.refreshEpisodesData(context, "4");
        List<ProgramEpisode> four = DataUtil.getEpisodesData("4");
        assertEquals(2, four.size());
        assertEquals("41", four.get(0).getEpisode_id());
        assertEquals("4", four.get(0).getProgram_id());
        assertEquals(1, DataUtil.getEpisodesData("9").size());
    }

    /** news_isVid keeps true, false and null apart. */
    @Test
    public void newsIsVidKeepsTrueFalseAndNull() {
        NewsDao dao = new DaoMaster(SplashScreen.db).newSession().getNewsDao();
        long yes = dao.insert(new News(null, "a", null, null, null, null, null, null, null, true));
        long no = dao.insert(new News(null, "b", null, null, null, null, null, null, null, false));
        long unknown = dao.insert(new News(null, "c", null, null, null, null, null, null, null, null));
        // Reads through a second session, so the values come from the database and not from
        // objects the first session may still hold.
        NewsDao fresh = new DaoMaster(SplashScreen.db).newSession().getNewsDao();
        assertEquals(Boolean.TRUE, fresh.load(yes).getNews_isVid());
        assertEquals(Boolean.FALSE, fresh.load(no).getNews_isVid());
        assertNull(fresh.load(unknown).getNews_isVid());
        assertNull(fresh.load(unknown).getNews_title());
    }
}
