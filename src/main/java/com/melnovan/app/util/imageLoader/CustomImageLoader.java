/*
 * Wraps the Universal Image Loader singleton: initImageLoader configures it, displayImageOptions
 * sets the stub image used by later display calls, and the loadImage overloads fetch images by
 * resource id or by URI string.
 */
package com.melnovan.app.util.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class CustomImageLoader {

  /**
   * Static, so each new instance reassigns the same field to the singleton.
   */
  private static ImageLoader imageLoader;

  private static ImageLoaderConfiguration config = null;

  private DisplayImageOptions options;
  private ImageLoadingListener animateFirstListener = null;
  public CustomImageLoader() {
    imageLoader = ImageLoader.getInstance();
    animateFirstListener = new AnimateFirstDisplayListener();
  }

  public void initImageLoader(Context context) {
    // Worker threads run at priority 3 (5 minus 2), the weak memory cache is limited to 2 MB
    // (2*1024*1024 bytes), and the newest queued request is served first.
    config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
        .memoryCache(new WeakMemoryCache()).memoryCacheSize(2 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
    ImageLoader.getInstance().init(config);
  }
  

  public void loadImage(int imageRes, ImageView imageView) {

    imageLoader.displayImage("drawable://" + imageRes, imageView, options);
    
  }
  
  public void loadImage(String imageRes, ImageView imageView) {

    imageLoader.displayImage(imageRes, imageView, options);
    
  }
  
  public void loadImage( int imageUri) {

    imageLoader.loadImage("drawable://"+imageUri, animateFirstListener);
    
  }

  public void displayImageOptions(int imageRes) {

    options = new DisplayImageOptions.Builder().showStubImage(imageRes).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading().build();
  }

  public void clearCache() {
    imageLoader.clearMemoryCache();
  }

}
