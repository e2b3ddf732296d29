/*
 * Runs the app end to end under Robolectric. After StubServer.start, launch builds the manifest's
 * launcher activity and follows the activity each screen starts in turn. settle advances the main
 * looper's clock while background threads get real time. The test then prints the last screen's
 * class and visible texts and draws that screen into target/screen.png. collectTexts is also used
 * by WeChatTest to read popup labels.
 */
package com.tallevia.newbluesky;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app under Robolectric as its host. Starts the stand-in server,
 * launches the manifest's LAUNCHER activity, follows each activity that it starts, prints the
 * visible texts of the screen it ends on and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity activity = launch(RuntimeEnvironment.getApplication());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        screenshot(activity, "target/screen.png");
    }

    /** Creates the launcher activity and follows the chain of started activities. */
    public static Activity launch(android.content.Context context) throws Exception {
        // The package filter keeps out launcher activities of other packages; the first match is
        // taken, and with none found get(0) throws.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        Intent intent = main.setClassName(context, found.get(0).activityInfo.name);
        Activity activity = null;
        // At most ten screens are built; the loop stops early when a screen starts nothing within
        // settle's time, and the last screen built is returned.
        for (int hop = 0; hop < 10 && intent != null; hop++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = settle(activity);
        }
        return activity;
    }

    /** Lets the screen's background work and timers run; returns the next activity it starts. */
    public static Intent settle(Activity activity) throws InterruptedException {
        // Up to 40 rounds, each advancing looper time by 250 ms and sleeping 50 ms of real time
        // for background threads: about 10 s of app time and 2 s of wall time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only intents started by this activity are seen; those without a component are taken
            // off the queue and skipped.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    public static void collectTexts(View view, List<String> into) {
        // An invisible or gone view hides its whole subtree, so none of its children's texts are
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                into.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), into);
            }
        }
    }

    public static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out has width 0, and createBitmap fails on a zero size, so the
        // window is laid out at a fixed 480 by 800. The class's native graphics mode is what makes
        // draw put real pixels in the bitmap.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, since FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
