/*
 * greenDAO mapping between BookMark and the SQLite table BOOK_MARK, which has only MOBILENO and
 * COUNT text columns and no declared primary key. The key type is Void, so readKey, getKey and
 * updateKeyAfterInsert all return null, and rows are not tracked by key.
 */
package com.ralvario.mwallet.sqlite_models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class BookMarkDao extends AbstractDao<BookMark, Void> {

    public static final String TABLENAME = "BOOK_MARK";

    /**
     * Properties of entity BookMark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Ordinals 0 and 1 match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property Mobileno = new Property(0, String.class, "Mobileno", false, "MOBILENO");
        public final static Property Count = new Property(1, String.class, "Count", false, "COUNT");
    };

    public BookMarkDao(DaoConfig config) {
        super(config);
    }

    public BookMarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No key or unique constraint is declared, so nothing here stops the same number from
        // being stored twice.
        db.execSQL("CREATE TABLE " + constraint + "'BOOK_MARK' (" + //
                "'MOBILENO' TEXT," + // 0: Mobileno
                "'COUNT' TEXT);"); // 1: Count
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BOOK_MARK'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BookMark entity) {
        // Bindings are cleared so that a null field is stored as NULL rather than keeping an
        // earlier value, and the bind positions are the ordinal plus one.
        stmt.clearBindings();
 
        String Mobileno = entity.getMobileno();
        if (Mobileno != null) {
            stmt.bindString(1, Mobileno);
        }
 
        String Count = entity.getCount();
        if (Count != null) {
            stmt.bindString(2, Count);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, because the table has no key column.
        return null;
    }    
    
    /** @inheritdoc */
    @Override
    public BookMark readEntity(Cursor cursor, int offset) {
        // NULL columns become null strings.
        BookMark entity = new BookMark( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Mobileno
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Count
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookMark entity, int offset) {
        entity.setMobileno(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(BookMark entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(BookMark entity) {
        // Returns null for every entity, including a null one.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
