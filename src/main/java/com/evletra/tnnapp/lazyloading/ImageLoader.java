package com.evletra.tnnapp.lazyloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from URLs: from the file cache when the file is there, else downloaded in the
 * background into the cache and set on the UI thread.
 */
public class ImageLoader {

	FileCache fileCache;
	/**
	 * The URL each view should show last. A recycled row asks for another URL, and an older
	 * download then leaves it alone.
	 */
	Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/** One pool for every loader, so the adapters that each refresh builds share its threads. */
	static ExecutorService executorService = Executors.newFixedThreadPool(3);
	Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		final File f = fileCache.getFile(url);
		if (f.exists()) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(f.getPath()));
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap downloaded = download(url, f);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (downloaded != null && url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(downloaded);
					}
				});
			}
		});
	}

	/**
	 * Copies the URL into the cache file and decodes it; null when either fails. The file appears
	 * whole, so rows showing the same URL never read half of it.
	 */
	private Bitmap download(String url, File f) {
		File part = new File(f.getPath() + "." + Thread.currentThread().getId());
		try {
			InputStream is = new URL(url).openStream();
			OutputStream os = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = is.read(buffer)) != -1)
				os.write(buffer, 0, count);
			os.close();
			is.close();
			part.renameTo(f);
			return BitmapFactory.decodeFile(f.getPath());
		} catch (Exception ex) {
			ex.printStackTrace();
			part.delete();
			return null;
		}
	}
}
