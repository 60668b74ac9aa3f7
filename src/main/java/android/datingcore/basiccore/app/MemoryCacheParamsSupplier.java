package android.datingcore.basiccore.app;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Supplies Fresco's memory cache limits. The limits depend on the app's memory class and the
 * Android release.
 */
public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

	private final ActivityManager activityManager;

	public MemoryCacheParamsSupplier(ActivityManager activityManager) {
		this.activityManager = activityManager;
	}

	/**
	 * Tiers: under 32 MB gives 4 MB and under 64 MB gives 6 MB. Above that, Android M and older
	 * get 8 MB and newer releases get an eighth, e.g. 256 MB gives 32 MB.
	 */
	private int calculateCacheSize() {
		// getMemoryClass is in megabytes, so it is scaled to bytes before the tier checks.
		int maxMemory = Math.min(activityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);

		if (maxMemory < 32 * ByteConstants.MB) {
			return 4 * ByteConstants.MB;
		} else if (maxMemory < 64 * ByteConstants.MB) {
			return 6 * ByteConstants.MB;
		} else {
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
				return 8 * ByteConstants.MB;
			} else {
				return maxMemory / 8;
			}
		}
	}

	@Override
	public MemoryCacheParams get() {
		// Recomputed on every call; nothing is cached between calls.
		int cacheSize = calculateCacheSize();
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
			// On M and older only one entry fits, each entry is capped at 1 MB, and the eviction
			// queue holds one item of up to 2 MB.
			return new MemoryCacheParams(
					cacheSize,      // Max total size of elements in the cache
					1,                    // Max entries in the cache
					2 * ByteConstants.MB, // Max total size of elements in eviction queue
					1,                     // Max length of eviction queue
					1 * ByteConstants.MB);  // Max cache entry size
		} else {
			// Newer releases allow 256 entries and leave eviction queue size, its length and entry
			// size unbounded.
			return new MemoryCacheParams(
					cacheSize,      // Max total size of elements in the cache
					256,                  // Max entries in the cache
					Integer.MAX_VALUE,    // Max total size of elements in eviction queue
					Integer.MAX_VALUE,    // Max length of eviction queue
					Integer.MAX_VALUE);   // Max cache entry size
		}
	}
}
