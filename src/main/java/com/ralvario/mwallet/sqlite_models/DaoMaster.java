/*
 * Creates, drops and opens the app's SQLite schema as a whole and hands out greenDAO sessions over
 * it. createAllTables and dropAllTables call each of the 13 DAOs' static DDL methods in a fixed
 * list. OpenHelper wires createAllTables into SQLiteOpenHelper's first-time creation, and
 * DevOpenHelper adds an upgrade that wipes and rebuilds everything. A DaoMaster is built on an
 * open database and registers one config per DAO class. Each newSession call wraps that database
 * and those configs in a new DaoSession, so a DAO added to the schema must appear in all three
 * lists.
 */
package com.ralvario.mwallet.sqlite_models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to SQLiteOpenHelper as the database version. Raising it makes an
     * existing version-1 database go through onUpgrade, which under DevOpenHelper deletes all
     * stored data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        Bank_TableDao.createTable(db, ifNotExists);
        Bank_State_TableDao.createTable(db, ifNotExists);
        Bank_District_TableDao.createTable(db, ifNotExists);
        State_Master_TableDao.createTable(db, ifNotExists);
        District_Master_TableDao.createTable(db, ifNotExists);
        Manufacturer_Details_TableDao.createTable(db, ifNotExists);
        HP_Details_TableDao.createTable(db, ifNotExists);
        Insurer_Details_TableDao.createTable(db, ifNotExists);
        Carded_Reversal_TableDao.createTable(db, ifNotExists);
        Transaction_Status_TableDao.createTable(db, ifNotExists);
        BookMarkDao.createTable(db, ifNotExists);
        Biller_DetailsDao.createTable(db, ifNotExists);
        Field_DetailsDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        Bank_TableDao.dropTable(db, ifExists);
        Bank_State_TableDao.dropTable(db, ifExists);
        Bank_District_TableDao.dropTable(db, ifExists);
        State_Master_TableDao.dropTable(db, ifExists);
        District_Master_TableDao.dropTable(db, ifExists);
        Manufacturer_Details_TableDao.dropTable(db, ifExists);
        HP_Details_TableDao.dropTable(db, ifExists);
        Insurer_Details_TableDao.dropTable(db, ifExists);
        Carded_Reversal_TableDao.dropTable(db, ifExists);
        Transaction_Status_TableDao.dropTable(db, ifExists);
        BookMarkDao.dropTable(db, ifExists);
        Biller_DetailsDao.dropTable(db, ifExists);
        Field_DetailsDao.dropTable(db, ifExists);
    }

    /**
     * The class is abstract because it implements only onCreate, so a subclass has to supply
     * onUpgrade, as DevOpenHelper does.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because SQLiteOpenHelper calls onCreate only for a database
            // that has no version yet, so none of these tables can already exist.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with IF EXISTS means a table absent from the old schema does not stop the
            // upgrade. onCreate then builds empty tables, so every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Registers one DaoConfig per DAO class; DaoSession's constructor takes each of these 13
     * entries from daoConfigMap.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(Bank_TableDao.class);
        registerDaoClass(Bank_State_TableDao.class);
        registerDaoClass(Bank_District_TableDao.class);
        registerDaoClass(State_Master_TableDao.class);
        registerDaoClass(District_Master_TableDao.class);
        registerDaoClass(Manufacturer_Details_TableDao.class);
        registerDaoClass(HP_Details_TableDao.class);
        registerDaoClass(Insurer_Details_TableDao.class);
        registerDaoClass(Carded_Reversal_TableDao.class);
        registerDaoClass(Transaction_Status_TableDao.class);
        registerDaoClass(BookMarkDao.class);
        registerDaoClass(Biller_DetailsDao.class);
        registerDaoClass(Field_DetailsDao.class);
    }

    public DaoSession newSession() {
        // The default scope is IdentityScopeType.Session: within one session, loading the same key
        // twice returns the same object. Sessions share the database but not their loaded objects.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
