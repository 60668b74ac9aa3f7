/*
 * Keeps one user on disk: the entity is serialized, hex-encoded and written to the user table
 * under the hash of its usercode, after everything stored is deleted. Reads and writes go through
 * a database handle opened once per instance and then reused.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.datingcore.basiccore.entity.UserBasicEntity;

import app.common.HexCodec;

import java.util.concurrent.atomic.AtomicInteger;

public class UserCache {

    private CacheOpenHelper helper;
    private SQLiteDatabase database;
    private AtomicInteger openCount = new AtomicInteger();
    public UserCache(Context context)
    {
        helper = CacheOpenHelper.getInstance(context);
    }

    public void saveUser(UserBasicEntity user)
    {
        // Runs before the null checks, so saving null or an unserializable user still wipes the
        // stored user.
        clearUsers();

        if (user==null)
            return;

        byte[] data = HexCodec.serialize(user);
        if (data==null)
            return;

        openDatabase();

        int pid = user.getUsercode().hashCode();

        database.execSQL("replace into user (pid,data) values (?,?)", new Object[]{pid, HexCodec.toHex(data)});
    }

    public void clearUsers()
    {
        openDatabase();
        database.execSQL("delete from user");
    }

    // Opens the database only on the first call.
    public synchronized SQLiteDatabase openDatabase()
    {
        // openCount only grows and nothing here closes the handle; if the writable open throws,
        // the readable handle is used instead.
        if(openCount.incrementAndGet() == 1)
        {
            try {
                database = helper.getWritableDatabase();
            } catch (Exception e) {
                database = helper.getReadableDatabase();
            }
        }
        return database;
    }

    public UserBasicEntity loadUser()
    {
        openDatabase();

        UserBasicEntity user = null;

        Cursor cursor = this.database.rawQuery("select * from user order by pid desc", null);

        int columnDataIndex = cursor.getColumnIndex("data");

        // Every row is read but only the last kept, which with pid descending is the lowest pid;
        // saveUser leaves at most one row.
        while(cursor.moveToNext())
        {
            user = (UserBasicEntity) HexCodec.deserialize(cursor.getString(columnDataIndex));
        }

        if(!cursor.isClosed())
            cursor.close();

        return user;
    }
}
