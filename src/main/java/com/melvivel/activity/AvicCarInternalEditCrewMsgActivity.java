/*
 * Lets the user edit one traveller of an order and save the changes to the server. onCreate reads
 * the order id from the intent and the login name from shared preferences, binds the form, and
 * builds the three cabin choices; showPerson then fills the form from the serialized bean. The
 * bean's flag is read again and again: it picks which ID-document fields fill the form, which id
 * is sent, and which endpoint updateData posts to. The cabin is chosen in AvicCarSingleIdSpinner
 * (request 20001), and onActivityResult stores the chosen code in facis. onResponse handles both
 * save replies and finishes only when the server reports state 1.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 编辑询价订单中的出行人（extras categoryBean、orderId）。flag "1" 为本单位人员，提交 updateCategoryPerson
 * (217)；其他为外单位人员，提交 updateNonCategoryPerson (218)。保存成功返回结果码 1。
 */
public class AvicCarInternalEditCrewMsgActivity extends AvicCarBaseActivity
        implements View.OnClickListener, HttpHandler.HttpHandlerListener {

    protected RelativeLayout layoutBack;
    protected EditText nameEdt;
    protected EditText phoneEdt;
    protected EditText birthdayEdt;
    protected TextView cangWeiTxv;
    protected CheckBox manCb;
    protected CheckBox womenCb;
    /**
     * The three passport fields and the three pass fields below show different bean fields
     * depending on the flag. Whichever bean fields filled them, updateData always sends them back
     * under the idnumber2* and laissezPasser* keys.
     */
    protected EditText hzEnglishEdt;
    protected EditText hzNoEdt;
    protected EditText hzValidTimeEdt;
    protected EditText gatxzNameEdt;
    protected EditText gatxzNumEdt;
    protected EditText gatxzValidTimeEdt;
    protected EditText bzEdt;
    protected TextView saveTxv;
    protected AvicCarLoadingDialog loadingDialog;

    /**
     * loginName comes from the "login_name" preference and is sent as obtUserName; orderId comes
     * from the "orderId" extra and is sent as orderlistId.
     */
    protected String loginName;
    protected String orderId;
    /** 舱位代码 "1"/"2"/"3" */
    protected String facis;
    /**
     * matchList holds the labels the picker shows and matchIdList holds the codes at the same
     * indexes; the picker receives both lists.
     */
    private ArrayList<String> matchList;
    private ArrayList<String> matchIdList;
    /**
     * nameIdMap maps a cabin code to its label. fillForm and onActivityResult use it to show the
     * label and to reject codes outside "1" to "3".
     */
    private Map<String, String> nameIdMap;
    /**
     * Set by showPerson and read later by isCategoryPerson and getPersonId, so showPerson must run
     * before any save.
     */
    private AvicCarInternalSelectWayBean.NonCategoryPersonBean personBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_internal_edit_crew);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        orderId = getIntent().getStringExtra("orderId");
        loginName = AvicCarSharedPreference.getInstance(this).getString("login_name");
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        nameEdt = (EditText) findViewById(R.id.name_edt);
        phoneEdt = (EditText) findViewById(R.id.phone_edt);
        birthdayEdt = (EditText) findViewById(R.id.birthday_txv);
        cangWeiTxv = (TextView) findViewById(R.id.cangwei_edt);
        cangWeiTxv.setOnClickListener(this);
        manCb = (CheckBox) findViewById(R.id.man_cb);
        manCb.setOnClickListener(this);
        womenCb = (CheckBox) findViewById(R.id.women_cb);
        womenCb.setOnClickListener(this);
        hzEnglishEdt = (EditText) findViewById(R.id.hz_english_name_edt);
        hzNoEdt = (EditText) findViewById(R.id.hz_no_edt);
        hzValidTimeEdt = (EditText) findViewById(R.id.hz_valid_time_edt);
        gatxzNameEdt = (EditText) findViewById(R.id.gatxz_english_name_edt);
        gatxzNumEdt = (EditText) findViewById(R.id.gatxz_num_edt);
        gatxzValidTimeEdt = (EditText) findViewById(R.id.gatxz_valid_time_edt);
        bzEdt = (EditText) findViewById(R.id.bz_edt);
        saveTxv = (TextView) findViewById(R.id.save_txv);
        saveTxv.setOnClickListener(this);
        loadingDialog = new AvicCarLoadingDialog(this);

        // The two lists must stay in the same order, because the picker pairs them by index: index
        // 0 is the first-class label with code "1", and so on.
        matchList = new ArrayList<String>();
        matchList.add("头等舱");
        matchList.add("公务舱");
        matchList.add("经济舱");
        matchIdList = new ArrayList<String>();
        matchIdList.add("1");
        matchIdList.add("2");
        matchIdList.add("3");
        nameIdMap = new HashMap<String, String>();
        nameIdMap.put("1", "头等舱");
        nameIdMap.put("2", "公务舱");
        nameIdMap.put("3", "经济舱");
        // showPerson runs last because fillForm looks labels up in nameIdMap, which must already
        // be filled.
        showPerson();
    }

    /**
     * 把传入的出行人填入表单
     */
    protected void showPerson() {
        // The starting intent must carry "categoryBean"; without it personBean is null and the
        // flag check on the next line cannot run.
        personBean = (AvicCarInternalSelectWayBean.NonCategoryPersonBean) getIntent()
                .getSerializableExtra("categoryBean");
        // With flag "1" the document fields come from idnumber2* and laissezPasser*; any other
        // flag, including null, takes the passport and Hong Kong/Macao pass fields.
        boolean bdw = "1".equals(personBean.getFlag());
        fillForm(personBean.getName(), personBean.getTel(), personBean.getBirthday(), personBean.getSex(),
                personBean.getFarebasis(), personBean.getRemarks(),
                bdw ? personBean.getIdnumber2EnName() : personBean.getPassportEnglistName(),
                bdw ? personBean.getIdnumber2() : personBean.getPassportNo(),
                bdw ? personBean.getIdnumber2EffectiveTime() : personBean.getPassportPeriodOfValidity(),
                bdw ? personBean.getLaissezPasserName() : personBean.getHongkongAndMacaoPassName(),
                bdw ? personBean.getLaissezPasser() : personBean.getHongkong_and_macao_pass(),
                bdw ? personBean.getLaissezPasserEffectiveTime() : personBean.getHongkongAndMacaoPassPeriodOfValidity());
    }

    /**
     * Copies the values into the views and derives the cabin code. Sex 0 checks the man box and 1
     * checks the woman box; any other value leaves both boxes unchecked.
     */
    protected void fillForm(String name, String tel, String birthday, int sex, int farebasis, String remarks,
                            String hzEnName, String hzNo, String hzValid, String gaName, String gaNo, String gaValid) {
        nameEdt.setText(name);
        phoneEdt.setText(tel);
        birthdayEdt.setText(birthday);
        manCb.setChecked(sex == 0);
        womenCb.setChecked(sex == 1);
        // The int becomes the code string, for example 2 becomes "2" and shows 公务舱. A value such
        // as 0 still sets facis to "0" but leaves the label empty, so the cabin check in onClick
        // blocks saving until a cabin is picked.
        facis = farebasis + "";
        cangWeiTxv.setText(nameIdMap.containsKey(facis) ? nameIdMap.get(facis) : "");
        bzEdt.setText(remarks);
        hzEnglishEdt.setText(hzEnName);
        hzNoEdt.setText(hzNo);
        hzValidTimeEdt.setText(hzValid);
        gatxzNameEdt.setText(gaName);
        gatxzNumEdt.setText(gaNo);
        gatxzValidTimeEdt.setText(gaValid);
    }

    /** 本单位人员提交 217，外单位人员提交 218 */
    protected boolean isCategoryPerson() {
        // Repeats the same flag test showPerson used, so the form fields, the id and the endpoint
        // all follow one flag.
        return "1".equals(personBean.getFlag());
    }

    protected String getPersonId() {
        // Flag "1" sends getId(), any other flag sends getInternationalNonCategoryPersonId();
        // appending "" turns either value into the request string.
        return isCategoryPerson() ? personBean.getId() + "" : personBean.getInternationalNonCategoryPersonId() + "";
    }

    /** 保存成功后返回给调用方的结果码 */
    protected int getSavedResultCode() {
        // The value onResponse passes to setResult when a save succeeds.
        return 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            // The two boxes act as a radio pair. A CheckBox toggles itself before this listener
            // runs, so setChecked(true) keeps a box checked when it is tapped while already on.
            case R.id.man_cb:
                manCb.setChecked(true);
                womenCb.setChecked(false);
                break;
            case R.id.women_cb:
                womenCb.setChecked(true);
                manCb.setChecked(false);
                break;
            case R.id.cangwei_edt:
                // The picker gets the labels and the codes; request code 20001 is what
                // onActivityResult matches.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("spinner_list", matchList);
                intent.putStringArrayListExtra("spinner_id_list", matchIdList);
                intent.setClass(this, AvicCarSingleIdSpinner.class);
                startActivityForResult(intent, 20001);
                break;
            case R.id.save_txv:
                // The checks run in a fixed order: name, phone, cabin, birthday. The first empty
                // one shows its toast and stops the save. The document fields and the remarks may
                // be left empty.
                if (nameEdt.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phoneEdt.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cangWeiTxv.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写仓位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (birthdayEdt.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写出生日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                updateData();
                break;
            default:
                break;
        }
    }

    private void updateData() {
        // Without a network connection only a centred toast appears: no dialog and no request.
        if (Tools.isNetworkConnected(this)) {
            // The dialog is dismissed in onResponse, which is the only place that closes it.
            loadingDialog.show();
            List<NameValuePair> bas = new ArrayList<NameValuePair>();
            bas.add(new BasicNameValuePair("obtUserName", loginName));
            bas.add(new BasicNameValuePair("orderlistId", orderId));
            bas.add(new BasicNameValuePair("id", getPersonId()));
            bas.add(new BasicNameValuePair("name", nameEdt.getText().toString()));
            bas.add(new BasicNameValuePair("tel", phoneEdt.getText().toString()));
            // Sends "1" only when the woman box is checked, so a form with neither box checked is
            // saved as "0".
            bas.add(new BasicNameValuePair("sex", womenCb.isChecked() ? "1" : "0"));
            bas.add(new BasicNameValuePair("birthday", birthdayEdt.getText().toString()));
            bas.add(new BasicNameValuePair("idnumber2", hzNoEdt.getText().toString()));
            bas.add(new BasicNameValuePair("idnumber2EffectiveTime", hzValidTimeEdt.getText().toString()));
            bas.add(new BasicNameValuePair("idnumber2EnName", hzEnglishEdt.getText().toString()));
            bas.add(new BasicNameValuePair("laissezPasser", gatxzNumEdt.getText().toString()));
            bas.add(new BasicNameValuePair("laissezPasserEffectiveTime", gatxzValidTimeEdt.getText().toString()));
            bas.add(new BasicNameValuePair("laissezPasserName", gatxzNameEdt.getText().toString()));
            // Sends the cabin code, never the label shown in cangWeiTxv.
            bas.add(new BasicNameValuePair("farebasis", facis));
            bas.add(new BasicNameValuePair("remarks", bzEdt.getText().toString()));
            // Request types 217 and 218 come back to onResponse, which treats them the same way.
            if (isCategoryPerson()) {
                JsonHttpController.loginRequest(this, this,
                        "https://api.travel.example/wsInternationalAirTicket/updateCategoryPerson", 217, bas);
            } else {
                JsonHttpController.loginRequest(this, this,
                        "https://api.travel.example/wsInternationalAirTicket/updateNonCategoryPerson", 218, bas);
            }
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker closes without returning anything, and then the cabin stays
        // as it was. resultCode is not checked.
        if (data != null && requestCode == 20001) {
            String select = data.getStringExtra("spinner_select");
            // Only a code that is a key of nameIdMap is accepted; a null or unknown selection
            // keeps the previous facis and label.
            if (nameIdMap.containsKey(select)) {
                facis = select;
                cangWeiTxv.setText(nameIdMap.get(select));
            }
        }
    }

    @Override
    public void onResponse(int requestType, int code, String message, JSONObject json) {
        // Dismissed first so the dialog closes on every path below, including the early returns.
        loadingDialog.dismiss();
        // Any reply that contains a "msg" key is treated as a connection failure, whatever its
        // other content.
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requestType == 217 || requestType == 218) {
            CommonBean bean = new Gson().fromJson(json.toString(), CommonBean.class);
            // If the reply cannot be parsed or has no commonModel, the method returns with no
            // message and the form stays open.
            if (bean == null || bean.getCommonModel() == null) {
                return;
            }
            // An expired token goes to Tools.isExpire and shows no result text.
            if (bean.getCommonModel().isTokenRefreshState()) {
                Tools.isExpire(this);
                return;
            }
            // The server's resultStr is shown whatever the state, but only state 1 sets the result
            // and closes the screen.
            Toast.makeText(this, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
            if (bean.getCommonModel().getState() == 1) {
                setResult(getSavedResultCode());
                finish();
            }
        }
    }
}
