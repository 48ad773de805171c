/*
 * Maps Carded_Reversal_Table objects to rows of a SQLite table with twenty-four TEXT columns,
 * keyed by the TXN_ID string, through greenDAO's AbstractDao. The static createTable and dropTable
 * run plain DDL and are called from DaoMaster. The instance methods are callbacks that greenDAO
 * invokes: bindValues copies an entity into a prepared statement for writes, readEntity and
 * readKey turn a cursor row back into an object or its key, and getKey and updateKeyAfterInsert
 * report the key. bindValues, readKey and both readEntity methods rely on one column order:
 * ordinal i in Properties is cursor column offset+i and bind index i+1. A column must therefore be
 * added, removed or moved in all of them together.
 */
package com.ralvario.mwallet.sqlite_models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CARDED__REVERSAL__TABLE.
 * TXN_ID is the primary key, so insertOrReplace replaces the row that has the same TXN_ID.
 */
public class Carded_Reversal_TableDao extends AbstractDao<Carded_Reversal_Table, String> {

    /**
     * The quoted table name inside createTable and dropTable is written out separately, so
     * renaming the table means changing this constant and both SQL strings.
     */
    public static final String TABLENAME = "CARDED__REVERSAL__TABLE";

    /**
     * Properties of entity Carded_Reversal_Table.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * The ordinals 0 to 23 are also the cursor offsets in readEntity and one less than the bind
         * indexes in bindValues.
         */
        public final static Property TXN_ID = new Property(0, String.class, "TXN_ID", true, "TXN__ID");
        /**
         * Each column name is the property name with every underscore doubled: TRAN_TYPE becomes
         * TRAN__TYPE and AGENT_MOBILE_NUMBER becomes AGENT__MOBILE__NUMBER, while names without
         * underscores such as DATE and TIME stay as they are. Raw SQL must use the doubled column
         * names, not the property names.
         */
        public final static Property DATE = new Property(1, String.class, "DATE", false, "DATE");
        public final static Property TIME = new Property(2, String.class, "TIME", false, "TIME");
        public final static Property TRAN_TYPE = new Property(3, String.class, "TRAN_TYPE", false, "TRAN__TYPE");
        public final static Property AGENT_MOBILE_NUMBER = new Property(4, String.class, "AGENT_MOBILE_NUMBER", false, "AGENT__MOBILE__NUMBER");
        public final static Property REME_URN = new Property(5, String.class, "REME_URN", false, "REME__URN");
        public final static Property BENE_CUST_MOBILE_NUMBER = new Property(6, String.class, "BENE_CUST_MOBILE_NUMBER", false, "BENE__CUST__MOBILE__NUMBER");
        public final static Property BENE_URN = new Property(7, String.class, "BENE_URN", false, "BENE__URN");
        /**
         * TXN_AMOUNT is a String bound with bindString into a TEXT column, so SQLite compares and
         * orders it as text. An ORDER BY on this column puts "100" before "9".
         */
        public final static Property TXN_AMOUNT = new Property(8, String.class, "TXN_AMOUNT", false, "TXN__AMOUNT");
        public final static Property CHANNEL = new Property(9, String.class, "CHANNEL", false, "CHANNEL");
        public final static Property BENE_NICK_NAME = new Property(10, String.class, "BENE_NICK_NAME", false, "BENE__NICK__NAME");
        public final static Property REMITTER_NAME = new Property(11, String.class, "REMITTER_NAME", false, "REMITTER__NAME");
        public final static Property TRANSACTION_STATUS = new Property(12, String.class, "TRANSACTION_STATUS", false, "TRANSACTION__STATUS");
        public final static Property BENE_ACCOUNT_NO = new Property(13, String.class, "BENE_ACCOUNT_NO", false, "BENE__ACCOUNT__NO");
        public final static Property REASON_OF_REJECTION = new Property(14, String.class, "REASON_OF_REJECTION", false, "REASON__OF__REJECTION");
        public final static Property BENEFICIARY_NAME = new Property(15, String.class, "BENEFICIARY_NAME", false, "BENEFICIARY__NAME");
        public final static Property CUSTOMER_MOBILE_NUMBER = new Property(16, String.class, "CUSTOMER_MOBILE_NUMBER", false, "CUSTOMER__MOBILE__NUMBER");
        public final static Property PRODUCT_CODE = new Property(17, String.class, "PRODUCT_CODE", false, "PRODUCT__CODE");
        public final static Property PARTY_ID = new Property(18, String.class, "PARTY_ID", false, "PARTY__ID");
        public final static Property REF_TRAN_CODE = new Property(19, String.class, "REF_TRAN_CODE", false, "REF__TRAN__CODE");
        /**
         * RFU1 to RFU4 are nullable text columns handled exactly like the others, with no special
         * treatment anywhere in this DAO.
         */
        public final static Property RFU1 = new Property(20, String.class, "RFU1", false, "RFU1");
        public final static Property RFU2 = new Property(21, String.class, "RFU2", false, "RFU2");
        public final static Property RFU3 = new Property(22, String.class, "RFU3", false, "RFU3");
        public final static Property RFU4 = new Property(23, String.class, "RFU4", false, "RFU4");
    };

    public Carded_Reversal_TableDao(DaoConfig config) {
        super(config);
    }

    public Carded_Reversal_TableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing when the table is already there. With false, as OpenHelper.onCreate passes, the
        // statement throws if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TXN__ID is TEXT PRIMARY KEY NOT NULL, so each row needs a distinct, non-null transaction
        // id. The remaining 23 columns are nullable TEXT, listed in ordinal order 1 to 23 to match
        // Properties.
        db.execSQL("CREATE TABLE " + constraint + "'CARDED__REVERSAL__TABLE' (" + //
                "'TXN__ID' TEXT PRIMARY KEY NOT NULL ," + // 0: TXN_ID
                "'DATE' TEXT," + // 1: DATE
                "'TIME' TEXT," + // 2: TIME
                "'TRAN__TYPE' TEXT," + // 3: TRAN_TYPE
                "'AGENT__MOBILE__NUMBER' TEXT," + // 4: AGENT_MOBILE_NUMBER
                "'REME__URN' TEXT," + // 5: REME_URN
                "'BENE__CUST__MOBILE__NUMBER' TEXT," + // 6: BENE_CUST_MOBILE_NUMBER
                "'BENE__URN' TEXT," + // 7: BENE_URN
                "'TXN__AMOUNT' TEXT," + // 8: TXN_AMOUNT
                "'CHANNEL' TEXT," + // 9: CHANNEL
                "'BENE__NICK__NAME' TEXT," + // 10: BENE_NICK_NAME
                "'REMITTER__NAME' TEXT," + // 11: REMITTER_NAME
                "'TRANSACTION__STATUS' TEXT," + // 12: TRANSACTION_STATUS
                "'BENE__ACCOUNT__NO' TEXT," + // 13: BENE_ACCOUNT_NO
                "'REASON__OF__REJECTION' TEXT," + // 14: REASON_OF_REJECTION
                "'BENEFICIARY__NAME' TEXT," + // 15: BENEFICIARY_NAME
                "'CUSTOMER__MOBILE__NUMBER' TEXT," + // 16: CUSTOMER_MOBILE_NUMBER
                "'PRODUCT__CODE' TEXT," + // 17: PRODUCT_CODE
                "'PARTY__ID' TEXT," + // 18: PARTY_ID
                "'REF__TRAN__CODE' TEXT," + // 19: REF_TRAN_CODE
                "'RFU1' TEXT," + // 20: RFU1
                "'RFU2' TEXT," + // 21: RFU2
                "'RFU3' TEXT," + // 22: RFU3
                "'RFU4' TEXT);"); // 23: RFU4
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a table that is not there is not an error.
        // DevOpenHelper.onUpgrade reaches this through dropAllTables with true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CARDED__REVERSAL__TABLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Carded_Reversal_Table entity) {
        // A prepared statement keeps its bindings between executions. Without this clear, any
        // parameter skipped below because its field is null would keep the value bound for a
        // previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        // SQLite parameters are numbered from 1, so each field goes to bind index ordinal+1.
        // TXN_ID (ordinal 0) is parameter 1, and RFU4 (ordinal 23) is parameter 24.
        String TXN_ID = entity.getTXN_ID();
        // A null field is simply not bound and so is written as NULL. For TXN_ID that NULL is
        // refused by the NOT NULL primary key, and the write fails.
        if (TXN_ID != null) {
            stmt.bindString(1, TXN_ID);
        }
 
        String DATE = entity.getDATE();
        if (DATE != null) {
            // DATE and TIME are two separate strings bound as given. They are not combined, parsed
            // or checked here.
            stmt.bindString(2, DATE);
        }
 
        String TIME = entity.getTIME();
        if (TIME != null) {
            stmt.bindString(3, TIME);
        }
 
        String TRAN_TYPE = entity.getTRAN_TYPE();
        if (TRAN_TYPE != null) {
            stmt.bindString(4, TRAN_TYPE);
        }
 
        String AGENT_MOBILE_NUMBER = entity.getAGENT_MOBILE_NUMBER();
        if (AGENT_MOBILE_NUMBER != null) {
            stmt.bindString(5, AGENT_MOBILE_NUMBER);
        }
 
        String REME_URN = entity.getREME_URN();
        if (REME_URN != null) {
            stmt.bindString(6, REME_URN);
        }
 
        String BENE_CUST_MOBILE_NUMBER = entity.getBENE_CUST_MOBILE_NUMBER();
        if (BENE_CUST_MOBILE_NUMBER != null) {
            stmt.bindString(7, BENE_CUST_MOBILE_NUMBER);
        }
 
        String BENE_URN = entity.getBENE_URN();
        if (BENE_URN != null) {
            stmt.bindString(8, BENE_URN);
        }
 
        // The amount is written exactly as the entity holds it; no number parsing or formatting
        // happens in this DAO.
        String TXN_AMOUNT = entity.getTXN_AMOUNT();
        if (TXN_AMOUNT != null) {
            stmt.bindString(9, TXN_AMOUNT);
        }
 
        String CHANNEL = entity.getCHANNEL();
        if (CHANNEL != null) {
            stmt.bindString(10, CHANNEL);
        }
 
        String BENE_NICK_NAME = entity.getBENE_NICK_NAME();
        if (BENE_NICK_NAME != null) {
            stmt.bindString(11, BENE_NICK_NAME);
        }
 
        String REMITTER_NAME = entity.getREMITTER_NAME();
        if (REMITTER_NAME != null) {
            stmt.bindString(12, REMITTER_NAME);
        }
 
        String TRANSACTION_STATUS = entity.getTRANSACTION_STATUS();
        if (TRANSACTION_STATUS != null) {
            stmt.bindString(13, TRANSACTION_STATUS);
        }
 
        String BENE_ACCOUNT_NO = entity.getBENE_ACCOUNT_NO();
        if (BENE_ACCOUNT_NO != null) {
            stmt.bindString(14, BENE_ACCOUNT_NO);
        }
 
        String REASON_OF_REJECTION = entity.getREASON_OF_REJECTION();
        if (REASON_OF_REJECTION != null) {
            stmt.bindString(15, REASON_OF_REJECTION);
        }
 
        String BENEFICIARY_NAME = entity.getBENEFICIARY_NAME();
        if (BENEFICIARY_NAME != null) {
            stmt.bindString(16, BENEFICIARY_NAME);
        }
 
        String CUSTOMER_MOBILE_NUMBER = entity.getCUSTOMER_MOBILE_NUMBER();
        if (CUSTOMER_MOBILE_NUMBER != null) {
            stmt.bindString(17, CUSTOMER_MOBILE_NUMBER);
        }
 
        String PRODUCT_CODE = entity.getPRODUCT_CODE();
        if (PRODUCT_CODE != null) {
            stmt.bindString(18, PRODUCT_CODE);
        }
 
        String PARTY_ID = entity.getPARTY_ID();
        if (PARTY_ID != null) {
            stmt.bindString(19, PARTY_ID);
        }
 
        String REF_TRAN_CODE = entity.getREF_TRAN_CODE();
        if (REF_TRAN_CODE != null) {
            stmt.bindString(20, REF_TRAN_CODE);
        }
 
        String RFU1 = entity.getRFU1();
        if (RFU1 != null) {
            stmt.bindString(21, RFU1);
        }
 
        String RFU2 = entity.getRFU2();
        if (RFU2 != null) {
            stmt.bindString(22, RFU2);
        }
 
        String RFU3 = entity.getRFU3();
        if (RFU3 != null) {
            stmt.bindString(23, RFU3);
        }
 
        String RFU4 = entity.getRFU4();
        if (RFU4 != null) {
            // Parameter 24 is the last column, so the statement this fills must list the 24
            // columns in Properties order.
            stmt.bindString(24, RFU4);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the TXN__ID text in the first column of this entity's slice of the row, which
        // starts at offset. A NULL there yields a null key rather than an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public Carded_Reversal_Table readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 24 consecutive cursor columns starting at offset, passed to the
        // constructor in ordinal order. With offset 0, TXN_ID comes from column 0 and RFU4 from
        // column 23. Every constructor parameter is a String, so a mismatch in argument order
        // would still compile but would silently swap fields.
        Carded_Reversal_Table entity = new Carded_Reversal_Table( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // TXN_ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // DATE
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // TIME
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // TRAN_TYPE
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // AGENT_MOBILE_NUMBER
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // REME_URN
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // BENE_CUST_MOBILE_NUMBER
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // BENE_URN
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // TXN_AMOUNT
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // CHANNEL
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // BENE_NICK_NAME
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // REMITTER_NAME
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // TRANSACTION_STATUS
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // BENE_ACCOUNT_NO
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // REASON_OF_REJECTION
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // BENEFICIARY_NAME
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // CUSTOMER_MOBILE_NUMBER
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // PRODUCT_CODE
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // PARTY_ID
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // REF_TRAN_CODE
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // RFU1
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // RFU2
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // RFU3
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // RFU4
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Carded_Reversal_Table entity, int offset) {
        // Overwrites every field of an existing object from the same 24 columns, including setting
        // a field to null where the column is NULL. A reused entity therefore carries nothing over
        // from the row it held before.
        entity.setTXN_ID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDATE(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTIME(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTRAN_TYPE(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAGENT_MOBILE_NUMBER(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setREME_URN(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBENE_CUST_MOBILE_NUMBER(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBENE_URN(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTXN_AMOUNT(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCHANNEL(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBENE_NICK_NAME(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setREMITTER_NAME(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTRANSACTION_STATUS(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBENE_ACCOUNT_NO(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setREASON_OF_REJECTION(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBENEFICIARY_NAME(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCUSTOMER_MOBILE_NUMBER(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPRODUCT_CODE(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPARTY_ID(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setREF_TRAN_CODE(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRFU1(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRFU2(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRFU3(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRFU4(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Carded_Reversal_Table entity, long rowId) {
        // The key is the TXN_ID text, not the SQLite row id.
        return entity.getTXN_ID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Carded_Reversal_Table entity) {
        // A null entity gives a null key instead of throwing. Otherwise the key is whatever TXN_ID
        // the object currently holds.
        if(entity != null) {
            return entity.getTXN_ID();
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
