/*
 * Shows the signed-in user's account screen and routes taps on its rows to other screens, a web
 * page, a logout dialog or a phone-number popup. onCreate fills the name, company and version
 * labels from the shared preference store and registers this activity as the click listener for
 * every row. onClick then dispatches on the tapped view's id. Confirming logout clears the stored
 * login state, stops background work, asks the server to sign out and opens the login screen.
 * initPopupWindow and backgroundAlpha work as a pair: the window is dimmed when the popup opens
 * and restored when it closes.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.util.ExitAppUtils;
import com.melvivel.util.Tools;
import com.tallevia.bluesky.service.CozyGoService;
import com.tallevia.bluesky.utils.Utils;
import com.tallevia.newbluesky.R;
import com.tallevia.sdkPlugin.SharedStore;
import com.tallevia.service.OpenfireReceiver;
import com.tallevia.service.OpenfireService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class AvicCarMyNewCenterActivity extends AvicCarBaseActivity implements
        OnClickListener {
    private TextView companyNameTxv;
    private TextView userNameTxv;
    private RelativeLayout layoutAddress;
    private TextView exitBtn;
    private RelativeLayout btnBack;
    private AvicCarSharedPreference share;
    private TextView versionTxv;
    private RelativeLayout layoutPsw;
    private RelativeLayout layoutTicket;
    private RelativeLayout layoutTel;
    private RelativeLayout layoutFunc;
    private RelativeLayout layoutShare;
    /**
     * Holds the popup most recently built by initPopupWindow; the popup's cancel handler dismisses
     * it through this field, so each new call replaces the one it refers to.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_center_activity);

        share = AvicCarSharedPreference.getInstance(this);
        String userName = share.getString("user_name");
        String companyName = share.getString("company_name");

        userNameTxv = (TextView) findViewById(R.id.user_name);
        userNameTxv.setText(userName);

        btnBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        btnBack.setOnClickListener(this);

        companyNameTxv = (TextView) findViewById(R.id.company_name);
        companyNameTxv.setText(companyName);

        exitBtn = (TextView) findViewById(R.id.btn_exit);
        exitBtn.setOnClickListener(this);

        layoutAddress = (RelativeLayout) findViewById(R.id.layout_address);
        layoutAddress.setOnClickListener(this);

        String versionName = Tools.getVersion(this);
        versionTxv = (TextView) findViewById(R.id.version_txv);
        versionTxv.setText("版本号:V" + versionName);

        layoutPsw = (RelativeLayout) findViewById(R.id.layout_modfiy_psw);
        layoutPsw.setOnClickListener(this);

        layoutShare = (RelativeLayout) findViewById(R.id.layout_share);
        layoutShare.setOnClickListener(this);

        layoutTicket = (RelativeLayout) findViewById(R.id.layout_ticket);
        layoutTicket.setOnClickListener(this);
        // The ticket row's visibility is decided once, here, from the stored evaluate_flag; a
        // later change to that flag shows only after the activity is recreated.
        boolean flag = share.getBoolean("evaluate_flag");
        if (flag) {
            layoutTicket.setVisibility(View.VISIBLE);
        } else {
            layoutTicket.setVisibility(View.GONE);
        }

        layoutTel = (RelativeLayout) findViewById(R.id.layout_tel);
        layoutTel.setOnClickListener(this);

        layoutFunc = (RelativeLayout) findViewById(R.id.layout_function);
        layoutFunc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view whose listener was set in onCreate; any other id falls to the
        // empty default and is ignored.
        switch (v.getId()) {
            case R.id.iv_title_back: {
                finish();
            }
            break;
            case R.id.layout_share: {
                Intent intentShare = new Intent(this, AvicCarCodeActivity.class);
                startActivity(intentShare);
            }
            break;
            case R.id.layout_ticket: {
                // Records an analytics event before opening the evaluation list, so the event is
                // counted even if the next screen fails to start.
                MobclickAgent.onEvent(this, "invoice_msg");
                Intent intentTicket = new Intent(this, AvicCarServerEvaluateListActivity.class);
                startActivity(intentTicket);
            }
            break;
            case R.id.layout_address: {
                // An implicit VIEW intent with a web URI lets the system pick a browser to show
                // the page.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://portal.example");
                intent.setData(content_url);
                startActivity(intent);
            }
            break;
            case R.id.btn_exit: {
                AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(
                        AvicCarMyNewCenterActivity.this, "1", false);
                builder.setMessage("退出到登录界面?");
                builder.setTitle("提示");
                builder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Tears down app-wide state first: closes the tracked activities,
                                // stops the alarm task, turns off the push flag and stops the push
                                // service, so no more notifications arrive after logout.
                                ExitAppUtils.getInstance().removeAllActivity();
                                Utils.stopAlarmTask();
                                OpenfireReceiver.setNeedPushFlag(AvicCarMyNewCenterActivity.this, false);
                                Intent intent = new Intent(
                                        AvicCarMyNewCenterActivity.this,
                                        OpenfireService.class);
                                AvicCarMyNewCenterActivity.this.stopService(intent);
                                // 退出方法
                                share.putBoolean("login_flag", false);
                                share.putString("token_val", "");
                                share.putString("app_license", "");
                                Map<String, String> map = new HashMap<String, String>();
                                share.saveInfo("info", map);
                                // The token is read here, before it is cleared below, so the
                                // sign-out request still carries it.
                                String token = SharedStore
                                        .getObtToken(AvicCarMyNewCenterActivity.this);
                                CozyGoService cgs = new CozyGoService();
                                // The sign-out call is asynchronous; on success it clears the
                                // token again and finishes this activity, and on failure nothing
                                // happens, so the local logout goes ahead whatever the server
                                // answers.
                                cgs.signOut(token, new AjaxCallBack<Object>() {
                                    public void onSuccess(Object t) {
                                        SharedStore
                                                .setObtToken(
                                                        AvicCarMyNewCenterActivity.this,
                                                        "");
                                        AvicCarMyNewCenterActivity.this.finish();
                                        super.onSuccess(t);
                                    }

                                    public void onFailure(Throwable t, int errorNo,
                                                          String strMsg) {
                                    }
                                });
                                // Clears the token at once rather than waiting for the server
                                // reply.
                                SharedStore.setObtToken(
                                        AvicCarMyNewCenterActivity.this, "");
                                // Opens the login screen, then dismisses the dialog and finishes
                                // this activity, so pressing back on the login screen does not
                                // come back here.
                                Intent intentLoging = new Intent(
                                        AvicCarMyNewCenterActivity.this,
                                        AvicCarLoginActivity.class);
                                startActivity(intentLoging);
                                dialog.dismiss();
                                finish();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create(true).show();
            }
            break;
            case R.id.layout_modfiy_psw: {
                Intent intentPsw = new Intent(this, AvicCarModifyPswActivity.class);
                startActivity(intentPsw);
            }
            break;
            case R.id.layout_function: {
                Intent intentFunc = new Intent(this,AvicCarNewFuncActivity.class);
                startActivity(intentFunc);
            }
            break;
            case R.id.layout_tel: {
                // The phone row opens a bottom popup listing the numbers to call.
                initPopupWindow();
            }
            break;
            default: {

            }
            break;
        }
    }

    /**
     * Builds a fresh popup on each call, full width and as tall as its content, with focusable set
     * to true so it receives key and touch input while it is shown.
     */
    protected void initPopupWindow() {
        View popupWindowView = getLayoutInflater().inflate(R.layout.layout_popup_bottom, null);
        popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

        // A white background drawable is set on the popup, which PopupWindow uses in deciding
        // whether a touch outside it or the back key dismisses it.
        ColorDrawable dw = new ColorDrawable(0xffffffff);//设置背景颜色
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(this.getLayoutInflater().inflate(R.layout.layout_my_center_activity, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the whole activity window to half opacity; the dismiss listener below restores full
        // opacity, so every way of closing the popup (cancel, outside touch, back key) undims the
        // screen.
        backgroundAlpha(0.5f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch is not consumed and still reaches the popup's child
                // views.
                return false;
            }
        });
        TextView cancelTxv = (TextView) popupWindowView.findViewById(R.id.cancel_tip);
        cancelTxv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消使用
                popupWindow.dismiss();
            }
        });
        TextView number1Txv = (TextView) popupWindowView.findViewById(R.id.tel_num1);
        number1Txv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed; the popup stays open afterwards.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:4000000000"));
                AvicCarMyNewCenterActivity.this.startActivity(intent);
            }
        });

        TextView number2Txv = (TextView) popupWindowView.findViewById(R.id.tel_num2);
        number2Txv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:01000000000"));
                AvicCarMyNewCenterActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Sets the alpha of the activity's own window, from 0 (fully transparent) to 1 (opaque); for
     * example, 0.5f lets half of whatever is behind show through.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // The changed attributes take effect only once they are written back with setAttributes.
        getWindow().setAttributes(lp);
    }

}
