package com.synolix.makemevip;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application class.
 */
public class MyApplication extends Application {

	/**
	 * Sets up the shared image loader with its default configuration. Only the first call does
	 * anything, so adapters may call it for every row.
	 */
	public static void initImageLoader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}
}
