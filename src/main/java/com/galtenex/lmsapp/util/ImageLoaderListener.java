/*
 * Callback interface that receives a single boolean status when an image load reports back.
 */
package com.galtenex.lmsapp.util;

public interface ImageLoaderListener {
	void onImageLoad( boolean status);

}
