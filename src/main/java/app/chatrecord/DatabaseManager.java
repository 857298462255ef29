/*
 * Shares one writable SQLiteDatabase through a reference count, and through other constructors
 * reuses the same four Object fields for unrelated jobs. Built by getInstance, helper is the
 * ChatRecordDbHelper, refCount an AtomicInteger and tag the log tag. The three-argument
 * constructor stores a DownloadManager, a PropertyDescriptor.Basic, a presenter and an optional
 * ActivityHandlerCallback for applyAnyGetter. markSeen uses tag, helper and database as a small
 * set of seen strings. Each method casts the fields to its own types, so calling it on an instance
 * built for another job throws ClassCastException.
 */
package app.chatrecord;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.StringReader;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import mapping.ActivityHandlerCallback;

import serialization.DeserializationContext;
import serialization.ImgVideoHistoryPresenter;
import serialization.PropertyDescriptor;

import accessors.DownloadManager;

import output.ChatCataloguePresenter;

public final class DatabaseManager {

    public static DatabaseManager instance;

    public Object database = null;
    public Object helper;
    public Object refCount;
    public Object tag;

    public DatabaseManager(ChatRecordDbHelper helper) {
        this.tag = DatabaseManager.class.getSimpleName();
        this.refCount = new AtomicInteger();
        this.helper = helper;
    }

    /**
     * Synchronized so that concurrent first calls create a single manager.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(
                    ChatRecordDbHelper.getInstance(context)
            );
        }
        return instance;
    }

    public DatabaseManager()
    {
        // Leaves every field null, the state markSeen expects before its first call.
        tag = refCount = helper = database = null;
    }

    public DatabaseManager(PropertyDescriptor.Basic property, DownloadManager accessor, ImgVideoHistoryPresenter serializer) {
        this.refCount = accessor;
        this.tag = property;
        this.helper = serializer;
        if (serializer instanceof ActivityHandlerCallback) {
            this.database = (ActivityHandlerCallback) serializer;
        }
    }

    public DatabaseManager(Object source) {
        this.refCount = source;
    }

    public DatabaseManager(StringReader reader) {
        this.database = reader;
    }

    public final DatabaseManager duplicate() {
        // The copy keeps only the refCount object and leaves the other fields null.
        return new DatabaseManager(this.refCount);
    }

    public final void applyAnyGetter(ChatCataloguePresenter ch, DeserializationContext ctxt, Object bean)
            {
        final DownloadManager mg = ((DownloadManager)this.refCount);
        Object jgen = mg.fetch(bean);
        // A null value returns before any handler is called.
        if (jgen == null) {
            return;
        }
        if (!(jgen instanceof Map<?,?>)) {
            ctxt.reportError(((PropertyDescriptor)this.tag).getType(), String.format("Value returned by 'any-getter' %s() not java.util.Map but %s", mg.getName(), jgen.getClass().getName()));
            // If reportError returns instead of throwing, throw null raises a
            // NullPointerException, so execution never continues with a non-Map value.
            throw null;
        }
        // database holds a callback only when the serializer passed to the three-argument
        // constructor implemented ActivityHandlerCallback; otherwise handleValue receives the
        // value.
        ActivityHandlerCallback act = (ActivityHandlerCallback) this.database;
        if (act != null) {
            act.handle((Map<?,?>) jgen, ch, ctxt);
        } else {
            ((ImgVideoHistoryPresenter)this.helper).handleValue(ch, ctxt, jgen);
        }
    }

    public synchronized SQLiteDatabase getDatabase() {
        try {
            return openDatabase();
        } catch (Exception e) {
            // Failures are logged under tag and reported to the caller as a null return.
            Log.e(String.valueOf(tag), "Failed to open database", e);
        }
        return null;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // The count rises on every call, and later calls reuse the same database object unless it
        // is null.
        if (((AtomicInteger) this.refCount).incrementAndGet() == 1) {
            // 引用计数为1时打开可写数据库
            database = ((SQLiteOpenHelper) helper).getWritableDatabase();
        } else if (database == null) {
            database = ((SQLiteOpenHelper) helper).getWritableDatabase();
        }
        return (SQLiteDatabase) database;
    }

    /**
     * Returns true when ref was seen before: the first two values sit in tag and helper, and from
     * the third distinct value on a HashSet in database holds all of them, so a, b, a, c, c gives
     * false, false, true, false, true; ref must be non-null.
     */
    public final boolean markSeen(final String ref) {
        String id1 = (String) this.tag;
        if (id1 == null) { // first entry, simple
            this.tag = ref;
            return false;
        }
        if (ref.equals(id1)) {
            return true;
        }
        id1 = (String) this.helper;
        if (id1 == null) {
            this.helper = ref;
            return false;
        }
        if (ref.equals(id1)) { // second
            return true;
        }
        if (this.database == null) {
            HashSet set = new HashSet(16);
            this.database = set;
            set.add((String) this.tag);
            ((HashSet) this.database).add((String) this.helper);
        }
        return !((HashSet) this.database).add(ref);
    }

}
