/*
 * Maps TopicHistoryEntry to the TOPIC_SEARCH_HISTORY table for greenDAO: an auto-increment row id,
 * a nullable NAME and a required TIME. createTable and dropTable carry the DDL that DaoMaster
 * runs, bindValues writes an entry into an insert or update, and readEntity and readKey rebuild it
 * from a cursor in the same column order. After an insert, the new row id is copied into the
 * entry.
 */
package com.quadetec.zensarex.base.dao.zensarex;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.TopicHistoryEntry;
import unnamed.ZensarexDaoSession;

/**
 * DAO for table "TOPIC_SEARCH_HISTORY": the topics the user searched for, newest by TIME.
 */
public class TopicSearchHistoryDao extends AbstractDao<TopicHistoryEntry, Long> {

    public static final String TABLENAME = "TOPIC_SEARCH_HISTORY";

    /**
     * Properties of entity TopicHistoryEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column positions in createTable and are one below each bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
    }


    public TopicSearchHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public TopicSearchHistoryDao(DaoConfig config, ZensarexDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps row ids from being reused after deletions, so ids keep rising in
        // insertion order.
        db.execSQL("CREATE TABLE " + constraint + "\"TOPIC_SEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TIME\" INTEGER NOT NULL );"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOPIC_SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopicHistoryEntry entity) {
        // Cleared first because the statement is reused; a null name then stays NULL rather than
        // keeping the last entry's text.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // No id is bound for a new entry, so SQLite picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // Time is a primitive and is always bound, matching the NOT NULL column.
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TopicHistoryEntry entity) {
        // Twin of the DatabaseStatement overload for a raw platform statement; both must bind the
        // same positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TopicHistoryEntry readEntity(Cursor cursor, int offset) {
        // NAME is checked with isNull so a missing name reads as null; TIME is read directly
        // because it cannot be NULL.
        TopicHistoryEntry entity = new TopicHistoryEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TopicHistoryEntry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TopicHistoryEntry entity, long rowId) {
        // The row id from the insert becomes the entry's id, so later updates or deletes of this
        // object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TopicHistoryEntry entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TopicHistoryEntry entity) {
        // Expects a non-null entry, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
