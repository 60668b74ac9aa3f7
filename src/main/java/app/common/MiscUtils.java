/*
 * Static helpers for text, location and a rating prompt that share no state. The text helpers
 * build on java.util.regex. The distance helper applies the haversine formula to BigDecimal
 * coordinates and reduces the result to a coarse label.
 */
package app.common;

import android.content.Context;
import android.datingcore.basiccore.app.CensorWordMap;
import android.datingcore.basiccore.entity.GPSEntity;
import android.datingcore.basiccore.ui.dg.RateUsStarDialog;

import com.zalvora.transxapp.R;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MiscUtils {

    public static String applyReplacements(final String field ) {
        String retValue = field;
        // Each key is a case-insensitive regex and each value a replacement string, so "$" in a
        // value refers to groups. Later keys see text already changed by earlier ones, so map
        // order can change the result.
        for ( String key : CensorWordMap.replacements.keySet() ) {
            final  Pattern p = Pattern.compile(key, Pattern.CASE_INSENSITIVE);
            Matcher matcher = p.matcher(retValue);
            retValue = matcher.replaceAll(CensorWordMap.replacements.get(key));
        }
        return retValue;
    }

    public static int indexOfNthMatch(String str, String pattern, int n) {
        try {
            Matcher matcher = Pattern.compile(pattern).matcher(str);
            int count = 0;
            // Stops at the nth match. If there are fewer than n matches, or n is 0 or less, the
            // final failed find makes start() throw and -1 is returned. For example, ("a,b,c",
            // ",", 2) gives 3.
            while (matcher.find()) {
                count++;
                if (count == n) break;
            }
            return matcher.start();
        } catch (Exception e) {
            return -1;
        }
    }

    public static String distanceLabel(BigDecimal lng1, BigDecimal lat1, BigDecimal lng2, BigDecimal lat2) {
        String o = "";
        if (lng1 == null || lat1 == null || lng2 == null || lat2 == null)
            return o;
        double latA = new BigDecimal(String.valueOf(lat1)).doubleValue();
        double lat_a = toRadians(latA);
        double latB = new BigDecimal(String.valueOf(lat2)).doubleValue();
        double lat_b = toRadians(latB);
        double a = lat_a - lat_b;
        double lngA = new BigDecimal(String.valueOf(lng1)).doubleValue();
        double lngB = new BigDecimal(String.valueOf(lng2)).doubleValue();
        double b = (toRadians(lngA)) - toRadians(lngB);

        // This is the haversine central angle in radians; multiplying by the equatorial radius
        // gives meters.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(lat_a) * Math.cos(lat_b)
                * Math.pow(Math.sin(b / 2), 2)));

        s = s * 6378137.0;// EARTH_RADIUS in meters
        // Long division drops the fraction and leaves whole meters, so 7300.46 becomes 7300.
        s = Math.round(s * 10000) / 10000L;
        // Each bound is exclusive: exactly 5000 m reads "< 10 km".
        if (s < 5000) {
            o = "< 5 km";
        } else if (s < 10000) {
            o = "< 10 km";
        } else if (s < 20000) {
            o = "< 20 km";
        } else if (s < 50000) {
            o = "< 50 km";
        } else if (s < 80000) {
            o = "< 80 km";
        } else if (s < 100000) {
            o = "< 100 km";
        } else if (s < 200000) {
            o = "< 200 km";
        } else if (s < 500000) {
            o = "< 500 km";
        } else if (s >= 500000) {
            o = "> 500 km";
        }
        return o;
    }

    private static double toRadians(double d) {
        return d * Math.PI / 180;
    }

    public static boolean isValidEmail(String email) {
        boolean tag = true;
        final String pattern1 = "[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+";
        final Pattern pattern = Pattern.compile(pattern1);
        final Matcher mat = pattern.matcher(email);
        if (!mat.matches()) {
            tag = false;
        }
        return tag;
    }

    // Random point inside a fixed latitude/longitude box
    public static GPSEntity randomGpsLocation() {

        // Longitude falls in [-97.214551, -80.491668) and latitude in [32.559447, 44.677889).
        // Rounding mode 4 is ROUND_HALF_UP, and six decimals are kept.
        final BigDecimal lng = new BigDecimal(-97.214551 + Math.random() * 16.722882999999996).setScale(6, 4);
        final BigDecimal lat = new BigDecimal(32.559447 + Math.random() * 12.118442000000002).setScale(6, 4);
        GPSEntity pos = new GPSEntity();
        pos.setLatitude(lat);
        pos.setLongitude(lng);

        return pos;
    }

    public static void showRateUsDialog(final Context context) {
        // The dialog is shown only while UserPrefs.isInputType() returns true.
        if(UserPrefs.isInputType()){
            final RateUsStarDialog dialog = new RateUsStarDialog(context);
            dialog.setMatchText(context.getString(R.string.rate_us_google));
            dialog.show();
        }
    }
}
