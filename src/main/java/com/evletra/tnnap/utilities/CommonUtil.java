package com.evletra.tnnap.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class CommonUtil {

	static final String TWITTER_PACKAGE = "com.twitter.android";
	static final String FACEBOOK_PACKAGE = "com.facebook.katana";

	/**
	 * The text with every tag removed, for example "<p>a <b>b</b></p>" gives "a b".
	 */
	public static String removeHTML(String html) {
		return html.replaceAll("<[^>]*>", "");
	}

	public static Intent getEmailShareIntent(Context context, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		return intent;
	}

	/**
	 * Shares the URL in the Twitter app when it is installed, else opens the web share page.
	 */
	public static Intent getTwitterShareIntent(Context context, String url) {
		if (isInstalled(context, TWITTER_PACKAGE))
			return getAppShareIntent(TWITTER_PACKAGE, url);
		return new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?url=" + Uri.encode(url)));
	}

	public static boolean checkFacebookInstalled(Context context) {
		return isInstalled(context, FACEBOOK_PACKAGE);
	}

	public static void shareFacebook(Context context, String url) {
		context.startActivity(getAppShareIntent(FACEBOOK_PACKAGE, url));
	}

	/** Plain-text share of the text in the given app. */
	private static Intent getAppShareIntent(String packageName, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setPackage(packageName);
		return intent;
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
