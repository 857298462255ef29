/*
 * Opens the aichatrecord SQLite file at schema version 3, inside a .Db folder under the app's
 * external files directory. getInstance creates one shared helper, making the folder and prefixing
 * the static dbName with its path on first use only. A new file gets the full table in onCreate,
 * and onUpgrade adds isThink and reportId to older files.
 */
package app.chatrecord;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public final class ChatRecordDbHelper extends SQLiteOpenHelper {

    public static String dbName = "aichatrecord.db";
    public static ChatRecordDbHelper instance;

    public ChatRecordDbHelper(Context context, String name) {
        // SQLiteOpenHelper compares this version with the file's version to choose onCreate or
        // onUpgrade.
        super(context, name, null, 3);
    }

    public static ChatRecordDbHelper getInstance(Context context) {
        if (instance == null) {
            String folderName=context.getExternalFilesDir("")+File.separator+".Db" +File.separator;
            // dbName is rewritten in place, so after the first call it holds the full path.
            dbName = folderName + dbName;
            File f = new File(folderName);
            if (!f.exists())
                f.mkdirs();
            instance = new ChatRecordDbHelper(context,dbName);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String sql = "CREATE TABLE IF NOT EXISTS aichatrecord (id INTEGER PRIMARY KEY,chatcategory int,chatid long,chattag varchar(100),chatscenekey varchar(100),chaticon text,prekey text,question text,answer text,timestamp long,model int,thinkContent text,contextId varchar(100),chatType int,picDetail text,isThink int,reportId int)";
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A call without a version increase changes nothing.
        if (oldVersion >= newVersion) {
            return;
        }
        // Only the transitions 1→2, 1→3 and 2→3 are handled, and each new column defaults to 0, so
        // existing rows read 0.
        if(newVersion==2){
            if(oldVersion==1){
                try {
                    db.execSQL("ALTER TABLE aichatrecord ADD isThink int default 0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if(newVersion==3){
            if (oldVersion==1){
                try {
                    // Both ALTERs share one try, so if adding isThink throws, reportId is not
                    // added either.
                    db.execSQL("ALTER TABLE aichatrecord ADD isThink int default 0");
                    db.execSQL("ALTER TABLE aichatrecord ADD reportId int default 0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(oldVersion==2){
                try {
                    db.execSQL("ALTER TABLE aichatrecord ADD reportId int default 0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
