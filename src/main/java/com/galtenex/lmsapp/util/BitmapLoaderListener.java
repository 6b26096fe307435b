package com.galtenex.lmsapp.util;

import android.graphics.Bitmap;

/**
 * Callback fired when an image load finishes, with the loaded bitmap.
 */
public interface BitmapLoaderListener {
	void onBitmapLoad(Bitmap bitmap);

}
