/*
 * Base for rows in a conversation list. Subclasses supply the display text, times, message and
 * actions. This class holds the key and type and defines the ordering, by getSortTime, and
 * equality, by key and exact runtime class.
 */
package chat;

import android.content.Context;
import android.text.TextUtils;

public abstract class ChatListItem implements Comparable {

    protected int type;
    /**
     * key
     */
    protected String key;

    public abstract String getName();

    public abstract String getPreview();

    public abstract String getSubtitle();

    public abstract long getTimestamp();

    public abstract long getSortTime();

    public abstract ChatMessage getData();

    public abstract void open(Context context);

    public abstract void markRead();

    public abstract void deleteConversation();

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    /**
     * Orders items with later sort times first.
     *
     * @param another the object to be compared.
     */
    @Override
    public int compareTo(Object another) {
        if (!(another instanceof ChatListItem)) {
            throw new ClassCastException();
        }

        ChatListItem item = (ChatListItem) another;
        // Example: another item at 200 and this one at 100 give offset 100, so this returns 1 and
        // this item sorts after the newer one; equal times give 0.
        long offset = item.getSortTime() - getSortTime();
        if (offset > 0) {
            return 1;
        }
        if (offset < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Compares runtime classes instead of using instanceof, so items of different subclasses
        // are never equal even when their keys match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // A null or empty key makes an item equal only to itself, even against another item with
        // the same empty key.
        if (!TextUtils.isEmpty(key)) {
            ChatListItem another = (ChatListItem) o;
            return key.equals(another.getKey());
        }
        return false;
    }
}
