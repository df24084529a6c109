/*
 * Maps ProgramEpisode objects to and from the PROGRAM_EPISODE table through greenDAO. Properties,
 * createTable, bindValues and both readEntity methods share one column order, ordinals 0 to 9.
 * Cursor reads use offset plus ordinal, and statement binds use ordinal plus one, since SQLite
 * parameters start at 1. On insert a null id leaves _id NULL, SQLite assigns the row id, and
 * updateKeyAfterInsert writes it back into the entity. Editing any column means editing all five
 * places together.
 */
package com.lanravo.tnnapp.daodb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PROGRAM_EPISODE".
*/
public class ProgramEpisodeDao extends AbstractDao<ProgramEpisode, Long> {

    /**
     * Table name used by this class's createTable and dropTable.
     */
    public static final String TABLENAME = "PROGRAM_EPISODE";

    /**
     * Properties of entity ProgramEpisode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and in the cursor. For
         * Episode_title, ordinal 3 is read at offset+3 and bound at parameter 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Episode_id = new Property(1, String.class, "episode_id", false, "EPISODE_ID");
        public final static Property Program_id = new Property(2, String.class, "program_id", false, "PROGRAM_ID");
        public final static Property Episode_title = new Property(3, String.class, "episode_title", false, "EPISODE_TITLE");
        public final static Property Episode_caption = new Property(4, String.class, "episode_caption", false, "EPISODE_CAPTION");
        public final static Property Episode_Details = new Property(5, String.class, "episode_Details", false, "EPISODE__DETAILS");
        public final static Property Episode_image_url = new Property(6, String.class, "episode_image_url", false, "EPISODE_IMAGE_URL");
        public final static Property Episode_news_url = new Property(7, String.class, "episode_news_url", false, "EPISODE_NEWS_URL");
        public final static Property Episode_video_url = new Property(8, String.class, "episode_video_url", false, "EPISODE_VIDEO_URL");
        public final static Property Episode_video_id = new Property(9, String.class, "episode_video_id", false, "EPISODE_VIDEO_ID");
    };


    public ProgramEpisodeDao(DaoConfig config) {
        super(config);
    }
    
    public ProgramEpisodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so repeated calls
        // do no harm; with false, creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PROGRAM_EPISODE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'EPISODE_ID' TEXT NOT NULL ," + // 1: episode_id
                "'PROGRAM_ID' TEXT," + // 2: program_id
                "'EPISODE_TITLE' TEXT," + // 3: episode_title
                "'EPISODE_CAPTION' TEXT," + // 4: episode_caption
                "'EPISODE__DETAILS' TEXT," + // 5: episode_Details
                "'EPISODE_IMAGE_URL' TEXT," + // 6: episode_image_url
                "'EPISODE_NEWS_URL' TEXT," + // 7: episode_news_url
                "'EPISODE_VIDEO_URL' TEXT," + // 8: episode_video_url
                "'EPISODE_VIDEO_ID' TEXT);"); // 9: episode_video_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PROGRAM_EPISODE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ProgramEpisode entity) {
        // The statement is reused across entities, so values from the previous entity must be
        // cleared; a skipped null field then stays bound as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id binds nothing, so _id is NULL and SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }
        // Bound without a null check because the column is NOT NULL; Android's bindString throws
        // IllegalArgumentException for a null value.
        stmt.bindString(2, entity.getEpisode_id());
 
        String program_id = entity.getProgram_id();
        if (program_id != null) {
            stmt.bindString(3, program_id);
        }
 
        String episode_title = entity.getEpisode_title();
        if (episode_title != null) {
            stmt.bindString(4, episode_title);
        }
 
        String episode_caption = entity.getEpisode_caption();
        if (episode_caption != null) {
            stmt.bindString(5, episode_caption);
        }
 
        String episode_Details = entity.getEpisode_Details();
        if (episode_Details != null) {
            stmt.bindString(6, episode_Details);
        }
 
        String episode_image_url = entity.getEpisode_image_url();
        if (episode_image_url != null) {
            stmt.bindString(7, episode_image_url);
        }
 
        String episode_news_url = entity.getEpisode_news_url();
        if (episode_news_url != null) {
            stmt.bindString(8, episode_news_url);
        }
 
        String episode_video_url = entity.getEpisode_video_url();
        if (episode_video_url != null) {
            stmt.bindString(9, episode_video_url);
        }
 
        String episode_video_id = entity.getEpisode_video_id();
        if (episode_video_id != null) {
            stmt.bindString(10, episode_video_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProgramEpisode readEntity(Cursor cursor, int offset) {
        ProgramEpisode entity = new ProgramEpisode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // episode_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // program_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // episode_title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // episode_caption
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // episode_Details
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // episode_image_url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // episode_news_url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // episode_video_url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // episode_video_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProgramEpisode entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEpisode_id(cursor.getString(offset + 1));
        entity.setProgram_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEpisode_title(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEpisode_caption(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEpisode_Details(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEpisode_image_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEpisode_news_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEpisode_video_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEpisode_video_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ProgramEpisode entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProgramEpisode entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
