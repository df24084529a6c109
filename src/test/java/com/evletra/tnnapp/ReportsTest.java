/*
 * Checks the reports list and report details through Home, reusing NewsTest's gesture helpers.
 * installYouTube makes the package manager report an activity that handles vnd.youtube views;
 * ProgramsTest uses it too. The details test stores one report before Home starts and opens it by
 * its database id. Started intents are taken from the activity shadow one per click, so each click
 * must be followed by its own read.
 */
package com.evletra.tnnapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evletra.tnnap.utilities.DataUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanravo.tnnapp.daodb.Reports;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

public class ReportsTest extends AppTestBase {

    /** Job 5: stored reports, pull to refresh, a reused row drops its picture for a report without video, older reports after the last one, tap opens details. */
    @Test
    public void reportsListRefreshesLoadsOlderAndOpensDetails() throws Exception {
        StringBuilder feed = new StringBuilder();
        // Twelve reports, ids 220 down to 209; only report 219's video id is emptied, so the row
        // at position 2 has no video.
        for (int id = 220; id > 208; id--) feed.append(report(id).replace("<ReportVideoId>v219", "<ReportVideoId>"));
        startServer("", feed.toString(), "", "");
        Home home = startHome();
        HomeNavigationTest.click(home, R.id.home_btn_reports);
        PullToRefreshListView ptr = (PullToRefreshListView) home.findViewById(R.id.reports_listview);
        final ListView list = ptr.getRefreshableView();
        // Six stored reports plus the two extra rows, before any pull.
        assertEquals(6 + 2, list.getAdapter().getCount());

        NewsTest.pull(ptr);
        // The pull brings the first ten, 220 to 211, in place of the six stored ones.
        idleUntil(() -> list.getAdapter().getCount() == 10 + 2);
        assertEquals("220", ((Reports) list.getAdapter().getItem(1)).getReports_id());
        assertReusedRowLosesImage(list, 1, 2, R.id.reports_item_image);
        // A single reach of the last row loads 210 and 209, which puts 209 at position 12.
        NewsTest.reachLastItem(ptr);
        idleUntil(() -> list.getAdapter().getCount() == 12 + 2);
        assertEquals("209", ((Reports) list.getAdapter().getItem(12)).getReports_id());

        list.performItemClick(null, 12, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Report 209", ((TextView) home.findViewById(R.id.reports_details_lbl_title)).getText().toString());
    }

    /** Job 6: report details; the image plays the video in the YouTube app, or opens the watch page. */
    @Test
    public void reportDetailsPlayTheVideoAndShare() throws Exception {
        startServer("", report(3), "", "");
        // Report 3 is stored before Home starts, as in NewsTest's details test.
        SplashScreen.checkDB(org.robolectric.RuntimeEnvironment.getApplication());
        DataUtil.refreshReportsData(org.robolectric.RuntimeEnvironment.getApplication());
        Home home = startHome();
        home.openReportsDetails(DataUtil.getReportsData().get(0).getId());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Details 3", ((TextView) home.findViewById(R.id.reports_details_lbl_details)).getText().toString());

        // With no YouTube activity registered yet, the tap opens the web watch page for video v3.
        home.findViewById(R.id.reports_details_img_main).performClick();
        assertEquals("http://www.youtube.com/watch?v=v3", shadowOf(home).getNextStartedActivity().getDataString());

        // The package manager keeps this registration, so the web check above must come first;
        // after it, the same tap targets the YouTube package with a vnd.youtube URI.
        installYouTube(shadowOf(home.getPackageManager()));
        home.findViewById(R.id.reports_details_img_main).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals("com.google.android.youtube", play.getPackage());
        assertEquals("vnd.youtube:v3", play.getDataString());

        // The general share uses the watch URL, while the email share links the server's
        // /reports/3 page.
        home.findViewById(R.id.reports_details_share_general).performClick();
        assertEquals("Report 3\nhttp://www.youtube.com/watch?v=v3", shadowOf(home).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.reports_details_share_email).performClick();
        assertEquals("Report 3\nRead the full news at: " + SERVER + "/reports/3",
                shadowOf(home).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Adds the player activity if it is absent and gives it a VIEW filter for the vnd.youtube
     * scheme, so intent queries for such URIs find a handler.
     */
    static void installYouTube(ShadowPackageManager pm) throws Exception {
        ComponentName player = new ComponentName("com.google.android.youtube", "com.google.android.youtube.WatchActivity");
        pm.addActivityIfNotPresent(player);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("vnd.youtube");
        pm.addIntentFilterForActivity(player, filter);
    }
}
