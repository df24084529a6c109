/*
 * Drives two app paths under Robolectric: Home's live feed button into LiveStream's video view,
 * and push intents fed straight to GCMIntentService. The push results are checked through the
 * notification manager's shadow, the activity the notification opens and a registrations file read
 * back from under received. The push test runs in a fixed order: two messages, then a registration
 * that first meets a bare socket answering 500, and only after that startServer.
 */
package com.evletra.tnnapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowVideoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class LiveAndPushTest extends AppTestBase {

    /** Job 12: Home's Live feed button opens LiveStream, which plays the setting's URL. */
    @Test
    public void liveFeedPlaysTheStreamSetting() {
        Home home = startHome();
        HomeNavigationTest.click(home, R.id.home_btn_livefeed);
        // Home's started intent is handed to buildActivity, so LiveStream gets whatever extras
        // Home put on it.
        LiveStream live = Robolectric.buildActivity(LiveStream.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowVideoView video = shadowOf((VideoView) live.findViewById(R.id.live_stream_video));
        assertEquals(live.getString(R.string.liveStreamUrl), video.getVideoURIString());
        // START means start() was called on the view, not only that the URI was set.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    /**
     * Creates the service with the given intent and calls onStartCommand with flags 0 and start id
     * 1; callers then wait with idleUntil instead of assuming the work is done on return.
     */
    static void push(Intent intent) {
        Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
    }

    /** Job 13: a message posts one notification that opens ViewNotification; a registration reaches the server, after a server error too. */
    @Test
    public void messageNotifiesAndRegistrationIsPosted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "first"));
        // Waiting for the first post before the second push shows that the second message replaces
        // the notification rather than adding one, since the count stays at one.
        idleUntil(() -> notifications.size() == 1);
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "خبر عاجل"));
        idleUntil(() -> "خبر عاجل".equals(shadowOf(notifications.getAllNotifications().get(0)).getContentText().toString()));
        assertEquals(1, notifications.size());

        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(context.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        ViewNotification view = Robolectric.buildActivity(ViewNotification.class, open).setup().get();
        assertEquals("خبر عاجل", ((TextView) view.findViewById(R.id.view_notification_lbl_message)).getText().toString());

        try (ServerSocket down = new ServerSocket(Uri.parse(SERVER).getPort(), 1, InetAddress.getByName("127.0.0.1"))) {
            push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-42"));
            try (Socket post = down.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(post.getInputStream()));
                while (!request.readLine().isEmpty()) { }
                // The request headers were read up to their blank line; the reply is a 500 with no
                // body, after which the socket closes.
                post.getOutputStream().write("HTTP/1.1 500 Down\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
            }
        }
        startServer("", "", "", "");
        final File registrations = new File(received, "registrations.txt");
        // Passes only once the registration has been sent again after the 500 and stored as a
        // single line.
        idleUntil(() -> read(registrations).equals("reg-42\n"));
    }
}
