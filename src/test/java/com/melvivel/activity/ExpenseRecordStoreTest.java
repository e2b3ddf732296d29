/*
 * Checks how records kept on the device by AvicCarRecordManger behave. A saved record is read back
 * by the expense detail screen. Records saved around a connectivity broadcast split into the batch
 * that went up and those left for the next upload. Each test signs in first, and the second test
 * empties the store with deleteAll and destroys its screen at the end of each pass, so no records
 * or screen carry into the next pass.
 */
package com.melvivel.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivel.bean.AvicCarSaveRecordBean;
import com.melvivel.braodcast.AvicCarNetReceiver;
import com.melvivel.dbmanger.AvicCarRecordManger;
import com.tallevia.newbluesky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.melvivel.activity.ExpenseScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** A record not yet sent, kept by AvicCarRecordManger in the phone's store, as its detail shows it. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseRecordStoreTest {

    @Test
    public void aRecordKeptOnThePhoneIsShownByItsDetail() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarSaveRecordBean record = new AvicCarSaveRecordBean();
        // The uuId is the key the detail screen is opened with below, so the expenseId extra must
        // match it.
        record.setUuId("u-1");
        record.setExpenseName("张伟");
        record.setExpenseTime("2026-12-01");
        record.setPayActual("PZ-0001");
        // One ticket string joins two numbers with a hyphen, and the detail's ticket list is
        // expected to show two rows for it.
        record.setExpenseTicketNo("7812345678901-7812345678902");
        AvicCarRecordManger.saveRecord(record, RuntimeEnvironment.getApplication());

        AvicCarExpenseDetailActivity detail = open(AvicCarExpenseDetailActivity.class,
                new Intent().putExtra("expenseId", "u-1").putExtra("matchStatus", "4"));
        assertEquals("张伟", ((TextView) detail.findViewById(R.id.ven_name_texv)).getText().toString());
        ListView tickets = (ListView) detail.findViewById(R.id.list);
        assertEquals(2, data(tickets).getCount());
    }

    @Test
    public void aRecordKeptWhileTheBatchIsOnItsWayStaysForTheNextUpload() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        // The same scenario runs once under each of the two main screens, so each is expected to
        // hand kept records over on reconnect.
        for (Class<? extends Activity> screen : Arrays.asList(AvicCarMainPageActivity.class, AvicCarMainActivity.class)) {
            ActivityController<? extends Activity> screenController = Robolectric.buildActivity(screen).setup();
            Activity main = screenController.get();
            settle();
            AvicCarSaveRecordBean sent = new AvicCarSaveRecordBean();
            sent.setUuId("u-sent");
            sent.setExpenseName("张伟");
            sent.setExpenseTime("2026-12-01");
            sent.setPayActual("PZ-0001");
            sent.setExpenseTicketNo("7812345678901");
            AvicCarRecordManger.saveRecord(sent, main);
            // the network comes back: the kept records go up in one batch
            new AvicCarNetReceiver().onReceive(main, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            AvicCarSaveRecordBean later = new AvicCarSaveRecordBean();
            later.setUuId("u-later");
            later.setExpenseName("张伟");
            later.setExpenseTicketNo("7812345678902");
            // Saved after the broadcast, so it falls outside the batch that the reconnect started.
            AvicCarRecordManger.saveRecord(later, main);
            settle();
            // After the upload settles, the record in the batch is gone and the later one stays;
            // the screen's name labels which pass failed.
            assertNull(screen.getSimpleName(), AvicCarRecordManger.getRecord("u-sent"));
            assertNotNull(screen.getSimpleName(), AvicCarRecordManger.getRecord("u-later"));
            // Emptied so the next pass starts with no kept records.
            AvicCarRecordManger.deleteAll();
            screenController.destroy();
        }
    }
}
