package com.evletra.tnnapp.lazyloading;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded images are kept: one file a URL in the app's cache folder, on external storage
 * when there is one so that a viewer app can open it.
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		cacheDir.mkdirs();
	}

	public File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
}
