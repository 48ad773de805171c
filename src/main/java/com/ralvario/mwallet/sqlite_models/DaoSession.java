/*
 * Builds and holds one greenDAO DAO per entity table over a single SQLiteDatabase, thirteen in
 * all. The constructor takes a shared map from DAO class to DaoConfig and clones each config. It
 * gives each clone an identity scope of the requested type, then creates the DAOs from those
 * clones and registers each one under its entity class. Callers get DAOs through the getters, and
 * clear() empties every identity scope at once. All state lives in final config and DAO fields
 * fixed at construction.
 */
package com.ralvario.mwallet.sqlite_models;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Holds one cloned config per DAO. Each carries the identity scope that clear() empties and is
     * handed to the matching DAO in the constructor.
     */
    private final DaoConfig bank_TableDaoConfig;
    private final DaoConfig bank_State_TableDaoConfig;
    private final DaoConfig bank_District_TableDaoConfig;
    private final DaoConfig state_Master_TableDaoConfig;
    private final DaoConfig district_Master_TableDaoConfig;
    private final DaoConfig manufacturer_Details_TableDaoConfig;
    private final DaoConfig hP_Details_TableDaoConfig;
    private final DaoConfig insurer_Details_TableDaoConfig;
    private final DaoConfig carded_Reversal_TableDaoConfig;
    private final DaoConfig transaction_Status_TableDaoConfig;
    private final DaoConfig bookMarkDaoConfig;
    private final DaoConfig biller_DetailsDaoConfig;
    private final DaoConfig field_DetailsDaoConfig;

    /**
     * DAOs built from the configs above and registered with the base session so that its
     * entity-typed operations can find them.
     */
    private final Bank_TableDao bank_TableDao;
    private final Bank_State_TableDao bank_State_TableDao;
    private final Bank_District_TableDao bank_District_TableDao;
    private final State_Master_TableDao state_Master_TableDao;
    private final District_Master_TableDao district_Master_TableDao;
    private final Manufacturer_Details_TableDao manufacturer_Details_TableDao;
    private final HP_Details_TableDao hP_Details_TableDao;
    private final Insurer_Details_TableDao insurer_Details_TableDao;
    private final Carded_Reversal_TableDao carded_Reversal_TableDao;
    private final Transaction_Status_TableDao transaction_Status_TableDao;
    private final BookMarkDao bookMarkDao;
    private final Biller_DetailsDao biller_DetailsDao;
    private final Field_DetailsDao field_DetailsDao;

    /**
     * Every DAO class read here must have an entry in daoConfigMap. A missing entry makes get
     * return null, and the clone() call after it throws NullPointerException before any DAO is
     * built.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope puts the identity scope on this session's copy, leaving
        // the shared map entry unchanged for any other session built from the same map.
        bank_TableDaoConfig = daoConfigMap.get(Bank_TableDao.class).clone();
        bank_TableDaoConfig.initIdentityScope(type);

        bank_State_TableDaoConfig = daoConfigMap.get(Bank_State_TableDao.class).clone();
        bank_State_TableDaoConfig.initIdentityScope(type);

        bank_District_TableDaoConfig = daoConfigMap.get(Bank_District_TableDao.class).clone();
        bank_District_TableDaoConfig.initIdentityScope(type);

        state_Master_TableDaoConfig = daoConfigMap.get(State_Master_TableDao.class).clone();
        state_Master_TableDaoConfig.initIdentityScope(type);

        district_Master_TableDaoConfig = daoConfigMap.get(District_Master_TableDao.class).clone();
        district_Master_TableDaoConfig.initIdentityScope(type);

        manufacturer_Details_TableDaoConfig = daoConfigMap.get(Manufacturer_Details_TableDao.class).clone();
        manufacturer_Details_TableDaoConfig.initIdentityScope(type);

        hP_Details_TableDaoConfig = daoConfigMap.get(HP_Details_TableDao.class).clone();
        hP_Details_TableDaoConfig.initIdentityScope(type);

        insurer_Details_TableDaoConfig = daoConfigMap.get(Insurer_Details_TableDao.class).clone();
        insurer_Details_TableDaoConfig.initIdentityScope(type);

        carded_Reversal_TableDaoConfig = daoConfigMap.get(Carded_Reversal_TableDao.class).clone();
        carded_Reversal_TableDaoConfig.initIdentityScope(type);

        transaction_Status_TableDaoConfig = daoConfigMap.get(Transaction_Status_TableDao.class).clone();
        transaction_Status_TableDaoConfig.initIdentityScope(type);

        bookMarkDaoConfig = daoConfigMap.get(BookMarkDao.class).clone();
        bookMarkDaoConfig.initIdentityScope(type);

        biller_DetailsDaoConfig = daoConfigMap.get(Biller_DetailsDao.class).clone();
        biller_DetailsDaoConfig.initIdentityScope(type);

        field_DetailsDaoConfig = daoConfigMap.get(Field_DetailsDao.class).clone();
        field_DetailsDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, because each DAO
        // receives its config here along with a reference to this session.
        bank_TableDao = new Bank_TableDao(bank_TableDaoConfig, this);
        bank_State_TableDao = new Bank_State_TableDao(bank_State_TableDaoConfig, this);
        bank_District_TableDao = new Bank_District_TableDao(bank_District_TableDaoConfig, this);
        state_Master_TableDao = new State_Master_TableDao(state_Master_TableDaoConfig, this);
        district_Master_TableDao = new District_Master_TableDao(district_Master_TableDaoConfig, this);
        manufacturer_Details_TableDao = new Manufacturer_Details_TableDao(manufacturer_Details_TableDaoConfig, this);
        hP_Details_TableDao = new HP_Details_TableDao(hP_Details_TableDaoConfig, this);
        insurer_Details_TableDao = new Insurer_Details_TableDao(insurer_Details_TableDaoConfig, this);
        carded_Reversal_TableDao = new Carded_Reversal_TableDao(carded_Reversal_TableDaoConfig, this);
        transaction_Status_TableDao = new Transaction_Status_TableDao(transaction_Status_TableDaoConfig, this);
        bookMarkDao = new BookMarkDao(bookMarkDaoConfig, this);
        biller_DetailsDao = new Biller_DetailsDao(biller_DetailsDaoConfig, this);
        field_DetailsDao = new Field_DetailsDao(field_DetailsDaoConfig, this);

        // registerDao ties each entity class to its DAO in the base class. Session-level calls
        // that take an entity object, such as inserting a Carded_Reversal_Table, are then routed
        // to carded_Reversal_TableDao.
        registerDao(Bank_Table.class, bank_TableDao);
        registerDao(Bank_State_Table.class, bank_State_TableDao);
        registerDao(Bank_District_Table.class, bank_District_TableDao);
        registerDao(State_Master_Table.class, state_Master_TableDao);
        registerDao(District_Master_Table.class, district_Master_TableDao);
        registerDao(Manufacturer_Details_Table.class, manufacturer_Details_TableDao);
        registerDao(HP_Details_Table.class, hP_Details_TableDao);
        registerDao(Insurer_Details_Table.class, insurer_Details_TableDao);
        registerDao(Carded_Reversal_Table.class, carded_Reversal_TableDao);
        registerDao(Transaction_Status_Table.class, transaction_Status_TableDao);
        registerDao(BookMark.class, bookMarkDao);
        registerDao(Biller_Details.class, biller_DetailsDao);
        registerDao(Field_Details.class, field_DetailsDao);
    }
    
    /**
     * Empties the identity scope of all thirteen configs, so entities loaded earlier are no longer
     * served from the session cache and later loads read the database again. Database rows are not
     * touched.
     */
    public void clear() {
        bank_TableDaoConfig.getIdentityScope().clear();
        bank_State_TableDaoConfig.getIdentityScope().clear();
        bank_District_TableDaoConfig.getIdentityScope().clear();
        state_Master_TableDaoConfig.getIdentityScope().clear();
        district_Master_TableDaoConfig.getIdentityScope().clear();
        manufacturer_Details_TableDaoConfig.getIdentityScope().clear();
        hP_Details_TableDaoConfig.getIdentityScope().clear();
        insurer_Details_TableDaoConfig.getIdentityScope().clear();
        carded_Reversal_TableDaoConfig.getIdentityScope().clear();
        transaction_Status_TableDaoConfig.getIdentityScope().clear();
        bookMarkDaoConfig.getIdentityScope().clear();
        biller_DetailsDaoConfig.getIdentityScope().clear();
        field_DetailsDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO created once in the constructor, so repeated calls return the
     * same object.
     */
    public Bank_TableDao getBank_TableDao() {
        return bank_TableDao;
    }

    public Bank_State_TableDao getBank_State_TableDao() {
        return bank_State_TableDao;
    }

    public Bank_District_TableDao getBank_District_TableDao() {
        return bank_District_TableDao;
    }

    public State_Master_TableDao getState_Master_TableDao() {
        return state_Master_TableDao;
    }

    public District_Master_TableDao getDistrict_Master_TableDao() {
        return district_Master_TableDao;
    }

    public Manufacturer_Details_TableDao getManufacturer_Details_TableDao() {
        return manufacturer_Details_TableDao;
    }

    public HP_Details_TableDao getHP_Details_TableDao() {
        return hP_Details_TableDao;
    }

    public Insurer_Details_TableDao getInsurer_Details_TableDao() {
        return insurer_Details_TableDao;
    }

    public Carded_Reversal_TableDao getCarded_Reversal_TableDao() {
        return carded_Reversal_TableDao;
    }

    public Transaction_Status_TableDao getTransaction_Status_TableDao() {
        return transaction_Status_TableDao;
    }

    public BookMarkDao getBookMarkDao() {
        return bookMarkDao;
    }

    public Biller_DetailsDao getBiller_DetailsDao() {
        return biller_DetailsDao;
    }

    public Field_DetailsDao getField_DetailsDao() {
        return field_DetailsDao;
    }

}
