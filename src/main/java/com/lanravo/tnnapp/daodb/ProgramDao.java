/*
 * Converts Program objects to PROGRAM rows and back for the greenDAO base class. The six columns
 * keep one fixed order: the Properties ordinals, the CREATE TABLE list, bind parameters 1 to 6 and
 * cursor columns offset+0 to offset+5 all follow it. Changing one of these without the others
 * would put values into the wrong fields. The id column is the key, and SQLite assigns it on
 * insert when it is left null.
 */
package com.lanravo.tnnapp.daodb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PROGRAM".
*/
public class ProgramDao extends AbstractDao<Program, Long> {

    public static final String TABLENAME = "PROGRAM";

    /**
     * Properties of entity Program.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is the only key property. The other five columns are plain TEXT and may be null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Program_id = new Property(1, String.class, "program_id", false, "PROGRAM_ID");
        public final static Property Program_name = new Property(2, String.class, "program_name", false, "PROGRAM_NAME");
        public final static Property Program_playlist_id = new Property(3, String.class, "program_playlist_id", false, "PROGRAM_PLAYLIST_ID");
        public final static Property Program_image_url = new Property(4, String.class, "program_image_url", false, "PROGRAM_IMAGE_URL");
        public final static Property Program_youtube_url = new Property(5, String.class, "program_youtube_url", false, "PROGRAM_YOUTUBE_URL");
    };


    public ProgramDao(DaoConfig config) {
        super(config);
    }
    
    public ProgramDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists lets a caller create the table on a database that may already have it.
        // OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PROGRAM' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PROGRAM_ID' TEXT," + // 1: program_id
                "'PROGRAM_NAME' TEXT," + // 2: program_name
                "'PROGRAM_PLAYLIST_ID' TEXT," + // 3: program_playlist_id
                "'PROGRAM_IMAGE_URL' TEXT," + // 4: program_image_url
                "'PROGRAM_YOUTUBE_URL' TEXT);"); // 5: program_youtube_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With IF EXISTS, the drop does nothing on a database that lacks the table; without it the
        // statement throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PROGRAM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Program entity) {
        // Fields are bound only when non-null. Clearing first leaves every skipped parameter NULL,
        // not the value of a program bound earlier.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The bind index is the ordinal plus one: id has ordinal 0 and binds at 1,
            // program_youtube_url has ordinal 5 and binds at 6.
            stmt.bindLong(1, id);
        }
 
        String program_id = entity.getProgram_id();
        if (program_id != null) {
            stmt.bindString(2, program_id);
        }
 
        String program_name = entity.getProgram_name();
        if (program_name != null) {
            stmt.bindString(3, program_name);
        }
 
        String program_playlist_id = entity.getProgram_playlist_id();
        if (program_playlist_id != null) {
            stmt.bindString(4, program_playlist_id);
        }
 
        String program_image_url = entity.getProgram_image_url();
        if (program_image_url != null) {
            stmt.bindString(5, program_image_url);
        }
 
        String program_youtube_url = entity.getProgram_youtube_url();
        if (program_youtube_url != null) {
            stmt.bindString(6, program_youtube_url);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset itself. A NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Program readEntity(Cursor cursor, int offset) {
        // The constructor's arguments follow the column order. For example, with offset 2,
        // program_name is read from cursor column 4.
        Program entity = new Program( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // program_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // program_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // program_playlist_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // program_image_url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // program_youtube_url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Program entity, int offset) {
        // Overwrites every field of the given object, so a Program already held in memory can be
        // brought back in line with its row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgram_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProgram_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProgram_playlist_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProgram_image_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProgram_youtube_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Program entity, long rowId) {
        // Copies the new row id into the entity, so a Program inserted with a null id can later be
        // updated or deleted by that id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Program entity) {
        // Null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
