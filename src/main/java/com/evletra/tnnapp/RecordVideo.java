package com.evletra.tnnapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Has the device's camera record a video into a file, then returns that file's path in the
 * "result" extra, or an empty path when nothing was recorded.
 */
public class RecordVideo extends Activity {

	private static final int RECORD_REQUEST_CODE = 1;
	File videoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
		storageDir.mkdirs();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		videoFile = new File(storageDir, "VID_" + timeStamp + ".mp4");

		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
		startActivityForResult(intent, RECORD_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String path = "";
		if (resultCode == RESULT_OK && videoFile.length() > 0)
			path = videoFile.getAbsolutePath();
		Intent result = new Intent();
		result.putExtra("result", path);
		setResult(RESULT_OK, result);
		finish();
	}
}
