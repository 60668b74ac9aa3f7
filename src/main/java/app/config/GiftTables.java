/*
 * Keeps two lookup tables keyed by gift type number, one for names and one for counts. They start
 * empty and are replaced wholesale through the setters. The getters then read whichever maps were
 * set most recently.
 */
package app.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GiftTables {
    private static Map<Integer, String> giftNames = new HashMap<>();
    private static Map<Integer, Integer> giftCounts = new HashMap<>();

    public enum GiftType {
        Gift1(1),
        Gift2(2),
        Gift3(3),
        Gift4(4),
        Gift5(5);

        private int value;

        GiftType(int value) {
            this.value = value;
        }

        public int getType() {
            return value;
        }

    }

    /**
     * Both a missing key and an empty name yield "", never null.
     */
    public static String getGiftName(int type){
        String name = giftNames.get(type);
        return TextUtils.isEmpty(name) ? "" : name;
    }

    /**
     * The null check guards unboxing, so an absent type returns 0.
     */
    public static int getGiftCount(int type){
        Integer count = giftCounts.get(type);
        return count == null ? 0 : count;
    }

    /**
     * Stores the given map object itself, so the caller's later edits to that map show up in
     * lookups.
     */
    public static void setGiftNames(Map<Integer, String> gNames){
        giftNames = gNames;
    }

    public static void setGiftCounts(Map<Integer, Integer> gCounts){
        giftCounts = gCounts;
    }
}
