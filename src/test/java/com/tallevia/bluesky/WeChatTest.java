package com.tallevia.bluesky;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.norsabex.umesdk.flightstatus.activity.UmeUtils;
import com.tallevia.bluesky.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WeChat: binding without the WeChat app answers the install hint; WeChat finds its callback screen. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    @Test
    public void bindWithoutWeChatAndTheCallbackScreen() throws Exception {
        UIView view = UIViewTest.start();
        Bridge bridge = new Bridge(view);
        bridge.exec("WXShare", "weiChatBind", "WXShare1", "[{}]");
        assertTrue(bridge.answers(100).contains("您没有安装微信客户端"));

        // WeChat calls back <app package>.wxapi.WXEntryActivity
        Intent callback = new Intent().setComponent(new ComponentName(view.getPackageName(),
                view.getPackageName() + ".wxapi.WXEntryActivity"));
        ResolveInfo entry = view.getPackageManager().resolveActivity(callback, 0);
        assertEquals(WXEntryActivity.class.getName(), entry.activityInfo.targetActivity);

        UmeUtils.setWxShareFlag(true);
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();
        screen.onResp(new SendAuth.Resp());
        assertTrue(screen.isFinishing());
    }
}
