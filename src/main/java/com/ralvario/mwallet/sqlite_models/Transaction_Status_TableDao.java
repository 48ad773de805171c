/*
 * Maps rows of the sixteen-column TRANSACTION__STATUS__TABLE to Transaction_Status_Table objects
 * for greenDAO's AbstractDao. The key column is named ID instead of _id but is still an INTEGER
 * PRIMARY KEY, and each of the other fifteen columns, amount and dates included, is TEXT stored as
 * the entity holds it. bindValues fills a prepared statement in ordinal order, and readKey and the
 * two readEntity methods read a cursor in the same order. updateKeyAfterInsert writes the SQLite
 * row id back to the entity for getKey. Adding or moving a column means changing the Properties
 * ordinals, createTable, bindValues and both readEntity methods together.
 */
package com.ralvario.mwallet.sqlite_models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table TRANSACTION__STATUS__TABLE.
 * The key column is ID (not _id); callers set it themselves before a plain insert.
 */
public class Transaction_Status_TableDao extends AbstractDao<Transaction_Status_Table, Long> {

    /**
     * The table name as the SQL statements below spell it; it differs from the class name by its
     * doubled underscores.
     */
    public static final String TABLENAME = "TRANSACTION__STATUS__TABLE";

    /**
     * Properties of entity Transaction_Status_Table.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * The ordinals 0 to 15 are also the cursor offsets in readEntity and one less than the bind
         * indexes in bindValues.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "ID");
        /**
         * The SQL column names double each underscore of the property name (TXN_ID becomes
         * TXN__ID), while DATE, TIME, AMOUNT and RFU2 to RFU4 keep the same name; hand-written SQL
         * must use the column names given here.
         */
        public final static Property TXN_ID = new Property(1, String.class, "TXN_ID", false, "TXN__ID");
        public final static Property DATE = new Property(2, String.class, "DATE", false, "DATE");
        public final static Property TIME = new Property(3, String.class, "TIME", false, "TIME");
        public final static Property AMOUNT = new Property(4, String.class, "AMOUNT", false, "AMOUNT");
        /**
         * Stored and bound as a string, so any leading zeros or a leading plus sign pass through
         * unchanged.
         */
        public final static Property CUSTOMER_MOBILE_NUMBER = new Property(5, String.class, "CUSTOMER_MOBILE_NUMBER", false, "CUSTOMER__MOBILE__NUMBER");
        public final static Property BENE_NAME = new Property(6, String.class, "BENE_NAME", false, "BENE__NAME");
        public final static Property BENE_ACC_NO = new Property(7, String.class, "BENE_ACC_NO", false, "BENE__ACC__NO");
        public final static Property IFSC_CODE = new Property(8, String.class, "IFSC_CODE", false, "IFSC__CODE");
        public final static Property BANK_NAME = new Property(9, String.class, "BANK_NAME", false, "BANK__NAME");
        public final static Property BRANCH_NAME = new Property(10, String.class, "BRANCH_NAME", false, "BRANCH__NAME");
        public final static Property TXN_STATUS = new Property(11, String.class, "TXN_STATUS", false, "TXN__STATUS");
        /**
         * The property and column names are spelled REVERSDED as they stand; renaming either one
         * alone breaks the mapping to existing rows.
         */
        public final static Property REVERSDED_DATE = new Property(12, String.class, "REVERSDED_DATE", false, "REVERSDED__DATE");
        public final static Property RFU2 = new Property(13, String.class, "RFU2", false, "RFU2");
        public final static Property RFU3 = new Property(14, String.class, "RFU3", false, "RFU3");
        public final static Property RFU4 = new Property(15, String.class, "RFU4", false, "RFU4");
    };

    public Transaction_Status_TableDao(DaoConfig config) {
        super(config);
    }

    public Transaction_Status_TableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key column is ID, but as an INTEGER PRIMARY KEY it is still SQLite's rowid, so a
        // NULL ID on insert gets the next free id.
        db.execSQL("CREATE TABLE " + constraint + "'TRANSACTION__STATUS__TABLE' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: ID
                "'TXN__ID' TEXT," + // 1: TXN_ID
                "'DATE' TEXT," + // 2: DATE
                "'TIME' TEXT," + // 3: TIME
                "'AMOUNT' TEXT," + // 4: AMOUNT
                "'CUSTOMER__MOBILE__NUMBER' TEXT," + // 5: CUSTOMER_MOBILE_NUMBER
                "'BENE__NAME' TEXT," + // 6: BENE_NAME
                "'BENE__ACC__NO' TEXT," + // 7: BENE_ACC_NO
                "'IFSC__CODE' TEXT," + // 8: IFSC_CODE
                "'BANK__NAME' TEXT," + // 9: BANK_NAME
                "'BRANCH__NAME' TEXT," + // 10: BRANCH_NAME
                "'TXN__STATUS' TEXT," + // 11: TXN_STATUS
                "'REVERSDED__DATE' TEXT," + // 12: REVERSDED_DATE
                "'RFU2' TEXT," + // 13: RFU2
                "'RFU3' TEXT," + // 14: RFU3
                "'RFU4' TEXT);"); // 15: RFU4
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TRANSACTION__STATUS__TABLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Transaction_Status_Table entity) {
        // Clearing first is needed because greenDAO reuses the statement: any of the sixteen
        // fields skipped below as null must go in as NULL, not as the value from the previous
        // entity.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            // Parameters are 1-based, one above each ordinal; for example ID (ordinal 0) binds at
            // 1 and TXN_STATUS (ordinal 11) binds at 12.
            stmt.bindLong(1, ID);
        }
 
        String TXN_ID = entity.getTXN_ID();
        if (TXN_ID != null) {
            stmt.bindString(2, TXN_ID);
        }
 
        String DATE = entity.getDATE();
        if (DATE != null) {
            stmt.bindString(3, DATE);
        }
 
        String TIME = entity.getTIME();
        if (TIME != null) {
            stmt.bindString(4, TIME);
        }
 
        // The amount is bound as text with no numeric conversion, so SQL comparisons or sums on
        // AMOUNT work on strings unless the query casts them.
        String AMOUNT = entity.getAMOUNT();
        if (AMOUNT != null) {
            stmt.bindString(5, AMOUNT);
        }
 
        String CUSTOMER_MOBILE_NUMBER = entity.getCUSTOMER_MOBILE_NUMBER();
        if (CUSTOMER_MOBILE_NUMBER != null) {
            stmt.bindString(6, CUSTOMER_MOBILE_NUMBER);
        }
 
        String BENE_NAME = entity.getBENE_NAME();
        if (BENE_NAME != null) {
            stmt.bindString(7, BENE_NAME);
        }
 
        String BENE_ACC_NO = entity.getBENE_ACC_NO();
        if (BENE_ACC_NO != null) {
            stmt.bindString(8, BENE_ACC_NO);
        }
 
        String IFSC_CODE = entity.getIFSC_CODE();
        if (IFSC_CODE != null) {
            stmt.bindString(9, IFSC_CODE);
        }
 
        String BANK_NAME = entity.getBANK_NAME();
        if (BANK_NAME != null) {
            stmt.bindString(10, BANK_NAME);
        }
 
        String BRANCH_NAME = entity.getBRANCH_NAME();
        if (BRANCH_NAME != null) {
            stmt.bindString(11, BRANCH_NAME);
        }
 
        String TXN_STATUS = entity.getTXN_STATUS();
        if (TXN_STATUS != null) {
            stmt.bindString(12, TXN_STATUS);
        }
 
        String REVERSDED_DATE = entity.getREVERSDED_DATE();
        if (REVERSDED_DATE != null) {
            stmt.bindString(13, REVERSDED_DATE);
        }
 
        String RFU2 = entity.getRFU2();
        if (RFU2 != null) {
            stmt.bindString(14, RFU2);
        }
 
        String RFU3 = entity.getRFU3();
        if (RFU3 != null) {
            stmt.bindString(15, RFU3);
        }
 
        String RFU4 = entity.getRFU4();
        if (RFU4 != null) {
            // RFU4 has ordinal 15 and is the last of the sixteen parameters; a new column would
            // take parameter 17.
            stmt.bindString(16, RFU4);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain select on this
        // table, so the key is read from the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public Transaction_Status_Table readEntity(Cursor cursor, int offset) {
        // Columns are read by offset plus ordinal and each is null-checked, so SQL NULL stays Java
        // null; at offset 0, a row whose TXN__STATUS is NULL and whose AMOUNT is "100" gives
        // TXN_STATUS null and AMOUNT "100".
        Transaction_Status_Table entity = new Transaction_Status_Table( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // TXN_ID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // DATE
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // TIME
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // AMOUNT
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CUSTOMER_MOBILE_NUMBER
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // BENE_NAME
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // BENE_ACC_NO
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // IFSC_CODE
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // BANK_NAME
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // BRANCH_NAME
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // TXN_STATUS
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // REVERSDED_DATE
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // RFU2
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // RFU3
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // RFU4
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Transaction_Status_Table entity, int offset) {
        // Reloads an existing instance in place: all sixteen setters run, and NULL columns clear
        // the matching field, so no stale value from the entity's earlier state is left.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTXN_ID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDATE(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTIME(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAMOUNT(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCUSTOMER_MOBILE_NUMBER(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBENE_NAME(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBENE_ACC_NO(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIFSC_CODE(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBANK_NAME(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBRANCH_NAME(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTXN_STATUS(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setREVERSDED_DATE(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRFU2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRFU3(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRFU4(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Transaction_Status_Table entity, long rowId) {
        // rowId is the id SQLite assigned to the new row; storing it in ID keeps the object tied
        // to that row for later update and delete calls.
        entity.setID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Transaction_Status_Table entity) {
        // Returns the ID field, or null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity, which greenDAO matches on the ID
        // returned by getKey.
        return true;
    }
    
}
