/*
 * Maps UploadRecordEntity to the UPLOAD_RECORD table, a two-column string map from KEY to VALUE,
 * with the same split of DDL, statement binding and cursor reading as the other DAOs. Unlike them,
 * the primary key is the entity's own KEY string rather than a row id, so an insert never writes a
 * generated key back into the entity.
 */
package com.quadetec.zensarex.base.dao.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.UploadRecordEntity;
import unnamed.UploadDaoSession;

/**
 * DAO for table "UPLOAD_RECORD": the URL each uploaded file got, by the file's key.
 */
public class UploadDao extends AbstractDao<UploadRecordEntity, String> {

    public static final String TABLENAME = "UPLOAD_RECORD";

    /**
     * Properties of entity UploadRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * KEY is the primary key and the DAO's key type is String; VALUE may be null.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }


    public UploadDao(DaoConfig config) {
        super(config);
    }
    
    public UploadDao(DaoConfig config, UploadDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because KEY is TEXT PRIMARY KEY NOT NULL, a plain insert of an existing KEY fails on the
        // constraint, so replacing a record needs insertOrReplace or update.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_RECORD\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"VALUE\" TEXT);"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadRecordEntity entity) {
        stmt.clearBindings();
 
        String key = entity.getKey();
        // A null key leaves position 1 unbound, that is NULL, which the NOT NULL key column
        // rejects on insert.
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadRecordEntity entity) {
        // Does the same binding for a raw platform SQLiteStatement; keep both overloads identical.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key as a string from the entity's first column at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UploadRecordEntity readEntity(Cursor cursor, int offset) {
        UploadRecordEntity entity = new UploadRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UploadRecordEntity entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(UploadRecordEntity entity, long rowId) {
        // The row id is ignored; the key is whatever the entity already holds, as in the KEY
        // column.
        return entity.getKey();
    }
    
    @Override
    public String getKey(UploadRecordEntity entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UploadRecordEntity entity) {
        // Always throws, so whether a record has a key is never checked through this method;
        // getKey is null-safe.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
