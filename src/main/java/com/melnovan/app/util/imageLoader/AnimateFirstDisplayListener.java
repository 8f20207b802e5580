/*
 * An image-loader listener that fades an image in only the first time its URI finishes loading.
 * The static synchronized set is shared by every instance and loader thread. Its add returns false
 * for a URI already recorded, so later displays of that image appear without animation; nothing
 * here removes entries.
 */
package com.melnovan.app.util.imageLoader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fades an image in the first time it is shown.
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	private static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// All three tests must hold: a loaded bitmap, an ImageView target and a URI not yet in the
		// set. The fade lasts 500 ms.
		if (loadedImage != null && view instanceof ImageView && displayedImages.add(imageUri))
			FadeInBitmapDisplayer.animate((ImageView) view, 500);
	}
}
