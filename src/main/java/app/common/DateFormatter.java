/*
 * Formats dates for display, mainly as a relative label. formatRelativeTime picks its wording from
 * how many whole days lie between the date and now. It uses getMonthName and getWeekdayName to
 * read names from the app's string arrays. All the formatters are shared static instances fixed to
 * the US locale.
 */
package app.common;

import android.content.res.Resources;
import android.datingcore.basiccore.app.App;
import android.net.ParseException;

import com.zalvora.transxapp.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

	public static DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",Locale.US);

	private static String timePattern = "h:mm a";

	private static SimpleDateFormat timeFormat =
			new SimpleDateFormat(timePattern,Locale.US);

	private static String yesterdayTimePattern = "h:mm a";

	private static SimpleDateFormat yesterdayTimeFormat = new SimpleDateFormat(yesterdayTimePattern,Locale.US);

	private static String todayTimePattern = "h:mm a";

	private static SimpleDateFormat todayTimeFormat =new SimpleDateFormat(todayTimePattern,Locale.US);

	private static String monthDayTimePattern ="M/d h:mm a";

	private static SimpleDateFormat monthDayTimeFormat =new SimpleDateFormat(monthDayTimePattern,Locale.US);

	private static String shortDatePattern = "M/d";

	private static SimpleDateFormat shortDateFormat = new SimpleDateFormat(shortDatePattern,Locale.US);

	private static String longDatePattern = "MMM d, yyyy";

	private static final SimpleDateFormat longDateFormat = new SimpleDateFormat(longDatePattern,Locale.US);


	private static String monthDayPattern ="MMM d";

	private static final SimpleDateFormat monthDayFormat =new SimpleDateFormat(monthDayPattern,Locale.US);

	private static String numericYearPattern ="M/d, yyyy";

	private static SimpleDateFormat numericYearFormat = new SimpleDateFormat(numericYearPattern,Locale.US);

	private static String fullDateTimePattern = "M/d, yyyy h:mm a";

	private static SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat(fullDateTimePattern,Locale.US);

	/**
	 * Calendar months count from 0, so January reads index 0 of the month array.
	 */
	public static String getMonthName(Date date) {
		Resources res = App.getApp().getResources();
		String[] month = res.getStringArray(R.array.month);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int m = calendar.get(Calendar.MONTH);
		if(m < 0)
			m = 0;
		return month[m];
	}

	public static String getWeekdayName(Date date) {
		Resources res = App.getApp().getResources();
		String[] weeks = res.getStringArray(R.array.week);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Sunday maps to index 0 of the
		// week array.
		int d = calendar.get(Calendar.DAY_OF_WEEK)-1;
		if(d < 0)
			d = 0;
		return weeks[d];
	}

	private static String compactPattern = "HH:mm MMM.dd";

	private static final SimpleDateFormat compactFormat = new SimpleDateFormat(compactPattern,Locale.US);
	public static long lastTimestamp = 0;

	/**
	 * A null date is treated as the current moment.
	 */
	public static String formatRelativeTime(Date d) {
		String result;
		Resources res = App.getApp().getResources();
		if (d == null) {
			return res.getString(R.string.just_now);
		}

		try {
			long diffMs = System.currentTimeMillis() - d.getTime();
			// Integer division gives whole days, so an age of 30 hours counts as 1. Ages of 2 to 6
			// days show weekday plus time, and 7 or more show month name plus day.
			if (diffMs / (1000 * 60 * 60 * 24) == 0) {
				// Anything under one minute old shows the just-now text.
				if(diffMs < 60000) {
					result = res.getString(R.string.just_now);
				}else{
					// 昨天或今天的时间
					Calendar cal = Calendar.getInstance();
					cal.setTime(d);
					int m = cal.get(Calendar.DAY_OF_MONTH);
					cal.setTimeInMillis(System.currentTimeMillis());
					int n = cal.get(Calendar.DAY_OF_MONTH);
					// A date under 24 hours old but on a different day of the month fell before
					// midnight, for example 23:50 seen at 00:30, so it is labelled yesterday.
					if (n != m) {
						result = res.getString(R.string.yesterday)+" "+yesterdayTimeFormat.format(d);
					} else {
						result = timeFormat.format(d);
					}
				}
			} else if (diffMs / (1000 * 60 * 60 * 24) == 1) {
				// Dates between 24 and 48 hours old are also labelled yesterday with their time.
				result = res.getString(R.string.yesterday) + " " + yesterdayTimeFormat.format(d);
			} else if (diffMs/(1000 * 60 * 60 * 24) <=6) {
				// 显示星期和时间
				result = getWeekdayName(d) + " " + todayTimeFormat.format(d);
			} else {
				// 显示日期和时间
				Date now = new Date();
				Calendar cal = Calendar.getInstance();
				cal.setTime(now);
				int n = cal.get(Calendar.YEAR)-1900;
				cal = Calendar.getInstance();
				cal.setTime(d);
				int m = cal.get(Calendar.YEAR)-1900;
				// The years are only compared for equality, so the 1900 offset cancels out.
				if (m == n) {
					// Splitting on "/" drops the month number, so "5/3 2:07 PM" becomes "3 2:07
					// PM" and is prefixed with the month name. Other years keep the year in the
					// "d, yyyy h:mm a" form.
					String[] ss = monthDayTimeFormat.format(d).split("/");
					result = getMonthName(d) + " " + ss[1];
				} else {
					String[] ss = fullDateTimeFormat.format(d).split("/");
					result = getMonthName(d) + " " + ss[1];
				}
			}
		} catch (ParseException ex) {
			ex.printStackTrace();
			result = "";
		}
		return result;
	}


}
