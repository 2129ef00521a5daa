/*
 * Builds and maintains the on-device SQLite schema for push data through Android's
 * SQLiteOpenHelper, at schema version 7. The framework calls onCreate for a database with no
 * schema, onUpgrade when the stored version is below 7 and onDowngrade when it is above 7; the
 * class itself never reads or writes rows. Upgrades drop and recreate tables instead of migrating
 * them, so rows in any rebuilt table are lost. The shared createTables method produces an
 * intermediate TokenParameter and DeviceResponseInfo layout, which later upgrade steps overwrite
 * where needed. Each SQL failure is caught, passed to LogUtil2.logError and not rethrown, so a
 * failed statement ends its block without aborting the open.
 */
package dalnenor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dortefen.wbpush.utils.PushUtils;

import prinelin.LogUtil2;
import prinelin.StringBuilders;

/**
 * The class and every callback are final, so a schema change means editing these SQL strings
 * directly rather than overriding a method in a subclass.
 */
public final class PushDbHelper extends SQLiteOpenHelper {
   /**
    * The framework compares the fixed 7 against the database's stored user_version to decide which
    * callback to run. Raising it makes onUpgrade run on existing files with the new number as
    * newVersion, so every case below would need a branch for it. The null argument selects the
    * default cursor factory, and dbName chooses the database file, so helpers built with different
    * names keep separate schemas.
    */
   public PushDbHelper(Context context, String dbName) {
      super(context, dbName, null, 7);
   }

   // Drops and recreates the TokenParameter and DeviceResponseInfo tables.
   public final void createTables(SQLiteDatabase db) {
    // Dropping first lets this run whether or not the table exists, and any rows it held are
    // discarded.
    db.execSQL("DROP TABLE IF EXISTS TokenParameter");
    // This TokenParameter layout has mi and gt columns where onCreate's layout has a single tokens
    // column. Upgrade branches that call this method and go on to version 5 or later therefore
    // rebuild TokenParameter again afterwards.
    db.execSQL("CREATE TABLE TokenParameter (id integer primary key autoincrement,appid varchar(128),version integer(64),devid varchar(128),mi varchar(256),gt varchar(256),brand varchar(64),imei varchar(64),mac varchar(64),appver varchar(64),devtmodel varchar(64),osver varchar(64),pn varchar(64))");
    db.execSQL("DROP TABLE IF EXISTS DeviceResponseInfo");
    db.execSQL("CREATE TABLE DeviceResponseInfo (id integer primary key autoincrement,devid varchar(128),msgCode integer(128),msgdesc varchar(256),accessinfo varchar(512),binduser varchar(64))");
   }

   /**
    * Runs once, when the database file has no schema yet, and builds all six tables directly in
    * their version 7 layouts. A fresh install therefore never passes through onUpgrade.
    */
   @Override
   public final void onCreate(SQLiteDatabase db) {
    // All six statements share one try, so if one throws, the tables after it are not created. The
    // framework still records version 7 because the exception does not leave this method.
    try {
        // SQLite treats varchar(n) and integer(n) only as type-affinity hints, so none of these
        // length limits is enforced on insert.
        db.execSQL("CREATE TABLE TokenParameter (id integer primary key autoincrement,appid varchar(128),version integer(64),devid varchar(128),tokens varchar(4000),brand varchar(64),imei varchar(64),mac varchar(64),appver varchar(64),devtmodel varchar(64),osver varchar(64),pn varchar(64))");
        db.execSQL("CREATE TABLE AliveReportParameter (id integer primary key autoincrement,appid varchar(128),version integer(64),devid varchar(128),userid varchar(128),time integer(64))");
        // This is the same UnCallBackMessage layout that every upgrade path to version 7 ends
        // with, including the source column that only the final step adds.
        db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),source varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
        db.execSQL("CREATE TABLE DeviceResponseInfo (id integer primary key autoincrement,devid varchar(128),msgCode integer(128),msgdesc varchar(256),accessinfo varchar(512),binduser varchar(64))");
        db.execSQL("CREATE TABLE HistoryMessage (id integer primary key autoincrement,msgid varchar(128),customer varchar(256),passthrough varchar(64),receivertime integer(64))");
        // data is NOT NULL, so an insert that omits it fails. msgid is not unique, so duplicate
        // message ids can be stored.
        db.execSQL("CREATE TABLE UnReportMessage (id integer primary key autoincrement,msgid varchar(128),data TEXT NOT NULL)");
        // Reached only when every statement succeeded, because any throw jumps straight to the
        // catch.
        PushUtils.LogD("DBOpenHelper", "execSQL success: CREATE TABLE");
    } catch (Exception e) {
        // The exception is logged with an "execSQL error:" prefix and dropped, so code opening the
        // database sees no failure from here.
        LogUtil2.logError(e, StringBuilders.newBuilder("execSQL error:"), "DBOpenHelper");
    }

   }

   /**
    * Dispatches on the stored version. Each case holds one branch per target version, and that
    * branch replays every step from oldVersion up to newVersion in order. Because the constructor
    * passes 7, the framework calls this only with newVersion 7, so only the newVersion == 7
    * branches run for this helper. An oldVersion outside 1 to 6 matches no case and leaves the
    * schema untouched.
    */
   @Override
   public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Both versions are logged before any change, so the log shows which branch was taken even if
    // a step later fails.
    PushUtils.LogD("DBOpenHelper", "onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
    // The single steps repeated across the cases are: 1 to 2 creates UnReportMessage; 2 to 3 runs
    // createTables; 3 to 4 rebuilds UnCallBackMessage with messageid and messagecontent columns; 4
    // to 5 rebuilds TokenParameter with tokens; 5 to 6 rebuilds UnCallBackMessage with msgid,
    // customer and channel columns; 6 to 7 rebuilds it once more, adding source.
    switch(oldVersion) {
    case 1:
        try {
            if (newVersion == 2) {
                // This plain CREATE TABLE has no IF NOT EXISTS. If UnReportMessage already exists,
                // it throws, the catch logs the error, and the rest of the chosen branch is
                // skipped.
                db.execSQL("CREATE TABLE UnReportMessage (id integer primary key autoincrement,msgid varchar(128),data TEXT NOT NULL)");
            } else if (newVersion == 3) {
                db.execSQL("CREATE TABLE UnReportMessage (id integer primary key autoincrement,msgid varchar(128),data TEXT NOT NULL)");
                this.createTables(db);
            } else if (newVersion == 4) {
                db.execSQL("CREATE TABLE UnReportMessage (id integer primary key autoincrement,msgid varchar(128),data TEXT NOT NULL)");
                this.createTables(db);
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                // This layout stores messages as messageid, messagecontent and messagetype
                // columns. Every branch that goes past version 5 replaces it with the msgid and
                // customer layout.
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),messageid varchar(128),messagecontent varchar(4000),messagetype integer(64),messageoinfos varchar(256),passthrough varchar(64),messagetitle varchar(128),messagedesc varchar(256),messagecontenttype integer(64))");
            } else if (newVersion == 5) {
                db.execSQL("CREATE TABLE UnReportMessage (id integer primary key autoincrement,msgid varchar(128),data TEXT NOT NULL)");
                this.createTables(db);
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),messageid varchar(128),messagecontent varchar(4000),messagetype integer(64),messageoinfos varchar(256),passthrough varchar(64),messagetitle varchar(128),messagedesc varchar(256),messagecontenttype integer(64))");
                db.execSQL("DROP TABLE IF EXISTS TokenParameter");
                // Replaces the mi and gt layout that createTables built a few statements earlier
                // with the tokens layout that onCreate also uses.
                db.execSQL("CREATE TABLE TokenParameter (id integer primary key autoincrement,appid varchar(128),version integer(64),devid varchar(128),tokens varchar(4000),brand varchar(64),imei varchar(64),mac varchar(64),appver varchar(64),devtmodel varchar(64),osver varchar(64),pn varchar(64))");
            } else if (newVersion == 6) {
                db.execSQL("CREATE TABLE UnReportMessage (id integer primary key autoincrement,msgid varchar(128),data TEXT NOT NULL)");
                this.createTables(db);
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),messageid varchar(128),messagecontent varchar(4000),messagetype integer(64),messageoinfos varchar(256),passthrough varchar(64),messagetitle varchar(128),messagedesc varchar(256),messagecontenttype integer(64))");
                db.execSQL("DROP TABLE IF EXISTS TokenParameter");
                db.execSQL("CREATE TABLE TokenParameter (id integer primary key autoincrement,appid varchar(128),version integer(64),devid varchar(128),tokens varchar(4000),brand varchar(64),imei varchar(64),mac varchar(64),appver varchar(64),devtmodel varchar(64),osver varchar(64),pn varchar(64))");
                // UnCallBackMessage is dropped a second time in this branch, so the version 4
                // layout created above exists only briefly and never keeps rows.
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
            } else if (newVersion == 7) {
                // Tracing 1 to 7: UnReportMessage is created; createTables gives TokenParameter
                // the mi and gt layout and resets DeviceResponseInfo; UnCallBackMessage gets the
                // version 4 layout; TokenParameter is rebuilt with tokens; then UnCallBackMessage
                // is rebuilt twice more, ending with source. The four tables touched end in the
                // same layouts onCreate builds. AliveReportParameter and HistoryMessage are not
                // touched on any upgrade path.
                db.execSQL("CREATE TABLE UnReportMessage (id integer primary key autoincrement,msgid varchar(128),data TEXT NOT NULL)");
                this.createTables(db);
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),messageid varchar(128),messagecontent varchar(4000),messagetype integer(64),messageoinfos varchar(256),passthrough varchar(64),messagetitle varchar(128),messagedesc varchar(256),messagecontenttype integer(64))");
                db.execSQL("DROP TABLE IF EXISTS TokenParameter");
                db.execSQL("CREATE TABLE TokenParameter (id integer primary key autoincrement,appid varchar(128),version integer(64),devid varchar(128),tokens varchar(4000),brand varchar(64),imei varchar(64),mac varchar(64),appver varchar(64),devtmodel varchar(64),osver varchar(64),pn varchar(64))");
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                // This last rebuild is the only upgrade step that adds the source column, and it
                // closes every newVersion 7 branch, so each path to 7 finishes with the same
                // UnCallBackMessage layout.
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),source varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
            }
        } catch (Exception e) {
            // One try wraps the whole case, so a failure partway leaves the earlier steps applied
            // and the later ones not run. The framework still records newVersion afterwards,
            // because nothing is rethrown.
            LogUtil2.logError(e, StringBuilders.newBuilder("onUpgrade error:"), "DBOpenHelper");
        }
        // Without this break, control would fall into case 2 and re-run its drops and creates
        // against tables that are already upgraded.
        break;
    // A version 2 database already has UnReportMessage, so each branch here starts at the
    // createTables step.
    case 2:
        try {
            if (newVersion == 3) {
                // Target 3 needs only the TokenParameter and DeviceResponseInfo reset, which wipes
                // any rows those two tables held.
                this.createTables(db);
            } else if (newVersion == 4) {
                this.createTables(db);
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),messageid varchar(128),messagecontent varchar(4000),messagetype integer(64),messageoinfos varchar(256),passthrough varchar(64),messagetitle varchar(128),messagedesc varchar(256),messagecontenttype integer(64))");
            } else if (newVersion == 5) {
                this.createTables(db);
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),messageid varchar(128),messagecontent varchar(4000),messagetype integer(64),messageoinfos varchar(256),passthrough varchar(64),messagetitle varchar(128),messagedesc varchar(256),messagecontenttype integer(64))");
                db.execSQL("DROP TABLE IF EXISTS TokenParameter");
                db.execSQL("CREATE TABLE TokenParameter (id integer primary key autoincrement,appid varchar(128),version integer(64),devid varchar(128),tokens varchar(4000),brand varchar(64),imei varchar(64),mac varchar(64),appver varchar(64),devtmodel varchar(64),osver varchar(64),pn varchar(64))");
            } else if (newVersion == 6) {
                this.createTables(db);
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),messageid varchar(128),messagecontent varchar(4000),messagetype integer(64),messageoinfos varchar(256),passthrough varchar(64),messagetitle varchar(128),messagedesc varchar(256),messagecontenttype integer(64))");
                db.execSQL("DROP TABLE IF EXISTS TokenParameter");
                db.execSQL("CREATE TABLE TokenParameter (id integer primary key autoincrement,appid varchar(128),version integer(64),devid varchar(128),tokens varchar(4000),brand varchar(64),imei varchar(64),mac varchar(64),appver varchar(64),devtmodel varchar(64),osver varchar(64),pn varchar(64))");
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
            } else if (newVersion == 7) {
                this.createTables(db);
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),messageid varchar(128),messagecontent varchar(4000),messagetype integer(64),messageoinfos varchar(256),passthrough varchar(64),messagetitle varchar(128),messagedesc varchar(256),messagecontenttype integer(64))");
                db.execSQL("DROP TABLE IF EXISTS TokenParameter");
                db.execSQL("CREATE TABLE TokenParameter (id integer primary key autoincrement,appid varchar(128),version integer(64),devid varchar(128),tokens varchar(4000),brand varchar(64),imei varchar(64),mac varchar(64),appver varchar(64),devtmodel varchar(64),osver varchar(64),pn varchar(64))");
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),source varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
            }
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("onUpgrade error:"), "DBOpenHelper");
        }
        break;
    // From version 3, createTables has already run, so the branches start at the UnCallBackMessage
    // rebuild for version 4.
    case 3:
        try {
            if (newVersion == 4) {
                // Any pending callback rows from version 3 are discarded here, not copied into the
                // new layout.
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),messageid varchar(128),messagecontent varchar(4000),messagetype integer(64),messageoinfos varchar(256),passthrough varchar(64),messagetitle varchar(128),messagedesc varchar(256),messagecontenttype integer(64))");
            } else if (newVersion == 5) {
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),messageid varchar(128),messagecontent varchar(4000),messagetype integer(64),messageoinfos varchar(256),passthrough varchar(64),messagetitle varchar(128),messagedesc varchar(256),messagecontenttype integer(64))");
                db.execSQL("DROP TABLE IF EXISTS TokenParameter");
                db.execSQL("CREATE TABLE TokenParameter (id integer primary key autoincrement,appid varchar(128),version integer(64),devid varchar(128),tokens varchar(4000),brand varchar(64),imei varchar(64),mac varchar(64),appver varchar(64),devtmodel varchar(64),osver varchar(64),pn varchar(64))");
            } else if (newVersion == 6) {
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),messageid varchar(128),messagecontent varchar(4000),messagetype integer(64),messageoinfos varchar(256),passthrough varchar(64),messagetitle varchar(128),messagedesc varchar(256),messagecontenttype integer(64))");
                db.execSQL("DROP TABLE IF EXISTS TokenParameter");
                db.execSQL("CREATE TABLE TokenParameter (id integer primary key autoincrement,appid varchar(128),version integer(64),devid varchar(128),tokens varchar(4000),brand varchar(64),imei varchar(64),mac varchar(64),appver varchar(64),devtmodel varchar(64),osver varchar(64),pn varchar(64))");
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
            } else if (newVersion == 7) {
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),messageid varchar(128),messagecontent varchar(4000),messagetype integer(64),messageoinfos varchar(256),passthrough varchar(64),messagetitle varchar(128),messagedesc varchar(256),messagecontenttype integer(64))");
                db.execSQL("DROP TABLE IF EXISTS TokenParameter");
                db.execSQL("CREATE TABLE TokenParameter (id integer primary key autoincrement,appid varchar(128),version integer(64),devid varchar(128),tokens varchar(4000),brand varchar(64),imei varchar(64),mac varchar(64),appver varchar(64),devtmodel varchar(64),osver varchar(64),pn varchar(64))");
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),source varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
            }
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("onUpgrade error:"), "DBOpenHelper");
        }
        break;
    // From version 4, only the TokenParameter rebuild and the later UnCallBackMessage rebuilds
    // remain.
    case 4:
        try {
            if (newVersion == 5) {
                // Every branch in this case starts the same way, and TokenParameter rows from
                // version 4 are dropped rather than carried over.
                db.execSQL("DROP TABLE IF EXISTS TokenParameter");
                db.execSQL("CREATE TABLE TokenParameter (id integer primary key autoincrement,appid varchar(128),version integer(64),devid varchar(128),tokens varchar(4000),brand varchar(64),imei varchar(64),mac varchar(64),appver varchar(64),devtmodel varchar(64),osver varchar(64),pn varchar(64))");
            } else if (newVersion == 6) {
                db.execSQL("DROP TABLE IF EXISTS TokenParameter");
                db.execSQL("CREATE TABLE TokenParameter (id integer primary key autoincrement,appid varchar(128),version integer(64),devid varchar(128),tokens varchar(4000),brand varchar(64),imei varchar(64),mac varchar(64),appver varchar(64),devtmodel varchar(64),osver varchar(64),pn varchar(64))");
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
            } else if (newVersion == 7) {
                db.execSQL("DROP TABLE IF EXISTS TokenParameter");
                db.execSQL("CREATE TABLE TokenParameter (id integer primary key autoincrement,appid varchar(128),version integer(64),devid varchar(128),tokens varchar(4000),brand varchar(64),imei varchar(64),mac varchar(64),appver varchar(64),devtmodel varchar(64),osver varchar(64),pn varchar(64))");
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),source varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
            }
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("onUpgrade error:"), "DBOpenHelper");
        }
        break;
    // From version 5, only UnCallBackMessage changes. For target 7 it is rebuilt twice, and the
    // first layout is replaced at once by the second.
    case 5:
        try {
            if (newVersion == 6) {
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
            } else if (newVersion == 7) {
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),source varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
            }
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("onUpgrade error:"), "DBOpenHelper");
        }
        break;
    // As the last case this needs no break. Unlike the other cases, the try sits inside the if,
    // but the effect is the same: one rebuild that adds source, with errors logged.
    case 6:
        // Any other newVersion from 6 does nothing.
        if (newVersion == 7) {
            try {
                db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
                db.execSQL("CREATE TABLE UnCallBackMessage (id integer primary key autoincrement,userid varchar(128),source varchar(128),msgid varchar(128),customer TEXT,passthrough integer(64),intent_uri TEXT,web_uri TEXT,custom_info_type integer(64),appid varchar(128),channel_id varchar(256),channel_name TEXT,isReceiver integer(64),pushType varchar(256), messageType integer(64),title varchar(256),description varchar(512))");
            } catch (Exception e) {
                LogUtil2.logError(e, StringBuilders.newBuilder("onUpgrade error:"), "DBOpenHelper");
            }
        }
    }

   }

   /**
    * Called when the stored version is above 7. Instead of reversing steps, it drops all six
    * tables and rebuilds them through onCreate, so every stored row is lost whatever the old
    * version was.
    */
   @Override
   public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Only the drops are inside this try. onCreate still runs if a drop fails; its CREATE for a
    // table that still exists then throws, and onCreate logs that error.
    try {
        db.execSQL("DROP TABLE IF EXISTS TokenParameter");
        db.execSQL("DROP TABLE IF EXISTS AliveReportParameter");
        db.execSQL("DROP TABLE IF EXISTS UnCallBackMessage");
        db.execSQL("DROP TABLE IF EXISTS DeviceResponseInfo");
        db.execSQL("DROP TABLE IF EXISTS HistoryMessage");
        db.execSQL("DROP TABLE IF EXISTS UnReportMessage");
    } catch (Exception e) {
        LogUtil2.logError(e, StringBuilders.newBuilder("onDowngrade error:"), "DBOpenHelper");
    }

    // Rebuilding through onCreate gives a downgraded database the same schema a fresh install
    // gets, with the framework then recording version 7.
    this.onCreate(db);
   }
}
