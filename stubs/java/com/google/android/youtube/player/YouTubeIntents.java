/*
 * Stand-in for the YouTube player library's intent helpers, which no package registry serves.
 * It builds a view intent for the YouTube app and asks the package manager whether one takes it.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class YouTubeIntents {

	static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

	public static boolean canResolvePlayVideoIntent(Context context) {
		Intent intent = createPlayVideoIntentWithOptions(context, "", false, false);
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	public static Intent createPlayVideoIntentWithOptions(Context context, String videoId, boolean fullscreen, boolean finishOnEnd) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
		intent.setPackage(YOUTUBE_PACKAGE);
		intent.putExtra("force_fullscreen", fullscreen);
		intent.putExtra("finish_on_ended", finishOnEnd);
		return intent;
	}
}
