/*
 * Maps News objects to rows of the NEWS table and back for the greenDAO base class. Properties
 * gives each column's position and name. createTable lays the columns out in that same order.
 * bindValues fills insert parameters 1 to 10 from the entity, and both readEntity methods read
 * cursor columns 0 to 9, counted from an offset. These three orders must stay in step, because a
 * column is found by its position, not its name. The row id also serves as the key: it is read
 * from column 0 and written back after an insert.
 */
package com.lanravo.tnnapp.daodb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "NEWS".
*/
public class NewsDao extends AbstractDao<News, Long> {

    public static final String TABLENAME = "NEWS";

    /**
     * Properties of entity News.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes id the key. Its column is named _id, the name
         * Android cursor adapters look for.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property News_id = new Property(1, String.class, "news_id", false, "NEWS_ID");
        public final static Property News_title = new Property(2, String.class, "news_title", false, "NEWS_TITLE");
        public final static Property News_caption = new Property(3, String.class, "news_caption", false, "NEWS_CAPTION");
        /**
         * The column name has two underscores, so queries must use it exactly as written here.
         */
        public final static Property News_Details = new Property(4, String.class, "news_Details", false, "NEWS__DETAILS");
        public final static Property News_news_url = new Property(5, String.class, "news_news_url", false, "NEWS_NEWS_URL");
        public final static Property News_image_url = new Property(6, String.class, "news_image_url", false, "NEWS_IMAGE_URL");
        public final static Property News_video_url = new Property(7, String.class, "news_video_url", false, "NEWS_VIDEO_URL");
        public final static Property News_video_id = new Property(8, String.class, "news_video_id", false, "NEWS_VIDEO_ID");
        /**
         * Stored as an INTEGER of 0 or 1, or NULL. The type is Boolean, not boolean, so that null
         * can be held.
         */
        public final static Property News_isVid = new Property(9, Boolean.class, "news_isVid", false, "NEWS_IS_VID");
    };


    public NewsDao(DaoConfig config) {
        super(config);
    }
    
    public NewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'NEWS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NEWS_ID' TEXT," + // 1: news_id
                "'NEWS_TITLE' TEXT," + // 2: news_title
                "'NEWS_CAPTION' TEXT," + // 3: news_caption
                "'NEWS__DETAILS' TEXT," + // 4: news_Details
                "'NEWS_NEWS_URL' TEXT," + // 5: news_news_url
                "'NEWS_IMAGE_URL' TEXT," + // 6: news_image_url
                "'NEWS_VIDEO_URL' TEXT," + // 7: news_video_url
                "'NEWS_VIDEO_ID' TEXT," + // 8: news_video_id
                "'NEWS_IS_VID' INTEGER);"); // 9: news_isVid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NEWS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, News entity) {
        // Each field below is bound only when it is non-null. Clearing first is what leaves a
        // skipped parameter as NULL, instead of a value left over from an earlier binding of this
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, one past the property ordinal: id has ordinal 0 and binds
            // at 1, news_isVid has ordinal 9 and binds at 10.
            stmt.bindLong(1, id);
        }
 
        String news_id = entity.getNews_id();
        if (news_id != null) {
            stmt.bindString(2, news_id);
        }
 
        String news_title = entity.getNews_title();
        if (news_title != null) {
            stmt.bindString(3, news_title);
        }
 
        String news_caption = entity.getNews_caption();
        if (news_caption != null) {
            stmt.bindString(4, news_caption);
        }
 
        String news_Details = entity.getNews_Details();
        if (news_Details != null) {
            stmt.bindString(5, news_Details);
        }
 
        String news_news_url = entity.getNews_news_url();
        if (news_news_url != null) {
            stmt.bindString(6, news_news_url);
        }
 
        String news_image_url = entity.getNews_image_url();
        if (news_image_url != null) {
            stmt.bindString(7, news_image_url);
        }
 
        String news_video_url = entity.getNews_video_url();
        if (news_video_url != null) {
            stmt.bindString(8, news_video_url);
        }
 
        String news_video_id = entity.getNews_video_id();
        if (news_video_id != null) {
            stmt.bindString(9, news_video_id);
        }
 
        Boolean news_isVid = entity.getNews_isVid();
        if (news_isVid != null) {
            // true is stored as 1 and false as 0. readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(10, news_isVid ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start later in a wider cursor. With offset 0 the key
        // is column 0; with offset 3 it is column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public News readEntity(Cursor cursor, int offset) {
        News entity = new News( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // news_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // news_title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // news_caption
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // news_Details
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // news_news_url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // news_image_url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // news_video_url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // news_video_id
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // news_isVid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, News entity, int offset) {
        // Fills an object that already exists instead of making a new one. Every field is
        // overwritten, with null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNews_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNews_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNews_caption(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNews_Details(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNews_news_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNews_image_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNews_video_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNews_video_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNews_isVid(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(News entity, long rowId) {
        // Copies the row SQLite assigned into the entity, so a News inserted with a null id
        // afterwards holds its real key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(News entity) {
        if(entity != null) {
            // Null when the entity has not yet been given a row id.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh existing rows of this table.
        return true;
    }
    
}
