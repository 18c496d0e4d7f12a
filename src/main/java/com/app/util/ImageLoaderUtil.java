/*
 * Sets up Universal Image Loader and wraps its displayImage calls so that each image URL carries
 * an "id" query parameter, which becomes the name of its disk-cache file. initImageLoader must run
 * before any loadImage call. It installs three pieces: a file name generator that reads that id, a
 * disk cache that sends cartoon=1 URLs with a book_id to a per-book folder, and a downloader that
 * serves an existing local file at the same path before going to the network. Each loadImage
 * overload builds the id from a model field or an MD5, appends it with addSuffixForImageLoader,
 * and picks placeholder options through getDisplayImageOptions.
 */
package com.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import bookdetail.BookItem;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yq.R;
import com.zalratec.db.PageInfoPositionRecordDao;
import com.app.model.AdvertLocationItem;
import com.app.model.Book2;
import com.app.model.Category;
import com.app.model.HotItem;
import com.app.model.JXImageItem;
import com.app.model.Special;
import com.app.model.UserInfo;
import com.app.model.UserItem;
import com.yq.util.old.BookPathUtils;

import app.net.CdnUrlUtil;
import text.Md5Util;
import text.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ImageLoaderUtil {

    /**
     * A 10 MiB unit (10,485,760 bytes); initImageLoader passes 20 times this, 209,715,200 bytes,
     * to diskCacheSize.
     */
    private static final int SD_CARD_READY_SIZE = 1024 * 1024 * 10;

	/**
	 * Disk cache whose files are still named by the shared generator (the id parameter), but whose
	 * folder depends on the URI's cartoon and book_id parameters.
	 */
	private static class CartoonDiskCache extends UnlimitedDiskCache {

		public CartoonDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
			super(cacheDir, reserveCacheDir, fileNameGenerator);
		}

		@Override
		protected File getFile(String imageUri) {
			if( StringUtils.isNotEmpty(imageUri)){
				Uri uri = Uri.parse(imageUri);
				String cartoon = uri.getQueryParameter("cartoon");
				if("1".equals(cartoon)){
					String bookId = uri.getQueryParameter("book_id");
					if(StringUtils.isNotEmpty(bookId)){
						String name = fileNameGenerator.generate(imageUri);
						String folder = PathUtil.getCartoonCachePath(bookId);
						return new File(folder + name);
					}
				}
				
			}
			return super.getFile(imageUri);
		}
	}
	
	
	/**
	 * 改写ImageDownloader，对于特殊的已下载到本地的，就返回本地路径
	 * */
	public static class ImageDownloaderImpl extends BaseImageDownloader {


		public ImageDownloaderImpl(Context context) {
			super(context);
		}

		@Override
		public InputStream getStream(String imageUri, Object extra) throws IOException {
			
			String lower = StringUtils.toLowerCase(imageUri);
			String suffix = null;
			String bookId = null;
			boolean isCartoon = false;
			// Only http and https URIs are parsed for parameters; any other scheme leaves suffix
			// null and goes straight to the base downloader.
			if(lower.startsWith("http:") || lower.startsWith("https:") ){
				Map<String, String> map = getSuffixForImageLoader(imageUri);
				suffix = map.get("id");
				if( map.containsKey("cartoon") ){
					String cartoon = map.get("cartoon");
					// This test mirrors CartoonDiskCache.getFile, so the file looked up here is at
					// the same path the cache writes cartoon images to.
					if( cartoon != null && "1".equals(cartoon) ){
						isCartoon = true;
						bookId = map.get("book_id");
					}
				}
			}
			
			if( !TextUtils.isEmpty(suffix) ){
				String tempPath = PathUtil.getImageCacheDir() + suffix;
				if( isCartoon ){
					tempPath = PathUtil.getCartoonCachePath(bookId) + suffix;
				}
				
				File file = new File(tempPath);
				if(file.exists()){
					// A file of 10 bytes or fewer is treated as absent, so an empty or cut-off
					// file is downloaded again instead of being decoded.
					if( file.length() > 10 ){
						return new FileInputStream(file);
					}
				}
			}
			
			// Reached when there is no id, no local file, or only a tiny one; the base class then
			// resolves the URI by its scheme.
			return super.getStream(imageUri, extra);
		}
	}

	/**
	 * 必须调用该初始化函数，否则加载不图片
	 */
	public static void initImageLoader(Context context) {

		// Thread priority is NORM_PRIORITY - 2, which is 3. Only one decoded size per URI is kept
		// in memory. Four threads take tasks in FIFO order. The reserve cache dir is null, so only
		// PathUtil.getImageCacheDir() backs the non-cartoon cache.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheSize(SD_CARD_READY_SIZE * 20)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.diskCache(new CartoonDiskCache(new File(PathUtil.getImageCacheDir()), null, getCustomFileNameGenerator())).threadPoolSize(4).imageDownloader(new ImageDownloaderImpl(context)).build();

		// ImageLoader is a process-wide singleton, and every loadImage method below calls
		// displayImage on this configured instance.
		ImageLoader.getInstance().init(config);

	}

    /**
     * 自定义图片缓存 文件名生成器
     */
    private static FileNameGenerator getCustomFileNameGenerator() {
        // For an http(s) URL the cache file name is its id parameter, or null if there is none. A
        // file: URI uses the whole URI string. Any other scheme also yields null.
        return new FileNameGenerator() {
            @Override
            public String generate(String imageUri) {
                String result = StringUtils.toLowerCase(imageUri);
                String fileId = null;
                if (result.startsWith("http:") || result.startsWith("https:")) {
                    Map<String, String> suffixMap = getSuffixForImageLoader(imageUri);
                    fileId = suffixMap.get("id");
                } else if (result.startsWith("file:")) {
                    // 本地文件直接使用原始uri
                    fileId = imageUri;
                }

                return fileId;
            }
        };
    }

    /**
     * 给URL添加参数
     */
    public static String addSuffixForImageLoader(String urlStr, String key, String suffix) {
        // A null or empty URL returns "" instead of a URL with only the parameter.
        if (urlStr == null || urlStr.length() == 0) return "";
        StringBuffer buffer = new StringBuffer(urlStr);
        try {
            URL url = new URL(urlStr);
            String query = url.getQuery();
            if (query != null && query.trim().length() != 0) {
                buffer.append("&" + key + "=" + suffix);
            } else {
                buffer.append("?" + key + "=" + suffix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * 从URL中提取参数
     */
    private static Map<String, String> getSuffixForImageLoader(String urlStr) {
        // Splits the query on "&" and then "=". A pair with no "=" maps to "", "a=b=c" maps a to
        // "b", and for a repeated key the last pair wins. Values are not decoded, and a malformed
        // URL yields an empty map.
        Map<String, String> result = new HashMap<String, String>();
        try {
            URL url = new URL(urlStr);
            String query = url.getQuery();
            if (query != null && query.trim().length() > 0) {
                String[] array = query.split("&");
                for (String keyValuePair : array) {
                    String[] split = keyValuePair.split("=");
                    result.put(split[0], split.length > 1 ? split[1] : "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shorthand that forces a placeholder when defaultIcon is 0 and keeps decoded bitmaps out of
     * the memory cache.
     */
    public static DisplayImageOptions getDisplayImageOptions(int defaultIcon) {
        return getDisplayImageOptions(defaultIcon, true, false);
    }

    public static DisplayImageOptions getDisplayImageOptions(int defaultIcon, boolean forceDefaultIcon, boolean cacheInMemory) {
        if (defaultIcon == 0) {
            defaultIcon = 0;
        }
        // With forceDefaultIcon, 0 becomes ic_book_default. Without it, resource 0 is kept, and
        // Universal Image Loader then shows no loading, empty or fail image.
        if (forceDefaultIcon && defaultIcon == 0) {
            defaultIcon = R.drawable.ic_book_default;
        }
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888 but drops alpha. Images are
        // always written to disk, and they fade in over 400 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultIcon)
                .showImageForEmptyUri(defaultIcon)
                .showImageOnFail(defaultIcon)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(400))
                .build();

        return options;
    }

    /**
     * 加载用户信息
     */
    public static String loadImage(String url, UserInfo user, ImageView toView) {
        // An empty url or a null user returns "" and displays nothing.
        if (StringUtils.isEmpty(url) || user == null) {
            return "";
        }

        // A url not starting with "http" is treated as a relative path and gets the CDN prefix
        // before hashing, so the MD5 is taken over the full address.
        if (!StringUtils.toLowerCase(url).startsWith("http")) {

            url = CdnUrlUtil.appendUrlForCDN(url);
        }
        String realFileName = "user_" + Md5Util.toMd5(url) + ".jpgx";

        String newUrl = ImageLoaderUtil.addSuffixForImageLoader(url, "id", realFileName);

        UserManager.refresh();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_user_default)
                .showImageForEmptyUri(R.drawable.ic_user_default)
                .showImageOnFail(R.drawable.ic_user_default)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(400))
                .build();
        ImageLoader.getInstance().displayImage(newUrl, toView, options);

        // Built from the same cache dir and file name the generator will use. It is returned at
        // once, while displayImage loads asynchronously, so the file may not exist yet when the
        // caller gets this path.
        String localPath = PathUtil.getImageCacheDir() + realFileName;

        return localPath;
    }

    /**
     * 加载本地文件头像
     */
    public static void loadImage(String url, UserItem user, ImageView toView) {
        // The id depends only on the user id ("<id>jpgx"), so a new url for the same user resolves
        // to the same cache file.
        String newUrl = ImageLoaderUtil.addSuffixForImageLoader(url, "id", user.getId() + "jpgx");

        DisplayImageOptions options = getDisplayImageOptions(R.drawable.ic_user_default);

        ImageLoader.getInstance().displayImage(newUrl, toView, options);
    }
    
    /**
     * 加载本地图书
     */
    public static void loadImage(String url, BookItem user, ImageView toView) {
        // Passing 0 makes getDisplayImageOptions fall back to ic_book_default as the placeholder.
        String newUrl = ImageLoaderUtil.addSuffixForImageLoader(url, "id", user.getId() + "jpgx");

        DisplayImageOptions options = getDisplayImageOptions(0);

        ImageLoader.getInstance().displayImage(newUrl, toView, options);
    }

    /**
     * 加载本地图书
     */
    public static void loadImage(String url, Book2 book2, ImageView toView) {
        // The cache name is "<bookID>jpgx", so every url passed for one book shares a single file.
        String newUrl = ImageLoaderUtil.addSuffixForImageLoader(url, "id", book2.getBookID() + "jpgx");
        DisplayImageOptions options = getDisplayImageOptions(0);
        ImageLoader.getInstance().displayImage(newUrl, toView, options);
    }

    /**
     * 加载封面
     */
    public static void loadImage(String url, HotItem hot, ImageView toView) {
        // The key is the MD5 of hot.getIconUrl(), not of the url argument, so the cache name
        // follows the model's icon URL.
        String key = Md5Util.toMd5(hot.getIconUrl());

        url = ImageLoaderUtil.addSuffixForImageLoader(url, "id", key + "jpgx");

        DisplayImageOptions options = getDisplayImageOptions(R.drawable.ic_default_square_loading);

        ImageLoader.getInstance().displayImage(url, toView, options);
    }

    /**
     * 加载横向图片
     */
    public static void loadImage(String url, JXImageItem item, ImageView toView) {
        // As with HotItem, the cache key is hashed from item.getImg(), not from url.
        String key = Md5Util.toMd5(item.getImg());
        url = ImageLoaderUtil.addSuffixForImageLoader(url, "id", key + "jpgx");
        DisplayImageOptions options = getDisplayImageOptions(R.drawable.ic_book_default_hor);
        ImageLoader.getInstance().displayImage(url, toView, options);
    }

    /**
     * 加载本地图书
     */
    public static void loadImage(String url, PageInfoPositionRecordDao.TempSampleBook item, ImageView toView) {
        // The cache name comes from the record's book id, with the same book placeholder used for
        // other book overloads.
        String newUrl = ImageLoaderUtil.addSuffixForImageLoader(url, "id", item.getBookId() + "jpgx");
        DisplayImageOptions options = getDisplayImageOptions(0);
        ImageLoader.getInstance().displayImage(newUrl, toView, options);
    }

    /**
     * 加载分类封面
     */
    public static void loadImage(String url, Category category, ImageView toView) {
        // Hashing the category id together with the url keeps the same image under two categories
        // in separate cache files.
        String newUrl = ImageLoaderUtil.addSuffixForImageLoader(url, "id", Md5Util.toMd5(category.getId() + "_" + url) + ".jpgx");
        DisplayImageOptions options = getDisplayImageOptions(0);
        ImageLoader.getInstance().displayImage(newUrl, toView, options);
    }

    /**
     * 加载专题封面
     */
    public static void loadImage(String url, Special special, ImageView toView) {
        // One cache file per special series id, "spec_<seriesID>.jpgx", whatever url is given.
        String newUrl = ImageLoaderUtil.addSuffixForImageLoader(url, "id", "spec_" + special.getSeriesID() + ".jpgx");
        DisplayImageOptions options = getDisplayImageOptions(R.drawable.ic_book_default_hor);
        ImageLoader.getInstance().displayImage(newUrl, toView, options);
    }

    /**
     * 加载广告位封面
     */
    public static void loadImage(String url, AdvertLocationItem advItem, ImageView toView) {
        // The name is derived from advItem.getCoverUrl() through BookPathUtils.toMd5 and prefixed
        // "adv_loc_".
        String newUrl = ImageLoaderUtil.addSuffixForImageLoader(url, "id", "adv_loc_" + BookPathUtils.toMd5(advItem.getCoverUrl()) + ".jpgx");
        DisplayImageOptions options = getDisplayImageOptions(R.drawable.ic_book_default_hor);
        ImageLoader.getInstance().displayImage(newUrl, toView, options);
    }

    /**
     * keyString alone picks the cache file ("default_" + MD5 + ".jpgx"), so two different urls
     * with the same key share one file.
     */
    public static void loadImage(String url, String keyString /* 选择一个不重复的key */, ImageView toView, int defaultResId) {
        String newUrl = ImageLoaderUtil.addSuffixForImageLoader(url, "id", "default_" + BookPathUtils.toMd5(keyString) + ".jpgx");
        DisplayImageOptions options = getDisplayImageOptions(defaultResId);
        ImageLoader.getInstance().displayImage(newUrl, toView, options);
    }

    public static void loadImage(String url, ImageView toView) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Only urls starting with "/" get the CDN prefix here; other non-http strings pass through
        // unchanged.
        if (url.startsWith("/")) {
            url = CdnUrlUtil.appendUrlForCDN(url);
        }
        loadImage(url, toView, R.drawable.ic_book_default);
    }


    public static void loadImage(String url, ImageView toView, int defaultResId) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (toView == null) {
            return;
        }
        // The cache name "pub_" + MD5 + "jpgx" is hashed from the url as given, after any CDN
        // prefix from the caller, so each distinct url gets its own file.
        String newUrl = ImageLoaderUtil.addSuffixForImageLoader(url, "id", "pub_" + BookPathUtils.toMd5(url) + "jpgx");
        DisplayImageOptions options = getDisplayImageOptions(defaultResId);
        ImageLoader.getInstance().displayImage(newUrl, toView, options);
    }

    /**
     * 加载失败无默认图
     */
    public static void loadImage_no_default(String url, ImageView toView, ImageLoadingListener listener) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        if (toView == null) {
            return;
        }

        String newUrl = ImageLoaderUtil.addSuffixForImageLoader(url, "id", "pub_" + BookPathUtils.toMd5(url) + "jpgx");
        // forceDefaultIcon is false and the icon is 0, so nothing is shown while loading or on
        // failure; the listener receives the loader's callbacks.
        DisplayImageOptions options = getDisplayImageOptions(0, false, false);
        ImageLoader.getInstance().displayImage(newUrl, toView, options, listener);
    }

}
