/*
 * Checks the hybrid activity UIView: its start with an agent supplier id, and plugin answers
 * through Bridge. It also covers token storage, leaving the SDK, a start with no supplier and the
 * full-screen photo. start() is shared by the other test classes to get a running UIView.
 */
package com.tallevia.bluesky;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.melvivel.activity.AvicMainActivity;
import com.tallevia.bluesky.utils.Crypto;
import com.tallevia.bluesky.utils.Utils;
import com.tallevia.sdkPlugin.SharedStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UIViewTest {

    /**
     * The supplier id is stored before the activity is built, so UIView's setup already sees it;
     * the first test checks that the agent config then reports id 260.
     */
    static UIView start() {
        Application app = RuntimeEnvironment.getApplication();
        SharedStore.setAgentConfigfigSupplierId(app, "260");
        return Robolectric.buildActivity(UIView.class).setup().get();
    }

    @Test
    public void startsWithTheAgentConfigAndAnswersPluginsThroughTheBridge() throws Exception {
        UIView view = start();
        assertEquals("260", Utils.getAgentConfig().getAgentId());
        Bridge bridge = new Bridge(view);
        bridge.exec("PushMessage", "getAgentConfig", "PushMessage1", "[]");
        // The check below shows the token lands encrypted under mobile-obt-token in the
        // com.tallevia.bluesky preferences, readable again through Crypto.decryptPwd.
        bridge.exec("SaveDataNative", "saveToSharedPref", "SaveDataNative2", "[\"tok-123\"]");
        String answers = bridge.answers(300);
        assertTrue(answers, answers.contains("PushMessage1") && answers.contains("PEK971"));
        SharedPreferences prefs = view.getSharedPreferences("com.tallevia.bluesky", Context.MODE_PRIVATE);
        assertEquals("tok-123", Crypto.decryptPwd(prefs, "mobile-obt-token"));

        // exitSdk starts AvicMainActivity and makes UIView finish itself.
        bridge.exec("SdkPlugin", "exitSdk", "SdkPlugin3", "[]");
        assertEquals(AvicMainActivity.class.getName(),
                shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        assertTrue(view.isFinishing());
    }

    @Test
    public void pushMessageAnswersGetDeviceTokenWithoutThePhoneStatePermission() throws Exception {
        UIView view = start();
        // Denies the phone-state permission on the shadow telephony service; getDeviceToken must
        // still answer for its callback id with the S01 prefix.
        shadowOf((TelephonyManager) view.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Bridge bridge = new Bridge(view);
        bridge.exec("PushMessage", "getDeviceToken", "PushMessage1", "[]");
        String answers = bridge.answers(100);
        assertTrue(answers, answers.contains("S01 PushMessage1 "));
    }

    @Test
    public void sdkPluginAnswersStoreTokenAndRefusesAnUnknownAction() throws Exception {
        Bridge bridge = new Bridge(start());
        bridge.exec("SdkPlugin", "storeToken", "SdkPlugin1", "[\"obt-1\"]");
        bridge.exec("SdkPlugin", "noSuchAction", "SdkPlugin2", "[]");
        String answers = bridge.answers(100);
        // The known action and the unknown one each get their own prefixed answer with their
        // callback ids.
        assertTrue(answers, answers.contains("S11 SdkPlugin1 ") && answers.contains("F17 SdkPlugin2 "));
    }

    @Test
    public void startsAndResumesWithoutAKnownSupplier() throws Exception {
        // An empty supplier id leaves no agent config; UIView must still come through a pause and
        // resume without finishing.
        SharedStore.setAgentConfigfigSupplierId(RuntimeEnvironment.getApplication(), "");
        ActivityController<UIView> controller = Robolectric.buildActivity(UIView.class).setup();
        controller.pause().resume();
        assertNull(Utils.getAgentConfig());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void photoShowOpensTheImageFullScreen() throws Exception {
        UIView view = start();
        new Bridge(view).exec("PhotoShow", "photoShow", "PhotoShow1", "[\"https://files.example/ticket.png\"]");
        android.content.Intent intent = shadowOf(view).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        ((android.view.ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(photo.isFinishing());
    }
}
