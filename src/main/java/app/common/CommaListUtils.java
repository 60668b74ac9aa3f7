/*
 * Builds and tidies comma-separated strings: it turns a bit mask into a comma-wrapped list of the
 * set bit values, and strips spaces and trailing commas from such lists.
 */
package app.common;

import android.text.TextUtils;

public class CommaListUtils {

	/**
	 * Only the 13 low bits are tested. A mask of 5 gives ",1,4," with commas at both ends, and a
	 * mask with none of them set gives "".
	 */
	public static String maskToList(int mask) {
		String out = ",";
		for (int b = 0; b < 13; b++) {
			int i = Integer.parseInt(bitValues[b]);
			if ((i & mask) > 0) out += "" + i + ",";
		}
		return ",".equals(out) ? "" : out;
	}

	static String[] bitValues = { "1", "2", "4", "8", "16", "32", "64", "128",
			"256", "512", "1024", "2048", "4096" };

	public static String trimTrailingCommas(String str) {

		// The loop is needed because each pass drops just one trailing comma, and every pass also
		// deletes all spaces, so ",1,4,," becomes ",1,4".
		do {
			str = stripSpacesAndComma(str);
		} while (str.endsWith(",") || str.endsWith(" "));
		return str;
	}


	public static String stripSpacesAndComma(String str) {
		String properStr = str.replaceAll(" ", "");
		if(!TextUtils.isEmpty(properStr)){
			properStr = properStr.endsWith(",") ? properStr.substring(0, properStr.length() - 1)
					: properStr;
		}else{
			properStr = "";
		}
		return properStr;
	}

	public static String removeTrailingComma(String str) {
		String properStr;
		if (TextUtils.isEmpty(str)) {
			properStr = "";
		} else {
			properStr = str.endsWith(",") ? str.substring(0, str.length() - 1)
					: str;
		}
		return properStr;
	}

}
