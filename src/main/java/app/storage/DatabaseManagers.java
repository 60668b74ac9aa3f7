/*
 * Lazily opens and caches the two xUtils databases the app uses: the area database stored as
 * city.db in the app's files directory, and a per-user database named after the signed-in user's
 * usercode. Both turn on write-ahead logging when opened, and the user database is reopened when
 * the signed-in usercode changes.
 */
package app.storage;

import android.datingcore.basiccore.app.App;
import android.text.TextUtils;

import model.MessageRecord;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DatabaseManagers
{
    private static volatile DbManager cityDb;
    private static volatile DbManager userDb;
    private static volatile String userDbCode;

    public static DbManager getCityDb()
    {
        // city.db is opened only if the file already exists; otherwise null is returned and every
        // later call checks again.
        if (cityDb==null)
            synchronized (DatabaseManagers.class)
            {
                File file=new File(App.getApp().getApplicationContext().getFilesDir().getAbsolutePath(),"city.db");
                // The null check is repeated under the lock so two racing threads open the file
                // only once.
                if (cityDb==null&&file.exists()) {
                    DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                            .setDbDir(new File(App.getApp().getApplicationContext().getFilesDir().getAbsolutePath()))
                            .setDbName("city.db").setDbVersion(App.getApp().dbVersion)
                            .setDbOpenListener(new DbManager.DbOpenListener() {
                                @Override
                                public void onDbOpened(DbManager db) {
                                    db.getDatabase().enableWriteAheadLogging();
                                }
                            });
                    try {
                        cityDb = x.getDb(daoConfig);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        return cityDb;
    }

    public static DbManager getUserDb()
    {
        String usercode=App.getCurrentUser()==null?null:App.getCurrentUser().getUsercode();
        // When nobody is signed in but a database is already open, this test fails and the
        // previous user's database is returned; null comes back only if none was ever opened.
        if (userDb==null||(!TextUtils.isEmpty(usercode)&&!usercode.equals(userDbCode)))
        {
            if (App.getCurrentUser()==null||TextUtils.isEmpty(App.getCurrentUser().getUsercode()))
                return null;

            synchronized (DatabaseManagers.class)
            {
                // Rechecked under the lock so a thread that waited does not reopen a database
                // another thread just opened for the same usercode.
                if (userDb==null||!usercode.equals(userDbCode))
                {
                    DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                            .setDbName(usercode).setDbVersion(App.getApp().dbVersion)
                            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                                @Override
                                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                                    // Only an upgrade from version 2 is migrated, by adding the
                                    // imageurl and videoUrl columns to MessageRecord; a failure is
                                    // printed and the upgrade carries on.
                                    if (oldVersion==2)
                                    {
                                        try {
                                            db.addColumn(MessageRecord.class,"imageurl");
                                            db.addColumn(MessageRecord.class,"videoUrl");
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            })
                            .setDbOpenListener(new DbManager.DbOpenListener()
                            {
                                @Override
                                public void onDbOpened(DbManager db) {
                                    db.getDatabase().enableWriteAheadLogging();
                                }
                            });
                    // userDbCode is set only after a successful open, and both fields are cleared
                    // on failure, so the next call tries again.
                    try {
                        userDb = x.getDb(daoConfig);
                        userDbCode = usercode;
                    } catch (DbException e) {
                        userDb = null;
                        userDbCode = null;
                        e.printStackTrace();
                    }
                }
            }
        }
        // userDb is reopened whenever a signed-in user with a different usercode is seen.
        return userDb;
    }
}
