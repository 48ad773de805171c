/*
 * Wraps one greenDAO-managed SQLite database holding bank, state and district masters,
 * manufacturer, HP and insurer lists, carded reversals, transaction statuses, mobile number
 * bookmarks, and biller and field details. The constructor opens the database and takes one DAO
 * per table from a single session. Methods then either call those DAOs (bulk insertInTx, query
 * builders, deleteAll) or run raw SQL on the session's database. Generic methods take an integer
 * table ID and switch to the matching DAO, while named methods filter particular tables.
 * getInstance and the constructor both keep the shared instance in a static field.
 */
package com.ralvario.mwallet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvario.mwallet.model.StringHolder;
import com.ralvario.mwallet.sqlite_models.Bank_District_Table;
import com.ralvario.mwallet.sqlite_models.Bank_District_TableDao;
import com.ralvario.mwallet.sqlite_models.Bank_State_Table;
import com.ralvario.mwallet.sqlite_models.Bank_State_TableDao;
import com.ralvario.mwallet.sqlite_models.Bank_Table;
import com.ralvario.mwallet.sqlite_models.Bank_TableDao;
import com.ralvario.mwallet.sqlite_models.Biller_Details;
import com.ralvario.mwallet.sqlite_models.Biller_DetailsDao;
import com.ralvario.mwallet.sqlite_models.BookMark;
import com.ralvario.mwallet.sqlite_models.BookMarkDao;
import com.ralvario.mwallet.sqlite_models.Carded_Reversal_Table;
import com.ralvario.mwallet.sqlite_models.Carded_Reversal_TableDao;
import com.ralvario.mwallet.sqlite_models.DaoMaster;
import com.ralvario.mwallet.sqlite_models.DaoSession;
import com.ralvario.mwallet.sqlite_models.District_Master_Table;
import com.ralvario.mwallet.sqlite_models.District_Master_TableDao;
import com.ralvario.mwallet.sqlite_models.Field_Details;
import com.ralvario.mwallet.sqlite_models.Field_DetailsDao;
import com.ralvario.mwallet.sqlite_models.HP_Details_Table;
import com.ralvario.mwallet.sqlite_models.HP_Details_TableDao;
import com.ralvario.mwallet.sqlite_models.Insurer_Details_Table;
import com.ralvario.mwallet.sqlite_models.Insurer_Details_TableDao;
import com.ralvario.mwallet.sqlite_models.Manufacturer_Details_Table;
import com.ralvario.mwallet.sqlite_models.Manufacturer_Details_TableDao;
import com.ralvario.mwallet.sqlite_models.State_Master_Table;
import com.ralvario.mwallet.sqlite_models.State_Master_TableDao;
import com.ralvario.mwallet.sqlite_models.Transaction_Status_Table;
import com.ralvario.mwallet.sqlite_models.Transaction_Status_TableDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Every DAO field is assigned once in the constructor and never reassigned, so all methods share
 * one opened database and one session.
 */
public class SqliteDBHandler {

    /**
     * Writable handle opened by the helper and passed to DaoMaster; the raw SQL methods reach the
     * database through daoSession.getDatabase() rather than through this field.
     */
    private SQLiteDatabase db;
    private DaoMaster daoMaster;
    /**
     * Source of every DAO below and of the database used for raw queries, so DAO calls and raw SQL
     * work on the same database.
     */
    private DaoSession daoSession;
    private Bank_TableDao bankDataTblDao;
    private Bank_State_TableDao bankStateDataTblDao;
    private Bank_District_TableDao bankDistDataTblDao;
    private State_Master_TableDao stateMasterDataTblDao;
    private District_Master_TableDao distMasterDataTblDao;
    private Manufacturer_Details_TableDao manufacturerDetailsTblDao;
    private HP_Details_TableDao hpDetailsTblDao;
    private Insurer_Details_TableDao insurerDetailsTblDao;
    private Carded_Reversal_TableDao cardedReversalTblDao;
    private Transaction_Status_TableDao transactionStatusDao;
    private BookMarkDao bookMarkDao;
    private Biller_DetailsDao billerDetailsDao;
    private Field_DetailsDao fieldDetailsDao;

    // --------- DB Table IDs ---------------
    public static final int BANK_DATA_TBL_ID = 0;
    public static final int BANK_STATE_DATA_TBL_ID = 1;
    public static final int BANK_DIST_DATA_TBL_ID = 2;
    public static final int STATE_MASTER_DATA_TBL_ID = 3;
    public static final int DIST_MASTER_DATA_TBL_ID = 4;
    public static final int MANUFACTURER_DET_TBL_ID = 5;
    public static final int HP_DET_TBL_ID = 6;
    public static final int INSURER_DET_TBL_ID = 7;
    public static final int CARDED_REVERSAL_TBL_ID = 8;
    public static final int TRANSACTION_STATUS_TBL__ID = 9;
    public static final int BOOKMARK_TBL_ID = 10;
    public static final int BILLER_DETAILS_TBL_ID = 11;
    /**
     * Last of the thirteen table IDs, 0 to 12. readAllData, deleteAllData, getRowCount and
     * insertData each switch on these values, so adding a table needs a new constant and a case in
     * all four.
     */
    public static final int FIELD_DETAILS_TBL_ID = 12;
    // --------------------------------------

    public static SqliteDBHandler sqliteObj;

    /**
     * Builds the handler on the first call only. Later calls ignore their context argument and
     * return the stored instance, so only the context passed first is used to open the database.
     */
    public static SqliteDBHandler getInstance(Context context) {
        if (sqliteObj == null) {
            sqliteObj = new SqliteDBHandler(context);
        }
        return sqliteObj;
    }

    public SqliteDBHandler(Context context) {
        // Opens or creates the database named remittance_data_db through the generated helper.
        // getWritableDatabase is called once here, and every later method relies on that open
        // database.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "remittance_data_db", null);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        bankDataTblDao = daoSession.getBank_TableDao();
        bankStateDataTblDao = daoSession.getBank_State_TableDao();
        bankDistDataTblDao = daoSession.getBank_District_TableDao();
        stateMasterDataTblDao = daoSession.getState_Master_TableDao();
        distMasterDataTblDao = daoSession.getDistrict_Master_TableDao();
        manufacturerDetailsTblDao = daoSession.getManufacturer_Details_TableDao();
        hpDetailsTblDao = daoSession.getHP_Details_TableDao();
        insurerDetailsTblDao = daoSession.getInsurer_Details_TableDao();
        cardedReversalTblDao = daoSession.getCarded_Reversal_TableDao();
        transactionStatusDao = daoSession.getTransaction_Status_TableDao();
        bookMarkDao = daoSession.getBookMarkDao();
        billerDetailsDao = daoSession.getBiller_DetailsDao();
        fieldDetailsDao = daoSession.getField_DetailsDao();
        sqliteObj = this;
    }

    /**
     * Inserts the whole list in one transaction through insertInTx. The list is raw, so each
     * element must be a Manufacturer_Details_Table entity for the DAO to bind it.
     */
    public void insertDataIn_ManufacturerTable(ArrayList arrayList) {
        manufacturerDetailsTblDao.insertInTx(arrayList);
    }

    /**
     * Sets the count column of every bookmark row whose mobile number equals bookMark's, binding
     * both values as strings; for example, count 5 and mobile 9876543210 set count to 5 on the
     * row(s) holding 9876543210. It returns true whenever no exception is thrown, even if no row
     * matched. Any exception is swallowed and gives false.
     */
    public boolean updateBookmarkDataByCount(BookMark bookMark) {
        boolean getSuccess = false;
        String selectQuery = "UPDATE BOOK_MARK SET " + BookMarkDao.Properties.Count.columnName + " = ?" +
                " WHERE " + BookMarkDao.Properties.Mobileno.columnName + " = ?";
        String[] selectionArgs = new String[]{String.valueOf(bookMark.getCount()), String.valueOf(bookMark.getMobileno())};
        try {
            Cursor cursor = daoSession.getDatabase().rawQuery(selectQuery, selectionArgs);
            // stepping the cursor is what runs the update
            if (cursor.moveToFirst()) {
                while (cursor.moveToNext()) {
                }
            }
            cursor.close();
            getSuccess = true;
        } catch (Exception e) {
        }
        return getSuccess;
    }

    /**
     * Same transactional bulk insert as the manufacturer table, for HP details; elements must be
     * HP_Details_Table entities.
     */
    public void insertDataIn_HpDetailsTable(ArrayList arrayList) {
        hpDetailsTblDao.insertInTx(arrayList);
    }

    /**
     * Deletes every bookmark row with this mobile number. The table and column names here are
     * literal strings, unlike the DAO property names used elsewhere, and a SQL error is not
     * caught.
     */
    public void deleteBookMarkMob(String s) {
        daoSession.getDatabase().delete("BOOK_MARK", "Mobileno = ?", new String[]{s});
    }

    /**
     * Returns true only when the statement runs without throwing.
     */
    public boolean deleteFirstRowBookMarkMob() {
        boolean isTop = false;
        try {
            // The subquery picks the single row with the smallest rowid, so one call removes at
            // most one bookmark. On an empty table nothing is deleted and the method still returns
            // true.
            daoSession.getDatabase().execSQL("DELETE FROM " + "BOOK_MARK" + " WHERE rowid = (SELECT rowid FROM BOOK_MARK ORDER BY rowid LIMIT 1)");

            isTop = true;
        } catch (Exception e) {
            isTop = false;

        }
        return isTop;
    }

    /**
     * Returns the bookmark with the lowest count. Rows are sorted ascending by count, only the
     * first row is read, and a BookMark is built from its first two columns. Ties among equal
     * counts come back in an order SQLite leaves unspecified. An empty table or any error yields
     * null.
     */
    public BookMark getMinBookarkCountObj() {
        BookMark bookMark = null;
        try {
            String count = "Select  * From BOOK_MARK order by " + BookMarkDao.Properties.Count.columnName + " asc";
            Cursor cursor = daoSession.getDatabase().rawQuery(count, null);
            if (cursor.moveToFirst()) {
                bookMark = new BookMark(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        } catch (Exception e) {
        }
        return bookMark;
    }

    public void insertMobileNo(BookMark form) {
        bookMarkDao.insert(form);
    }

    /**
     * Mirror of getMinBookarkCountObj with a descending sort, so the first row read has the
     * highest count; for example, counts 2, 7 and 4 give the row with 7. Returns null on an empty
     * table or error.
     */
    public BookMark getMaxBookmarkCountObj() {
        BookMark bookMark = null;
        try {
            String count = "Select * From BOOK_MARK order by " + BookMarkDao.Properties.Count.columnName + " desc";
            Cursor cursor = daoSession.getDatabase().rawQuery(count, null);
            if (cursor.moveToFirst()) {
                bookMark = new BookMark(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        } catch (Exception e) {
        }
        return bookMark;
    }

    /**
     * Substring search: the term is wrapped in % on both sides and bound as a parameter, so 987
     * matches 9876543210 and 19870. A % or _ in the term still acts as a LIKE wildcard. Results
     * are ordered by count, highest first, and each BookMark is built from the first column only.
     * An error partway through returns the rows collected so far.
     */
    public ArrayList getListMobilenoSearch(String mobeileno) {
        ArrayList mobselectData = new ArrayList();
        String selectQuery = "Select * From BOOK_MARK where " + BookMarkDao.Properties.Mobileno.columnName + " Like ? order by " + BookMarkDao.Properties.Count.columnName + " desc";
        try {
            Cursor cursor = daoSession.getDatabase().rawQuery(selectQuery, new String[]{"%" + mobeileno + "%"});
            if (cursor.moveToFirst()) {
                do {
                    mobselectData.add(new BookMark(cursor.getString(0)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

        }
        return mobselectData;
    }

    /**
     * Exact-match lookup on mobile number that returns the first matching entity or null. Any
     * query exception is swallowed and also reported as null, so null does not separate an absent
     * number from a failed query.
     */
    public BookMark checkMobileNoisAvailable(String mob) {
        BookMark bookMark = null;
        QueryBuilder query = bookMarkDao.queryBuilder();
        try {
            query.where(BookMarkDao.Properties.Mobileno.eq(mob));
            List mobselectData = query.list();
            if (mobselectData.size() > 0) {
                bookMark = (BookMark) mobselectData.get(0);
            }
        } catch (Exception e) {

        }
        return bookMark;
    }

    /**
     * Same query as checkMobileNoisAvailable but without a catch, so a database error reaches the
     * caller instead of turning into null.
     */
    public BookMark getBookmarkRowByMob(String mob) {
        BookMark bookMark = null;
        QueryBuilder query = bookMarkDao.queryBuilder();
        query.where(BookMarkDao.Properties.Mobileno.eq(mob));
        List mobselectData = query.list();
        if (mobselectData.size() > 0) {
            bookMark = (BookMark) mobselectData.get(0);
        }
        return bookMark;
    }

    /**
     * Bulk insert in one transaction; elements must be Bank_Table entities. The state and district
     * variants below work the same way for their own tables.
     */
    public void insertDataInTxn_BankTable(ArrayList bankDetails) {
        bankDataTblDao.insertInTx(bankDetails);
    }

    public void insertDataInTxn_BankStateTable(ArrayList bankStateDetails) {
        bankStateDataTblDao.insertInTx(bankStateDetails);
    }

    public void insertDataInTxn_BankDistTable(ArrayList bankDistDetails) {
        bankDistDataTblDao.insertInTx(bankDistDetails);
    }

    /**
     * Returns every bank state row whose BANK_NAME equals the argument, or an empty list. The
     * value is passed as a query condition rather than concatenated into the SQL text.
     */
    public List readBankState(String bankName) {
        List allData = null;
        QueryBuilder queryBuilder = bankStateDataTblDao.queryBuilder();
        queryBuilder.where(Bank_State_TableDao.Properties.BANK_NAME.eq(bankName));
        allData = queryBuilder.list();
        return allData;
    }

    /**
     * Both conditions are joined with and(), so a district row is returned only when the bank name
     * and the state name both match. For example, a bank present in two states yields only the
     * districts of the state passed.
     */
    public List readBankDist(String bankName, String stateName) {
        List allData = null;
        QueryBuilder queryBuilder = bankDistDataTblDao.queryBuilder();
        queryBuilder.where(queryBuilder.and(Bank_District_TableDao.Properties.BANK_NAME.eq(bankName),
                Bank_District_TableDao.Properties.STATE_NAME.eq(stateName)));
        allData = queryBuilder.list();
        return allData;
    }

    public void insertDataInTxn_StateMasterTable(ArrayList stateMasterDetails) {
        stateMasterDataTblDao.insertInTx(stateMasterDetails);
    }

    public void insertDataInTxn_DistMasterTable(ArrayList distMasterDetails) {
        distMasterDataTblDao.insertInTx(distMasterDetails);
    }

    /**
     * Districts of one state from the general district master, independent of any bank; returns an
     * empty list when the state is unknown.
     */
    public List readDistMaster(String stateName) {
        List allData = null;
        QueryBuilder queryBuilder = distMasterDataTblDao.queryBuilder();
        queryBuilder.where(District_Master_TableDao.Properties.STATE_NAME.eq(stateName));
        allData = queryBuilder.list();
        return allData;
    }

    /**
     * Returns the first manufacturer row with exactly this name, or null when there is none.
     * Unlike checkMobileNoisAvailable, query errors propagate to the caller.
     */
    public Manufacturer_Details_Table getManufactureRowByName(String manufName) {
        Manufacturer_Details_Table manufacturer_details_table = null;
        QueryBuilder query = manufacturerDetailsTblDao.queryBuilder();
        query.where(Manufacturer_Details_TableDao.Properties.MANUFACTURER_NAME.eq(manufName));
        List mobselectData = query.list();
        if (mobselectData.size() > 0) {
            manufacturer_details_table = (Manufacturer_Details_Table) mobselectData.get(0);
        }
        return manufacturer_details_table;
    }

    /**
     * Transactional bulk insert; elements must be Insurer_Details_Table entities.
     */
    public void insertDataIn_InsurerTable(ArrayList arrayList) {
        insurerDetailsTblDao.insertInTx(arrayList);
    }

    /**
     * Lists every row of the table chosen by tableID. An ID outside 0 to 12 matches no case and
     * returns null rather than an empty list, so callers passing computed IDs must check for null.
     */
    public List readAllData(int tableID) {
        List allData = null;
        switch (tableID) {
            case BANK_DATA_TBL_ID:
                allData = bankDataTblDao.queryBuilder().list();
                break;

            case BANK_STATE_DATA_TBL_ID:
                allData = bankStateDataTblDao.queryBuilder().list();
                break;

            case BANK_DIST_DATA_TBL_ID:
                allData = bankDistDataTblDao.queryBuilder().list();
                break;

            case STATE_MASTER_DATA_TBL_ID:
                allData = stateMasterDataTblDao.queryBuilder().list();
                break;

            case DIST_MASTER_DATA_TBL_ID:
                allData = distMasterDataTblDao.queryBuilder().list();
                break;

            case MANUFACTURER_DET_TBL_ID:
                allData = manufacturerDetailsTblDao.queryBuilder().list();
                break;

            case HP_DET_TBL_ID:
                allData = hpDetailsTblDao.queryBuilder().list();
                break;

            case INSURER_DET_TBL_ID:
                allData = insurerDetailsTblDao.queryBuilder().list();
                break;
            case CARDED_REVERSAL_TBL_ID:
                allData = cardedReversalTblDao.queryBuilder().list();
                break;
            case TRANSACTION_STATUS_TBL__ID:
                allData = transactionStatusDao.queryBuilder().list();
                break;
            case BOOKMARK_TBL_ID:
                allData = bookMarkDao.queryBuilder().list();
                break;
            case BILLER_DETAILS_TBL_ID:
                allData = billerDetailsDao.queryBuilder().list();
                break;
            case FIELD_DETAILS_TBL_ID:
                allData = fieldDetailsDao.queryBuilder().list();
                break;
        }
        return allData;
    }

    /**
     * Empties the chosen table and swallows any exception, so a failed delete is silent. An
     * unknown ID does nothing.
     */
    public void deleteAllData(int tableID) {
        switch (tableID) {
            case BANK_DATA_TBL_ID:
                try {
                    bankDataTblDao.deleteAll();
                } catch (Exception ex) {

                }
                break;

            case BANK_STATE_DATA_TBL_ID:
                try {
                    bankStateDataTblDao.deleteAll();
                } catch (Exception ex) {

                }
                break;

            case BANK_DIST_DATA_TBL_ID:
                try {
                    bankDistDataTblDao.deleteAll();
                } catch (Exception ex) {

                }
                break;

            case STATE_MASTER_DATA_TBL_ID:
                try {
                    stateMasterDataTblDao.deleteAll();
                } catch (Exception ex) {

                }
                break;

            case DIST_MASTER_DATA_TBL_ID:
                try {
                    distMasterDataTblDao.deleteAll();
                } catch (Exception ex) {

                }
                break;

            case MANUFACTURER_DET_TBL_ID:
                try {
                    manufacturerDetailsTblDao.deleteAll();
                } catch (Exception ex) {

                }
                break;

            case HP_DET_TBL_ID:
                try {
                    hpDetailsTblDao.deleteAll();
                } catch (Exception ex) {

                }
                break;

            case INSURER_DET_TBL_ID:
                try {
                    insurerDetailsTblDao.deleteAll();
                } catch (Exception ex) {

                }
                break;
            case CARDED_REVERSAL_TBL_ID:
                try {
                    cardedReversalTblDao.deleteAll();
                } catch (Exception e) {

                }
                break;
            case TRANSACTION_STATUS_TBL__ID:
                try {
                    transactionStatusDao.deleteAll();
                } catch (Exception e) {

                }
                break;
            case BOOKMARK_TBL_ID:
                try {
                    bookMarkDao.deleteAll();
                } catch (Exception e) {

                }
                break;
            case BILLER_DETAILS_TBL_ID:
                try {
                    billerDetailsDao.deleteAll();
                } catch (Exception e) {

                }
                break;
            case FIELD_DETAILS_TBL_ID:
                try {
                    fieldDetailsDao.deleteAll();
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Counts rows with the query builder's count(). An unknown ID leaves query null and the method
     * returns 0, the same result as an empty table.
     */
    public long getRowCount(int tableID) {
        long rowCount = 0;
        QueryBuilder query = null;
        switch (tableID) {
            case BANK_DATA_TBL_ID:
                query = bankDataTblDao.queryBuilder();
                break;

            case BANK_STATE_DATA_TBL_ID:
                query = bankStateDataTblDao.queryBuilder();
                break;

            case BANK_DIST_DATA_TBL_ID:
                query = bankDistDataTblDao.queryBuilder();
                break;

            case STATE_MASTER_DATA_TBL_ID:
                query = stateMasterDataTblDao.queryBuilder();
                break;

            case DIST_MASTER_DATA_TBL_ID:
                query = distMasterDataTblDao.queryBuilder();
                break;

            case MANUFACTURER_DET_TBL_ID:
                query = manufacturerDetailsTblDao.queryBuilder();
                break;

            case HP_DET_TBL_ID:
                query = hpDetailsTblDao.queryBuilder();
                break;

            case INSURER_DET_TBL_ID:
                query = insurerDetailsTblDao.queryBuilder();
                break;
            case CARDED_REVERSAL_TBL_ID:
                query = cardedReversalTblDao.queryBuilder();
                break;
            case TRANSACTION_STATUS_TBL__ID:
                query = transactionStatusDao.queryBuilder();
                break;
            case BOOKMARK_TBL_ID:
                query = bookMarkDao.queryBuilder();
                break;
            case BILLER_DETAILS_TBL_ID:
                query = billerDetailsDao.queryBuilder();
                break;
            case FIELD_DETAILS_TBL_ID:
                query = fieldDetailsDao.queryBuilder();
                break;

        }

        if (query != null) {
            rowCount = query.count();
        }

        return rowCount;
    }

    /**
     * Inserts one entity into the table chosen by tableID and returns the row ID from the DAO. The
     * object is cast to that table's entity class, so passing the wrong type throws
     * ClassCastException. An unknown ID skips the insert and returns the initial value 1.
     */
    public long insertData(int tableID, Object insertData) {
        long rowId = 1;
        switch (tableID) {
            case BANK_DATA_TBL_ID:
                rowId = bankDataTblDao.insert((Bank_Table) insertData);
                break;

            case BANK_STATE_DATA_TBL_ID:
                rowId = bankStateDataTblDao.insert((Bank_State_Table) insertData);
                break;

            case BANK_DIST_DATA_TBL_ID:
                rowId = bankDistDataTblDao.insert((Bank_District_Table) insertData);
                break;

            case STATE_MASTER_DATA_TBL_ID:
                rowId = stateMasterDataTblDao.insert((State_Master_Table) insertData);
                break;

            case DIST_MASTER_DATA_TBL_ID:
                rowId = distMasterDataTblDao.insert((District_Master_Table) insertData);
                break;

            case MANUFACTURER_DET_TBL_ID:
                rowId = manufacturerDetailsTblDao.insert((Manufacturer_Details_Table) insertData);
                break;

            case HP_DET_TBL_ID:
                rowId = hpDetailsTblDao.insert((HP_Details_Table) insertData);
                break;

            case INSURER_DET_TBL_ID:
                rowId = insurerDetailsTblDao.insert((Insurer_Details_Table) insertData);
                break;

            case CARDED_REVERSAL_TBL_ID:
                rowId = cardedReversalTblDao.insert((Carded_Reversal_Table) insertData);
                break;
            case TRANSACTION_STATUS_TBL__ID:
                rowId = transactionStatusDao.insert((Transaction_Status_Table) insertData);
                break;
            case BOOKMARK_TBL_ID:
                rowId = bookMarkDao.insert((BookMark) insertData);
                break;
            case BILLER_DETAILS_TBL_ID:
                rowId = billerDetailsDao.insert((Biller_Details) insertData);
                break;
            case FIELD_DETAILS_TBL_ID:
                rowId = fieldDetailsDao.insert((Field_Details) insertData);
                break;

        }

        return rowId;
    }

    /**
     * All three deletes share one try. If the bank table delete throws, the state and district
     * tables are left untouched and the error is swallowed.
     */
    public void deleteAllBankMasters() {
        try {
            bankDataTblDao.deleteAll();
            bankStateDataTblDao.deleteAll();
            bankDistDataTblDao.deleteAll();
        } catch (Exception ex) {

        }
    }

    /**
     * Clears the state master and then the district master with no catch. An error on the first
     * delete stops the second one and reaches the caller.
     */
    public void deleteStateDistrictMaster() {
        stateMasterDataTblDao.deleteAll();
        distMasterDataTblDao.deleteAll();
    }

    /**
     * Clears the manufacturer, HP and insurer tables in that order inside one try. A failure
     * silently stops the remaining deletes.
     */
    public void deleteAllTwoWheelerMasters() {
        try {
            manufacturerDetailsTblDao.deleteAll();
            hpDetailsTblDao.deleteAll();
            insurerDetailsTblDao.deleteAll();
        } catch (Exception ex) {

        }
    }

    /**
     * insertOrReplace overwrites an existing row with the same primary key instead of adding a
     * second row.
     */
    public void insertOrReplaceDataIn_CardedReversal(
            Carded_Reversal_Table carded_reversal_table) {
        cardedReversalTblDao.insertOrReplace(carded_reversal_table);
    }

    /**
     * Returns every carded reversal row with this transaction ID, or an empty list if there is
     * none.
     */
    public List readCardedReversalDataFromTxnID(String txnID) {
        List allData = null;
        QueryBuilder queryBuilder = cardedReversalTblDao.queryBuilder();
        queryBuilder.where(Carded_Reversal_TableDao.Properties.TXN_ID.eq(txnID));
        allData = queryBuilder.list();
        return allData;
    }

    /**
     * Filters by transaction type. getCardedReversalTranTypeData lists the distinct values stored
     * in this column.
     */
    public List readCardedReversalData(String tran_type) {
        List allData = null;
        QueryBuilder queryBuilder = cardedReversalTblDao.queryBuilder();
        queryBuilder.where(Carded_Reversal_TableDao.Properties.TRAN_TYPE.eq(tran_type));
        allData = queryBuilder.list();
        return allData;
    }

    public void insertOrReplaceDataIn_TransactionStatus(
            Transaction_Status_Table transaction_Status_Table) {
        transactionStatusDao.insert(transaction_Status_Table);
    }

    /**
     * Returns every status row for the transaction ID, or an empty list when there is none.
     */
    public List readTransactionStatusDataFromTxnID(String txnID) {
        List allData = null;
        QueryBuilder queryBuilder = transactionStatusDao.queryBuilder();
        queryBuilder.where(Transaction_Status_TableDao.Properties.TXN_ID.eq(txnID));
        allData = queryBuilder.list();
        return allData;
    }

    /**
     * GROUP BY on the transaction type column yields one row per distinct type, and each type is
     * wrapped in a StringHolder. The table name is a literal that must match the DAO's table,
     * while the column name comes from the DAO properties.
     */
    public List getCardedReversalTranTypeData() {
        List cardedReversalTypes = new ArrayList();
        String query = "SELECT " + Carded_Reversal_TableDao.Properties.TRAN_TYPE.columnName + " FROM " + "CARDED__REVERSAL__TABLE" + " GROUP BY " + Carded_Reversal_TableDao.Properties.TRAN_TYPE.columnName;
        try {
            Cursor cursor = daoSession.getDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    cardedReversalTypes.add(new StringHolder(cursor.getString(0)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

        }

        return cardedReversalTypes;
    }

    /**
     * Returns the distinct subcategories for one mode ID, sorted A to Z, each wrapped in a
     * Biller_Details built from that single value. String.valueOf turns a null modeid into the
     * text null, so a null argument searches for that literal instead of throwing.
     */
    public List getCategories(String modeid) {
        List categories = new ArrayList();
        String query = "SELECT DISTINCT " + Biller_DetailsDao.Properties.SUBCATEGORY.columnName + " FROM " + "BILLER__DETAILS" + " WHERE " + Biller_DetailsDao.Properties.MODE_ID.columnName + " = ? ORDER BY " + Biller_DetailsDao.Properties.SUBCATEGORY.columnName + " ASC";
        try {
            Cursor cursor = daoSession.getDatabase().rawQuery(query, new String[]{String.valueOf(modeid)});
            if (cursor.moveToFirst()) {
                do {
                    categories.add(new Biller_Details(cursor.getString(0)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

        }
        return categories;
    }

    /**
     * Like getCategories but also filtered by location, with the category argument bound to the
     * MODE_ID column. There is no ORDER BY, so results come in whatever order SQLite returns.
     */
    public List getCategorybyLocation(String location, String category) {
        List categories = new ArrayList();
        String query = "SELECT DISTINCT " + Biller_DetailsDao.Properties.SUBCATEGORY.columnName + " FROM " + "BILLER__DETAILS" + " WHERE " + Biller_DetailsDao.Properties.LOCATION.columnName + " = ? AND " + Biller_DetailsDao.Properties.MODE_ID.columnName + " = ?";
        try {
            Cursor cursor = daoSession.getDatabase().rawQuery(query, new String[]{String.valueOf(location), String.valueOf(category)});
            if (cursor.moveToFirst()) {
                do {
                    categories.add(new Biller_Details(cursor.getString(0)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

        }
        return categories;
    }

    /**
     * Returns full biller rows for a subcategory and mode ID. Columns 0 to 10 of SELECT * are
     * passed by position to the eleven-argument constructor, so the table's column order must
     * match that constructor's parameter order. The same mapping repeats in each biller query
     * below.
     */
    public List getBillerName(String subcat, String modeId) {
        List billName = new ArrayList();
        String query = "SELECT * FROM " + "BILLER__DETAILS" + " WHERE " + Biller_DetailsDao.Properties.SUBCATEGORY.columnName + " = ? AND " + Biller_DetailsDao.Properties.MODE_ID.columnName + " = ?";
        try {
            Cursor cursor = daoSession.getDatabase().rawQuery(query, new String[]{String.valueOf(subcat), String.valueOf(modeId)});
            if (cursor.moveToFirst()) {
                do {
                    billName.add(new Biller_Details(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

        }
        return billName;
    }

    /**
     * Adds a location filter to getBillerName. Arguments are bound in the order subcategory, mode
     * ID, location, matching the three placeholders.
     */
    public List getBillerNamebyLocationandCategory(String subcat, String category, String location) {
        List billName = new ArrayList();
        String query = "SELECT * FROM " + "BILLER__DETAILS" + " WHERE " + Biller_DetailsDao.Properties.SUBCATEGORY.columnName + " = ? AND " + Biller_DetailsDao.Properties.MODE_ID.columnName + " = ? AND " + Biller_DetailsDao.Properties.LOCATION.columnName + " = ?";
        try {
            Cursor cursor = daoSession.getDatabase().rawQuery(query, new String[]{String.valueOf(subcat), String.valueOf(category), String.valueOf(location)});
            if (cursor.moveToFirst()) {
                do {
                    billName.add(new Biller_Details(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

        }
        return billName;
    }

    /**
     * Returns billers whose BILLER_ID equals the argument. The result is a list, so duplicate IDs
     * come back as several entries.
     */
    public List getBillerDetailsByBillerId(String billerId) {
        List billName = new ArrayList();
        String query = "SELECT * FROM " + "BILLER__DETAILS" + " WHERE " + Biller_DetailsDao.Properties.BILLER_ID.columnName + " = ?";
        try {
            Cursor cursor = daoSession.getDatabase().rawQuery(query, new String[]{String.valueOf(billerId)});
            if (cursor.moveToFirst()) {
                do {
                    billName.add(new Biller_Details(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

        }
        return billName;
    }

    /**
     * Same positional mapping as getBillerDetailsByBillerId, filtered on BILLER_CODE instead.
     */
    public List getBillerDetailsByBillerCode(String billerCode) {
        List billName = new ArrayList();
        String query = "SELECT * FROM " + "BILLER__DETAILS" + " WHERE " + Biller_DetailsDao.Properties.BILLER_CODE.columnName + " = ?";
        try {
            Cursor cursor = daoSession.getDatabase().rawQuery(query, new String[]{String.valueOf(billerCode)});
            if (cursor.moveToFirst()) {
                do {
                    billName.add(new Biller_Details(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

        }
        return billName;
    }

    /**
     * Returns every biller for one mode ID, with no subcategory or location filter.
     */
    public List getBillerDetailsByModiID(String modeId) {
        List billName = new ArrayList();
        String query = "SELECT * FROM " + "BILLER__DETAILS" + " WHERE " + Biller_DetailsDao.Properties.MODE_ID.columnName + " = ?";
        try {
            Cursor cursor = daoSession.getDatabase().rawQuery(query, new String[]{String.valueOf(modeId)});
            if (cursor.moveToFirst()) {
                do {
                    billName.add(new Biller_Details(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

        }
        return billName;
    }

    /**
     * Returns the field definitions for one biller code, read by position from columns 0 to 10
     * into Field_Details as the biller queries do. An empty list means either no fields or a
     * swallowed error.
     */
    public List getFieldDetailsByBillerCode(String billerCode) {
        List billerFields = new ArrayList();

        String query = "SELECT * FROM " + "FIELD__DETAILS" + " WHERE " + Field_DetailsDao.Properties.BILLER_CODE.columnName + " = ?";
        try {
            Cursor cursor = daoSession.getDatabase().rawQuery(query, new String[]{String.valueOf(billerCode)});
            if (cursor.moveToFirst()) {
                do {
                    billerFields.add(new Field_Details(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

        }

        return billerFields;
    }

    /**
     * Two-step lookup: resolves the biller ID to biller rows, takes the BILLER_CODE of the first
     * one, and then returns getFieldDetailsByBillerCode for that code. Errors in the first query
     * are swallowed. When no biller matches, the field lookup still runs, with an empty code.
     */
    public List getFieldDetailsByBillerID(String billerId) {
        List billerFields = new ArrayList();
        List bills = new ArrayList();

        String query = "SELECT * FROM " + "BILLER__DETAILS" + " WHERE " + Biller_DetailsDao.Properties.BILLER_ID.columnName + " = ?";
        try {
            Cursor cursor = daoSession.getDatabase().rawQuery(query, new String[]{String.valueOf(billerId)});
            if (cursor.moveToFirst()) {
                do {
                    bills.add(new Biller_Details(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

        }
        // Only the first matching biller is used, and any other rows sharing the ID are ignored.
        if (bills.size() > 0)
            billerFields = getFieldDetailsByBillerCode(((Biller_Details) bills.get(0)).getBILLER_CODE());
        else
            billerFields = getFieldDetailsByBillerCode("");
        return billerFields;
    }

}
