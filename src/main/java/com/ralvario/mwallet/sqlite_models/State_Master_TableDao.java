/*
 * Maps rows of the two-column STATE__MASTER__TABLE to State_Master_Table objects for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues and the cursor readers
 * handle the columns in the same order: id first, then STATE_NAME. The id that SQLite assigns on
 * insert is stored in the entity by updateKeyAfterInsert and returned by getKey for updates and
 * deletes.
 */
package com.ralvario.mwallet.sqlite_models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table STATE__MASTER__TABLE.
 */
public class State_Master_TableDao extends AbstractDao<State_Master_Table, Long> {

    public static final String TABLENAME = "STATE__MASTER__TABLE";

    /**
     * Properties of entity State_Master_Table.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * The ordinals 0 to 1 are also the cursor offsets in readEntity and one less than the bind
         * indexes in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Java property STATE_NAME is stored in the SQL column STATE__NAME; selections and raw SQL
         * must use that column name.
         */
        public final static Property STATE_NAME = new Property(1, String.class, "STATE_NAME", false, "STATE__NAME");
    };

    public State_Master_TableDao(DaoConfig config) {
        super(config);
    }

    public State_Master_TableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'STATE__MASTER__TABLE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STATE__NAME' TEXT);"); // 1: STATE_NAME
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true the statement becomes DROP TABLE IF EXISTS and does nothing when the
        // table is absent; with false, dropping a table that is not there makes SQLite report an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STATE__MASTER__TABLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, State_Master_Table entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String STATE_NAME = entity.getSTATE_NAME();
        if (STATE_NAME != null) {
            // The name is bound at parameter 2, one more than its ordinal 1. If it is null the
            // slot keeps the NULL left by clearBindings.
            stmt.bindString(2, STATE_NAME);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public State_Master_Table readEntity(Cursor cursor, int offset) {
        // Each column is null-checked so that SQL NULL stays a Java null; a row (3, "x") at offset
        // 0 gives id 3 and STATE_NAME "x".
        State_Master_Table entity = new State_Master_Table( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // STATE_NAME
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, State_Master_Table entity, int offset) {
        // Refreshes an existing instance in place, setting both fields, including to null when a
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSTATE_NAME(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(State_Master_Table entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(State_Master_Table entity) {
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
