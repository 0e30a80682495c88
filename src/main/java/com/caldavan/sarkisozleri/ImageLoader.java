/*
 * Fetches pictures by URL on a fixed pool of three threads that every loader shares, keeps each
 * decoded picture in this loader's map, and sets it on its view back on the main thread.
 * DisplayImage records which URL each view last asked for, and the step posted to the main thread
 * checks that record, so a fetch that finishes late can't overwrite a newer request on the same
 * view.
 */
package com.caldavan.sarkisozleri;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures off the main thread and keeps them in memory. A recycled row's view shows only
 * the picture last asked for it; a picture that can't be fetched leaves the view as it is.
 */
public class ImageLoader 
{
	private Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static ExecutorService executorService = Executors.newFixedThreadPool(3);
	private Handler handler;

	public ImageLoader(Context context) 
	{
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(final String url, final ImageView imageView) 
	{
		// Recorded before the cache check, so even a cache hit supersedes any fetch still pending
		// for an earlier URL on this view.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) 
		{
			imageView.setImageBitmap(bitmap);
			return;
		}
		executorService.submit(new Runnable() 
		{
			public void run() 
			{
				final Bitmap bitmap = getBitmap(url);
				// A failed fetch caches nothing, so the next request for that URL tries again.
				if (bitmap == null)
					return;
				memoryCache.put(url, bitmap);
				handler.post(new Runnable() 
				{
					public void run() 
					{
						// For example, ece.png then ali.png asked for one view: ali.png is cached
						// and set at once, and when ece.png arrives its URL no longer matches, so
						// it is dropped.
						if (url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) 
	{
		try 
		{
			InputStream is = new URL(url).openStream();
			try 
			{
				return BitmapFactory.decodeStream(is);
			} 
			finally 
			{
				is.close();
			}
		} 
		catch (Exception e) 
		{
			// Malformed URLs and failed connections end here as null; an undecodable body already
			// comes back null from decodeStream.
			return null;
		}
	}
}
