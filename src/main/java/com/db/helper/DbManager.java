/*
 * Holds one DaoSession for the whole process, built in the private constructor from a
 * DevOpenHelper's writable database. init creates it with double-checked locking and ignores later
 * contexts; getInstance() only reads the field, while the package-private getInstance(Context)
 * opens the database on demand.
 */
package com.db.helper;

import android.content.Context;

import com.db.dao.gen.DaoMaster;
import com.db.dao.gen.DaoSession;

/**
 * Opens the app's greenDAO database ("merchant.db") once, at start, and hands out its session.
 */
public class DbManager {

    public static final String DB_NAME = "merchant.db";

    /**
     * volatile so a thread that skips the lock sees a fully built instance once the field is set.
     */
    private static volatile DbManager sInstance;
    private final DaoSession daoSession;

    private DbManager(Context context) {
        // The application context is preferred so the helper does not keep an Activity alive for
        // the life of the process.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext() == null
                ? context : context.getApplicationContext(), DB_NAME);
        // getWritableDb opens or creates the database file here, on the thread that called init.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /** Opens the database; later calls keep the first one. */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (DbManager.class) {
                if (sInstance == null) {
                    sInstance = new DbManager(context);
                }
            }
        }
    }

    /** The manager opened by {@link #init}; null before it. */
    public static DbManager getInstance() {
        return sInstance;
    }

    /** The manager, opened on first use with the given context. */
    static DbManager getInstance(Context context) {
        init(context);
        return sInstance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
