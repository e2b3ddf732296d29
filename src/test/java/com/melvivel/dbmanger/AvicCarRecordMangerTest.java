/*
 * Saves expense records through AvicCarRecordManger into a database that ActiveAndroid opens
 * before each test. The records are then read back by uuId, re-saved and deleted one at a time or
 * all at once. Re-saving the same bean object updates its row, while two separate beans with one
 * uuId become two rows.
 */
package com.melvivel.dbmanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.activeandroid.ActiveAndroid;
import com.melvivel.bean.AvicCarSaveRecordBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saved expense records kept in SQLite through the ActiveAndroid stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AvicCarRecordMangerTest {

    @Before
    public void openDatabase() {
        // This runs before each test, so the manager's queries always have an open database.
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
    }

    private static AvicCarSaveRecordBean record(String uuId, String payAll) {
        AvicCarSaveRecordBean bean = new AvicCarSaveRecordBean();
        bean.setUuId(uuId);
        bean.setPayAll(payAll);
        bean.setExpenseName("taxi");
        return bean;
    }

    @Test
    public void savedRecordsAreFoundUpdatedAndDeletedByUuId() {
        AvicCarSaveRecordBean first = record("a1", "12.50");
        // Every save in these tests passes null as the second argument.
        AvicCarRecordManger.saveRecord(first, null);
        AvicCarRecordManger.saveRecord(record("b2", "30"), null);

        AvicCarSaveRecordBean found = AvicCarRecordManger.getRecord("a1");
        assertEquals("12.50", found.getPayAll());
        assertEquals("taxi", found.getExpenseName());

        // Saving the same record again updates its row instead of adding one.
        first.setPayAll("13");
        // The same bean object is saved again, so the row count stays at 2 and the amount now
        // reads "13".
        AvicCarRecordManger.saveRecord(first, null);
        assertEquals(2, AvicCarRecordManger.getRecordList().size());
        assertEquals("13", AvicCarRecordManger.getRecord("a1").getPayAll());

        // The id is a bound value, not SQL.
        assertNull(AvicCarRecordManger.getRecord("x' OR '1'='1"));

        AvicCarRecordManger.delete("a1");
        assertNull(AvicCarRecordManger.getRecord("a1"));
        assertEquals(1, AvicCarRecordManger.getRecordList().size());

        AvicCarRecordManger.deleteAll();
        assertEquals(0, AvicCarRecordManger.getRecordList().size());
    }

    @Test
    public void deleteRemovesOnlyOneRowOfARepeatedUuId() {
        AvicCarRecordManger.saveRecord(record("dup", "1"), null);
        // These are two distinct beans sharing a uuId, so they make two rows; only re-saving the
        // same object updates a row.
        AvicCarRecordManger.saveRecord(record("dup", "2"), null);

        AvicCarRecordManger.delete("dup");

        assertEquals(1, AvicCarRecordManger.getRecordList().size());
        // The row left is the one saved second, so the test expects delete to remove the
        // first-saved row with that uuId.
        assertEquals("2", AvicCarRecordManger.getRecord("dup").getPayAll());
    }
}
