/*
 * Runs the gesture unlock screen. It reads the language and user name from GUE_PW, translates the
 * prompt and the forgot link, and adds a NinePointLineView once its container has been laid out.
 * init charges each creation of this activity against a Gesture_Count budget in GUE_PWDS that
 * starts at 5. When GUE_PWD's SECOND_ERROR flag is set, it shows the remaining count in red and
 * exits through mListener at zero. The forgot link opens a full-screen popup whose re-login button
 * also calls mListener, so OnReturnCallbackListener must have been called first.
 */
package com.tallevia.bluesky;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevia.bluesky.common.CordovaCallbackInterface;
import com.tallevia.bluesky.view.NinePointLineView;

@SuppressLint("NewApi")
public class GestureUnlock extends Activity {
    NinePointLineView nv;
    TextView showInfo;
    public String languageCn;
    private LinearLayout nine_con;
    boolean isSetFirst = false;
    SharedPreferences shared;
    Drawable drawable1;
    WindowManager.LayoutParams params;
    View viewPopupwindow;
    /**
     * Used by both the forced exit in init and the re-login button. It is set only through
     * OnReturnCallbackListener.
     */
    public static CordovaCallbackInterface mListener;
    TextView UnlockName;
    TextView forget_password;
    PopupWindow pw;
    Button pop_neg;
    Button pop_pos;
    TextView pop_title;
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(MResource.getIdByName(getApplication(), "layout",
                "gesture_unlock"));
        shared = getSharedPreferences("GUE_PW", MODE_PRIVATE);
        languageCn = shared.getString("L_TAG", null);
        username = shared.getString("UsernameTag", null);
        nine_con = (LinearLayout) findViewById(MResource.getIdByName(
                getApplication(), "id", "Unlocknine_con"));

        // 延迟添加九宫格视图，以便获取容器尺寸
        Handler handler = new Handler();
        // Waits 200 ms so the container has normally been measured, then passes its width and
        // height to the drawing view.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                int width = nine_con.getWidth();
                int height = nine_con.getHeight();
                nv = new NinePointLineView(GestureUnlock.this, languageCn, width,
                        height);
                nine_con.addView(nv);
            }
        }, 200);
        showInfo = (TextView) findViewById(MResource.getIdByName(
                getApplication(), "id", "Unlockshow_set_info"));
        UnlockName = (TextView) findViewById(MResource.getIdByName(
                getApplication(), "id", "UnlockName"));
        forget_password = (TextView) findViewById(MResource.getIdByName(
                getApplication(), "id", "forget_password"));
        forget_password.setOnClickListener(l);

        switch (languageCn) {
            case "zh-cn":
                showInfo.setText("请绘制手势解锁");
                forget_password.setText("忘记手势密码");
                break;
            case "en-us":
                showInfo.setText(" Enter a pattern password");
                forget_password.setText("Forgot pattern password");
                break;
            case "zh-tw":
                showInfo.setText("請繪制手勢解鎖");
                forget_password.setText("忘記手勢密碼");
                break;
        }

        UnlockName.setText(username);

        // Runs after showInfo is bound and translated, because init may overwrite the prompt with
        // the error text.
        init();

    }

    View.OnClickListener l = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            iniReturn();
        }
    };

    /**
     * Builds a new popup on every click of the forgot link. The window attributes are copied, then
     * both sizes are set to MATCH_PARENT, so the popup fills the screen.
     */
    private void iniReturn() {

        params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        viewPopupwindow = getLayoutInflater().inflate(MResource.getIdByName(getApplication(), "layout", "gesture_unlock_popupwindow"), null);

        pop_neg = (Button) viewPopupwindow.findViewById(MResource.getIdByName(getApplication(), "id", "unlock_pop_button1neg"));

        pop_pos = (Button) viewPopupwindow.findViewById(MResource.getIdByName(getApplication(), "id", "unlock_pop_button2pos"));

        pop_title = (TextView) viewPopupwindow.findViewById(MResource.getIdByName(getApplication(), "id", "unlock_pop_title"));

        pop_neg.setOnClickListener(poplisten);
        pop_pos.setOnClickListener(poplisten);


        // Only the three handled language codes set the button and title texts. Any other value
        // leaves the popup layout's defaults.
        switch (languageCn) {
            case "zh-cn":
                pop_neg.setText("取消");
                pop_pos.setText("重新登录");
                pop_title.setText("忘记手势密码，需要重新登录");
                break;
            case "en-us":
                pop_neg.setText("Cancel");
                pop_pos.setText("re-login");
                pop_title.setText("Forgot pattern password, please re-login with your login password");
                break;
            case "zh-tw":
                pop_neg.setText("取消");
                pop_pos.setText("重新登錄");
                pop_title.setText("忘記手勢密碼，需要重新登錄");
                break;
        }

        pw = new PopupWindow(viewPopupwindow, params.width, params.height);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        // Centres the popup in the window that holds nine_con, with no offset.
        pw.showAtLocation(nine_con, Gravity.CENTER, 0, 0);

    }

    View.OnClickListener poplisten = new View.OnClickListener() {

        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            // Cancel only dismisses the popup. Re-login tells the host, closes the popup, and
            // finishes the activity with a fade.
            if (v.getId() == MResource.getIdByName(getApplication(), "id", "unlock_pop_button1neg")) {
                pw.dismiss();
            } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "unlock_pop_button2pos")) {
                mListener.onIntentSetResult();
                pw.dismiss();
                finish();
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);

            }

        }
    };

    private void init() {

        // GUE_PWD supplies the mismatch flag, while GUE_PWDS keeps the attempt counter in a
        // separate file.
        final SharedPreferences pwdPrefs = getSharedPreferences("GUE_PWD", MODE_PRIVATE);
        SharedPreferences countPrefs = getSharedPreferences("GUE_PWDS", MODE_PRIVATE);
        // 读取手势错误标志及剩余次数
        boolean is_second_error = pwdPrefs.getBoolean("SECOND_ERROR", false);
        // The count defaults to 5 and is decremented and saved on every init, whether or not a
        // wrong pattern was drawn. A first open stores 4, and the next open stores 3.
        int count = countPrefs.getInt("Gesture_Count", 5);
        count = count - 1;
        countPrefs.edit().putInt("Gesture_Count", count).commit();

        // With SECOND_ERROR true and a stored count of 1, count becomes 0. The listener fires and
        // finish is requested, but the method goes on to set the red prompt showing 0.
        if (is_second_error) {
            // 次数用完自动退出
            if (count == 0) {
                mListener.onIntentSetResult();
                finish();
            }
            // 设置手势解锁提示语
            showInfo.setTextColor(Color.RED);

            switch (languageCn) {
                case "zh-cn":
                    showInfo.setText("密码错误，还可以再输入" + count
                            + "次");
                    break;
                case "en-us":
                    showInfo.setText("Incorrect password. You have " + count
                            + " chance(s) to enter again.");
                    break;
                case "zh-tw":
                    showInfo.setText("密碼錯誤，還可以再輸入" + count
                            + " 次");
                    break;
            }

        }

    }

    /**
     * Static, so the host can register before starting the activity. Both init and the popup call
     * mListener directly.
     */
    public static void OnReturnCallbackListener(CordovaCallbackInterface listener) {
        mListener = listener;
    }

    /**
     * 返回操作
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super bypasses Activity's own key handling, the back key
        // included.
        return false;
    }
}
