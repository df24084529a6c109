/*
 * Exercises Home's news and reports lists, both PullToRefreshListView, plus the news details
 * screen and its share buttons. The tests fake the gestures the lists react to, then poll with
 * idleUntil until the adapter or views reach the expected state. pull and reachLastItem are shared
 * with ReportsTest, and pausedPullEnds pulls and pauses while holding the monitor of the server
 * object it is given. Adapter counts in these lists are two above the number of items, and row 1
 * holds the newest item.
 */
package com.evletra.tnnapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evletra.tnnap.utilities.DataUtil;
import com.evletra.tnnapp.fragments.NewsDetailsFragment;
import com.evletra.tnnapp.lazyloading.FileCache;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanravo.tnnapp.daodb.News;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

public class NewsTest extends AppTestBase {

    /**
     * Sends a down at y=20, twenty moves in 40-pixel steps from y=40 to y=800, then an up at
     * y=800, all at x=100 with event times rising from t.
     */
    static void pull(PullToRefreshListView ptr) {
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 800; y += 40)
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    /**
     * Calls the scroll callbacks directly. First visible 0, visible count n and total n put every
     * row, the last included, on screen, and the idle state follows; with 8 rows this is
     * onScroll(list, 0, 8, 8).
     */
    static void reachLastItem(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        int n = list.getAdapter().getCount();
        ptr.onScroll(list, 0, n, n);
        ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * A position holding a row that is not a News throws ClassCastException on the cast.
     */
    static News row(ListView list, int position) {
        return (News) list.getAdapter().getItem(position);
    }

    /** Job 3: stored news, pull to refresh from the server, older news once per anchor, tap opens details. */
    @Test
    public void newsListRefreshesLoadsOlderOnceAndOpensDetails() throws Exception {
        StringBuilder feed = new StringBuilder();
        // Twelve items, ids 112 down to 101, newest first, go in as the first feed string; the
        // other three feeds are empty.
        for (int id = 112; id > 100; id--) feed.append(news(id));
        startServer(feed.toString(), "", "", "");
        Home home = startHome();
        PullToRefreshListView ptr = (PullToRefreshListView) home.findViewById(R.id.news_listview);
        final ListView list = ptr.getRefreshableView();
        // Before any pull the list holds six stored items and row 1 is news 1, so nothing from the
        // server has arrived yet.
        assertEquals("1", row(list, 1).getNews_id());
        assertEquals(6 + 2, list.getAdapter().getCount());

        pull(ptr);
        // The count goes from 6 + 2 to 10 + 2, so the ten pulled items take the place of the six
        // stored ones rather than adding to them.
        idleUntil(() -> list.getAdapter().getCount() == 10 + 2);
        assertEquals("112", row(list, 1).getNews_id());
        // A null convertView makes the adapter build a fresh row, so the caption checked is the
        // one bound for item 112.
        TextView caption = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.news_item_lbl_caption);
        assertEquals("Caption 112", caption.getText().toString());

        // Reaching the end twice with the same last item loads only the two remaining items, 102
        // and 101, giving 12 + 2 rows.
        reachLastItem(ptr);
        reachLastItem(ptr);
        idleUntil(() -> list.getAdapter().getCount() == 12 + 2);
        assertEquals("101", row(list, 12).getNews_id());
        // Gives any further load started by the second call time to finish and post its result
        // before the stored news are counted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, DataUtil.getNewsData().size());

        // Position 12 is news 101, the last item; the view and id are passed as null and 0.
        list.performItemClick(null, 12, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails if the tap opened anything other than a NewsDetailsFragment.
        NewsDetailsFragment details = (NewsDetailsFragment) HomeNavigationTest.current(home);
        assertEquals("News 101", ((TextView) details.getView().findViewById(R.id.news_details_lbl_title)).getText().toString());
    }

    /** A pull during which the screen pauses keeps the list, and its spinner still ends. */
    static void pausedPullEnds(ActivityController<Home> controller, final PullToRefreshListView ptr, Object server) throws Exception {
        // The pull and the pause both happen while the monitor is held, and idleFor runs
        // main-looper tasks due within one second in between. Only after the pause is the monitor
        // released, and then the test waits for the spinner to stop.
        synchronized (server) {
            pull(ptr);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            controller.pause();
        }
        idleUntil(() -> !ptr.isRefreshing());
        // Resuming lets the next pull in the same test meet a running activity.
        controller.resume();
    }

    /** Older news and reports asked of a server that is down change nothing; a pull across a pause ends. */
    @Test
    public void failedLoadMoreAndPausedPullLeaveTheListsUsable() throws Exception {
        // startServer is not called until further down, so the two loads of older items below ask
        // a server that is not running.
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        reachLastItem((PullToRefreshListView) home.findViewById(R.id.news_listview));
        HomeNavigationTest.click(home, R.id.home_btn_reports);
        reachLastItem((PullToRefreshListView) home.findViewById(R.id.reports_listview));

        // After the failed loads, one news item and one report are served; the reports list is
        // pulled first, then the news list, each across a pause.
        startServer(news(1), report(2), "", "");
        pausedPullEnds(controller, (PullToRefreshListView) home.findViewById(R.id.reports_listview), server);
        HomeNavigationTest.click(home, R.id.home_btn_news);
        pausedPullEnds(controller, (PullToRefreshListView) home.findViewById(R.id.news_listview), server);
    }

    /** Jobs 4 and 14: details without HTML, the shares, the image cached and opened from its file. */
    @Test
    public void newsDetailsShowSharesAndOpenTheCachedImage() throws Exception {
        startServer(news(5), "", "", "");
        // Stores news 5 by calling checkDB and refreshNewsData directly instead of going through
        // the splash, so its row id can be read before Home starts.
        SplashScreen.checkDB(org.robolectric.RuntimeEnvironment.getApplication());
        DataUtil.refreshNewsData(org.robolectric.RuntimeEnvironment.getApplication());
        Home home = startHome();
        home.openNewsDetails(DataUtil.getNewsData().get(0).getId());
        shadowOf(Looper.getMainLooper()).idle();
        final ImageView image = (ImageView) home.findViewById(R.id.news_details_img_main);
        assertEquals("News 5", ((TextView) home.findViewById(R.id.news_details_lbl_title)).getText().toString());
        assertEquals("Details 5", ((TextView) home.findViewById(R.id.news_details_lbl_details)).getText().toString());

        String imageUrl = SERVER + "/img.png";
        // The cache file for the image URL is found up front. After the image shows, its bytes
        // must equal the data folder's news.png, and the view intent must point at that same file.
        final File cached = new FileCache(home).getFile(imageUrl);
        idleUntil(() -> image.getDrawable() != null);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/images/news.png")), Files.readAllBytes(cached.toPath()));
        image.performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(cached), view.getData());

        home.findViewById(R.id.news_details_share_email).performClick();
        Intent email = shadowOf(home).getNextStartedActivity();
        assertEquals("TNN APP: News 5", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("News 5\nRead the full news at: " + SERVER + "/news/5", email.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.news_details_share_twitter).performClick();
        Intent twitter = shadowOf(home).getNextStartedActivity();
        // Without the Twitter app the share opens a web URI; it has to be decoded before the news
        // link can be found at its end.
        assertTrue(twitter.getDataString().startsWith("https://twitter.com/"));
        assertTrue(Uri.decode(twitter.getDataString()).endsWith(SERVER + "/news/5"));

        home.findViewById(R.id.news_details_share_general).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("News 5\n" + SERVER + "/news/5", share.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.news_details_share_facebook).performClick();
        // Without the Facebook app installed, the Facebook share starts no activity.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /** With the Twitter and Facebook apps installed, their shares go to those apps. */
    @Test
    public void sharesGoToTheInstalledTwitterAndFacebookApps() throws Exception {
        Home home = startHome();
        // Registers PackageInfo for both apps with the shadow package manager; no activities are
        // added for them.
        for (String app : new String[] {"com.twitter.android", "com.facebook.katana"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(home.getPackageManager()).installPackage(info);
        }
        // Opens details by id 1, and no server is started in this test.
        home.openNewsDetails(1);
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.news_details_share_twitter).performClick();
        Intent twitter = shadowOf(home).getNextStartedActivity();
        assertEquals("com.twitter.android", twitter.getPackage());
        assertEquals("www.google.com", twitter.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.news_details_share_facebook).performClick();
        Intent facebook = shadowOf(home).getNextStartedActivity();
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals("www.google.com", facebook.getStringExtra(Intent.EXTRA_TEXT));
    }
}
