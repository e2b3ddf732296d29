/*
 * Collects a new traveller's details for an international air ticket and posts them to the server.
 * onCreate wires the views and builds the cabin choices. onClick routes taps to the date dialog,
 * to the cabin picker activity, or to validation followed by saveData. The picked cabin id comes
 * back through onActivityResult into facis, and the sex checkboxes keep sex in step; saveData
 * reads both when it builds the request. The reply arrives in onResponse under request code 210,
 * and on success the screen returns result 1 to its caller and closes.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler.HttpHandlerListener;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 国际机票  添加伪人
 */
public class AvicCarInternalAddWbStaffActivity extends AvicCarBaseActivity implements OnClickListener, HttpHandlerListener {

    private RelativeLayout layoutBack;
    private EditText nameEdt;
    private EditText phoneEdt;
    private TextView birthdayTxv;
    private EditText hzNoEdt;
    private TextView hzValidTimeTxv;
    /**
     * Despite its name this is a TextView that opens the cabin picker. Its text is the cabin name,
     * while the id that is sent is kept in facis.
     */
    private TextView cangWeiEdt;
    private EditText hzEnglishEdt;
    private EditText bzEdt;
    private EditText gatxzNameEdt;
    private EditText gatxzNumEdt;
    private TextView gatxzValidTimeTxv;
    private TextView saveTxv;

    private AvicCarSharedPreference share;
    private String loginName;
    private CheckBox manCb;
    private CheckBox womenCb;
    /**
     * Holds 0 for the man box and 1 for the women box. The int default of 0 matches the man box
     * being checked at start, because setChecked(true) runs before any listener is attached.
     */
    private int sex;

    /**
     * Holds the cabin names shown in the picker. Index i lines up with index i of matchIdList, so
     * the two lists must stay the same length and order.
     */
    private List<String> matchList;
    private List<String> matchIdList;
    /**
     * Holds the cabin id returned by the picker, which is sent as farebasis. It stays null until a
     * cabin is chosen.
     */
    private String facis;

    /**
     * Static, so every instance shares it and each onCreate rebuilds it. It maps the ids in
     * matchIdList back to the names in matchList so the picked cabin can be shown.
     */
    static Map<String,String> nameIdMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_internal_add_wb);
        Tools.initSystemBar(this, R.color.white, this);

        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        nameEdt = (EditText) findViewById(R.id.name_edt);
        phoneEdt = (EditText) findViewById(R.id.phone_edt);
        birthdayTxv = (TextView) findViewById(R.id.birthday_txv);
        birthdayTxv.setOnClickListener(this);
        cangWeiEdt = (TextView) findViewById(R.id.cangwei_edt);
        cangWeiEdt.setOnClickListener(this);
        hzEnglishEdt = (EditText) findViewById(R.id.hz_english_name_edt);
        hzNoEdt = (EditText) findViewById(R.id.hz_no_edt);

        bzEdt = (EditText) findViewById(R.id.bz_edt);

        manCb = (CheckBox) findViewById(R.id.man_cb);
        womenCb = (CheckBox) findViewById(R.id.women_cb);
        manCb.setChecked(true);
        // Checking one box clears the other, and unchecking one checks the other, so exactly one
        // box stays checked. For example, unchecking man checks women, whose listener sets sex to
        // 1 and clears man; man is already clear, so nothing more fires.
        manCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
                if (isCheck) {
                    sex = 0;
                    womenCb.setChecked(false);
                } else {
                    womenCb.setChecked(true);
                }
            }
        });
        womenCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
                if (isCheck) {
                    sex = 1;
                    manCb.setChecked(false);
                } else {
                    manCb.setChecked(true);
                }
            }
        });
        hzValidTimeTxv = (TextView) findViewById(R.id.hz_valid_time_edt);
        hzValidTimeTxv.setOnClickListener(this);
        gatxzNameEdt = (EditText) findViewById(R.id.gatxz_english_name_edt);
        gatxzNumEdt = (EditText) findViewById(R.id.gatxz_num_edt);
        gatxzValidTimeTxv = (TextView) findViewById(R.id.gatxz_valid_time_edt);
        gatxzValidTimeTxv.setOnClickListener(this);


        saveTxv = (TextView) findViewById(R.id.save_txv);
        saveTxv.setOnClickListener(this);

        share=AvicCarSharedPreference.getInstance(this);
        // Read once here and sent as obtUserName with every save.
        loginName=share.getString("login_name");


        matchList=new ArrayList<>();

        matchList.add("头等舱");
        matchList.add("公务舱");
        matchList.add("经济舱");

        matchIdList=new ArrayList<>();

        matchIdList.add("1");
        matchIdList.add("2");
        matchIdList.add("3");

        nameIdMap=new HashMap<>();
        nameIdMap.put("1","头等舱");
        nameIdMap.put("2","公务舱");
        nameIdMap.put("3","经济舱");




    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.birthday_txv:          //出生日期
                selectDate(birthdayTxv);
                break;
            case R.id.hz_valid_time_edt:            //护照有效日期
                selectDate(hzValidTimeTxv);
                break;
            case R.id.gatxz_valid_time_edt:            //港澳通行证有效日期
                selectDate(gatxzValidTimeTxv);
                break;
            // Checks the required fields in order: name, phone, cabin, birthday. The first empty
            // one shows a toast and stops, so saveData runs only when all four have text. Passport
            // and pass fields are optional and are sent as typed, even when empty.
            case R.id.save_txv:
                if(nameEdt.getText().toString().length()<=0){
                    Toast.makeText(AvicCarInternalAddWbStaffActivity.this, "请填写姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(phoneEdt.getText().toString().length()<=0){
                    Toast.makeText(AvicCarInternalAddWbStaffActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(cangWeiEdt.getText().toString().length()<=0){
                    Toast.makeText(AvicCarInternalAddWbStaffActivity.this, "请填写仓位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(birthdayTxv.getText().toString().length()<=0){
                    Toast.makeText(AvicCarInternalAddWbStaffActivity.this, "请填写出生日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                saveData();
                break;

            // Sends both lists to the picker and waits for request code 20001, which
            // onActivityResult matches to read the chosen id.
            case R.id.cangwei_edt:
                Intent intent = new Intent();
                intent.putStringArrayListExtra("spinner_list",(ArrayList<String>) matchList);
                intent.putStringArrayListExtra("spinner_id_list",(ArrayList<String>) matchIdList);
                intent.setClass(AvicCarInternalAddWbStaffActivity.this, AvicCarSingleIdSpinner.class);
                startActivityForResult(intent, 20001);
                break;
            default:
                break;
        }
    }

    /**
     * 保存新伪人数据
     */
    private void saveData(){
        // When offline, nothing is sent and only a centred toast is shown.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));    //用户名
            params.add(new BasicNameValuePair("name", nameEdt.getText().toString()));
            params.add(new BasicNameValuePair("tel", phoneEdt.getText().toString()));
            // Sent as "0" or "1", as set by the checkbox listeners.
            params.add(new BasicNameValuePair("sex", sex+""));
            params.add(new BasicNameValuePair("birthday",birthdayTxv.getText().toString()));
            params.add(new BasicNameValuePair("passportNo",hzNoEdt.getText().toString()));
            params.add(new BasicNameValuePair("passportPeriodOfValidity", hzValidTimeTxv.getText().toString()));
            params.add(new BasicNameValuePair("passportEnglistName", hzEnglishEdt.getText().toString()));
            params.add(new BasicNameValuePair("hongkongAndMacaoPass", gatxzNumEdt.getText().toString()));
            params.add(new BasicNameValuePair("hongkongAndMacaoPassPeriodOfValidity", gatxzValidTimeTxv.getText().toString()));
            params.add(new BasicNameValuePair("hongkongAndMacaoPassName", gatxzNameEdt.getText().toString()));

            params.add(new BasicNameValuePair("farebasis", facis));


            // Request code 210 is the value onResponse switches on to parse this reply.
            JsonHttpController.loginRequest(this, this,
                    "https://etrip.example/wsInternationalAirTicket/addNewNonCategoryPerson", 210, params);
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    /**
     * Shows a wheel date picker in a dialog and writes the chosen date into the given TextView
     * only when the confirm button is pressed; cancel leaves the field unchanged. The same method
     * serves the birthday field and both expiry fields.
     */
    private void selectDate(final TextView d) {
        SimpleDateFormat ss = new SimpleDateFormat("yyyy-MM-dd");
        LayoutInflater inflater = LayoutInflater.from(this);
        final View timepickerview = inflater.inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        final WheelMain wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        // Starts at the current system time, so the wheel opens on today unless the check below
        // replaces it.
        Calendar calendar = Calendar.getInstance();
        // 已当前系统时间设置
        if (JudgeDate.isDate("", "yyyy-MM-dd")) {
            try {
                calendar.setTime(ss.parse(""));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Calendar.MONTH is zero-based and is passed on unchanged, so WheelMain receives the month
        // in that form.
        wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        MyAlertDialog dialog = new MyAlertDialog(this).builder()
                .setTitle("请选择日期").setView(timepickerview)
                .setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        dialog.setPositiveButton("确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the wheel's text to a date and formats it back through Tools, so the
                // field gets the shared date format rather than the wheel's raw text.
                String dateStr = Tools.DateToStr(Tools.StrToDateFun(wheelMain
                        .getTime()));
                d.setText(dateStr);
            }
        });
        dialog.show();

    }

    /**
     * Handles the reply to the add-person request. A response carrying a msg key is treated as a
     * connection failure before the request code is examined.
     */
    @Override
    public void onResponse(int requestCode, int errorCode, String errorMsg, JSONObject response) {
        if (response.has("msg")) {
            Toast.makeText(AvicCarInternalAddWbStaffActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (requestCode) {
            case 210:
                CommonBean bean = new Gson().fromJson(response.toString(), CommonBean.class);

                if (bean != null) {
                    int state = bean.getCommonModel().getState();

                    // When the token-refresh flag is set, the reply is not used and Tools.isExpire
                    // handles the session instead.
                    boolean refresh = bean.getCommonModel().isTokenRefreshState();
                    if (!refresh) {
                        // State 1 means saved: result 1 goes back to the caller and the screen
                        // closes. The server's result text is shown in either case.
                        if (state == 1) {
                            setResult(1);
                            finish();

                        }
                        Toast.makeText(AvicCarInternalAddWbStaffActivity.this, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                    } else {

                        Tools.isExpire(AvicCarInternalAddWbStaffActivity.this);

                    }

                }

                break;
        }
    }
    /**
     * Acts only when data is present. resultCode is not checked, so any returned intent with
     * request code 20001 updates the cabin.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data!=null){
            switch (requestCode) {
                case 20001://舱位
                    facis = data.getStringExtra("spinner_select");
                    // Looks up the name for the returned id; for example, "2" shows 公务舱. An id
                    // missing from the map gives null, and the field then shows nothing.
                    String name=nameIdMap.get(facis);
                    cangWeiEdt.setText(name);
                    break;

            }
        }
    }



}
