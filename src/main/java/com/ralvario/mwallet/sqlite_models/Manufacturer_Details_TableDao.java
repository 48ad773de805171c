/*
 * Maps Manufacturer_Details_Table objects to and from a four-column SQLite table for the greenDAO
 * base class. The base class calls bindValues to fill insert and update statements, and readKey
 * and readEntity to rebuild objects from cursor rows. Properties, the CREATE statement, bindValues
 * and both readEntity methods share the column positions, so adding or moving a column means
 * changing all of them together.
 */
package com.ralvario.mwallet.sqlite_models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MANUFACTURER__DETAILS__TABLE.
 */
public class Manufacturer_Details_TableDao extends AbstractDao<Manufacturer_Details_Table, Long> {

    /**
     * Table name as quoted in the SQL below; the column names there use a doubled underscore
     * (MANUFACTURER__ID), while the entity properties use a single one.
     */
    public static final String TABLENAME = "MANUFACTURER__DETAILS__TABLE";

    /**
     * Properties of entity Manufacturer_Details_Table.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its column ordinal, Java type, property name, primary-key flag and
         * SQL column name. The ordinal must equal the cursor offset in readEntity and be one less
         * than the bind index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MANUFACTURER_ID = new Property(1, String.class, "MANUFACTURER_ID", false, "MANUFACTURER__ID");
        public final static Property MANUFACTURER_NAME = new Property(2, String.class, "MANUFACTURER_NAME", false, "MANUFACTURER__NAME");
        public final static Property MANUFACTURER_DESC = new Property(3, String.class, "MANUFACTURER_DESC", false, "MANUFACTURER__DESC");
    };


    public Manufacturer_Details_TableDao(DaoConfig config) {
        super(config);
    }
    
    public Manufacturer_Details_TableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, the statement does nothing when the table already exists, so it can be run
        // repeatedly without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MANUFACTURER__DETAILS__TABLE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MANUFACTURER__ID' TEXT," + // 1: MANUFACTURER_ID
                "'MANUFACTURER__NAME' TEXT," + // 2: MANUFACTURER_NAME
                "'MANUFACTURER__DESC' TEXT);"); // 3: MANUFACTURER_DESC
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MANUFACTURER__DETAILS__TABLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Manufacturer_Details_Table entity) {
        // Old bindings are cleared first, so a null field that is skipped below goes into the row
        // as SQL NULL rather than a value left from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based: the id (ordinal 0) goes to index 1 and the description
            // (ordinal 3) to index 4. A null id leaves _id unbound, so SQLite assigns a new rowid
            // on insert.
            stmt.bindLong(1, id);
        }
 
        String MANUFACTURER_ID = entity.getMANUFACTURER_ID();
        if (MANUFACTURER_ID != null) {
            stmt.bindString(2, MANUFACTURER_ID);
        }
 
        String MANUFACTURER_NAME = entity.getMANUFACTURER_NAME();
        if (MANUFACTURER_NAME != null) {
            stmt.bindString(3, MANUFACTURER_NAME);
        }
 
        String MANUFACTURER_DESC = entity.getMANUFACTURER_DESC();
        if (MANUFACTURER_DESC != null) {
            stmt.bindString(4, MANUFACTURER_DESC);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Manufacturer_Details_Table readEntity(Cursor cursor, int offset) {
        Manufacturer_Details_Table entity = new Manufacturer_Details_Table( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MANUFACTURER_ID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // MANUFACTURER_NAME
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // MANUFACTURER_DESC
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Manufacturer_Details_Table entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMANUFACTURER_ID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMANUFACTURER_NAME(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMANUFACTURER_DESC(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Manufacturer_Details_Table entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY it is the SQLite rowid, so the rowid returned by the
        // insert is the new key and is written back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Manufacturer_Details_Table entity) {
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
