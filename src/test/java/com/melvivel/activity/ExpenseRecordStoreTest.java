package com.melvivel.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivel.bean.AvicCarSaveRecordBean;
import com.melvivel.dbmanger.AvicCarRecordManger;
import com.tallevia.newbluesky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.melvivel.activity.ExpenseScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The local store of records not yet sent (AvicCarRecordManger) and the detail that reads it. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseRecordStoreTest {

    @Test
    public void aStoredRecordIsShownByItsDetailAndDeletedByItsId() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarSaveRecordBean record = new AvicCarSaveRecordBean();
        record.setUuId("u-1");
        record.setExpenseName("张伟");
        record.setExpenseTime("2026-12-01");
        record.setPayActual("PZ-0001");
        record.setExpenseTicketNo("7812345678901-7812345678902");
        AvicCarRecordManger.saveRecord(record, RuntimeEnvironment.getApplication());
        AvicCarSaveRecordBean other = new AvicCarSaveRecordBean();
        other.setUuId("u-2");
        other.setExpenseTicketNo("7812345678903");
        AvicCarRecordManger.saveRecord(other, RuntimeEnvironment.getApplication());

        AvicCarExpenseDetailActivity detail = open(AvicCarExpenseDetailActivity.class,
                new Intent().putExtra("expenseId", "u-1").putExtra("matchStatus", "4"));
        assertEquals("张伟", ((TextView) detail.findViewById(R.id.ven_name_texv)).getText().toString());
        ListView tickets = (ListView) detail.findViewById(R.id.list);
        assertEquals(2, data(tickets).getCount());

        AvicCarRecordManger.delete("u-1");
        assertNull(AvicCarRecordManger.getRecord("u-1"));
        assertEquals("7812345678903", AvicCarRecordManger.getRecord("u-2").getExpenseTicketNo());
        AvicCarRecordManger.deleteAll();
        assertTrue(AvicCarRecordManger.getRecordList().isEmpty());
    }
}
