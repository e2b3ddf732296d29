/*
 * Runs the Android screen where a user draws a nine-point gesture pattern to set a password. Texts
 * come in one of three languages. onCreate reads the language, a first-visit tag and a forced flag
 * from the "GUE_PW" preferences, then fills the labels. It adds a NinePointLineView and a 3x3
 * thumbnail grid. getSetPwd then reads the "GUE_PWD" preferences to choose between the first
 * drawing and the confirmation drawing. One click listener serves the skip, forget, reset and back
 * controls. Skip and back report to the host through static callbacks, which the host sets before
 * those controls are used.
 */
package com.tallevia.bluesky;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevia.bluesky.common.CordovaCallbackInterface;
import com.tallevia.bluesky.utils.Crypto;
import com.tallevia.bluesky.view.NinePointLineView;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

@SuppressLint("NewApi")
public class GestureMainActivity extends Activity {
    public ImageButton returnGesture;
    NinePointLineView nv;
    /**
     * Set by OnReturnSettingLinstener and called by finishGesture when the back button is pressed;
     * static, so it is shared by every instance and must be set before the activity is started.
     */
    public static CordovaCallbackInterface mlistener;
    /**
     * Set by OnSlipSettingLinstener and called only when the user confirms the skip dialog; a
     * separate field from mlistener despite the similar name.
     */
    public static CordovaCallbackInterface mListener;
    public TextView slip;
    public TextView forget_password;
    public TextView reshow_set_info;
    public String languageCn;
    TextView showInfo;
    public String UserName;
    public Intent intentSelf;
    public Intent intentExtra;
    private LinearLayout nine_con;
    public String Language;
    public TextView show_title;

    private GridView gridView;
    gridBaseAdapter gridbase;
    /**
     * True when "GUE_PWD" already holds a first pattern, meaning this screen is the confirmation
     * step.
     */
    boolean isSetFirst = false;
    /**
     * Nine drawable resource ids, one per grid cell; index 0 to 8 matches the digits stored in a
     * pattern string.
     */
    private List list = new ArrayList<>();
    private SharedPreferences shareTag;
    /**
     * Decrypted "FIRST_TAG"; an empty value hides the skip control, any other value hides the back
     * button.
     */
    public String first_come;

    /**
     * From "ForcedTag"; when true, skip only shows a notice that skipping is not allowed.
     */
    private boolean isslipActivity;

    /**
     * slip警告框（三种语言）
     */
    private String slip_negative;
    /**
     * Skip dialog texts, filled in the click handler from the language code just before the dialog
     * is built.
     */
    private String slip_positive;
    private String slip_message;
    /**
     * NOTslip警告框参数
     */
    private String notSlip_title;
    /**
     * Texts for the notice shown instead of the skip dialog when skipping is forced off.
     */
    private String notSlip_message;
    private String notSlip_neutral;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Layouts and ids are resolved by name through MResource at run time instead of through R
        // constants.
        setContentView(MResource.getIdByName(getApplication(), "layout", "main"));
        // 读取SharedPreferences中的语言及跳转标志
        shareTag = getSharedPreferences("GUE_PW", MODE_PRIVATE);
        languageCn = shareTag.getString("L_TAG", null);
        first_come = Crypto.decryptPwd(shareTag, "FIRST_TAG");
        // Defaults to false, so skipping is allowed unless the tag was stored as true.
        isslipActivity = shareTag.getBoolean("ForcedTag", false);

        returnGesture = (ImageButton) findViewById(MResource.getIdByName(getApplication(), "id", "returnGesture"));

        slip = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "slip"));
        forget_password = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "forget_password"));
        reshow_set_info = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "reshow_set_info"));
        show_title = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "show_title"));

        // Only these three codes set texts; any other code leaves the layout's own texts in place.
        switch (languageCn) {
            case "zh-cn":
                show_title.setText("设置手势密码");
                reshow_set_info.setText("重新设置手势");
                slip.setText("跳过");
                break;
            case "en-us":
                show_title.setText("Set a pattern password");
                reshow_set_info.setText("Reset pattern password");
                slip.setText("Skip");
                break;
            case "zh-tw":
                show_title.setText("設置手勢密碼");
                reshow_set_info.setText("重新設置手勢");
                slip.setText("跳過");
                break;
        }

        // The language code is passed so the drawing view can show its messages in the same
        // language.
        nv = new NinePointLineView(GestureMainActivity.this, languageCn);
        nine_con = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "nine_con"));
        nine_con.addView(nv);

        showInfo = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "show_set_info"));
        // Starts all nine cells on the default drawable; getSetPwd may replace some of them with
        // the marked one.
        for (int i = 0; i < 9; i++) {
            list.add(R.drawable.defultsmall_display);
        }
        gridView = (GridView) findViewById(MResource.getIdByName(getApplication(), "id", "gridView"));
        gridbase = new gridBaseAdapter();
        gridView.setAdapter(gridbase);
        // Listeners are set before getSetPwd, which relies on the views, list and adapter created
        // above.
        initOnClickLinstener();
        getSetPwd();

    }

    private void initOnClickLinstener() {
        slip.setOnClickListener(onclick);
        forget_password.setOnClickListener(onclick);
        reshow_set_info.setOnClickListener(onclick);
        returnGesture.setOnClickListener(onclick);
    }


    // 点击事件
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each click compares the view id against every control id; the checks are separate
            // ifs, so only the matching branch does anything.
            if (v.getId() == MResource.getIdByName(getApplication(), "id", "slip")) {
                switch (languageCn) {
                    case "zh-cn":
                        notSlip_message = "根据公司要求，将不可进行跳过操作";
                        notSlip_neutral = "确定";
                        notSlip_title = "提示";

                        slip_message = "手势密码可以保护你的账户安全，确定要跳过？";
                        slip_negative = "取消";
                        slip_positive = "确定";
                        break;
                    case "en-us":
                        notSlip_message = "According to the requirements of your company, you will not be able to skip this step.";
                        notSlip_neutral = "Ok";
                        notSlip_title = "Reminder";

                        slip_message = "Gestures password can protect your account security, sure you want to skip?";
                        slip_negative = "Cancel";
                        slip_positive = "Ok";
                        break;
                    case "zh-tw":
                        notSlip_message = "根據公司要求，將不可以進行跳過操作";
                        notSlip_neutral = "確定";
                        notSlip_title = "提示";

                        slip_message = "手勢密碼可以保護你的帳戶安全，確定要跳過？";
                        slip_negative = "取消";
                        slip_positive = "確定";
                        break;
                }

                // When skipping is forced off, the neutral button has no listener and only
                // dismisses the notice.
                if (isslipActivity) {
                    new AlertDialog.Builder(GestureMainActivity.this)
                            .setTitle(notSlip_title)
                            .setMessage(notSlip_message)
                            .setNeutralButton(notSlip_neutral, null)
                            .show();
                } else {
                    new AlertDialog.Builder(GestureMainActivity.this)
                            .setTitle("")
                            .setMessage(slip_message)
                            .setNegativeButton(slip_negative, null)
                            .setPositiveButton(slip_positive, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog1, int which) {
                                    // The host is told first, then the screen closes.
                                    mListener.onIntentSetResult();
                                    finish();

                                    // 修改新设置密码标志
                                    SharedPreferences shareDate = getSharedPreferences("GUE_PWD", MODE_PRIVATE);
                                    // This writes "GUE_PWD", a different file from the "GUE_PW"
                                    // tag file. Clearing "IS_SET_FIRST" makes the next launch
                                    // start at the first drawing.
                                    shareDate.edit().putBoolean("IS_SET_FIRST", false).commit();
                                    // Called after finish so the closing screen fades out instead
                                    // of using the default transition.
                                    overridePendingTransition(android.R.anim.fade_in,
                                            android.R.anim.fade_out);
                                }
                            }).create().show();
                }
            }
            if (v.getId() == MResource.getIdByName(getApplication(), "id", "forget_password")) {
                forgetPassword();
            }
            if (v.getId() == MResource.getIdByName(getApplication(), "id", "reshow_set_info")) {
                reshowGesture();
            }

            if (v.getId() == MResource.getIdByName(getApplication(), "id", "returnGesture")) {
                finishGesture();
            }
        }
    };

    /**
     * 显示密码
     */
    private void forgetPassword() {
        // Reads the encrypted "FIRST_PWD" and shows its decrypted text in a short toast.
        SharedPreferences shareDate = getSharedPreferences("GUE_PWD", MODE_PRIVATE);
        String pwd = Crypto.decryptPwd(shareDate, "FIRST_PWD");
        Toast.makeText(getApplicationContext(), pwd,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 重画手势
     */
    private void reshowGesture() {
        // 清除密码
        SharedPreferences shareDate = getSharedPreferences("GUE_PWD", MODE_PRIVATE);
        // Clears the whole "GUE_PWD" file, including "IS_SET_FIRST", so the relaunched instance
        // takes the first-drawing branch of getSetPwd.
        shareDate.edit().clear().commit();
        intentSelf = new Intent(GestureMainActivity.this,
                GestureMainActivity.class);
        // A fresh instance of this activity is started and the current one finished, which redraws
        // the screen from scratch.
        startActivity(intentSelf);
        finish();
    }

    /**
     * 返回主界面
     */
    private void finishGesture() {

        SharedPreferences shareDate = getSharedPreferences("GUE_PWD", MODE_PRIVATE);
        // Resets the confirmation flag so a later visit starts at the first drawing, then closes
        // and notifies the host.
        shareDate.edit().putBoolean("IS_SET_FIRST", false).commit();

        finish();
        mlistener.onIntentSetResult();

    }

    @Override
    protected void onDestroy() {
        // Drops the grid data; the adapter must not be asked for items after this point.
        list = null;
        super.onDestroy();
    }

    public void getSetPwd() {
        SharedPreferences shareDate = getSharedPreferences("GUE_PWD", MODE_PRIVATE);
        // A missing flag counts as false, so an empty file means the first drawing.
        isSetFirst = shareDate.getBoolean("IS_SET_FIRST", false);
        // 隐藏非登录界面跳过操作
        if (first_come.equals("")) {
            slip.setVisibility(View.INVISIBLE);
        } else {
            returnGesture.setVisibility(View.INVISIBLE);
        }

        // Both controls start hidden; only the confirmation step brings back the reset control.
        forget_password.setVisibility(View.INVISIBLE);
        reshow_set_info.setVisibility(View.INVISIBLE);

        if (isSetFirst) {
            // 解析密码
            String fistpwd = Crypto.decryptPwd(shareDate, "FIRST_PWD");
            // 将密码字符串解析成数组并显示选中效果
            StringBuilder builder = new StringBuilder(fistpwd);
            // Each character is one grid index. For example, "048" marks cells 0, 4 and 8, the
            // top-left to bottom-right diagonal.
            int len = builder.length();
            for (int i = 0; i < len; i++) {
                int index = Integer.parseInt(new StringBuilder(String.valueOf(builder
                        .charAt(i))).toString());
                // Removing and re-adding at the same index keeps the list at nine entries and in
                // the same order.
                list.remove(index);
                list.add(index, R.drawable.small_sweep);
            }
            // Redraws the grid so the marked cells show the first pattern.
            gridbase.notifyDataSetChanged();
            // 设置手势解锁提示语
            switch (languageCn) {
                case "zh-cn":
                    showInfo.setText("请再次确认手势密码");
                    break;
                case "en-us":
                    showInfo.setText("Enter again for confirmation");
                    break;
                case "zh-tw":
                    showInfo.setText("請再次確認手勢密碼");
                    break;
            }
            reshow_set_info.setVisibility(View.VISIBLE);
            forget_password.setVisibility(View.INVISIBLE);

        } else {
            // 设置提示语言
            switch (languageCn) {
                case "zh-cn":
                    showInfo.setText("请设置手势密码");
                    break;
                case "en-us":
                    showInfo.setText("Set a pattern password");
                    break;
                case "zh-tw":
                    showInfo.setText("設置手勢密碼");
                    break;
            }
            // 更换密码时读取之前的密码，并放入BEFORE_PWD
            SharedPreferences before = getSharedPreferences("BEFORE_PWD", MODE_PRIVATE);
            // The old pattern is only copied when its decrypted value is non-empty. The copy
            // stored under "BEFORE" is the raw encrypted string, not the decrypted one.
            String pre = Crypto.decryptPwd(shareDate, "GUE_PWD");
            if (StringUtils.isNotEmpty(pre)) {
                before.edit().putString("BEFORE",
                        shareDate.getString("GUE_PWD", null)).commit();
            }

            // Wipes "GUE_PWD", including "SECOND_ERROR", so in this branch the error check below
            // always reads false.
            shareDate.edit().clear().commit();

        }

        // 手势两次验证错误时提示信息标识
        boolean is_second_error = shareDate.getBoolean("SECOND_ERROR", false);
        if (is_second_error) {
            switch (languageCn) {
                case "zh-cn":
                    showInfo.setText("输入手势密码不一致，重新输入");
                    break;
                case "en-us":
                    showInfo.setText("Inconsistent with your last enter, please re-enter");
                    break;
                case "zh-tw":
                    showInfo.setText("輸入手勢密碼不一致，重新輸入");
                    break;
            }
        }

    }

    /**
     * Holds the cell's image view; a new one is built on every getView call and is never stored as
     * a view tag.
     */
    class holder {
        ImageView imageView;
    }

    // 自定义适配器
    class gridBaseAdapter extends BaseAdapter {
        public gridBaseAdapter() {
        }

        @Override
        public int getCount() {
            // Fixed at nine to match the nine entries put in list by onCreate.
            return 9;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each call inflates a new cell view.
            holder hold = new holder();
            View view = LayoutInflater.from(getApplicationContext()).inflate(
                    MResource.getIdByName(getApplication(), "layout", "grid_list"), null);
            hold.imageView = (ImageView) view.findViewById(MResource.getIdByName(getApplication(),
                    "id", "imageView_item"));
            // Entries are drawable resource ids stored as Integer objects in the raw list, hence
            // the cast.
            hold.imageView.setImageResource((Integer) list.get(position));
            return view;
        }
    }

    /**
     * 退出方法的监听器: 手势密码的返回按钮回调函数
     *
     */
    public static void OnReturnSettingLinstener(CordovaCallbackInterface listener) {
        // Stores the callback used by the back button; it replaces any earlier one.
        mlistener = listener;
    }

    /**
     * 取消手势设置操作监听器
     *
     */
    public static void OnSlipSettingLinstener(CordovaCallbackInterface listener) {
        // Stores the callback used when skipping is confirmed; it replaces any earlier one.
        mListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for every key without calling super skips Activity's default key
        // handling, so the back key does not close this screen; leaving goes through the on-screen
        // controls.
        return false;
    }
}
