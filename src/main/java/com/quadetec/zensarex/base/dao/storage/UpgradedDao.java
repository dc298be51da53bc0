/*
 * Maps UpgradedEntity to the UPGRADED table for greenDAO. createTable and dropTable hold the DDL
 * that DaoMaster runs, bindValues writes an entity's fields into an insert or update statement,
 * and readEntity and readKey rebuild them from a cursor row. Column order is fixed across all of
 * these (_id, APP_ID, APP_NAME, PACKAGE_NAME, VERSION, MD5, URL, FILE_SIZE), so bind index n and
 * cursor position offset + n - 1 refer to the same field. The key is the SQLite row id, which is
 * written into the entity after insert.
 */
package com.quadetec.zensarex.base.dao.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.UpgradedEntity;
import unnamed.UploadDaoSession;

/**
 * DAO for table "UPGRADED": the upgrade the server last offered, at most one row.
 */
public class UpgradedDao extends AbstractDao<UpgradedEntity, Long> {

    public static final String TABLENAME = "UPGRADED";

    /**
     * Properties of entity UpgradedEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable and is one less than its bind
         * index; adding or reordering a column must change all three places together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "APP_ID");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property PackageName = new Property(3, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Version = new Property(4, String.class, "version", false, "VERSION");
        public final static Property Md5 = new Property(5, String.class, "md5", false, "MD5");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        /**
         * A primitive long, matching the NOT NULL column; the other fields are nullable objects.
         */
        public final static Property FileSize = new Property(7, long.class, "fileSize", false, "FILE_SIZE");
    }


    public UpgradedDao(DaoConfig config) {
        super(config);
    }
    
    public UpgradedDao(DaoConfig config, UploadDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; DaoMaster's
        // onCreate passes false, so there an existing table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPGRADED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_ID\" TEXT," + // 1: appId
                "\"APP_NAME\" TEXT," + // 2: appName
                "\"PACKAGE_NAME\" TEXT," + // 3: packageName
                "\"VERSION\" TEXT," + // 4: version
                "\"MD5\" TEXT," + // 5: md5
                "\"URL\" TEXT," + // 6: url
                "\"FILE_SIZE\" INTEGER NOT NULL );"); // 7: fileSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPGRADED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpgradedEntity entity) {
        // Prepared statements are reused, so old bindings are cleared first; a null field then
        // stays bound to NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns the next AUTOINCREMENT row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(4, packageName);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(6, md5);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        // Always bound, because getFileSize returns a primitive and the column is NOT NULL.
        stmt.bindLong(8, entity.getFileSize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpgradedEntity entity) {
        // Does the same binding as the DatabaseStatement overload, for callers that hold a raw
        // platform SQLiteStatement; the two overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(4, packageName);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(6, md5);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        stmt.bindLong(8, entity.getFileSize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is not 0 when the
        // query puts other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UpgradedEntity readEntity(Cursor cursor, int offset) {
        // Every nullable column is checked with isNull first, so a NULL column gives a null field;
        // FILE_SIZE is read without that check because the column is NOT NULL.
        UpgradedEntity entity = new UpgradedEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // packageName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // version
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // md5
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.getLong(offset + 7) // fileSize
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UpgradedEntity entity, int offset) {
        // Overwrites every field of an existing entity, so no field keeps a value from before the
        // read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPackageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMd5(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileSize(cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UpgradedEntity entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so later updates or deletes of
        // the same object target that row; for example, the first insert into a new table gives
        // rowId 1 and id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UpgradedEntity entity) {
        // Null-safe, unlike hasKey, which expects a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UpgradedEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
