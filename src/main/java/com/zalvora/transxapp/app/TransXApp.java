/*
 * Application subclass that holds two static tables keyed by GiftTables.GiftType codes, one giving
 * a number and one giving a display name for each of five gifts. The static block fills both
 * before onCreate can run. At startup onCreate loads the page config, passes both tables to
 * GiftTables and sets a 1:1 crop ratio.
 */
package com.zalvora.transxapp.app;

import android.datingcore.basiccore.app.App;

import app.config.GiftTables;

import java.util.HashMap;
import java.util.Map;

import vip.VipManager;

public class TransXApp extends App {

    /**
     * Maps a gift type code to its GiftValue number; for example Gift1 maps to 1888. This map is
     * handed over as the gift counts.
     */
    private static Map<Integer, Integer> giftValues = new HashMap<>();
    private static Map<Integer, String> giftNames = new HashMap<>();

    static {
        giftValues.put(GiftTables.GiftType.Gift1.getType(), GiftValue.Value1.getValue());
        giftValues.put(GiftTables.GiftType.Gift2.getType(), GiftValue.Value2.getValue());
        giftValues.put(GiftTables.GiftType.Gift3.getType(), GiftValue.Value3.getValue());
        giftValues.put(GiftTables.GiftType.Gift4.getType(), GiftValue.Value4.getValue());
        giftValues.put(GiftTables.GiftType.Gift5.getType(), GiftValue.Value5.getValue());

        giftNames.put(GiftTables.GiftType.Gift1.getType(), GiftName.Name1.getName());
        giftNames.put(GiftTables.GiftType.Gift2.getType(), GiftName.Name2.getName());
        giftNames.put(GiftTables.GiftType.Gift3.getType(), GiftName.Name3.getName());
        giftNames.put(GiftTables.GiftType.Gift4.getType(), GiftName.Name4.getName());
        giftNames.put(GiftTables.GiftType.Gift5.getType(), GiftName.Name5.getName());
    }

    /**
     * Values are paired with Gift1 to Gift5 by the put calls in the static block, not by enum
     * order.
     */
    private enum GiftValue {
        Value1(1888),
        Value2(888),
        Value3(99),
        Value4(30),
        Value5(10);

        GiftValue(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }
    }

    private enum GiftName {

        Name1("Volcanic"),
        Name2("Ferris wheel"),
        Name3("Sport car"),
        Name4("Money gun"),
        Name5("Love");


        GiftName(String name) {
            this.name = name;
        }

        private String name;

        public String getName() {
            return name;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        VipManager.getInstance().loadPageConfig("transx_page.json");

        // Both tables are set after the page config load and before the crop ratio is set.
        GiftTables.setGiftNames(giftNames);
        GiftTables.setGiftCounts(giftValues);

        // cropRatioX and cropRatioY are fields from App; setting both to 1 gives a square 1:1
        // ratio.
        cropRatioX = 1;
        cropRatioY = 1;
    }
}
