package com.evletra.tnnapp;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the text of the latest push message.
 */
public class ViewNotification extends BaseActivity {

	/**
	 * The latest message; GCMIntentService sets it before posting the notification.
	 */
	public static String message;
	TextView tvMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_notification);
		tvMessage = (TextView) findViewById(R.id.view_notification_lbl_message);
		tvMessage.setText(message);
	}
}
