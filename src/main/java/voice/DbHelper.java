package voice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database helper voice records are saved through, handed over as one value. It keeps the
 * ids of the saved voices in one table.
 */
public final class DbHelper extends SQLiteOpenHelper {

    public static final String TABLE_VOICE = "voice";

    public DbHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VOICE + " (voice_id TEXT PRIMARY KEY, timestamp long)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far, so there is no older table to change.
    }
}
