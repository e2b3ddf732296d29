/*
 * Robolectric tests that drive the WXShare plugin through a Bridge on a UIView from
 * UIViewTest.start(), then check either the text answers the bridge collected or the texts of the
 * latest popup window. Each test builds its own view and bridge. The popup tests read only the
 * application's most recent popup, so a later call's popup replaces an earlier one in what
 * popupTexts returns.
 */
package com.tallevia.bluesky;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import com.norsabex.umesdk.flightstatus.activity.UmeUtils;
import com.tallevia.bluesky.wxapi.WXEntryActivity;
import com.tallevia.newbluesky.StartLauncher;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat: binding without the WeChat app answers the install hint; WeChat finds its callback screen; sharing answers; the pay-password popup. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    @Test
    public void bindWithoutWeChatAndTheCallbackScreen() throws Exception {
        UIView view = UIViewTest.start();
        Bridge bridge = new Bridge(view);
        // "[{}]" passes one empty options object; Robolectric has no WeChat app installed, so the
        // install hint is the expected answer.
        bridge.exec("WXShare", "weiChatBind", "WXShare1", "[{}]");
        assertTrue(bridge.answers(100).contains("您没有安装微信客户端"));

        // WeChat calls back <app package>.wxapi.WXEntryActivity
        Intent callback = new Intent().setComponent(new ComponentName(view.getPackageName(),
                view.getPackageName() + ".wxapi.WXEntryActivity"));
        // Resolution goes through the app's manifest, so this fails if nothing is declared under
        // that exact component name.
        ResolveInfo entry = view.getPackageManager().resolveActivity(callback, 0);
        // targetActivity is filled in only for an activity-alias, so the callback name must be an
        // alias pointing at WXEntryActivity rather than the activity class itself.
        assertEquals(WXEntryActivity.class.getName(), entry.activityInfo.targetActivity);

        UmeUtils.setWxShareFlag(true);
        // The screen is built from the same callback intent WeChat would send, and setup() takes
        // it through create, start and resume before any response arrives.
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();
        // A fresh SendAuth.Resp with default fields is passed as the response; after onResp the
        // screen must be finishing itself.
        screen.onResp(new SendAuth.Resp());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sharingAJourneyAnswersTheCaller() throws Exception {
        Bridge bridge = new Bridge(UIViewTest.start());
        // The arguments are a title, a route text, a list of three ids and a true flag; the answer
        // must carry the caller's callback id WXShare1.
        bridge.exec("WXShare", "shareWeChat", "WXShare1", "[\"行程\",\"北京-上海\",[\"J1001\",\"CA1501\",\"S1\"],true]");
        String answers = bridge.answers(100);
        // Passing the whole answer text as the message shows every answer if the check fails.
        assertTrue(answers, answers.contains("S01 WXShare1 sOK"));
    }

    @Test
    public void thePayPasswordPopupHasItsTitleAndButtonsInBothLanguages() throws Exception {
        UIView view = UIViewTest.start();
        // the popup opens over the focused view: the page's web view
        shadowOf(view).setCurrentFocus(((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0));
        Bridge bridge = new Bridge(view);
        // sumprice "100" must appear in the amount line, and language picks the texts: zh-cn gives
        // Chinese here, en-us gives English below.
        bridge.exec("WXShare", "showSixpassword", "WXShare1", "[{\"sumprice\":\"100\",\"language\":\"zh-cn\"}]");
        // The answers are read but not checked; only the popup's texts are asserted.
        bridge.answers(100);
        // Order matters: title, amount, then the two buttons, as collectTexts visits them.
        assertEquals(Arrays.asList("请输入支付密码", "金额：100", "取消", "确定"), popupTexts());
        // A second call with a new callback id opens another popup, and popupTexts then reads that
        // newest one.
        bridge.exec("WXShare", "showSixpassword", "WXShare2", "[{\"sumprice\":\"100\",\"language\":\"en-us\"}]");
        bridge.answers(100);
        assertEquals(Arrays.asList("Please enter the payment password", "Amount: 100", "Cancel", "OK"), popupTexts());
    }

    /** The bridge runs plugin actions on its own thread, not on the UI thread. */
    @Test
    public void thePayPasswordPopupShowsWhenCalledFromTheBridgeThread() throws Exception {
        UIView view = UIViewTest.start();
        shadowOf(view).setCurrentFocus(((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0));
        final Bridge bridge = new Bridge(view);
        // exec runs on a plain thread that has no Looper, like the bridge's own thread.
        Thread thread = new Thread(() -> bridge.exec("WXShare", "showSixpassword", "WXShare1",
                "[{\"sumprice\":\"100\",\"language\":\"zh-cn\"}]"));
        thread.start();
        // join makes sure the call has returned before the answers and the popup are read.
        thread.join();
        String answers = bridge.answers(100);
        // No F08 answer may come back for this callback id, and the popup's content must be
        // attached to a window, which shows it was really displayed.
        assertFalse(answers, answers.contains("F08 WXShare1"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().isAttachedToWindow());
        assertEquals(Arrays.asList("请输入支付密码", "金额：100", "取消", "确定"), popupTexts());
    }

    /**
     * Collects the texts of the application's latest popup window into a list, in the order
     * StartLauncher.collectTexts adds them. If no popup was ever shown, getLatestPopupWindow gives
     * null and this throws.
     */
    private static List<String> popupTexts() {
        List<String> texts = new ArrayList<>();
        StartLauncher.collectTexts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), texts);
        return texts;
    }
}
