/*
 * Loads images into ImageViews. Every public method ends in load, which tags the view with the
 * requested URL, answers from the memory cache when it can, and otherwise decodes on a new thread
 * and posts the result to the main thread. The URL tag under R.id.util_image_url is the shared
 * state that lets a late result be dropped once a recycled view wants another image.
 */
package com.lanvanor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import com.lanvanor.mall.R;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 加载图片: 网络地址用okhttp下载, 本地路径直接解码(视频取缩略图), 在子线程里解码, 回到主线程显示.
 */
public class LoadImageUtils {

	private static final OkHttpClient client = new OkHttpClient();
	private static final Handler handler = new Handler(Looper.getMainLooper());
	// 内存缓存, 按字节计算大小
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32 * 1024 * 1024)) {
		// With sizes in bytes, the cap is min(maxMemory/8, 32 MB); for example, a 128 MB heap
		// gives 16 MB and a 512 MB heap gives 32 MB.
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static void loadImage(Context context, String url, ImageView imageView) {
		load(url, imageView);
	}

	/**
	 * 列表里的商品图, 加载方式同loadImage
	 */
	public static void loadImage1(Context context, String url, ImageView imageView) {
		load(url, imageView);
	}

	/**
	 * 首页板块的大图, 加载方式同loadImage
	 */
	public static void loadImage2(Context context, String url, ImageView imageView) {
		load(url, imageView);
	}

	public static void loadImage(Context context, File file, ImageView imageView) {
		// A null file becomes a null URL, which resets the tag and leaves the view empty.
		load(file == null ? null : file.getPath(), imageView);
	}

	public static void loadImageCenterInside(Context context, String url, ImageView imageView) {
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		load(url, imageView);
	}

	private static void load(final String url, final ImageView imageView) {
		// 列表里的ImageView会被复用, 只显示最后一次请求的图片; 复用时先清掉上一次的图片(第一次加载保留布局里的默认图)
		if (imageView.getTag(R.id.util_image_url) != null) {
			imageView.setImageDrawable(null);
		}
		imageView.setTag(R.id.util_image_url, url);
		if (url == null || url.equals("")) {
			// The tag is already updated, so an older pending load for this view will not be
			// shown.
			return;
		}
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(url);
				if (bitmap == null) {
					return;
				}
				// Only successful decodes are cached, so a URL that failed is tried again next
				// time.
				cache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Checked on the main thread, where tags are set, so only the newest
						// request for this view reaches it.
						if (url.equals(imageView.getTag(R.id.util_image_url))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}

	private static Bitmap decode(String url) {
		try {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				Response response = client.newCall(new Request.Builder().url(url).build()).execute();
				try {
					if (!response.isSuccessful() || response.body() == null) {
						return null;
					}
					byte[] bytes = response.body().bytes();
					return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				} finally {
					response.close();
				}
			}
			String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap == null && new File(path).exists()) {
				// decodeFile gives null for a video, so an existing file that is not an image
				// falls back to a video frame thumbnail.
				bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
