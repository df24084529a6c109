/*
 * Maps Reports objects to and from the REPORTS SQLite table for greenDAO's AbstractDao: Properties
 * gives each field's ordinal and column name, createTable and dropTable manage the schema, and the
 * overridden hooks are called by the base class. On write, bindValues fills the statement with
 * each field at its ordinal plus one; on read, readKey and both readEntity methods take columns at
 * cursor offset plus ordinal. Column order in createTable, Properties, bindValues and readEntity
 * must stay aligned, since all four rely on position. After an insert, updateKeyAfterInsert stores
 * the new row id in the entity.
 */
package com.lanravo.tnnapp.daodb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "REPORTS".
*/
public class ReportsDao extends AbstractDao<Reports, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "REPORTS";

    /**
     * Properties of entity Reports.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only primary-key property, mapped to _id; Reports_id is an ordinary text
         * column with no unique constraint, so two rows may share a reports_id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Reports_id = new Property(1, String.class, "reports_id", false, "REPORTS_ID");
        public final static Property Reports_title = new Property(2, String.class, "reports_title", false, "REPORTS_TITLE");
        public final static Property Reports_caption = new Property(3, String.class, "reports_caption", false, "REPORTS_CAPTION");
        /**
         * The column name has two underscores, REPORTS__DETAILS, so queries should use this
         * Property rather than a hand-typed name.
         */
        public final static Property Reports_Details = new Property(4, String.class, "reports_Details", false, "REPORTS__DETAILS");
        public final static Property Reports_image_url = new Property(5, String.class, "reports_image_url", false, "REPORTS_IMAGE_URL");
        public final static Property Reports_news_url = new Property(6, String.class, "reports_news_url", false, "REPORTS_NEWS_URL");
        public final static Property Reports_video_url = new Property(7, String.class, "reports_video_url", false, "REPORTS_VIDEO_URL");
        public final static Property Reports_video_id = new Property(8, String.class, "reports_video_id", false, "REPORTS_VIDEO_ID");
    };


    public ReportsDao(DaoConfig config) {
        super(config);
    }
    
    public ReportsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing REPORTS table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills it with the row id when bindValues leaves it
        // unbound; REPORTS_ID is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "'REPORTS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'REPORTS_ID' TEXT NOT NULL ," + // 1: reports_id
                "'REPORTS_TITLE' TEXT," + // 2: reports_title
                "'REPORTS_CAPTION' TEXT," + // 3: reports_caption
                "'REPORTS__DETAILS' TEXT," + // 4: reports_Details
                "'REPORTS_IMAGE_URL' TEXT," + // 5: reports_image_url
                "'REPORTS_NEWS_URL' TEXT," + // 6: reports_news_url
                "'REPORTS_VIDEO_URL' TEXT," + // 7: reports_video_url
                "'REPORTS_VIDEO_ID' TEXT);"); // 8: reports_video_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REPORTS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Reports entity) {
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so clearing first keeps an earlier entity's value out of an unbound slot; unbound slots
        // are stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based: ordinal 0 (id) goes to index 1 and ordinal 8 (video id) to
            // index 9.
            stmt.bindLong(1, id);
        }
        // No null check here because the column is NOT NULL; Android's bindString throws
        // IllegalArgumentException on null, so reports_id must be set before insert.
        stmt.bindString(2, entity.getReports_id());
 
        String reports_title = entity.getReports_title();
        if (reports_title != null) {
            stmt.bindString(3, reports_title);
        }
 
        String reports_caption = entity.getReports_caption();
        if (reports_caption != null) {
            stmt.bindString(4, reports_caption);
        }
 
        String reports_Details = entity.getReports_Details();
        if (reports_Details != null) {
            stmt.bindString(5, reports_Details);
        }
 
        String reports_image_url = entity.getReports_image_url();
        if (reports_image_url != null) {
            stmt.bindString(6, reports_image_url);
        }
 
        String reports_news_url = entity.getReports_news_url();
        if (reports_news_url != null) {
            stmt.bindString(7, reports_news_url);
        }
 
        String reports_video_url = entity.getReports_video_url();
        if (reports_video_url != null) {
            stmt.bindString(8, reports_video_url);
        }
 
        String reports_video_id = entity.getReports_video_id();
        if (reports_video_id != null) {
            stmt.bindString(9, reports_video_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, which start at offset in a possibly wider
        // cursor row; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Reports readEntity(Cursor cursor, int offset) {
        // Every column except reports_id is null-checked, matching the schema; with offset 0, for
        // example, the video id comes from column 8.
        Reports entity = new Reports( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // reports_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // reports_title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // reports_caption
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // reports_Details
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // reports_image_url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // reports_news_url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // reports_video_url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // reports_video_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Reports entity, int offset) {
        // Fills an existing object in place with the same offsets, overwriting all nine fields and
        // setting absent ones back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReports_id(cursor.getString(offset + 1));
        entity.setReports_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReports_caption(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReports_Details(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReports_image_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReports_news_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReports_video_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReports_video_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Reports entity, long rowId) {
        // Lets objects inserted with a null id, such as the seed rows in DummyDataUtil, carry
        // their key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Reports entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on Reports entities.
        return true;
    }
    
}
