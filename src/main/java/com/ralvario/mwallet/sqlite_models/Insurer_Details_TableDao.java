/*
 * Maps rows of the INSURER__DETAILS__TABLE SQLite table to Insurer_Details_Table objects through
 * greenDAO's AbstractDao. createTable and dropTable build and remove the three-column schema.
 * Writes go through bindValues, which fills a prepared statement in the order id, INSURER_ID,
 * PREV_INSURER_NAME. Reads go through readKey and the two readEntity methods, which take the
 * columns from a cursor in that same order. updateKeyAfterInsert and getKey keep the entity's id
 * in step with the row it was saved to.
 */
package com.ralvario.mwallet.sqlite_models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table INSURER__DETAILS__TABLE.
 */
public class Insurer_Details_TableDao extends AbstractDao<Insurer_Details_Table, Long> {

    public static final String TABLENAME = "INSURER__DETAILS__TABLE";

    /**
     * Properties of entity Insurer_Details_Table.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * The ordinals 0 to 2 are also the cursor offsets in readEntity and one less than the bind
         * indexes in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property INSURER_ID = new Property(1, String.class, "INSURER_ID", false, "INSURER__ID");
        /**
         * The SQL column is PREV__INSURER__NAME, with doubled underscores, while the Java property
         * is PREV_INSURER_NAME; queries built by hand must use the column name.
         */
        public final static Property PREV_INSURER_NAME = new Property(2, String.class, "PREV_INSURER_NAME", false, "PREV__INSURER__NAME");
    };

    public Insurer_Details_TableDao(DaoConfig config) {
        super(config);
    }

    public Insurer_Details_TableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS and does nothing on
        // a database that already has the table; with false, running it twice makes SQLite report
        // an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'INSURER__DETAILS__TABLE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'INSURER__ID' TEXT," + // 1: INSURER_ID
                "'PREV__INSURER__NAME' TEXT);"); // 2: PREV_INSURER_NAME
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INSURER__DETAILS__TABLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Insurer_Details_Table entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so ordinal 0 (id) is bound at 1. A null id leaves
            // the slot NULL so SQLite assigns the row id.
            stmt.bindLong(1, id);
        }
 
        String INSURER_ID = entity.getINSURER_ID();
        if (INSURER_ID != null) {
            stmt.bindString(2, INSURER_ID);
        }
 
        String PREV_INSURER_NAME = entity.getPREV_INSURER_NAME();
        if (PREV_INSURER_NAME != null) {
            stmt.bindString(3, PREV_INSURER_NAME);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; a plain query over this table
        // passes 0, so the key is column 0 and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public Insurer_Details_Table readEntity(Cursor cursor, int offset) {
        Insurer_Details_Table entity = new Insurer_Details_Table( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // INSURER_ID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // PREV_INSURER_NAME
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Insurer_Details_Table entity, int offset) {
        // Every field of the given instance is overwritten, and NULL columns set the field to
        // null, so no value from the object's earlier state survives the reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setINSURER_ID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPREV_INSURER_NAME(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Insurer_Details_Table entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it in the entity lets a later update or
        // delete of the same object find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Insurer_Details_Table entity) {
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
