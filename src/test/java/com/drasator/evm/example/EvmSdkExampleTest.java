/*
 * Runs the example host activity under Robolectric against StubServer, which is started before
 * each test. A default launch must sign in and hand over to the shop's MainActivity, whose home
 * then shows the server's goods and the shop title. A launch with a wrong password must hand over
 * nothing and show the server's refusal as a toast.
 */
package com.drasator.evm.example;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.example.evm.activity.MainActivity;
import com.tallevia.newbluesky.StartLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The README's example: the host signs in through YggcSdk and the shop's home opens. */
@RunWith(RobolectricTestRunner.class)
public class EvmSdkExampleTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void signsInAndOpensTheHomeWithTheGoods() throws Exception {
        Activity host = Robolectric.buildActivity(EvmSdkExampleActivity.class).setup().get();
        // The test treats the Intent that settle returns as the activity the host started next;
        // null means nothing was started.
        Intent next = StartLauncher.settle(host);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StartLauncher.settle(main);
        List<String> texts = new ArrayList<>();
        StartLauncher.collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println(texts);
        assertTrue(texts.toString(), texts.contains("A4打印纸 70g 500张"));
        assertTrue(texts.toString(), texts.contains("文具商城"));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // The login and password come from the launch intent's extras, which the default launch in
        // the other test leaves out.
        Intent intent = new Intent().putExtra("login", "evm_demo").putExtra("password", "wrong");
        Activity host = Robolectric.buildActivity(EvmSdkExampleActivity.class, intent).setup().get();
        assertNull(StartLauncher.settle(host));
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("用户名或密码错误", ((TextView) toast.getView()).getText().toString());
    }
}
