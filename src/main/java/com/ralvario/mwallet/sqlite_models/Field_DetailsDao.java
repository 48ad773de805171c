/*
 * Maps Field_Details objects to an eleven-column TEXT table through greenDAO's AbstractDao. Each
 * row holds a biller code plus a field's id, name, type, length, visibility, minimum length,
 * validation and three flag strings, all nullable. bindValues writes the eleven values to
 * parameters 1 to 11, and both readEntity methods read them back from cursor columns offset to
 * offset+10. These three and Properties must keep the same column order. Nothing in this DAO reads
 * or stores SQLite's implicit row id, so rows are reached only through queries on their column
 * values.
 */
package com.ralvario.mwallet.sqlite_models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table FIELD__DETAILS.
 * The key type is Void: Field_Details rows have no primary key, so readKey, getKey and
 * updateKeyAfterInsert all return null.
 */
public class Field_DetailsDao extends AbstractDao<Field_Details, Void> {

    /**
     * This name must match the quoted table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "FIELD__DETAILS";

    /**
     * Properties of entity Field_Details.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * The ordinals 0 to 10 are also the cursor offsets in readEntity and one less than the bind
         * indexes in bindValues.
         */
        public final static Property BILLER_CODE = new Property(0, String.class, "BILLER_CODE", false, "BILLER__CODE");
        /**
         * Every property passes false as the primary-key flag, and nothing in the DDL makes any
         * column or combination unique. The same BILLER_CODE and FIELD_ID pair can therefore be
         * inserted any number of times, each insert adding another row.
         */
        public final static Property FIELD_ID = new Property(1, String.class, "FIELD_ID", false, "FIELD__ID");
        public final static Property FIELD_NAME = new Property(2, String.class, "FIELD_NAME", false, "FIELD__NAME");
        public final static Property FIELD_TYPE = new Property(3, String.class, "FIELD_TYPE", false, "FIELD__TYPE");
        /**
         * FIELD_LENGTH and FIELD_MIN_LENGTH are strings, and the DAO does no numeric conversion.
         * SQL comparisons on them are textual, so "10" sorts before "9".
         */
        public final static Property FIELD_LENGTH = new Property(4, String.class, "FIELD_LENGTH", false, "FIELD__LENGTH");
        public final static Property FIELD_VISIBILITY = new Property(5, String.class, "FIELD_VISIBILITY", false, "FIELD__VISIBILITY");
        public final static Property FIELD_MIN_LENGTH = new Property(6, String.class, "FIELD_MIN_LENGTH", false, "FIELD__MIN__LENGTH");
        public final static Property FIELD_VALIDATION = new Property(7, String.class, "FIELD_VALIDATION", false, "FIELD__VALIDATION");
        public final static Property FLAG1 = new Property(8, String.class, "FLAG1", false, "FLAG1");
        public final static Property FLAG2 = new Property(9, String.class, "FLAG2", false, "FLAG2");
        public final static Property FLAG3 = new Property(10, String.class, "FLAG3", false, "FLAG3");
    };

    public Field_DetailsDao(DaoConfig config) {
        super(config);
    }

    public Field_DetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is NOT NULL, so a Field_Details whose fields are all null is stored as a row
        // of NULLs rather than rejected.
        db.execSQL("CREATE TABLE " + constraint + "'FIELD__DETAILS' (" + //
                "'BILLER__CODE' TEXT," + // 0: BILLER_CODE
                "'FIELD__ID' TEXT," + // 1: FIELD_ID
                "'FIELD__NAME' TEXT," + // 2: FIELD_NAME
                "'FIELD__TYPE' TEXT," + // 3: FIELD_TYPE
                "'FIELD__LENGTH' TEXT," + // 4: FIELD_LENGTH
                "'FIELD__VISIBILITY' TEXT," + // 5: FIELD_VISIBILITY
                "'FIELD__MIN__LENGTH' TEXT," + // 6: FIELD_MIN_LENGTH
                "'FIELD__VALIDATION' TEXT," + // 7: FIELD_VALIDATION
                "'FLAG1' TEXT," + // 8: FLAG1
                "'FLAG2' TEXT," + // 9: FLAG2
                "'FLAG3' TEXT);"); // 10: FLAG3
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; without it, dropping a table that does
        // not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FIELD__DETAILS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Field_Details entity) {
        // Bindings persist on a prepared statement between executions. Without clearing them here,
        // a field skipped below for being null would keep the previous entity's value instead of
        // being written as NULL.
        stmt.clearBindings();
 
        // The bind index is ordinal+1: BILLER_CODE (ordinal 0) is parameter 1 and FLAG3 (ordinal
        // 10) is parameter 11. A null value is left unbound and stored as NULL.
        String BILLER_CODE = entity.getBILLER_CODE();
        if (BILLER_CODE != null) {
            stmt.bindString(1, BILLER_CODE);
        }
 
        String FIELD_ID = entity.getFIELD_ID();
        if (FIELD_ID != null) {
            stmt.bindString(2, FIELD_ID);
        }
 
        String FIELD_NAME = entity.getFIELD_NAME();
        if (FIELD_NAME != null) {
            stmt.bindString(3, FIELD_NAME);
        }
 
        String FIELD_TYPE = entity.getFIELD_TYPE();
        if (FIELD_TYPE != null) {
            stmt.bindString(4, FIELD_TYPE);
        }
 
        String FIELD_LENGTH = entity.getFIELD_LENGTH();
        if (FIELD_LENGTH != null) {
            stmt.bindString(5, FIELD_LENGTH);
        }
 
        String FIELD_VISIBILITY = entity.getFIELD_VISIBILITY();
        if (FIELD_VISIBILITY != null) {
            stmt.bindString(6, FIELD_VISIBILITY);
        }
 
        String FIELD_MIN_LENGTH = entity.getFIELD_MIN_LENGTH();
        if (FIELD_MIN_LENGTH != null) {
            stmt.bindString(7, FIELD_MIN_LENGTH);
        }
 
        String FIELD_VALIDATION = entity.getFIELD_VALIDATION();
        if (FIELD_VALIDATION != null) {
            stmt.bindString(8, FIELD_VALIDATION);
        }
 
        String FLAG1 = entity.getFLAG1();
        if (FLAG1 != null) {
            stmt.bindString(9, FLAG1);
        }
 
        String FLAG2 = entity.getFLAG2();
        if (FLAG2 != null) {
            stmt.bindString(10, FLAG2);
        }
 
        String FLAG3 = entity.getFLAG3();
        if (FLAG3 != null) {
            stmt.bindString(11, FLAG3);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the cursor is not touched and offset is unused.
        return null;
    }    
    
    /** @inheritdoc */
    @Override
    public Field_Details readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eleven String columns in ordinal order; with offset 0,
        // BILLER_CODE comes from column 0 and FLAG3 from column 10. All constructor parameters are
        // Strings, so reordering the arguments would still compile but would put values into the
        // wrong fields.
        Field_Details entity = new Field_Details( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // BILLER_CODE
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FIELD_ID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FIELD_NAME
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // FIELD_TYPE
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // FIELD_LENGTH
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // FIELD_VISIBILITY
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // FIELD_MIN_LENGTH
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // FIELD_VALIDATION
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // FLAG1
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // FLAG2
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // FLAG3
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Field_Details entity, int offset) {
        // Refreshes an existing object from the row, overwriting all eleven fields, including
        // setting a field to null where its column is NULL.
        entity.setBILLER_CODE(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFIELD_ID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFIELD_NAME(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFIELD_TYPE(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFIELD_LENGTH(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFIELD_VISIBILITY(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFIELD_MIN_LENGTH(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFIELD_VALIDATION(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFLAG1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFLAG2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFLAG3(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Field_Details entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Field_Details entity) {
        // Returns null even for a non-null entity, because Field_Details has no key property to
        // report.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
