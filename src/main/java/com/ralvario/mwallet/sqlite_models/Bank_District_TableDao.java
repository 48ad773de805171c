/*
 * greenDAO mapping between Bank_District_Table and the SQLite table BANK__DISTRICT__TABLE, keyed
 * by a Long _id. The static helpers create and drop the table. bindValues and the readEntity
 * methods convert an entity to and from statement bindings and cursor columns, always in the order
 * id, bank, state, district. After an insert, updateKeyAfterInsert writes the new rowid into the
 * entity, so getKey can later find that row.
 */
package com.ralvario.mwallet.sqlite_models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class Bank_District_TableDao extends AbstractDao<Bank_District_Table, Long> {

    /**
     * Column names double each underscore of the field names, so BANK_NAME becomes BANK__NAME, and
     * raw queries must use the doubled names.
     */
    public static final String TABLENAME = "BANK__DISTRICT__TABLE";

    /**
     * Properties of entity Bank_District_Table.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * The property ordinals match the column order in createTable and the cursor offsets
         * below, and the true flag marks Id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BANK_NAME = new Property(1, String.class, "BANK_NAME", false, "BANK__NAME");
        public final static Property STATE_NAME = new Property(2, String.class, "STATE_NAME", false, "STATE__NAME");
        public final static Property DIST_NAME = new Property(3, String.class, "DIST_NAME", false, "DIST__NAME");
    };

    public Bank_District_TableDao(DaoConfig config) {
        super(config);
    }

    public Bank_District_TableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY, SQLite makes it the rowid and assigns one when none
        // is bound.
        db.execSQL("CREATE TABLE " + constraint + "'BANK__DISTRICT__TABLE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BANK__NAME' TEXT," + // 1: BANK_NAME
                "'STATE__NAME' TEXT," + // 2: STATE_NAME
                "'DIST__NAME' TEXT);"); // 3: DIST_NAME
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BANK__DISTRICT__TABLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Bank_District_Table entity) {
        // Bindings are cleared first so that values from a previous entity do not carry over. A
        // null field is left unbound and stored as NULL, and a null id lets SQLite choose the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indices are one higher than the property ordinals because SQLite parameters
            // start at 1.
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
 
        String DIST_NAME = entity.getDIST_NAME();
        if (DIST_NAME != null) {
            stmt.bindString(4, DIST_NAME);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is at offset + 0,
        // and a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public Bank_District_Table readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so that a NULL becomes null instead of 0 or an empty
        // value.
        Bank_District_Table entity = new Bank_District_Table( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // BANK_NAME
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // STATE_NAME
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // DIST_NAME
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Bank_District_Table entity, int offset) {
        // Every field of the existing entity is overwritten, and id is set to null if its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBANK_NAME(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSTATE_NAME(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDIST_NAME(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Bank_District_Table entity, long rowId) {
        // The rowid equals _id here because _id is the INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Bank_District_Table entity) {
        // A null entity yields a null key instead of throwing.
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
