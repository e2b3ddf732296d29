/*
 * Builds the user-center screen from values in the shared preference store: user and company
 * names, app version, and rows that are shown or hidden by the app-name resource and a bill-box
 * flag. Every row click goes through one onClick switch, which opens another screen or a web page,
 * or shows a logout confirmation that clears the stored session and returns to login.
 * initPopupWindow builds a bottom popup of dial buttons and uses backgroundAlpha to dim the host
 * window while the popup is open and restore it on dismiss. lazyLoad does nothing, so all setup
 * happens in onCreateView.
 */
package com.melvivel.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivel.activity.AvicCarCodeActivity;
import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.activity.AvicCarLoginActivity;
import com.melvivel.activity.AvicCarModifyPswActivity;
import com.melvivel.activity.AvicCarNewFuncActivity;
import com.melvivel.activity.AvicCarPjxCodeActivity;
import com.melvivel.activity.AvicCarServerEvaluateListActivity;
import com.melvivel.activity.AvicCarServiceSpecialActivity;
import com.melvivel.activity.AvicCarShouKuaiMsgActivity;
import com.melvivel.activity.AvicCarTicketAddValueActivity;
import com.melvivel.base.AvicCarBaseFragment;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.util.ExitAppUtils;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FragmentCenter extends AvicCarBaseFragment implements View.OnClickListener{

    private RelativeLayout btnBack;
    private TextView companyNameTxv;
    private ImageView codeImv;
    private RelativeLayout layoutTel,layoutFunc,layoutShouKuai,layoutPjx,layoutNormal,layoutTicket,layoutPsw,layoutAddress,
            layoutShare,layoutSpecialTicket;
    private TextView exitBtn,versionTxv,txvCompanyName,txvName;
    private AvicCarSharedPreference share;
    private TextView userNameTxv;
    /**
     * Assigned by initPopupWindow; the popup's cancel button dismisses it through this field.
     */
    private PopupWindow popupWindow;
    /**
     * Value of the bill_box_open preference: "1" shows layoutPjx and hides layoutNormal, and any
     * other value does the reverse.
     */
    private String billBoxOpen;
    /**
     * Value of the service_code preference, read once when the view is created.
     */
    private String  serviceCode;
    private View shareLineView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container; the fragment manager attaches
        // the returned view.
        View content = inflater.inflate(R.layout.layout_my_center_activity, container, false);
        // Preferences are read only here, so changes to them show only after the view is created
        // again.
        share = AvicCarSharedPreference.getInstance(getActivity());
        String userName =  share.getString("user_name");
        String corName =  share.getString("category_name");
        billBoxOpen = share.getString("bill_box_open");
        serviceCode = share.getString("service_code");
        userNameTxv =  content.findViewById(R.id.user_name);
        userNameTxv.setText(userName);
        btnBack = content.findViewById(R.id.iv_title_back);
        layoutShouKuai = content.findViewById(R.id.layout_shoukuai_msg);
        layoutShouKuai.setOnClickListener(this);
        layoutPjx = content.findViewById(R.id.layout_pjx);
        layoutNormal = content.findViewById(R.id.layout_normal);
        txvName = content.findViewById(R.id.user_name_txv);
        txvName.setText(userName);
        txvCompanyName = content.findViewById(R.id.company_name_txv);
        codeImv = content.findViewById(R.id.erwei_code_imv);
        codeImv.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // The back button is made invisible rather than gone, so it still takes up its space in
        // the title bar even though a click listener is set.
        btnBack.setVisibility(View.INVISIBLE);
        companyNameTxv = content.findViewById(R.id.company_name);
        companyNameTxv.setText(corName);
        txvCompanyName.setText(corName);

        exitBtn = content.findViewById(R.id.btn_exit);
        exitBtn.setOnClickListener(this);
        layoutAddress = content.findViewById(R.id.layout_address);
        layoutAddress.setOnClickListener(this);
        String version = Tools.getVersion(getActivity());
        versionTxv =  content.findViewById(R.id.version_txv);
        // Adds the label prefix to the version from Tools.getVersion; for example, 1.2.0 is shown
        // as 版本号:V1.2.0.
        versionTxv.setText("版本号:V" + version);
        layoutPsw = content.findViewById(R.id.layout_modfiy_psw);
        layoutPsw.setOnClickListener(this);
        layoutShare = content.findViewById(R.id.layout_share);
        layoutShare.setOnClickListener(this);
        layoutTicket = content.findViewById(R.id.layout_ticket);
        layoutTicket.setOnClickListener(this);
        layoutSpecialTicket = content.findViewById(R.id.layout_special_ticket);
        layoutSpecialTicket.setOnClickListener(this);
        shareLineView = content.findViewById(R.id.share_line_view);
        String applicationName = getResources().getString(R.string.application_name);
        // The branch depends on the application_name string resource. A build with any other name
        // hides the address row and the divider, while the share row is visible in both branches.
        if(applicationName.equals("差旅平台")){
            shareLineView.setVisibility(View.VISIBLE);
            layoutShare.setVisibility(View.VISIBLE);
            layoutAddress.setVisibility(View.VISIBLE);
        }else {
            shareLineView.setVisibility(View.GONE);
            layoutShare.setVisibility(View.VISIBLE);
            layoutAddress.setVisibility(View.GONE);
        }
        layoutTel = content.findViewById(R.id.layout_tel);
        layoutTel.setOnClickListener(this);
        layoutFunc = content.findViewById(R.id.layout_function);
        layoutFunc.setOnClickListener(this);
        // equals is called on the stored value, so the bill_box_open preference must hold a
        // non-null string when this runs.
        if(billBoxOpen.equals("1")){
            layoutPjx.setVisibility(View.VISIBLE);
            layoutNormal.setVisibility(View.GONE);
        }else {
            layoutPjx.setVisibility(View.GONE);
            layoutNormal.setVisibility(View.VISIBLE);
        }


        return content;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no case, such as the back button's, does
        // nothing.
        switch (v.getId()){
            case R.id.erwei_code_imv:
                startActivity(new Intent(getActivity(),AvicCarPjxCodeActivity.class));
                break;
            case R.id.btn_exit:
                // Logout asks for confirmation first. Message, title and buttons are set on the
                // builder before create(true) builds the dialog and show displays it.
                AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(getActivity(),"1",false);
                builder.setMessage("退出到登录界面?");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, every activity tracked by ExitAppUtils is closed, then the
                        // login flag, token and license are cleared and an empty info map is
                        // saved, so no session data remains when the login screen opens.
                        ExitAppUtils.getInstance().removeAllActivity();
                        share.putBoolean("login_flag",false);
                        share.putString("token_val","");
                        share.putString("app_license","");
                        HashMap<String,String> map = new HashMap<>();
                        share.saveInfo("info",map);
                        Intent intent = new Intent(getActivity(), AvicCarLoginActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                        // Finishes the host activity after the login screen has been started, so
                        // back from login does not return here.
                        getActivity().finish();
                    }
                });
                builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create(true).show();
                break;
            case R.id.layout_address:
                // Opens the portal address with ACTION_VIEW on an https URI, handled by whatever
                // app claims such links; startActivity throws ActivityNotFoundException if no app
                // does.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://portal.example");
                intent.setData(content_url);
                startActivity(intent);

                break;
            case R.id.layout_modfiy_psw:
                // Request code 1 tags the result that the password screen returns to this
                // fragment.
                startActivityForResult(new Intent(getActivity(), AvicCarModifyPswActivity.class),1);
                break;
            case R.id.layout_share:
                startActivity(new Intent(getActivity(), AvicCarCodeActivity.class));
                break;
            case R.id.layout_shoukuai_msg:
                startActivity(new Intent(getActivity(), AvicCarShouKuaiMsgActivity.class));
                break;
            case R.id.layout_tel:
                startActivity(new Intent(getActivity(), AvicCarServiceSpecialActivity.class));
                break;
            case R.id.layout_function:
                startActivity(new Intent(getActivity(), AvicCarNewFuncActivity.class));
                break;
            case R.id.layout_special_ticket:
                startActivity(new Intent(getActivity(), AvicCarTicketAddValueActivity.class));
                break;

            case R.id.layout_ticket:
                // Records the invoice_msg analytics event before opening the list screen.
                MobclickAgent.onEvent(getActivity(), "invoice_msg");
                startActivity(new Intent(getActivity(), AvicCarServerEvaluateListActivity.class));
                break;
        }
    }

    /**
     * Each call builds a new popup and replaces the popupWindow field. The final true makes the
     * popup focusable, so it takes key input such as back.
     */
    protected void initPopupWindow() {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.layout_popup_bottom, null);
        popupWindow = new PopupWindow(view,  ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // ColorDrawable(-1) is opaque white (0xFFFFFFFF as ARGB); a background drawable also lets
        // the popup close on touches outside it.
        ColorDrawable dw = new ColorDrawable(-1);
        popupWindow.setBackgroundDrawable(dw);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View parentView = inflater.inflate(R.layout.layout_my_center_activity,null);
        // Places the popup at the bottom centre of the screen with no offset.
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Halves the host window's opacity while the popup is open; the dismiss listener below
        // restores 1f however the popup is closed, whether by cancel, back or an outside touch.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Returning false leaves touches on the popup content unconsumed, so its buttons still
        // receive their clicks.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        TextView cancelTxv = view.findViewById(R.id.cancel_tip);
        cancelTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView telNum1 = view.findViewById(R.id.tel_num1);
        telNum1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each number button opens the dialer prefilled with its number through
                // ACTION_DIAL, which does not place the call; the popup is left open.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                Uri content_url = Uri.parse("tel:01000000001");
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        TextView telNum2 = view.findViewById(R.id.tel_num2);
        telNum2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                Uri content_url = Uri.parse("tel:01000000002");
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        TextView telNum3 = view.findViewById(R.id.tel_num3);
        telNum3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                Uri content_url = Uri.parse("tel:01000000003");
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        TextView telNum4 = view.findViewById(R.id.tel_num4);
        telNum4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                Uri content_url = Uri.parse("tel:01000000004");
                intent.setData(content_url);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // The window attributes have to be written back with setAttributes for the new alpha to
        // apply, for example 0.5f dims and 1f restores. getActivity() is called directly, so the
        // fragment must be attached to its activity.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }


}
