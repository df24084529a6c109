package com.evletra.tnnapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanravo.tnnapp.daodb.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as the launcher would, against the server at
 * R.string.serverAddress (start the stand-in first, see README), and prints what Home's first
 * screen lists. Not a test: plain "mvn test" skips it; run it with "mvn test -Dtest=StartApp".
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        System.out.println("started " + launch.getComponent().getShortClassName());

        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) Thread.sleep(100);
        }
        System.out.println("SplashScreen opened " + next.getComponent().getShortClassName());

        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = ((ListView) home.findViewById(R.id.news_listview).findViewById(android.R.id.list)).getAdapter();
        System.out.println("Home lists " + (adapter.getCount() - 2) + " news:");
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItem(i) instanceof News)
                System.out.println("  " + ((News) adapter.getItem(i)).getNews_id() + "  " + ((News) adapter.getItem(i)).getNews_title());
    }
}
