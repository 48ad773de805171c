/*
 * Maps rows of the HP__DETAILS__TABLE SQLite table to HP_Details_Table objects for greenDAO's
 * AbstractDao. The static createTable and dropTable manage the schema. bindValues writes an entity
 * into a prepared statement, and readKey and the two readEntity methods read rows back from a
 * cursor, all in the column order id, HP_ID, HP_NAME. After an insert, updateKeyAfterInsert stores
 * the row id SQLite assigned in the entity, and getKey returns that id for later updates and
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
 * DAO for table HP__DETAILS__TABLE.
 */
public class HP_Details_TableDao extends AbstractDao<HP_Details_Table, Long> {

    public static final String TABLENAME = "HP__DETAILS__TABLE";

    /**
     * Properties of entity HP_Details_Table.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * The ordinals 0 to 2 are also the cursor offsets in readEntity and one less than the bind
         * indexes in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Java name HP_ID maps to the SQL column HP__ID with a doubled underscore, so raw SQL
         * or selections must use the column name given here, not the field name.
         */
        public final static Property HP_ID = new Property(1, String.class, "HP_ID", false, "HP__ID");
        public final static Property HP_NAME = new Property(2, String.class, "HP_NAME", false, "HP__NAME");
    };

    public HP_Details_TableDao(DaoConfig config) {
        super(config);
    }

    public HP_Details_TableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so inserting a NULL id
        // makes SQLite choose the key.
        db.execSQL("CREATE TABLE " + constraint + "'HP__DETAILS__TABLE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'HP__ID' TEXT," + // 1: HP_ID
                "'HP__NAME' TEXT);"); // 2: HP_NAME
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HP__DETAILS__TABLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HP_Details_Table entity) {
        // The statement is reused across entities, so clearing comes first: a field skipped below
        // because it is null is then bound as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String HP_ID = entity.getHP_ID();
        if (HP_ID != null) {
            stmt.bindString(2, HP_ID);
        }
 
        String HP_NAME = entity.getHP_NAME();
        if (HP_NAME != null) {
            stmt.bindString(3, HP_NAME);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public HP_Details_Table readEntity(Cursor cursor, int offset) {
        // Every column is null-checked so that SQL NULL stays a Java null; for example a row (7,
        // NULL, "x") read at offset 0 becomes id 7, HP_ID null, HP_NAME "x".
        HP_Details_Table entity = new HP_Details_Table( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // HP_ID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // HP_NAME
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HP_Details_Table entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHP_ID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHP_NAME(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HP_Details_Table entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HP_Details_Table entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update calls for this entity type, matched on the key
        // from getKey.
        return true;
    }
    
}
