/*
 * Starts SplashScreen the way the launcher would and checks, once it has opened Home, what
 * DataUtil reads from the database. A second test runs the splash without a server, then calls the
 * seeding methods again to show they add nothing to filled tables.
 */
package com.evletra.tnnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.evletra.tnnap.utilities.DataUtil;
import com.evletra.tnnap.utilities.DummyDataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends AppTestBase {

    /** Job 1: the launcher opens the database, refreshes from the server, then opens Home. */
    @Test
    public void splashRefreshesFromServerThenOpensHome() throws Exception {
        // Two news items, ids 2 and 1, and report 7 are served, but no programs, so the six
        // programs counted below do not come from the server.
        startServer(news(2) + news(1), report(7), "", "");
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        final ShadowActivity shadow = shadowOf(splash);

        // peek leaves the started intent in place, so the next line can still take it.
        idleUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(Home.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // News 2 comes first and only the two served news remain.
        assertEquals("2", DataUtil.getNewsData().get(0).getNews_id());
        assertEquals(2, DataUtil.getNewsData().size());
        assertEquals("7", DataUtil.getReportsData().get(0).getReports_id());
        assertEquals(6, DataUtil.getProgramsData().size());
    }

    /** With the server down the seeds stay, and the seeds never add to a filled table. */
    @Test
    public void seedsFillEmptyTablesOnceAndStayWhenServerIsDown() throws Exception {
        // No launch intent and no startServer call here; the splash must still go on to Home.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        final ShadowActivity shadow = shadowOf(splash);
        idleUntil(() -> shadow.peekNextStartedActivity() != null);

        // Calling the three create methods on tables that are already filled must leave each of
        // them at six rows.
        SplashScreen.checkDB(splash);
        DummyDataUtil.createNewsData(SplashScreen.db);
        DummyDataUtil.createReportsData(SplashScreen.db);
        DummyDataUtil.createProgramsData(SplashScreen.db);
        assertEquals(6, DataUtil.getNewsData().size());
        assertEquals(6, DataUtil.getReportsData().size());
        assertEquals(6, DataUtil.getProgramsData().size());
    }
}
