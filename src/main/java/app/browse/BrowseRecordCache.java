package app.browse;

import java.util.HashMap;

/**
 * The users seen while browsing and not yet reported: comma lists of user codes, as bytes, that
 * BrowserService takes and uploads.
 */
public class BrowseRecordCache {
    private static final BrowseRecordCache instance = new BrowseRecordCache();
    private final HashMap<byte[], Boolean> pendingUserCodes = new HashMap<>();

    public static BrowseRecordCache getInstance() {
        return instance;
    }

    public HashMap<byte[], Boolean> getPendingUserCodes() {
        return pendingUserCodes;
    }
}
