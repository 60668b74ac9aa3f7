/*
 * Loads lists of options from JSON files in the app's assets, chosen by an integer type code, and
 * keeps them in a static cache for reuse. loadOptions maps the code to an asset path, parses the
 * file on a cache miss, and stores the result under the path joined with the ignoreDebut flag.
 * findValueByLabel looks values up through loadOptions. readAssetText reads the file as UTF-8 and,
 * if opening or reading fails, retries with the bare file name. Callers receive the cached,
 * mutable list objects themselves.
 */
package app.data;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.x;

public class OptionLoader {
    /**
     * Keyed by asset path plus the flag's text, so filtered and unfiltered lists are cached apart;
     * for example, type 1001 with ignoreDebut true gives the key "data/gendertrue".
     */
    private static HashMap<String, ArrayList<OptionItem>> cache = new HashMap();

    public static ArrayList<OptionItem> loadOptions(int type, boolean ignoreDebut) {
        String path = pathForType(type);
        ArrayList<OptionItem> data = cache.get(path + ignoreDebut);
        // A null list (a parse failure) or an empty one counts as a miss, so such files are parsed
        // again on every call.
        if (data == null || data.size() <= 0) {
            data = parseOptions(path, ignoreDebut);
            cache.put(path + ignoreDebut, data);
        } else {
            // Cached items are handed out again with note and tip cleared
            Iterator<OptionItem> iterator = data.iterator();
            while (iterator.hasNext()) {
                OptionItem it = iterator.next();
                // These are the cached objects, so the clearing also reaches earlier callers that
                // still hold the same list.
                it.setNote("");
                it.setTip("");
            }
        }
        return data;
    }

    /**
     * Uses the unfiltered list, so entries labelled "0" can still match. Returns "" for a null
     * label, a failed load or no match, and the first match wins when labels repeat.
     */
    public static String findValueByLabel(int type, String label) {
        if (label == null) {
            return "";
        }
        ArrayList<OptionItem> data = loadOptions(type, false);
        if (data == null) {
            return "";
        }
        for (int i = 0; i < data.size(); i++) {
            if (label.equals(data.get(i).getLabel())) {
                return data.get(i).getValue();
            }
        }
        return "";
    }

    /**
     * Codes not listed keep the default "data/".
     */
    private static String pathForType(int type) {
        String path = "data/";
        switch (type) {
            case 1001:
                path = "data/" + "gender";
                break;
            case 1002:
                path = "data/" + "height";
                break;
            case 1003:
                path = "weight";
                break;
            case 1015:
                path = "data/" + "sexual";
                break;
            case 1016:
                path = "data/" + "smoking";
                break;
            case 1017:
                path = "data/" + "ethnicity";
                break;
            case 1019:
                path = "data/" + "want";
                break;
            case 1020:
                path = "data/" + "drinking";
                break;
            case 1021:
                path = "data/" + "body_type";
                break;
            case 1022:
                path = "data/" + "marital";
                break;
            case 1023:
                path = "data/" + "drinking_show";
                break;
            case 1024:
                path = "data/" + "smoking_show";
                break;
            case 1026:
                path = "data/" + "eye_color";
                break;
            case 1027:
                path = "data/" + "hair_color";
                break;
            case 1029:
                path = "data/" + "safe_sex";
                break;
            case 1030:
                path = "data/" + "hiv_test";
                break;
            case 1031:
                path = "data/" + "role";
                break;
            case 1032:
                path = "data/" + "blood_type";
                break;
        }
        return path;
    }

    /**
     * Each top-level element must itself be an array with the value at index 0 and the label at
     * index 1, such as ["2","Female"]. Any other shape throws JSONException, which is logged and
     * turned into a null result.
     */
    private static ArrayList<OptionItem> parseOptions(String path, boolean ignoreDebut) {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(readAssetText(path));
            ArrayList<OptionItem> options = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                OptionItem oi = new OptionItem();
                JSONArray ja = jsonArray.getJSONArray(i);
                if (ignoreDebut) {
                    // Entries whose label is "0" are left out
                    if (!"0".equals(ja.get(1).toString())) {
                        oi.setValue(ja.get(0).toString());
                        oi.setLabel(ja.get(1).toString());
                        options.add(oi);
                    }
                } else {
                    oi.setValue(ja.get(0).toString());
                    oi.setLabel(ja.get(1).toString());
                    options.add(oi);
                }
            }
            return options;
        } catch (JSONException e) {
            Log.e("Lovenest", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Returns null only for an empty path. Otherwise it returns the text read, with lines joined
     * without their line breaks, which may be empty when nothing could be read.
     */
    private static String readAssetText(String path) {
        if ("".equals(path)) {
            return null;
        }
        InputStream is;
        InputStreamReader streamReader;
        BufferedReader bufferedReader;
        StringBuffer sb = new StringBuffer("");
        try {
            is = x.app().getBaseContext().getAssets().open(path);
            streamReader = new InputStreamReader(is, "utf-8");
            bufferedReader = new BufferedReader(streamReader);
            while (true) {
                String str = bufferedReader.readLine();
                if (str == null) {
                    break;
                }
                sb.append(str);
            }
            streamReader.close();
            is.close();
        } catch (Exception e) {
            try {
                // Fall back to the bare file name at the assets root
                if (path.contains("/")) {
                    // For example, "data/gender" becomes "gender".
                    path = path.substring(path.lastIndexOf("/") + 1, path.length());
                }
                is = x.app().getBaseContext().getAssets().open(path);
                streamReader = new InputStreamReader(is, "utf-8");
                bufferedReader = new BufferedReader(streamReader);
                while (true) {
                    String str = bufferedReader.readLine();
                    if (str == null) {
                        break;
                    }
                    sb.append(str);
                }
                streamReader.close();
                is.close();
            } catch (Exception e2) {
            }
        }
        return sb.toString();
    }

    /**
     * True when any bit of flag is set in flags: for flags 6 and flag 2, 6 & 2 = 2, which gives
     * true, while flag 0 always gives false.
     */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) > 0;
    }
}
