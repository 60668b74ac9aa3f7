/*
 * Hands out one shared SQLite helper for the process, whose version-1 database holds a single user
 * table with an integer primary key pid and a text data column.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheOpenHelper extends SQLiteOpenHelper {

    private static volatile CacheOpenHelper instance;

    private CacheOpenHelper(Context context)
    {
        super(context, "default.db", null, 1);
    }
    public static CacheOpenHelper getInstance(Context context)
    {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two racing threads from both constructing a helper.
        if(instance == null)
        {
            synchronized (CacheOpenHelper.class)
            {
                if(instance == null)
                {
                    instance = new CacheOpenHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("create table user (pid integer primary key,data text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
}
