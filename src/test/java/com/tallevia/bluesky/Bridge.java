/*
 * Stands between a test and a CordovaActivity's plugins. The constructor digs the web view and its
 * native-to-JS message queue out of private fields, exec sends an action to the PluginManager as
 * the page would, and answers drains whatever the plugins sent back. Answers build up across
 * calls, so a later read still contains earlier callbacks.
 */
package com.tallevia.bluesky;

import android.os.Looper;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.NativeToJsMessageQueue;

import java.lang.reflect.Field;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: reaches a plugin action as Cordova's JS bridge does (PluginManager.exec) and reads the
 * answers that the bridge would hand to JS (the native-to-JS queue in polling mode, as cordova.js polls it).
 */
public final class Bridge {

    private final CordovaWebView appView;
    private final NativeToJsMessageQueue queue;
    private final StringBuilder answers = new StringBuilder();

    /**
     * Adding a NoOpBridgeMode and selecting it keeps messages in the queue for draining instead of
     * pushing them to a page. modes is the queue's own list, so its size read after the add makes
     * size minus one point at the new mode.
     */
    public Bridge(CordovaActivity activity) throws Exception {
        appView = (CordovaWebView) field(CordovaActivity.class, "appView").get(activity);
        queue = (NativeToJsMessageQueue) field(appView.getClass(), "nativeToJsMessageQueue").get(appView);
        List<?> modes = (List<?>) field(NativeToJsMessageQueue.class, "bridgeModes").get(queue);
        queue.addBridgeMode(new NativeToJsMessageQueue.NoOpBridgeMode());
        queue.setBridgeMode(modes.size() - 1);
    }

    public void exec(String service, String action, String callbackId, String jsonArgs) {
        appView.getPluginManager().exec(service, action, callbackId, jsonArgs);
    }

    /** Lets the main looper and background work run, then returns all answers sent to JS so far. */
    public String answers(long waitMillis) throws InterruptedException {
        // The loop runs at least once even with a zero wait, idling the looper and emptying the
        // queue each round, and every sleep gives background threads 50 ms.
        long end = System.currentTimeMillis() + waitMillis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            String popped;
            // Pops until the queue is empty, and each encoded message becomes one line of the
            // running text.
            while ((popped = queue.popAndEncode(false)) != null) {
                answers.append(popped).append('\n');
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return answers.toString();
    }

    /**
     * Searches the class first, then each superclass, because the field may be declared on a
     * parent of the runtime type. It throws only when no class in the chain declares the name.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look further up
            }
        }
        throw new NoSuchFieldException(name);
    }
}
