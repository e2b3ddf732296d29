/*
 * Edits one traveller's name, phone, sex, birthday, cabin class, two travel-document blocks and
 * remarks, then posts them to one of two update endpoints and hands the server's returned record
 * back to the caller. onCreate reads the person to edit plus a "flag" extra from the launching
 * Intent. The person's own flag decides which document fields fill the form and whether the basic
 * fields are locked. onClick checks the required fields and calls updateBdwData (request 217) or
 * updateWdwData (request 218). onResponse copies the returned model into whichever bean the Intent
 * flag selected, sets result code 1 and finishes; the cabin id travels in facis between the picker
 * result and the requests.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.melvivel.bean.AvicCarInternalTicketOrderBean;
import com.melvivel.bean.SortModel;
import com.melvivel.bean.StaffCommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.text.DateFormat;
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

//修改员工信息
public class AvicCarInternalModifyStaffMsgActivity extends AvicCarBaseActivity implements View.OnClickListener,
        HttpHandler.HttpHandlerListener{
    private RelativeLayout layoutBack;
    private EditText nameEdt;
    private EditText phoneEdt;
    private TextView saveTxv;
    private CheckBox manCb;
    private CheckBox womenCb;
    private TextView birthdayTxv;
    /**
     * Declared as a TextView rather than an EditText: it is never typed into, and tapping it opens
     * the cabin picker, whose result arrives in onActivityResult.
     */
    private TextView cangWeiEdt;
    private EditText hzEnglishEdt;
    private EditText hzNoEdt;
    private EditText bzEdt;
    private TextView hzValidTimeTxv;
    private EditText gatxzNameEdt;
    private EditText gatxzNumEdt;
    private TextView gatxzValidTimeTxv;
    private TextView tipTxv;
    /**
     * Maps cabin ids "1" to "3" to their labels so onActivityResult can turn the picker's returned
     * id back into display text. It is static, so all instances share it, and each onCreate
     * rebuilds it.
     */
    static Map<String, String> nameIdMap;
    private ArrayList<String> matchList;//全部舱位
    /**
     * Parallel to matchList: the id at index i belongs to the label at index i. Both lists go to
     * the picker together.
     */
    private ArrayList<String> matchIdList;
    /**
     * Set only when the Intent flag is "1". It receives the refreshed record returned to the
     * caller in that case.
     */
    private SortModel sortModelBean;
    /**
     * Source of every initial form value. Its own getFlag() selects the document fields and the
     * endpoint, separately from the Intent's flag field.
     */
    private AvicCarInternalSelectWayBean.NonCategoryPersonBean personBean;
    /**
     * Set only when the Intent flag is "2". It is read from the same "sortModelBean" extra key,
     * cast to a different type.
     */
    private AvicCarInternalTicketOrderBean.SubPersonBean subPersonBean;
    /**
     * Cabin class id as a string. It starts from personBean.getFarebasis(), is replaced by a
     * picker selection, and is sent as "farebasis" by both update methods.
     */
    private String facis;
    /**
     * 0 for the man checkbox and 1 for the woman checkbox, kept current by the checkbox listeners
     * and sent as "sex".
     */
    private int sex;
    private AvicCarSharedPreference share;
    /**
     * Read from shared preferences under "login_name" and sent as "obtUserName" with every update.
     */
    private String loginName;
    /**
     * Intent flag: "1" pairs with sortModelBean and personBean.getId(), "2" with subPersonBean and
     * personBean.getPersonId().
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_internal_edit_wb);
        Tools.initSystemBar(this, R.color.white, this);
        // Read under the key "categoryBean". Nothing below checks it for null, so the caller must
        // always supply it.
        this.personBean=(AvicCarInternalSelectWayBean.NonCategoryPersonBean)getIntent().getSerializableExtra("categoryBean");
        flag=getIntent().getStringExtra("flag");
        // The Intent must carry "flag". For a value other than "1" or "2", neither result bean is
        // set.
        if(flag.equals("1")){
            sortModelBean=(SortModel)getIntent().getSerializableExtra("sortModelBean");
        }else if(flag.equals("2")) {
            subPersonBean=(AvicCarInternalTicketOrderBean.SubPersonBean)getIntent().getSerializableExtra("sortModelBean");
        }
        layoutBack=(RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        nameEdt=(EditText)findViewById(R.id.name_edt);
        phoneEdt=(EditText)findViewById(R.id.phone_edt);
        birthdayTxv=(TextView)findViewById(R.id.birthday_txv);
        birthdayTxv.setOnClickListener(this);
        cangWeiEdt=(TextView) findViewById(R.id.cangwei_edt);
        cangWeiEdt.setOnClickListener(this);
        hzEnglishEdt=(EditText)findViewById(R.id.hz_english_name_edt);
        hzNoEdt=(EditText)findViewById(R.id.hz_no_edt);
        bzEdt=(EditText)findViewById(R.id.bz_edt);
        hzValidTimeTxv=(TextView)findViewById(R.id.hz_valid_time_edt);
        hzValidTimeTxv.setOnClickListener(this);
        gatxzNameEdt=(EditText)findViewById(R.id.gatxz_english_name_edt);
        gatxzNumEdt=(EditText)findViewById(R.id.gatxz_num_edt);
        gatxzValidTimeTxv=(TextView)findViewById(R.id.gatxz_valid_time_edt);
        gatxzValidTimeTxv.setOnClickListener(this);
        saveTxv=(TextView) findViewById(R.id.save_txv);
        saveTxv.setOnClickListener(this);
        tipTxv=(TextView) findViewById(R.id.tip_txv);
        manCb=(CheckBox)findViewById(R.id.man_cb);
        womenCb=(CheckBox)findViewById(R.id.women_cb);
        // sex is seeded directly because the setChecked calls below run before any listener is
        // attached, so they fire no callback. A stored 0 ticks the man box and any other value
        // ticks the woman box.
        sex=personBean.getSex();
        if(personBean.getSex()==0){
            manCb.setChecked(true);
        }else{
            womenCb.setChecked(true);
        }
        // Together the two listeners keep exactly one box ticked. Trace, starting with the woman
        // box ticked: ticking man sets sex=0 and unticks woman. Woman's listener then gets false
        // and calls manCb.setChecked(true). Man is already true, so no further event fires and the
        // chain stops. Tapping a ticked box to untick it runs the mirror path and ticks the other
        // box.
        manCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sex=0;
                    womenCb.setChecked(false);
                }else{
                    womenCb.setChecked(true);
                }
            }
        });
        womenCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sex=1;
                    manCb.setChecked(false);
                }else{
                    manCb.setChecked(true);
                }
            }
        });
        share= AvicCarSharedPreference.getInstance(this);
        // The login name is looked up once here and reused by both request builders.
        loginName=share.getString("login_name");
        nameEdt.setText(personBean.getName());
        // Moves the cursor to the end of the prefilled text. The same step follows each editable
        // field that is filled.
        nameEdt.setSelection(nameEdt.getText().toString().length());
        phoneEdt.setText(personBean.getTel());
        phoneEdt.setSelection(phoneEdt.getText().toString().length());
        birthdayTxv.setText(personBean.getBirthday());
        // Farebasis 1, 2 and 3 map to the three cabin labels. Any other value leaves the cabin
        // text empty, and the save check then rejects the form until a cabin is picked.
        if(personBean.getFarebasis()==1){
            cangWeiEdt.setText("头等舱");
        }else if(personBean.getFarebasis()==2){
            cangWeiEdt.setText("公务舱");
        }else if(personBean.getFarebasis()==3){
            cangWeiEdt.setText("经济舱");
        }
        tipTxv.setVisibility(View.GONE);
        // String concatenation turns the int into the id form used by the picker and nameIdMap,
        // for example 2 becomes "2".
        facis=""+personBean.getFarebasis();
        // Person flag "1" fills the idnumber2 and laissezPasser fields and disables name, phone,
        // birthday, cabin and sex, so only documents and remarks can change. Flag "2" fills the
        // passport and Hong Kong/Macao pass fields and leaves everything editable. Any other flag
        // leaves the document fields blank.
        if(personBean.getFlag().equals("1")){
            hzEnglishEdt.setText(personBean.getIdnumber2EnName());
            hzValidTimeTxv.setText(personBean.getIdnumber2EffectiveTime());
            gatxzNameEdt.setText(personBean.getLaissezPasserName());
            gatxzValidTimeTxv.setText(personBean.getLaissezPasserEffectiveTime());
            gatxzNumEdt.setText(personBean.getLaissezPasser());
            // Without this check, concatenating a null value would put the literal text "null"
            // into the field.
            if(personBean.getIdnumber2()!=null){
                hzNoEdt.setText(""+personBean.getIdnumber2());
            }
            nameEdt.setEnabled(false);
            phoneEdt.setEnabled(false);
            birthdayTxv.setEnabled(false);
            cangWeiEdt.setEnabled(false);
            manCb.setEnabled(false);
            womenCb.setEnabled(false);
        }else if(personBean.getFlag().equals("2")){
            hzEnglishEdt.setText(personBean.getPassportEnglistName());
            hzNoEdt.setText(""+personBean.getPassportNo());
            hzValidTimeTxv.setText(personBean.getPassportPeriodOfValidity());
            gatxzNameEdt.setText(personBean.getHongkongAndMacaoPassName());
            gatxzValidTimeTxv.setText(personBean.getHongkongAndMacaoPassPeriodOfValidity());
            gatxzNumEdt.setText(personBean.getHongkong_and_macao_pass());
        }
        // The cursor moves to the end only after both branches have had a chance to fill these
        // fields.
        hzEnglishEdt.setSelection(hzEnglishEdt.getText().toString().length());
        hzNoEdt.setSelection(hzNoEdt.getText().toString().length());
        gatxzNameEdt.setSelection(gatxzNameEdt.getText().toString().length());
        gatxzNumEdt.setSelection(gatxzNumEdt.getText().toString().length());
        bzEdt.setText(personBean.getRemarks());
        bzEdt.setSelection(bzEdt.getText().toString().length());
        // Labels and ids are added in the same order so that index i matches across both lists and
        // agrees with nameIdMap.
        matchList=new ArrayList<String>();
        matchList.add("头等舱");
        matchList.add("公务舱");
        matchList.add("经济舱");
        matchIdList=new ArrayList<String>();
        matchIdList.add("1");
        matchIdList.add("2");
        matchIdList.add("3");
        nameIdMap=new HashMap<String,String>();
        nameIdMap.put("1","头等舱");
        nameIdMap.put("2", "公务舱");
        nameIdMap.put("3", "经济舱");
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps from the back button, the save button, the three date fields and the
        // cabin field. Other ids fall through without effect.
        switch (v.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.save_txv:
                // Name, phone, cabin and birthday are checked in that order, and the first empty
                // one shows a toast and sends nothing. Document fields and remarks are not
                // required.
                if(nameEdt.getText().toString().length()<=0){
                    Toast.makeText(this,"请填写姓名",Toast.LENGTH_SHORT).show();
                }else if(phoneEdt.getText().toString().length()<=0){
                    Toast.makeText(this,"请填写手机号",Toast.LENGTH_SHORT).show();
                }else if(cangWeiEdt.getText().toString().length()<=0){
                    Toast.makeText(this,"请填写仓位",Toast.LENGTH_SHORT).show();
                }else if(birthdayTxv.getText().toString().length()<=0){
                    Toast.makeText(this,"请填写出生日期",Toast.LENGTH_SHORT).show();
                }else{
                    // The endpoint depends on the person's own flag, not on the Intent flag. "1"
                    // goes to updateBdwData (217), and any other value goes to updateWdwData
                    // (218).
                    if(personBean.getFlag().equals("1")){
                        updateBdwData();
                    }else{
                        updateWdwData();
                    }
                }
                break;
            // All three date fields share selectDate, which writes the confirmed date back into
            // whichever view it was given.
            case R.id.birthday_txv:
                selectDate(birthdayTxv);
                break;
            case R.id.hz_valid_time_edt:
                selectDate(hzValidTimeTxv);
                break;
            case R.id.gatxz_valid_time_edt:
                selectDate(gatxzValidTimeTxv);
                break;
            // Sends both parallel lists to the single-choice picker. Its result returns under
            // request code 20001, which onActivityResult matches.
            case R.id.cangwei_edt:
                Intent intent = new Intent();
                intent.putStringArrayListExtra("spinner_list", matchList);
                intent.putStringArrayListExtra("spinner_id_list", matchIdList);
                intent.setClass(this, AvicCarSingleIdSpinner.class);
                startActivityForResult(intent, 20001);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a wheel date picker inside a dialog each time it is called. Only the confirm button
     * writes to txv; cancel leaves the field unchanged.
     */
    private void selectDate(final TextView txv){
        //时间选择器
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        LayoutInflater inflater = LayoutInflater.from(this);
        final View timepickerview = inflater.inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        final WheelMain wheelMain = new WheelMain(timepickerview);
        // The picker is given the screen height taken from ScreenInfo for this activity.
        wheelMain.screenheight = screenInfo.getHeight();
        // Calendar.getInstance() holds the current date, and the wheels open on it unless the
        // guarded parse below replaces it.
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate("", "yyyy-MM-dd")) {
            try {
                calendar.setTime(format.parse(""));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Calendar.MONTH is zero-based, and the value is passed through unchanged.
        wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        MyAlertDialog myalertDialog = new MyAlertDialog(this).builder().setTitle("请选择日期").setView(timepickerview);
        myalertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        myalertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel's text is parsed into a Date and formatted again through Tools, so the
                // field shows Tools.DateToStr's format rather than the raw wheel string.
                String time = Tools.DateToStr(Tools.StrToDateFun(wheelMain.getTime()));
                txv.setText(time);
            }
        });
        myalertDialog.show();
    }

    //修改本单位员工信息
    private void updateBdwData() {
        // With no connection, a centred toast is shown and no request is built.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            // The id source follows the Intent flag: "1" sends personBean.getId() and "2" sends
            // getPersonId(). Any other flag sends no "id" parameter.
            if(flag.equals("1")){
                params.add(new BasicNameValuePair("id", ""+personBean.getId()));
            }else if(flag.equals("2")){
                params.add(new BasicNameValuePair("id", ""+personBean.getPersonId()));
            }
            params.add(new BasicNameValuePair("name", nameEdt.getText().toString()));
            params.add(new BasicNameValuePair("tel", phoneEdt.getText().toString()));
            params.add(new BasicNameValuePair("sex", ""+sex));
            params.add(new BasicNameValuePair("birthday", birthdayTxv.getText().toString()));
            // The form's document fields go out under the idnumber2 and laissezPasser names,
            // matching how onCreate filled them for a person whose flag is "1".
            params.add(new BasicNameValuePair("idnumber2", hzNoEdt.getText().toString()));
            params.add(new BasicNameValuePair("idnumber2EffectiveTime", hzValidTimeTxv.getText().toString()));
            params.add(new BasicNameValuePair("idnumber2EnName", hzEnglishEdt.getText().toString()));
            params.add(new BasicNameValuePair("laissezPasser", gatxzNumEdt.getText().toString()));
            params.add(new BasicNameValuePair("laissezPasserEffectiveTime", gatxzValidTimeTxv.getText().toString()));
            params.add(new BasicNameValuePair("laissezPasserName", gatxzNameEdt.getText().toString()));
            // Sends either the original farebasis or the id last returned by the picker.
            params.add(new BasicNameValuePair("farebasis", facis));
            // Request code 217 routes the reply to the matching case in onResponse; this activity
            // is passed as both context and listener.
            JsonHttpController.loginRequest(this, this, "https://api.example/wsInternationalAirTicket/updateCategoryPersonNew", 217, params);
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    //修改外单位员工信息
    private void updateWdwData() {
        // Same shape as updateBdwData, but it targets the non-category endpoint and uses passport
        // parameter names.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            if(flag.equals("1")){
                params.add(new BasicNameValuePair("id", ""+personBean.getId()));
            }else if(flag.equals("2")){
                params.add(new BasicNameValuePair("id", ""+personBean.getPersonId()));
            }
            // This parameter is always personBean.getId(), whatever the flag. With flag "1" it
            // therefore carries the same value as "id".
            params.add(new BasicNameValuePair("internationalNonCategoryPersonId", ""+personBean.getId()));
            params.add(new BasicNameValuePair("name", nameEdt.getText().toString()));
            params.add(new BasicNameValuePair("tel", phoneEdt.getText().toString()));
            params.add(new BasicNameValuePair("sex", ""+sex));
            params.add(new BasicNameValuePair("birthday", birthdayTxv.getText().toString()));
            // The same form fields as in updateBdwData are sent here under passport and Hong
            // Kong/Macao pass parameter names.
            params.add(new BasicNameValuePair("passportNo", hzNoEdt.getText().toString()));
            params.add(new BasicNameValuePair("passportPeriodOfValidity", hzValidTimeTxv.getText().toString()));
            params.add(new BasicNameValuePair("passportEnglistName", hzEnglishEdt.getText().toString()));
            params.add(new BasicNameValuePair("hongkongAndMacaoPass", gatxzNumEdt.getText().toString()));
            params.add(new BasicNameValuePair("hongkongAndMacaoPassPeriodOfValidity", gatxzValidTimeTxv.getText().toString()));
            params.add(new BasicNameValuePair("hongkongAndMacaoPassName", gatxzNameEdt.getText().toString()));
            params.add(new BasicNameValuePair("farebasis", facis));
            // Request code 218 routes the reply to the second case in onResponse.
            JsonHttpController.loginRequest(this, this, "https://api.example/wsInternationalAirTicket/updateNonCategoryPersonNew", 218, params);
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. A null data Intent, such as the picker closing without a
        // choice, leaves cabin and facis unchanged.
        if(data!=null){
            if(requestCode==20001){
                // The returned id replaces facis and is looked up for display, for example "3"
                // gives 经济舱. An id missing from nameIdMap makes get return null for the label.
                facis=data.getStringExtra("spinner_select");
                String str=nameIdMap.get(facis);
                cangWeiEdt.setText(str);
            }
        }
    }

    @Override
    public void onResponse(int requestCode, int statusCode, String msg, JSONObject json) {
        // Any response carrying a "msg" key is treated as a server failure before parsing,
        // whatever the request code.
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            // Only 217 and 218 are handled; other request codes are ignored.
            switch (requestCode) {
                case 217:
                    Gson gson1 = new Gson();
                    // Gson parses the JSON text into StaffCommonBean, and every field read below
                    // comes from its common model.
                    StaffCommonBean commonbean1 = gson1.fromJson(json.toString(), StaffCommonBean.class);
                    if (commonbean1 != null) {
                        int code1 = commonbean1.getCommonModel().getState();
                        // A token-refresh flag diverts to Tools.isExpire. Otherwise state 1 means
                        // success, and any other state only shows the server's result text.
                        if (!commonbean1.getCommonModel().isTokenRefreshState()) {
                            if (code1 == 1) {
                                // Intent flag "1" copies every returned field into sortModelBean,
                                // with the returned tel stored as phoneNum. The bean is then
                                // returned under "modelBean" with result code 1.
                                if(flag.equals("1")){
                                    sortModelBean.setBirthday(commonbean1.getCommonModel().getModel().getBirthday());
                                    sortModelBean.setCategoryId(commonbean1.getCommonModel().getModel().getCategoryId());
                                    sortModelBean.setEndingTimeInfo(commonbean1.getCommonModel().getModel().getEndingTimeInfo());
                                    sortModelBean.setFarebasis(commonbean1.getCommonModel().getModel().getFarebasis());
                                    sortModelBean.setId(commonbean1.getCommonModel().getModel().getId());
                                    sortModelBean.setIdnumber2(commonbean1.getCommonModel().getModel().getIdnumber2());
                                    sortModelBean.setIdnumber2EffectiveTime(commonbean1.getCommonModel().getModel().getIdnumber2EffectiveTime());
                                    sortModelBean.setIdnumber2EnName(commonbean1.getCommonModel().getModel().getIdnumber2EnName());
                                    sortModelBean.setInfoCompleteState(commonbean1.getCommonModel().getModel().getInfoCompleteState());
                                    sortModelBean.setLaissezPasser(commonbean1.getCommonModel().getModel().getLaissezPasser());
                                    sortModelBean.setLaissezPasserEffectiveTime(commonbean1.getCommonModel().getModel().getLaissezPasserEffectiveTime());
                                    sortModelBean.setLaissezPasserName(commonbean1.getCommonModel().getModel().getLaissezPasserName());
                                    sortModelBean.setName(commonbean1.getCommonModel().getModel().getName());
                                    sortModelBean.setPhoneNum(commonbean1.getCommonModel().getModel().getTel());
                                    sortModelBean.setSex(commonbean1.getCommonModel().getModel().getSex());
                                    Intent intent1=new Intent();
                                    intent1.putExtra("modelBean", sortModelBean);
                                    setResult(1, intent1);
                                    finish();
                                }else if(flag.equals("2")){
                                    subPersonBean.setBirthday(commonbean1.getCommonModel().getModel().getBirthday());
                                    subPersonBean.setFarebasis(commonbean1.getCommonModel().getModel().getFarebasis());
                                    subPersonBean.setId(commonbean1.getCommonModel().getModel().getId());
                                    subPersonBean.setInfoCompleteState(commonbean1.getCommonModel().getModel().getInfoCompleteState());
                                    if(personBean.getFlag().equals("1")){
                                        subPersonBean.setIdnumber2(commonbean1.getCommonModel().getModel().getIdnumber2());
                                        subPersonBean.setIdnumber2EffectiveTime(commonbean1.getCommonModel().getModel().getIdnumber2EffectiveTime());
                                        subPersonBean.setIdnumber2EnName(commonbean1.getCommonModel().getModel().getIdnumber2EnName());
                                        subPersonBean.setLaissezPasser(commonbean1.getCommonModel().getModel().getLaissezPasser());
                                        subPersonBean.setLaissezPasserEffectiveTime(commonbean1.getCommonModel().getModel().getLaissezPasserEffectiveTime());
                                        subPersonBean.setLaissezPasserName(commonbean1.getCommonModel().getModel().getLaissezPasserName());
                                        subPersonBean.setPersonId(commonbean1.getCommonModel().getModel().getId());
                                    }else if(personBean.getFlag().equals("2")) {
                                        subPersonBean.setPassportNo(commonbean1.getCommonModel().getModel().getPassportNo());
                                        subPersonBean.setPassportPeriodOfValidity(commonbean1.getCommonModel().getModel().getPassportPeriodOfValidity());
                                        subPersonBean.setPassportEnglistName(commonbean1.getCommonModel().getModel().getPassportEnglistName());
                                        subPersonBean.setHongkongAndMacaoPassPeriodOfValidity(commonbean1.getCommonModel().getModel().getHongkongAndMacaoPassPeriodOfValidity());
                                        subPersonBean.setHongkong_and_macao_pass(commonbean1.getCommonModel().getModel().getHongkong_and_macao_pass());
                                        subPersonBean.setHongkongAndMacaoPassName(commonbean1.getCommonModel().getModel().getHongkongAndMacaoPassName());
                                        subPersonBean.setInternationalNonCategoryPersonId(commonbean1.getCommonModel().getModel().getId());
                                    }
                                    subPersonBean.setName(commonbean1.getCommonModel().getModel().getName());
                                    subPersonBean.setTel(commonbean1.getCommonModel().getModel().getTel());
                                    subPersonBean.setSex(commonbean1.getCommonModel().getModel().getSex());
                                    Intent intent1=new Intent();
                                    intent1.putExtra("modelBean", subPersonBean);
                                    setResult(1, intent1);
                                    finish();
                                }
                            }
                            // Calling finish() does not end this method, so the server's result
                            // text is shown after both success and failure.
                            Toast.makeText(this,commonbean1.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                        } else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
                // Handles replies to updateWdwData. Parsing and token handling match case 217.
                case 218:
                    Gson gson2 = new Gson();
                    StaffCommonBean commonbean2 = gson2.fromJson(json.toString(), StaffCommonBean.class);
                    if (commonbean2 != null) {
                        int code2 = commonbean2.getCommonModel().getState();
                        if (!commonbean2.getCommonModel().isTokenRefreshState()) {
                            if (code2 == 1) {
                                // Intent flag "2" copies the passport and Hong Kong/Macao fields
                                // straight into subPersonBean, including the returned
                                // internationalNonCategoryPersonId.
                                if(flag.equals("2")){
                                    subPersonBean.setBirthday(commonbean2.getCommonModel().getModel().getBirthday());
                                    subPersonBean.setFarebasis(commonbean2.getCommonModel().getModel().getFarebasis());
                                    subPersonBean.setId(commonbean2.getCommonModel().getModel().getId());
                                    subPersonBean.setInfoCompleteState(commonbean2.getCommonModel().getModel().getInfoCompleteState());
                                    subPersonBean.setPassportNo(commonbean2.getCommonModel().getModel().getPassportNo());
                                    subPersonBean.setPassportPeriodOfValidity(commonbean2.getCommonModel().getModel().getPassportPeriodOfValidity());
                                    subPersonBean.setPassportEnglistName(commonbean2.getCommonModel().getModel().getPassportEnglistName());
                                    subPersonBean.setHongkongAndMacaoPassPeriodOfValidity(commonbean2.getCommonModel().getModel().getHongkongAndMacaoPassPeriodOfValidity());
                                    subPersonBean.setHongkong_and_macao_pass(commonbean2.getCommonModel().getModel().getHongkong_and_macao_pass());
                                    subPersonBean.setHongkongAndMacaoPassName(commonbean2.getCommonModel().getModel().getHongkongAndMacaoPassName());
                                    subPersonBean.setInternationalNonCategoryPersonId(commonbean2.getCommonModel().getModel().getInternationalNonCategoryPersonId());
                                    subPersonBean.setName(commonbean2.getCommonModel().getModel().getName());
                                    subPersonBean.setTel(commonbean2.getCommonModel().getModel().getTel());
                                    subPersonBean.setSex(commonbean2.getCommonModel().getModel().getSex());
                                    Intent intent2=new Intent();
                                    intent2.putExtra("modelBean", subPersonBean);
                                    setResult(1, intent2);
                                    finish();
                                }else{
                                sortModelBean.setBirthday(commonbean2.getCommonModel().getModel().getBirthday());
                                sortModelBean.setFarebasis(commonbean2.getCommonModel().getModel().getFarebasis());
                                sortModelBean.setId(commonbean2.getCommonModel().getModel().getInternationalNonCategoryPersonId());
                                sortModelBean.setIdnumber2(commonbean2.getCommonModel().getModel().getPassportNo());
                                sortModelBean.setIdnumber2EffectiveTime(commonbean2.getCommonModel().getModel().getPassportPeriodOfValidity());
                                sortModelBean.setIdnumber2EnName(commonbean2.getCommonModel().getModel().getPassportEnglistName());
                                sortModelBean.setInfoCompleteState(commonbean2.getCommonModel().getModel().getInfoCompleteState());
                                sortModelBean.setLaissezPasser(commonbean2.getCommonModel().getModel().getHongkong_and_macao_pass());
                                sortModelBean.setLaissezPasserEffectiveTime(commonbean2.getCommonModel().getModel().getHongkongAndMacaoPassPeriodOfValidity());
                                sortModelBean.setLaissezPasserName(commonbean2.getCommonModel().getModel().getHongkongAndMacaoPassName());
                                sortModelBean.setName(commonbean2.getCommonModel().getModel().getName());
                                sortModelBean.setPhoneNum(commonbean2.getCommonModel().getModel().getTel());
                                sortModelBean.setSex(commonbean2.getCommonModel().getModel().getSex());
                                Intent intent2=new Intent();
                                intent2.putExtra("modelBean", sortModelBean);
                                setResult(1, intent2);
                                finish();
                                }
                            }
                            // As with case 217, the server's result text appears whether or not
                            // the update succeeded.
                            Toast.makeText(this,commonbean2.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                        } else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
            }
        }
    }
}
