/*
 * Maps Biller_Details entities to the SQLite table BILLER__DETAILS, which has eleven text columns
 * and no primary key, through greenDAO's AbstractDao. bindValues writes an entity's fields to bind
 * indexes 1 to 11. The two readEntity methods read them from cursor offsets offset to offset + 10.
 * createTable fixes the column order that both rely on. Because the key type is Void, this class
 * never stores SQLite's row id on the entity, so a loaded or inserted entity carries nothing here
 * that ties it to its row.
 */
package com.ralvario.mwallet.sqlite_models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table BILLER__DETAILS.
 * The key type is Void: Biller_Details rows have no primary key, so readKey, getKey and
 * updateKeyAfterInsert all return null.
 */
public class Biller_DetailsDao extends AbstractDao<Biller_Details, Void> {

    public static final String TABLENAME = "BILLER__DETAILS";

    /**
     * Properties of entity Biller_Details.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * The ordinals 0 to 10 are also the cursor offsets in readEntity and one less than the bind
         * indexes in bindValues.
         */
        public final static Property MODE = new Property(0, String.class, "MODE", false, "MODE");
        /**
         * Every property maps to a text column. Names with an underscore get it doubled in the
         * column, such as MODE_ID to MODE__ID, while MODE, SUBCATEGORY, LOCATION, CHARGES and the
         * FLAG columns keep their names.
         */
        public final static Property MODE_ID = new Property(1, String.class, "MODE_ID", false, "MODE__ID");
        public final static Property BILLER_CODE = new Property(2, String.class, "BILLER_CODE", false, "BILLER__CODE");
        public final static Property BILLER_ID = new Property(3, String.class, "BILLER_ID", false, "BILLER__ID");
        public final static Property BILLER_NAME = new Property(4, String.class, "BILLER_NAME", false, "BILLER__NAME");
        public final static Property SUBCATEGORY = new Property(5, String.class, "SUBCATEGORY", false, "SUBCATEGORY");
        public final static Property LOCATION = new Property(6, String.class, "LOCATION", false, "LOCATION");
        public final static Property CHARGES = new Property(7, String.class, "CHARGES", false, "CHARGES");
        public final static Property FLAG1 = new Property(8, String.class, "FLAG1", false, "FLAG1");
        public final static Property FLAG2 = new Property(9, String.class, "FLAG2", false, "FLAG2");
        public final static Property FLAG3 = new Property(10, String.class, "FLAG3", false, "FLAG3");
    };

    public Biller_DetailsDao(DaoConfig config) {
        super(config);
    }

    public Biller_DetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so creating an existing table is skipped rather
        // than raising an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared PRIMARY KEY or UNIQUE, so the table accepts duplicate rows, and
        // identical biller entries inserted twice are both stored.
        db.execSQL("CREATE TABLE " + constraint + "'BILLER__DETAILS' (" + //
                "'MODE' TEXT," + // 0: MODE
                "'MODE__ID' TEXT," + // 1: MODE_ID
                "'BILLER__CODE' TEXT," + // 2: BILLER_CODE
                "'BILLER__ID' TEXT," + // 3: BILLER_ID
                "'BILLER__NAME' TEXT," + // 4: BILLER_NAME
                "'SUBCATEGORY' TEXT," + // 5: SUBCATEGORY
                "'LOCATION' TEXT," + // 6: LOCATION
                "'CHARGES' TEXT," + // 7: CHARGES
                "'FLAG1' TEXT," + // 8: FLAG1
                "'FLAG2' TEXT," + // 9: FLAG2
                "'FLAG3' TEXT);"); // 10: FLAG3
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BILLER__DETAILS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Biller_Details entity) {
        // Cleared first so each field left null stays NULL, instead of keeping a value bound for
        // an earlier entity on the same statement.
        stmt.clearBindings();
 
        // Bind indexes are one-based and follow the column order, so MODE goes to 1 and FLAG3 to
        // 11. Each null field is skipped and stored as NULL.
        String MODE = entity.getMODE();
        if (MODE != null) {
            stmt.bindString(1, MODE);
        }
 
        String MODE_ID = entity.getMODE_ID();
        if (MODE_ID != null) {
            stmt.bindString(2, MODE_ID);
        }
 
        String BILLER_CODE = entity.getBILLER_CODE();
        if (BILLER_CODE != null) {
            stmt.bindString(3, BILLER_CODE);
        }
 
        String BILLER_ID = entity.getBILLER_ID();
        if (BILLER_ID != null) {
            stmt.bindString(4, BILLER_ID);
        }
 
        String BILLER_NAME = entity.getBILLER_NAME();
        if (BILLER_NAME != null) {
            stmt.bindString(5, BILLER_NAME);
        }
 
        String SUBCATEGORY = entity.getSUBCATEGORY();
        if (SUBCATEGORY != null) {
            stmt.bindString(6, SUBCATEGORY);
        }
 
        String LOCATION = entity.getLOCATION();
        if (LOCATION != null) {
            stmt.bindString(7, LOCATION);
        }
 
        String CHARGES = entity.getCHARGES();
        if (CHARGES != null) {
            stmt.bindString(8, CHARGES);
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
        // With no key column there is nothing to read, so null is returned whatever the cursor
        // holds.
        return null;
    }    
    
    /** @inheritdoc */
    @Override
    public Biller_Details readEntity(Cursor cursor, int offset) {
        // Builds the entity from eleven consecutive columns starting at offset, in constructor
        // argument order. With offset 0, MODE comes from column 0 and FLAG3 from column 10, and a
        // NULL column gives a null field.
        Biller_Details entity = new Biller_Details( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // MODE
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MODE_ID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // BILLER_CODE
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // BILLER_ID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // BILLER_NAME
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // SUBCATEGORY
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // LOCATION
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CHARGES
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // FLAG1
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // FLAG2
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // FLAG3
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Biller_Details entity, int offset) {
        // Overwrites every field of an existing entity from the same eleven columns, setting a
        // field to null where its column is NULL.
        entity.setMODE(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMODE_ID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBILLER_CODE(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBILLER_ID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBILLER_NAME(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSUBCATEGORY(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLOCATION(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCHARGES(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFLAG1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFLAG2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFLAG3(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Biller_Details entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Biller_Details entity) {
        // Returns null even for a stored entity, since the entity has no key field to return.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
