/*
 * Maps Bank_State_Table entities to the SQLite table BANK__STATE__TABLE through greenDAO's
 * AbstractDao. AbstractDao calls bindValues when writing an entity, the readEntity methods when
 * turning cursor rows into entities, and updateKeyAfterInsert once SQLite has assigned a row id.
 * The table has an integer _id primary key and two text columns. Each column's position must match
 * across createTable, the Properties ordinals, the bind indexes and the cursor offsets. Null
 * fields are stored as SQL NULL and read back as null.
 */
package com.ralvario.mwallet.sqlite_models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table BANK__STATE__TABLE.
 */
public class Bank_State_TableDao extends AbstractDao<Bank_State_Table, Long> {

    public static final String TABLENAME = "BANK__STATE__TABLE";

    /**
     * Properties of entity Bank_State_Table.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * The ordinals 0 to 2 are also the cursor offsets in readEntity and one less than the bind
         * indexes in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BANK_NAME = new Property(1, String.class, "BANK_NAME", false, "BANK__NAME");
        /**
         * The column name doubles the underscore of the property name, so raw SQL must use
         * STATE__NAME while greenDAO queries use this Property.
         */
        public final static Property STATE_NAME = new Property(2, String.class, "STATE_NAME", false, "STATE__NAME");
    };

    public Bank_State_TableDao(DaoConfig config) {
        super(config);
    }

    public Bank_State_TableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table is already present does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'BANK__STATE__TABLE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BANK__NAME' TEXT," + // 1: BANK_NAME
                "'STATE__NAME' TEXT);"); // 2: STATE_NAME
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BANK__STATE__TABLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Bank_State_Table entity) {
        // Clearing first means a null field leaves its parameter as NULL, rather than a value
        // bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite gives the INTEGER PRIMARY KEY the next row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String BANK_NAME = entity.getBANK_NAME();
        if (BANK_NAME != null) {
            stmt.bindString(2, BANK_NAME);
        }
 
        String STATE_NAME = entity.getSTATE_NAME();
        if (STATE_NAME != null) {
            stmt.bindString(3, STATE_NAME);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public Bank_State_Table readEntity(Cursor cursor, int offset) {
        // offset is the index of the first of this entity's three columns in the cursor: offset 0
        // reads columns 0 to 2, and offset 3 reads columns 3 to 5.
        Bank_State_Table entity = new Bank_State_Table( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // BANK_NAME
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // STATE_NAME
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Bank_State_Table entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBANK_NAME(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSTATE_NAME(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Bank_State_Table entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the row id SQLite reports after insert is the key, and
        // it is written back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Bank_State_Table entity) {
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
