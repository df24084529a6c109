/*
 * Handles Google Cloud Messaging callbacks. Each incoming message is logged and shown as a system
 * notification that opens ViewNotification. The message text is handed over through a static field
 * on ViewNotification. On registration, the registration id is sent to the app's server, retrying
 * with growing delays until the server answers. Errors and unregistration are ignored.
 */
package com.evletra.tnnapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.evletra.tnnap.utilities.NetworkUtil;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onError(Context context, String errorId) {

	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		final String msg = "RECIEVED A MESSAGE " + intent.getStringExtra("message");
		Log.d("GCM", msg);
		// The "message" extra may be absent, in which case a null text is passed on.
		generateNotification(context, intent.getStringExtra("message"));

	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.d("info", "registered:" +registrationId);
		try {
			// A failed post is tried again, up to 5 times in all, waiting twice as long each time
			// (2, 4, 8 and 16 seconds).
			for (int attempt = 1; !postRegistration(context, registrationId) && attempt < 5; attempt++)
				Thread.sleep(1000L << attempt);
		} catch (Exception e) {
			// An interrupted sleep also lands here and ends the retries without another attempt.
			e.printStackTrace();
		}
	}

	@Override
	protected void onUnregistered(Context context, String arg1) {

	}

	private static void generateNotification(Context context, String message) {
		// The text is passed through a static field rather than an intent extra, so only the
		// latest message is kept.
		ViewNotification.message = message;
		int icon = R.drawable.ic_launcher; 
		long when = System.currentTimeMillis(); 
		NotificationManager notificationManager = (NotificationManager) 
				context.getSystemService(Context.NOTIFICATION_SERVICE); 

		String title = context.getString(R.string.app_name); 

		Intent notificationIntent = new Intent(context, ViewNotification.class); 

		// NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK also
		// clears any existing task before ViewNotification starts.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
				Intent.FLAG_ACTIVITY_CLEAR_TASK); 
		
		PendingIntent intent = 
				PendingIntent.getActivity(context, 0, 
						notificationIntent, 0); 
		
		Notification notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(message).setWhen(when).setContentTitle(title).setContentText(message).setContentIntent(intent).build(); 
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL; 
		// The fixed id 0 makes each new message replace the previous notification instead of
		// adding another.
		notificationManager.notify(0, notification); 
	}  


	/** True when the server took the registration. */
	protected static boolean postRegistration(Context context, String reg) {
		String url = context.getResources().getString(R.string.serverAddress) + "/postRegistration.aspx?code=" + reg;
		// Any non-null response counts as success, whatever its content.
		return NetworkUtil.requestURL(url) != null;
	}


}
