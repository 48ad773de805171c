/*
 * Stores mobile numbers through AppUtils.updateBookmark and checks what SqliteDBHandler's search
 * returns from the Robolectric SQLite database.
 */
package com.ralvario.mwallet.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.BookMark;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customer mobile numbers the forms suggest: stored in SQLite, the last used first. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    @Test
    public void usedNumbersAreSuggestedLastUsedFirst() {
        Context context = RuntimeEnvironment.getApplication();
        AppUtils.updateBookmark(context, "9200000001");
        AppUtils.updateBookmark(context, "9200000002");
        // Saving a number twice keeps one entry, so two numbers give two results, and the repeated
        // one comes first as the last used.
        AppUtils.updateBookmark(context, "9200000002");

        ArrayList found = SqliteDBHandler.getInstance(context).getListMobilenoSearch("92000");
        assertEquals(2, found.size());
        assertEquals("9200000002", ((BookMark) found.get(0)).getMobileno());
        // A search text that neither number contains returns nothing.
        assertEquals(0, SqliteDBHandler.getInstance(context).getListMobilenoSearch("93").size());
    }
}
