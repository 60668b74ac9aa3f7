package app.common;

import android.text.TextUtils;

public class UrlUtils {
	/**
	 * A scheme anywhere in the string counts, not only at the start.
	 */
	public static boolean isHttpUrl(String url) {
		return TextUtils.isEmpty(url) ? false
				: url.contains("https://") || url.contains("http://")
				|| url.contains("ftp://");
	}
}
