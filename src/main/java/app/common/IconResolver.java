/*
 * Maps numeric values to drawable resource ids: a gift type to its gift icon, and a charm count to
 * one of nine charm-level icons. Both methods are stateless lookups that fall back to a fixed icon
 * instead of failing on unexpected input.
 */
package app.common;

import app.config.GiftTables;

import com.zalvora.transxapp.R;

public class IconResolver {
    public static int getGiftIcon(int giftId) {
        // Ids are compared with the type values defined in GiftTables.GiftType, so changing those
        // values changes which icon an id gets.
        if (giftId == GiftTables.GiftType.Gift1.getType()) {
            // icon_gift_1
            return R.drawable.icon_gift_1;

        } else if (giftId == GiftTables.GiftType.Gift2.getType()) {
            // icon_gift_2
            return R.drawable.icon_gift_2;

        } else if (giftId == GiftTables.GiftType.Gift3.getType()) {
            // icon_gift_3
            return R.drawable.icon_gift_3;

        } else if (giftId == GiftTables.GiftType.Gift4.getType()) {
            // icon_gift_4
            return R.drawable.icon_gift_4;

        } else if (giftId == GiftTables.GiftType.Gift5.getType()) {
            // icon_gift_5
            return R.drawable.icon_gift_5;

        } else {
            // Any unmatched id, including a negative one, gets the first gift icon.
            return R.drawable.icon_gift_1;
        }
    }

    /**
     * 人氣
     *
     * @Des 人氣等級圖示
     **/
    public static int getCharmIcon(int charmCount) {
        // The upper bounds are 1000 times successive squares, from 1² up to 7². For example, 5000
        // is not below 4000 but is below 9000, so it gets icon_charming_3. Only exactly 0 gets
        // level 0; negative counts land on level 1, and 49000 or more gets level 8.
        if (charmCount == 0) {
            return R.drawable.icon_charming_0;
        } else if (charmCount < 1000) {
            return R.drawable.icon_charming_1;
        } else if (charmCount < 4000) {
            return R.drawable.icon_charming_2;
        } else if (charmCount < 9000) {
            return R.drawable.icon_charming_3;
        } else if (charmCount < 16000) {
            return R.drawable.icon_charming_4;
        } else if (charmCount < 25000) {
            return R.drawable.icon_charming_5;
        } else if (charmCount < 36000) {
            return R.drawable.icon_charming_6;
        } else if (charmCount < 49000) {
            return R.drawable.icon_charming_7;
        } else {
            return R.drawable.icon_charming_8;
        }
    }

}
