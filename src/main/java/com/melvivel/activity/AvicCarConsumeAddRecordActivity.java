/*
 * Drives one screen that creates a new consumption record, or shows an existing record and lets
 * the user change it. onCreate reads the "flag" extra to choose the mode. In detail mode it
 * requests the record with request id 182, and onResponse fills the form from the reply. The user
 * picks the type, dates, city, owner, pay way and images in child activities, and onActivityResult
 * applies each reply according to its result code. On save, the form is checked, any new local
 * images are uploaded through OkHttp, and the record is then sent as a save (181) or an update
 * (183). The upload callbacks share count, size, filePath and uploadError under a lock on the
 * activity, and the last answered upload triggers the submit.
 */
package com.melvivel.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarConsumeDetailBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.bean.CommonModelBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarConsumeImageAdapter;
import com.melvivel.ui.view.AmountView;
import com.melvivel.ui.view.NewGridView;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.JudgeDate;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.ScreenInfo;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.dateview.zf.iosdialog.widget.MyAlertDialog;
import com.melvivel.util.GraphicsUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 消费记录的保存、修改、查看详情
 */
public class AvicCarConsumeAddRecordActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {
    /**
     * Request code for the multi-image picker. However, onActivityResult never checks it: the
     * picker's reply is recognised only by RESULT_OK in the default branch.
     */
    private static final int REQUEST_IMAGE = 2;
    private RelativeLayout layoutBack, layoutWipe, layoutCity, layoutPay;
    private LinearLayout layoutSelectType, layoutAirDetail;
    private TextView numTxv, typeNameTxv, dateTxv, titleTxv, payWayTxv;
    private EditText moneyEdt, cityTxv;
    private EditText desTxv;
    private TextView wipeNameTxv, saveTxv;
    private AvicCarSharedPreference share;
    private String dateStr;
    /**
     * companyId, userName, token and personId are read from shared preferences in onCreate.
     * userName and token go with the detail, save, update and upload requests, and companyId is
     * sent as categoryId on the first three. consumeState "1" shows the pay-way row and adds
     * payType to the submit. isShowDetail comes from the "showFlag" extra.
     */
    private String token, companyId, userName, consumeState, personId, isShowDetail;
    /**
     * flag "1" means an existing record identified by recordId, and any other value starts a new
     * record. expenseId and wipeName hold the person the expense is charged to. journeyId is
     * filled only when a loaded record has pay type 0, and it is handed to the travel-detail
     * screen.
     */
    private String expenseId, wipeName, flag, recordId, journeyId;
    /**
     * Parses the current date text so the wheel picker can open on that day; the same pattern is
     * used for the dates sent to the server.
     */
    private DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds exactly two dates for the hotel type "4": index 0 is check-in and index 1 is
     * check-out. They are sent as consumeDateStart and consumeDateEnd, and shown as "start至end".
     */
    private ArrayList<String> dateList;
    /**
     * Becomes true once a type is chosen or loaded. Save refuses to continue while it is false.
     */
    private boolean consumeTypeFlag;
    private ImageView typeImv, goArrowView, arrowImv, imgImv;
    /**
     * Category id as a string: "" or "0" to "9". "4" is hotel, which switches the form to a date
     * range plus a city, and "2" is train, which makes the pay-way row selectable.
     */
    private String type;
    private NewGridView imgGridView;
    private AvicCarConsumeImageAdapter imageAdapter;
    /**
     * Mixes local file paths that still need uploading with remote image URLs, which start with
     * "http" and came from a loaded record. Save tells the two kinds apart by that prefix.
     */
    private ArrayList<String> mSelectPath;
    private View lineView, linePayView;
    private TextView wipeTxv;
    /**
     * Comma-joined server image paths, each followed by a comma; two images give "p1,p2,". Sent as
     * filePaths.
     */
    private String filePath = "";
    /**
     * count is the number of uploads answered so far, whether they succeeded or failed. size is
     * the number of local images in the batch. The submit and the error report both wait for count
     * == size.
     */
    private int count, size;
    /**
     * Set when any upload in the current batch fails or returns a state other than 1. It blocks
     * the submit and lets checkUploadError report the failure.
     */
    private boolean uploadError;
    /**
     * Request code for the runtime permission request; onRequestPermissionsResult ignores results
     * with any other code.
     */
    private final int mRequestCode = 100;
    private AmountView mAmountView;
    /**
     * Static, so onCreate resets it to 0 for each new screen. It becomes 1 when a loaded record is
     * read-only. The image adapter receives the value that is current when the adapter is
     * constructed.
     */
    public static int canEdit;
    /**
     * Parallel lists for the pay-way spinner: the label at index 0 matches id "1" (personal) and
     * the label at index 1 matches id "2" (company). The submit sends "1" for personal and "0" for
     * company instead.
     */
    private ArrayList<String> matchList, matchIdList;
    /**
     * Turns the id returned by the spinner ("1" or "2") back into the label shown in payWayTxv.
     */
    private Map<String, String> nameIdMap;

    /**
     * Binds the views and chooses between detail mode and new-record mode. It also fills in the
     * defaults: today and tomorrow for a hotel stay, the logged-in user as expense owner, and
     * personal pay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_consume_add);
        mAmountView = (AmountView)findViewById(R.id.amount_view);
        layoutCity = (RelativeLayout)findViewById(R.id.city_layout);
        lineView = findViewById(R.id.line_view);
        layoutPay = (RelativeLayout)findViewById(R.id.pay_layout);
        linePayView = findViewById(R.id.pay_line);
        payWayTxv = (TextView)findViewById(R.id.pay_way_txv);
        goArrowView = (ImageView)findViewById(R.id.go_pay_arrow_imv);
        // The pay-way arrow stays hidden until the train type is chosen or a loaded train record
        // allows the pay way to change.
        goArrowView.setVisibility(View.INVISIBLE);
        mAmountView.setGoods_storage(100);
        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {

            }
        });
        // Reset here because the static value would otherwise carry over the read-only state of a
        // screen opened earlier.
        canEdit = 0;
        mSelectPath = new ArrayList<>();
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        // The amount view's price starts at "1". Save sends getPrice() as ticketNum, so one ticket
        // is sent unless the user changes it.
        mAmountView.setPrice("1");
        dateList = new ArrayList<>();
        cityTxv = (EditText)findViewById(R.id.city_txv);
        cityTxv.setOnClickListener(this);
        //初始化特殊的住宿消费的入住、退房日期
        Calendar d = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String datestr = sdf.format(d.getTime());
        dateList.add(datestr);
        d.add(Calendar.DATE, 1);
        String mdate2 = sdf.format(d.getTime());
        dateList.add(mdate2);

        // A loading dialog is shown while images upload and is dismissed in onResponse or when an
        // upload fails.
        dialog = new AvicCarLoadingDialog(this);
        imgImv = (ImageView)findViewById(R.id.upload_img_imv);
        imgImv.setOnClickListener(this);
        arrowImv = (ImageView)findViewById(R.id.arrow_imv);
        imgGridView = (NewGridView)findViewById(R.id.img_gridview);
        // The adapter draws mSelectPath; every code path that changes that list calls
        // notifyDataSetChanged afterwards.
        imageAdapter = new AvicCarConsumeImageAdapter(this, mSelectPath, canEdit, "1");
        imgGridView.setAdapter(imageAdapter);
        imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a thumbnail opens the full-size pager at the tapped index, with every
                // current path or URL passed as a String array.
                Intent intent = new Intent(AvicCarConsumeAddRecordActivity.this, ImagePagerActivity.class);
                // 这里传递的是 大图URL的集合，因此需要将之转化为 String数组
                intent.putExtra("image_urls", mSelectPath.toArray(new String[mSelectPath.size()]));
                intent.putExtra("image_index", i);

                startActivity(intent);
            }
        });
        imgGridView.setFocusable(false);
        // The grid stays hidden until at least one image is loaded or picked.
        imgGridView.setVisibility(View.GONE);
        // Colour 0 is fully transparent, so a tapped cell shows no selection highlight.
        imgGridView.setSelector(new ColorDrawable(0));
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        layoutSelectType = (LinearLayout) findViewById(R.id.layout_select_type);
        layoutSelectType.setOnClickListener(this);
        numTxv = (TextView) findViewById(R.id.ticket_num_txv);
        typeImv = (ImageView)findViewById(R.id.type_imv);
        typeNameTxv = (TextView)findViewById(R.id.type_name_txv);
        moneyEdt = (EditText)findViewById(R.id.input_money_edt);
        dateTxv = (TextView)findViewById(R.id.date_txv);
        titleTxv = (TextView)findViewById(R.id.tv_title);
        dateTxv.setOnClickListener(this);
        layoutAirDetail = (LinearLayout)findViewById(R.id.layout_air_detail);
        layoutAirDetail.setOnClickListener(this);

        // Non-hotel saves send dateStr. Choosing a non-hotel type clears the date text, so saving
        // needs a date pick, and the pick overwrites dateStr.
        dateStr = Tools.getCurrentDate();
        wipeNameTxv = (TextView)findViewById(R.id.wipe_name_txv);
        layoutWipe = (RelativeLayout)findViewById(R.id.wipe_layout);
        layoutWipe.setOnClickListener(this);
        desTxv = (EditText)findViewById(R.id.input_des_txv);
        wipeTxv = (TextView)findViewById(R.id.wipe_txv);

        wipeTxv.setOnClickListener(this);
        saveTxv = (TextView)findViewById(R.id.save_txv);
        saveTxv.setOnClickListener(this);
        share = AvicCarSharedPreference.getInstance(this);
        companyId = share.getString("company_id");
        userName = share.getString("login_name");
        token = share.getString("token_val");
        personId = share.getString("person_id");
        //权限管理-差旅管理-消费者支付权限开关
        consumeState = share.getString("consume_person_pay_state");
        layoutPay.setOnClickListener(this);
        // Stays unclickable until the type "2" (train) reply or a loaded personal-pay train record
        // turns it on.
        layoutPay.setClickable(false);
        layoutAirDetail.setVisibility(View.GONE);
        // Detail mode loads the record first. Whether the form is editable and the save button
        // shows is decided later in onResponse from the record's canEdit value.
        if (flag.equals("1")) {//flag = 1 为详情，需要调接口获取默认值
            recordId = getIntent().getStringExtra("recordId");
            isShowDetail = getIntent().getStringExtra("showFlag");
            titleTxv.setText("消费记录详情");

            if (Tools.isNetworkConnected(this)) {
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                params1.add(new BasicNameValuePair("categoryId", companyId));
                params1.add(new BasicNameValuePair("obtUserName", userName));
                params1.add(new BasicNameValuePair("token", token));
                params1.add(new BasicNameValuePair("id", recordId));
                // Request id 182 is matched in onResponse, which parses the reply into
                // AvicCarConsumeDetailBean and fills the form.
                JsonHttpController.loginRequest(this, this, "https://expense-portal.example/wsConsume/detail", 182, params1);
            } else {
                Toast.makeText(this, "网络不可用，请检查网络", Toast.LENGTH_SHORT).show();
            }
            // Hidden until onResponse finds the record editable.
            saveTxv.setVisibility(View.INVISIBLE);
        } else {//未传入费用归属者时默认为登录人
            expenseId = getIntent().getStringExtra("expenseId");
            wipeName = getIntent().getStringExtra("expenseName");
            // An owner missing or passed as an empty string falls back to the logged-in person,
            // e.g. personId with the stored user_name.
            if (expenseId == null || expenseId.equals("")) {
                expenseId = personId;
                wipeName = share.getString("user_name");
            }
            wipeNameTxv.setText(wipeName);

            saveTxv.setVisibility(View.VISIBLE);
            // The pay-way row shows only when the preference switch is "1". Otherwise the submit
            // leaves out payType.
            if (consumeState.equals("1")) {
                layoutPay.setVisibility(View.VISIBLE);
                linePayView.setVisibility(View.VISIBLE);
            }
            payWayTxv.setText("个人支付");
        }
        // Built after both branches, and used only by the pay-way click and by the result-code
        // 1000 reply.
        matchList = new ArrayList<String>();
        matchList.add("个人支付");
        matchList.add("公司支付");
        matchIdList = new ArrayList<String>();
        matchIdList.add("1");
        matchIdList.add("2");
        nameIdMap = new HashMap<String, String>();
        nameIdMap.put("1", "个人支付");
        nameIdMap.put("2", "公司支付");
    }

    /**
     * Replies are routed by resultCode, not by requestCode. Each child screen answers with its own
     * result code: 0 city, 1000 pay way, 2 type, 3 hotel dates, 9 owner, and RESULT_OK for the
     * image picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 0://选择城市的回传
                // Result code 0 counts as a city reply only for request 5, the city picker. An
                // empty or missing name keeps the current city text.
                if (requestCode == 5 && data != null) {//当选择了城市，获取选择的城市返回请求成功
                    String resultCityStr = data.getStringExtra("cityName");
                    if (resultCityStr != null && !resultCityStr.equals("")) {
                        cityTxv.setText(resultCityStr);
                    }
                }
                break;
            case 1000://公用的支付方式的回传
                // The spinner returns id "1" or "2", and nameIdMap turns it back into the label
                // shown in the pay-way text.
                String id = data.getStringExtra("spinner_select");
                String name = nameIdMap.get(id);
                payWayTxv.setText(name);
                break;
            case 2://选择消费类别的回传
                // A new type always resets the pay way to personal and locks the row. Only type
                // "2" unlocks it again below.
                goArrowView.setVisibility(View.INVISIBLE);
                layoutPay.setClickable(false);
                type = data.getStringExtra("typeId");
                String typeName = data.getStringExtra("typeName");
                typeNameTxv.setText(typeName);
                payWayTxv.setText("个人支付");
                consumeTypeFlag = true;
                // An empty id gets the "all" icon. Ids outside "0" to "9" keep the previous icon
                // while the name text still changes.
                if (type.equals("")) {
                    typeImv.setBackgroundResource(R.drawable.consume_type_all_icon);
                } else if (type.equals("1")) {
                    typeImv.setBackgroundResource(R.drawable.consume_plane_icon);
                } else if (type.equals("2")) {
                    goArrowView.setVisibility(View.VISIBLE);
                    layoutPay.setClickable(true);
                    typeImv.setBackgroundResource(R.drawable.consume_train_icon);
                } else if (type.equals("3")) {
                    typeImv.setBackgroundResource(R.drawable.consume_bus_icon);
                } else if (type.equals("4")) {
                    typeImv.setBackgroundResource(R.drawable.consume_hotel_icon);
                } else if (type.equals("5")) {
                    typeImv.setBackgroundResource(R.drawable.consume_food_icon);
                } else if (type.equals("6")) {
                    typeImv.setBackgroundResource(R.drawable.consume_business_icon);
                } else if (type.equals("7")) {
                    typeImv.setBackgroundResource(R.drawable.consume_subsidy_icon);
                } else if (type.equals("8")) {
                    typeImv.setBackgroundResource(R.drawable.consume_communication_icon);
                } else if (type.equals("9")) {
                    typeImv.setBackgroundResource(R.drawable.consume_meeting_icon);
                } else if (type.equals("0")) {
                    typeImv.setBackgroundResource(R.drawable.consume_type_other_icon);
                }
                // Hotel shows the city row and redisplays the stored range, e.g. the default pair
                // shows as "today至tomorrow". Any other type hides the city and clears the date, so
                // a date must be picked before saving.
                if (type.equals("4")) {
                    layoutCity.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    dateTxv.setText(dateList.get(0) + "至" + dateList.get(1));
                } else {
                    layoutCity.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    dateTxv.setText("");
                }
                break;
            case 3://选择入住、退房日期的回传
                String returnDate = data.getStringExtra("returnDate");
                String returnDate2 = data.getStringExtra("returnDate2");
                // The hotel calendar returns both dates together, and they replace the pair rather
                // than being appended, so dateList keeps exactly two entries.
                dateList.clear();
                dateList.add(returnDate);
                dateList.add(returnDate2);
                dateTxv.setText(returnDate + "至" + returnDate2);
                break;
            case 9://选择费用归属者回传的费用归属者名称以及ID
                // Sets the expense owner used in the submit's expenseId.
                expenseId = data.getStringExtra("staffId");
                wipeName = data.getStringExtra("staffName");
                wipeNameTxv.setText(wipeName);
                break;
            default:
                // The picker's reply replaces the whole list, so mSelectPath then holds exactly
                // the returned paths. The grid is shown when the list is non-empty but is not
                // hidden again when it becomes empty.
                if (resultCode == RESULT_OK) {//相册拍照回来
                    mSelectPath.clear();
                    List<String> tempList = data.getStringArrayListExtra("select_result");
                    mSelectPath.addAll(tempList);

                    if (mSelectPath.size() > 0) imgGridView.setVisibility(View.VISIBLE);
                    imageAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.city_txv:
                // Request code 5 is what the result-code 0 branch checks before taking the city.
                Intent intenta = new Intent(AvicCarConsumeAddRecordActivity.this, AvicCarSelectCityActivity.class);
                intenta.putExtra("cityId", 1);
                startActivityForResult(intenta, 5);
                break;
            case R.id.pay_layout:
                Intent intent = new Intent();
                intent.putStringArrayListExtra("spinner_list", matchList);
                intent.putStringArrayListExtra("spinner_id_list", matchIdList);
                // Marks the current label as preselected: "1" for personal, "2" for company. If
                // neither label is shown, no preselection is sent.
                if (payWayTxv.getText().toString().equals("个人支付")) {
                    intent.putExtra("spinner_selected", "1");
                } else if (payWayTxv.getText().toString().equals("公司支付")) {
                    intent.putExtra("spinner_selected", "2");
                }
                intent.setClass(this, AvicCarSingleIdSpinner.class);
                // The request code 20001 is not checked; the reply is recognised by its result
                // code 1000.
                startActivityForResult(intent, 20001);
                break;
            case R.id.wipe_layout:
                Intent intentStaff = new Intent(this, AvicCarConsumeSelectStaffActivity.class);
                intentStaff.putExtra("flag", "0");
                // The reply is recognised by result code 9, not by this request code 3.
                startActivityForResult(intentStaff, 3);
                break;
            case R.id.iv_title_back:
                // Result code 11 tells the calling screen the user backed out without saving.
                setResult(11);
                finish();
                break;
            case R.id.layout_select_type:
                Intent intentType = new Intent(this, AvicCarConsumeSelectTypeActivity.class);
                intentType.putExtra("flag", "0");
                // The chosen type comes back with result code 2 and sets type, its icon and the
                // date layout.
                startActivityForResult(intentType, 0);
                break;
            case R.id.upload_img_imv:
                //低于23的sdk版本直接打开相机页面
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断当前系统版本号是否不低于23
                    initPermission("1,2");
                } else {
                    Intent intentImg = new Intent(AvicCarConsumeAddRecordActivity.this, MultiImageSelectorActivity.class);
                    intentImg.putExtra("show_camera", true);
                    // Up to 9 images. The current selection is passed as default_list so the
                    // picker starts with it.
                    intentImg.putExtra("max_select_count", 9);
                    intentImg.putExtra("select_count_mode", 1);
                    // 默认选择
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intentImg.putExtra("default_list", mSelectPath);
                    }
                    startActivityForResult(intentImg, REQUEST_IMAGE);
                }
                break;
            case R.id.save_txv:
                // Checks run in a fixed order: type, amount, date, pay way (only when the switch
                // is "1"), then city (only for hotel). The first failing check shows a toast and
                // stops the save.
                if (!consumeTypeFlag) {
                    Toast.makeText(this, "请选择消费类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                String strMoney = moneyEdt.getText().toString();
                // An empty amount or a lone "." is rejected. A value such as "0" or "12.5" passes.
                if (strMoney.length()<= 0 || strMoney.equals(".")) {
                    Toast.makeText(this, "请填写消费金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (dateTxv.getText().toString().equals("")) {
                    Toast.makeText(this, "请填写消费日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (consumeState.equals("1")) {
                    if (payWayTxv.getText().toString().equals("")) {
                        Toast.makeText(this, "请填写支付方式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // type is non-null here because consumeTypeFlag was set together with it.
                if (type.equals("4")) {
                    if (cityTxv.getText().toString().equals("")) {
                        Toast.makeText(this, "请填写消费城市", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Counts the local images and turns each remote URL back into its server-relative
                // path by taking the text after the host prefix. For example, the prefix followed
                // by "/img/a.jpg" adds "/img/a.jpg," to filePath.
                size = 0;
                for (int i = 0; i < mSelectPath.size(); i++) {
                    if (!mSelectPath.get(i).startsWith("http")) {
                        size++;
                    } else {
                        filePath += mSelectPath.get(i).split("https://expense-portal.example")[1] + ",";
                    }
                }
                // If any image is local, upLoad takes over: it recounts, rebuilds filePath and
                // submits only after every upload has answered.
                if (size > 0) {
                    if (mSelectPath.size() > 0){
                        upLoad(mSelectPath);
                    }
                } else {
                    if (mSelectPath.size() > 0) {
                        // With nothing to upload, filePath is rebuilt from empty, so only the
                        // remote paths are sent.
                        filePath = "";
                        for (int i = 0; i < mSelectPath.size(); i ++) {
                            if (!mSelectPath.get(i).startsWith("http")) {
                                size++;
                            } else {
                                filePath += mSelectPath.get(i).split("https://expense-portal.example")[1] + ",";
                            }
                        }
                    }
                    // A new record is saved (181), and only when the network is connected. An
                    // existing record is updated (183) with its id. onResponse handles both
                    // replies the same way.
                    if (flag.equals("0")) {
                        if (Tools.isNetworkConnected(this)) {
                            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                            params1.add(new BasicNameValuePair("categoryId", companyId));
                            params1.add(new BasicNameValuePair("obtUserName", userName));
                            params1.add(new BasicNameValuePair("token", token));
                            // Non-hotel records send a single consumeDate. Hotel records send the
                            // check-in/check-out pair and the city instead.
                            if (!type.equals("4")) {
                                params1.add(new BasicNameValuePair("consumeDate", dateStr));
                            } else {
                                params1.add(new BasicNameValuePair("consumeDateStart", dateList.get(0)));
                                params1.add(new BasicNameValuePair("consumeDateEnd", dateList.get(1)));
                                params1.add(new BasicNameValuePair("consumeCity", cityTxv.getText().toString()));
                            }
                            params1.add(new BasicNameValuePair("type", type));
                            params1.add(new BasicNameValuePair("expenseId", expenseId));
                            params1.add(new BasicNameValuePair("ticketNum", mAmountView.getPrice()));
                            params1.add(new BasicNameValuePair("consumePrice", moneyEdt.getText().toString()));
                            params1.add(new BasicNameValuePair("desc", desTxv.getText().toString()));
                            params1.add(new BasicNameValuePair("filePaths", filePath));
                            // Maps the shown label to the server's pay type: personal sends "1"
                            // and company sends "0". When the switch is off, no payType is sent.
                            if (consumeState.equals("1")) {
                                if (payWayTxv.getText().toString().equals("个人支付")) {
                                    params1.add(new BasicNameValuePair("payType", "1"));
                                } else if (payWayTxv.getText().toString().equals("公司支付")){
                                    params1.add(new BasicNameValuePair("payType", "0"));
                                }
                            }
                            JsonHttpController.loginRequest(this, this, "https://expense-portal.example/wsConsume/save", 181, params1);
                        }
                    } else {
                        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                        params1.add(new BasicNameValuePair("categoryId", companyId));
                        params1.add(new BasicNameValuePair("obtUserName", userName));
                        params1.add(new BasicNameValuePair("token", token));
                        // The update carries the record id loaded in detail mode, and otherwise
                        // the same fields as a new save.
                        params1.add(new BasicNameValuePair("id", recordId));
                        if (!type.equals("4")) {
                            params1.add(new BasicNameValuePair("consumeDate", dateStr));
                        } else {
                            params1.add(new BasicNameValuePair("consumeDateStart", dateList.get(0)));
                            params1.add(new BasicNameValuePair("consumeDateEnd", dateList.get(1)));
                            params1.add(new BasicNameValuePair("consumeCity", cityTxv.getText().toString()));
                        }
                        params1.add(new BasicNameValuePair("type", type));
                        params1.add(new BasicNameValuePair("expenseId", expenseId));
                        params1.add(new BasicNameValuePair("ticketNum", mAmountView.getPrice()));
                        params1.add(new BasicNameValuePair("consumePrice", moneyEdt.getText().toString()));
                        params1.add(new BasicNameValuePair("desc", desTxv.getText().toString()));
                        params1.add(new BasicNameValuePair("filePaths", filePath));
                        if (consumeState.equals("1")) {
                            if (payWayTxv.getText().toString().equals("个人支付")) {
                                params1.add(new BasicNameValuePair("payType", "1"));
                            } else if (payWayTxv.getText().toString().equals("公司支付")){
                                params1.add(new BasicNameValuePair("payType", "0"));
                            }
                        }
                        JsonHttpController.loginRequest(this, this, "https://expense-portal.example/wsConsume/update", 183, params1);
                    }
                }
                break;
            case R.id.layout_air_detail:
                // Opens the linked travel detail with the journeyId taken from the loaded record
                // and mode flag "3".
                Intent intent2 = new Intent(this, AvicCarTravelDetailActivity.class);
                intent2.putExtra("journeyId", journeyId);
                intent2.putExtra("flag", "3");
                startActivityForResult(intent2, 0);
                break;
            case R.id.date_txv:
                //选择消费日期
                if (type == null) {
                    Toast.makeText(this, "请选择消费类型", Toast.LENGTH_SHORT).show();
                    return;
                } else if (type.equals("4")) {
                    Intent calendarIntent = new Intent(this, FlightSearchCalendarActivity.class);
                    Bundle bundle = new Bundle();
                    // The calendar receives the current pair as depList and answers with result
                    // code 3, which replaces both dates.
                    bundle.putStringArrayList("depList", dateList);
                    calendarIntent.putExtras(bundle);
                    //酒店选择入住、退房日期
                    startActivityForResult(calendarIntent, 0);
                } else {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    final View timepickerview = inflater.inflate(R.layout.timepicker, null);
                    ScreenInfo screenInfo = new ScreenInfo(this);
                    final WheelMain wheelMain = new WheelMain(timepickerview);
                    wheelMain.screenheight = screenInfo.getHeight();
                    String time = dateTxv.getText().toString();
                    Calendar calendar = Calendar.getInstance();
                    // If the shown text is a valid yyyy-MM-dd date, the wheel opens on it.
                    // Otherwise it opens on today. A parse failure also leaves today in place.
                    if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
                        try {
                            calendar.setTime(fmtDate.parse(time));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, e.g. March gives 2; initDateTimePicker is
                    // given that value as read.
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    wheelMain.initDateTimePicker(year, month, day);
                    new MyAlertDialog(this)
                            .builder()
                            .setTitle("请选择日期")
                            .setView(timepickerview)
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming normalises the wheel text to yyyy-MM-dd and
                                    // stores it in dateStr, which is the value non-hotel saves
                                    // send.
                                    dateStr = Tools.StrToDateStr(wheelMain.getTime() + "", "yyyy-MM-dd");
                                    dateTxv.setText(dateStr);
                                }
                            }).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps comma-separated codes to permissions: "1" camera, "2" storage, "3" phone, "4" fine
     * location. If all are granted, the picker opens at once. Otherwise the request result goes to
     * onRequestPermissionsResult.
     */
    private void initPermission(String codes) {
        String[] permissions;
        if (TextUtils.isEmpty(codes)) {//判定权限是否为空
            Toast.makeText(this, "请选择要申请的权限代码", Toast.LENGTH_LONG).show();
        }
        //分割权限，代码和申请权限说明对应
        String[] permissionCodes = codes.split(",");
        permissions = new String[permissionCodes.length];
        for (int i = 0; i < permissionCodes.length; i++) {
            if (permissionCodes[i].equals("1")) {//相机
                permissions[i] = Manifest.permission.CAMERA;
            } else if (permissionCodes[i].equals("2")) {//存储
                permissions[i] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            } else if (permissionCodes[i].equals("3")) {//电话
                permissions[i] = Manifest.permission.CALL_PHONE;
            } else if (permissionCodes[i].equals("4")) {//定位
                permissions[i] = Manifest.permission.ACCESS_FINE_LOCATION;
            }
        }
        //上面是权限判断，以下是请求权限
        List<String> listPermissionsNeeded = new ArrayList<>();//当前没有开启权限

        for (String permission : permissions) {//对权限循环检查权限
            // Collects only the permissions not yet granted. The list is used just to decide
            // whether a request is needed.
            int result = ContextCompat.checkSelfPermission(this, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);//当前有没有开启的权限先申请权限
            }
        }
        if (listPermissionsNeeded.size() > 0) {//列表有没有开启的权限。也就是有权限才申请
            //申请权限
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {
            // Every permission is already granted, so the picker opens with the same options as
            // the pre-M path.
            Intent intent = new Intent(AvicCarConsumeAddRecordActivity.this, MultiImageSelectorActivity.class);
            // 是否显示调用相机拍照
            intent.putExtra("show_camera", true);
            // 最大图片选择数量
            intent.putExtra("max_select_count", 9);
            // 选择模式
            intent.putExtra("select_count_mode", 1);
            // 默认选择
            if (mSelectPath != null && mSelectPath.size() > 0) {
                intent.putExtra("default_list", mSelectPath);
            }
            startActivityForResult(intent, REQUEST_IMAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored.
        if (mRequestCode == requestCode) {
            boolean noPermission = false;
            StringBuilder log = new StringBuilder();
            // Adds an explanation for each denied camera, storage or phone permission. A denied
            // location permission adds no text and does not count as a denial.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {//用户拒绝过这个权限了
                    if (permissions[i].equals("android.permission.CAMERA")) {
                        noPermission = true;
                        log.append("相机" + "\n" + "差旅平台需要申请相机权限，以便拍照、扫一扫功能。拒绝或取消授权不影响使用其他服务" + "\n");
                    } else if (permissions[i].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        noPermission = true;
                        log.append("存储" + "\n" + "差旅平台需要申请存储权限，以便可以正常使用相册功能。拒绝或取消授权不影响使用其他服务" + "\n");
                    } else if (permissions[i].equals("android.permission.CALL_PHONE")) {
                        noPermission = true;
                        log.append("电话" + "\n" + "差旅平台需要申请电话权限，以便可以正常使用打电话功能。拒绝或取消授权不影响使用其他服务" + "\n");
                    }
                }
            }
            // Any listed denial shows a dialog offering the app settings. If nothing was denied,
            // the picker opens.
            if (noPermission) {
                final AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarConsumeAddRecordActivity.this, "2", false);
                builder.setMessage(log.toString());
                builder.setTitle("差旅平台权限申请");

                builder.setPositiveButton("去打开", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        //根据包名打开对应的设置界面
                        intent.setData(Uri.parse("package:" + "com.tallevia.newbluesky"));
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create(true).show();
            } else {
                Intent intent = new Intent(AvicCarConsumeAddRecordActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 9);
                // 选择模式
                intent.putExtra("select_count_mode", 1);
                // 默认选择
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    intent.putExtra("default_list", mSelectPath);
                }
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        }
    }

    /**
     * Called with the activity locked. Once every upload has been answered and one of them failed,
     * the loading dialog is closed and the failure is shown.
     */
    private void checkUploadError() {
        // The report waits until every upload has answered. For example, with size 3 and a failed
        // first upload, nothing happens until the third answer makes count 3.
        if (uploadError && count == size) {
            // Posted to the UI thread because it can be reached from OkHttp's background callback
            // thread, where dialogs and toasts must not be touched.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    Toast.makeText(AvicCarConsumeAddRecordActivity.this, "图片上传失败,请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    //上传图片
    private void upLoad(List<String> selectPath) {
        // Resets the shared batch state before anything is queued, so answers from this batch
        // start counting from zero and filePath starts empty.
        dialog.show();
        count = 0;
        size = 0;
        filePath = "";
        uploadError = false;
        if (selectPath != null) {
            OkHttpClient client = new OkHttpClient();
            // The first pass fixes size and collects the remote paths before any upload is queued.
            // Because the callbacks run asynchronously, comparing count with a partly counted size
            // could submit too early.
            for (int i = 0; i < selectPath.size(); i++) {
                if (!selectPath.get(i).startsWith("http")) {
                    size++;
                } else {
                    filePath += selectPath.get(i).split("https://expense-portal.example")[1] + ",";
                }
            }
            // The second pass queues one multipart upload per local image. Remote URLs are skipped
            // because their paths are already in filePath.
            for (int i = 0; i < selectPath.size(); i++) {
                if (!selectPath.get(i).startsWith("http")) {
                    // The image goes through GraphicsUtil.getSmallBitmap and then getFile, and
                    // that file is what gets sent.
                    File file = GraphicsUtil.getFile(GraphicsUtil.getSmallBitmap(this, selectPath.get(i)), this);
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                    // Each upload carries the user name, the token and the file under the form
                    // field "file".
                    RequestBody requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("obtUserName", userName)
                            .addFormDataPart("token", token)
                            .addFormDataPart("file", file.getName(), fileBody)
                            .build();

                    Request request = new Request.Builder()
                            .url("https://expense-portal.example/wsConsume/uploadImg")
                            .post(requestBody)
                            .build();
                    // enqueue returns at once, and OkHttp runs the callbacks on a worker thread.
                    // Answers can therefore arrive in any order and overlap.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            //上传失败也计入已处理数量
                            AvicCarConsumeAddRecordActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed upload increments count and marks the batch as
                                    // failed, so nothing is submitted for it.
                                    e.getMessage();
                                    // Locks the activity, the monitor the onResponse callback
                                    // below also takes, so two answers cannot both read the same
                                    // count.
                                    synchronized (AvicCarConsumeAddRecordActivity.this) {
                                        count++;
                                        uploadError = true;
                                        checkUploadError();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read and parsed before taking the lock, so the network
                            // read does not block other answers.
                            String data = response.body().string();
                            CommonModelBean commonModelBean = new Gson().fromJson(data, CommonModelBean.class);
                            synchronized (AvicCarConsumeAddRecordActivity.this) {
                            // Every answer counts toward size, whatever its content.
                            count++;
                            if (commonModelBean != null) {
                                int state = commonModelBean.getCommonModel().getState();
                                // When a token refresh is reported, the expiry handling runs and
                                // this answer neither adds a path nor sets uploadError.
                                if (commonModelBean.getCommonModel().isTokenRefreshState()) {
                                    Tools.isExpire(AvicCarConsumeAddRecordActivity.this);
                                } else {
                                    // Only a successful upload adds its returned server path and
                                    // can trigger the submit, and only when count has reached
                                    // size with no failed upload.
                                    if (state == 1) {
                                        filePath += commonModelBean.getCommonModel().getModel() + ",";
                                        if (count == size && !uploadError) {
                                            // Builds the same save (181) or update (183)
                                            // parameters as the save button does, now with the
                                            // uploaded paths.
                                            if (flag.equals("0")) {
                                                if (Tools.isNetworkConnected(AvicCarConsumeAddRecordActivity.this)) {
                                                    List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                                                    params1.add(new BasicNameValuePair("categoryId", companyId));
                                                    params1.add(new BasicNameValuePair("obtUserName", userName));
                                                    params1.add(new BasicNameValuePair("token", token));
                                                    if (!type.equals("4")) {
                                                        params1.add(new BasicNameValuePair("consumeDate", dateStr));
                                                    } else {
                                                        params1.add(new BasicNameValuePair("consumeDateStart", dateList.get(0)));
                                                        params1.add(new BasicNameValuePair("consumeDateEnd", dateList.get(1)));
                                                        params1.add(new BasicNameValuePair("consumeCity", cityTxv.getText().toString()));
                                                    }
                                                    params1.add(new BasicNameValuePair("type", type));
                                                    params1.add(new BasicNameValuePair("expenseId", expenseId));
                                                    params1.add(new BasicNameValuePair("ticketNum", mAmountView.getPrice()));
                                                    params1.add(new BasicNameValuePair("consumePrice", moneyEdt.getText().toString()));
                                                    params1.add(new BasicNameValuePair("desc", desTxv.getText().toString()));
                                                    params1.add(new BasicNameValuePair("filePaths", filePath));
                                                    if (consumeState.equals("1")) {
                                                        if (payWayTxv.getText().toString().equals("个人支付")) {
                                                            params1.add(new BasicNameValuePair("payType", "1"));
                                                        } else if (payWayTxv.getText().toString().equals("公司支付")){
                                                            params1.add(new BasicNameValuePair("payType", "0"));
                                                        }
                                                    }
                                                    JsonHttpController.loginRequest(AvicCarConsumeAddRecordActivity.this, AvicCarConsumeAddRecordActivity.this, "https://expense-portal.example/wsConsume/save", 181, params1);
                                                }
                                            } else {
                                                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                                                params1.add(new BasicNameValuePair("categoryId", companyId));
                                                params1.add(new BasicNameValuePair("obtUserName", userName));
                                                params1.add(new BasicNameValuePair("token", token));
                                                params1.add(new BasicNameValuePair("id", recordId));
                                                if (!type.equals("4")) {
                                                    params1.add(new BasicNameValuePair("consumeDate", dateStr));
                                                } else {
                                                    params1.add(new BasicNameValuePair("consumeDateStart", dateList.get(0)));
                                                    params1.add(new BasicNameValuePair("consumeDateEnd", dateList.get(1)));
                                                    params1.add(new BasicNameValuePair("consumeCity", cityTxv.getText().toString()));
                                                }
                                                params1.add(new BasicNameValuePair("type", type));
                                                params1.add(new BasicNameValuePair("expenseId", expenseId));
                                                params1.add(new BasicNameValuePair("ticketNum", mAmountView.getPrice()));
                                                params1.add(new BasicNameValuePair("consumePrice", moneyEdt.getText().toString()));
                                                params1.add(new BasicNameValuePair("desc", desTxv.getText().toString()));
                                                params1.add(new BasicNameValuePair("filePaths", filePath));
                                                if (consumeState.equals("1")) {
                                                    if (payWayTxv.getText().toString().equals("个人支付")) {
                                                        params1.add(new BasicNameValuePair("payType", "1"));
                                                    } else if (payWayTxv.getText().toString().equals("公司支付")){
                                                        params1.add(new BasicNameValuePair("payType", "0"));
                                                    }
                                                }
                                                JsonHttpController.loginRequest(AvicCarConsumeAddRecordActivity.this, AvicCarConsumeAddRecordActivity.this, "https://expense-portal.example/wsConsume/update", 183, params1);
                                            }

                                        }
                                    } else {
                                        // Any state other than 1 marks the batch as failed, so the
                                        // submit is skipped and checkUploadError reports once all
                                        // answers are in.
                                        uploadError = true;
                                    }
                                }
                            }
                            // Runs after each answered upload. It acts only once count reaches
                            // size with uploadError set.
                            checkUploadError();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Handles the replies to requests 182 (detail), 181 (save) and 183 (update), all matched by
     * the request id passed to loginRequest.
     */
    @Override
    public void onResponse(int requestId, int code, String msg, JSONObject response) {
        // The loading dialog is closed before any branch, whatever the outcome.
        dialog.dismiss();
        // A reply with a top-level "msg" key is treated as a server connection failure, and no
        // request-specific handling runs.
        if (response.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            switch (requestId) {
                case 182:
                    AvicCarConsumeDetailBean detailBean = new Gson().fromJson(response.toString(), AvicCarConsumeDetailBean.class);
                    if (detailBean != null) {
                        int state = detailBean.getCommonModel().getState();
                        if (detailBean.getCommonModel().isTokenRefreshState()) {
                            Tools.isExpire(this);
                        } else {
                            if (state == 1) {
                                AvicCarConsumeDetailBean.ModelBean data = detailBean.getCommonModel().getModel();
                                // The numeric type becomes the string form the rest of the screen
                                // compares, e.g. 4 becomes "4".
                                type = data.getType() + "";
                                if (data.getPayType() == 0) {
                                    journeyId = data.getJourneyId() + "";
                                }
                                consumeTypeFlag = true;
                                // When the server marks the record read-only (0), every input is
                                // disabled, the ticket count shows as text instead of the amount
                                // view, the pay way is shown but locked, and save stays hidden.
                                if (data.getCanEdit() == 0) {
                                    canEdit = 1;
                                    moneyEdt.setEnabled(false);
                                    dateTxv.setClickable(false);
                                    cityTxv.setClickable(false);
                                    layoutSelectType.setClickable(false);
                                    layoutWipe.setClickable(false);
                                    desTxv.setEnabled(false);
                                    imgImv.setClickable(false);
                                    layoutPay.setClickable(false);
                                    layoutPay.setVisibility(View.VISIBLE);
                                    linePayView.setVisibility(View.VISIBLE);
                                    arrowImv.setVisibility(View.INVISIBLE);
                                    numTxv.setVisibility(View.VISIBLE);
                                    mAmountView.setVisibility(View.GONE);
                                    saveTxv.setVisibility(View.INVISIBLE);
                                } else {
                                    //权限管理-差旅管理-消费者支付权限开关
                                    if (consumeState.equals("1")) {
                                        layoutPay.setVisibility(View.VISIBLE);
                                        linePayView.setVisibility(View.VISIBLE);
                                    }
                                    saveTxv.setVisibility(View.VISIBLE);
                                }

                                // Pay type 0 shows company and any other value shows personal,
                                // matching what save sends back ("0" company, "1" personal).
                                if (data.getPayType() == 0) {
                                    payWayTxv.setText("公司支付");
                                } else {
                                    payWayTxv.setText("个人支付");
                                }
                                // The ticket number goes into both the editable amount view and
                                // the read-only text; canEdit decides which is visible.
                                mAmountView.setPrice(data.getTicketNum()+"");
                                numTxv.setText(data.getTicketNum()+"");
                                // Resets the travel-detail entry and the pay-way arrow and lock.
                                // The type branches below then turn on only what their type
                                // allows.
                                layoutAirDetail.setVisibility(View.GONE);
                                goArrowView.setVisibility(View.INVISIBLE);
                                layoutPay.setClickable(false);
                                goArrowView.setVisibility(View.GONE);
                                layoutPay.setClickable(false);
                                if (type.equals("")) {
                                    typeImv.setBackgroundResource(R.drawable.consume_type_all_icon);
                                    typeNameTxv.setText("全部");
                                } else if (type.equals("1")) {
                                    // A flight record shows the travel-detail entry only when the
                                    // caller passed showFlag "1".
                                    if (isShowDetail.equals("1")) {//显示行程详情入口
                                        layoutAirDetail.setVisibility(View.VISIBLE);
                                    } else {
                                        layoutAirDetail.setVisibility(View.GONE);
                                    }
                                    typeImv.setBackgroundResource(R.drawable.consume_plane_icon);
                                    typeNameTxv.setText("机票");
                                    } else if (type.equals("2")) {
                                    // A train record paid by the company keeps its pay way fixed.
                                    // One paid personally can switch through the pay-way row.
                                    if (data.getPayType() == 0) {//公司支付，不可修改支付方式
                                        layoutPay.setClickable(false);
                                        goArrowView.setVisibility(View.GONE);
                                    } else {//个人支付，可修改支付方式
                                        goArrowView.setVisibility(View.VISIBLE);
                                        layoutPay.setClickable(true);
                                    }
                                    typeImv.setBackgroundResource(R.drawable.consume_train_icon);
                                    typeNameTxv.setText("火车");
                                } else if (type.equals("3")) {
                                    typeImv.setBackgroundResource(R.drawable.consume_bus_icon);
                                    typeNameTxv.setText("汽车");
                                } else if (type.equals("4")) {
                                    typeImv.setBackgroundResource(R.drawable.consume_hotel_icon);
                                    typeNameTxv.setText("酒店");
                                } else if (type.equals("5")) {
                                    typeImv.setBackgroundResource(R.drawable.consume_food_icon);
                                    typeNameTxv.setText("餐饮");
                                } else if (type.equals("6")) {
                                    typeImv.setBackgroundResource(R.drawable.consume_business_icon);
                                    typeNameTxv.setText("办公");
                                } else if (type.equals("7")) {
                                    typeImv.setBackgroundResource(R.drawable.consume_subsidy_icon);
                                    typeNameTxv.setText("出差补助");
                                } else if (type.equals("8")) {
                                    typeImv.setBackgroundResource(R.drawable.consume_communication_icon);
                                    typeNameTxv.setText("通讯");
                                } else if (type.equals("9")) {
                                    typeImv.setBackgroundResource(R.drawable.consume_meeting_icon);
                                    typeNameTxv.setText("会务");
                                } else if (type.equals("0")) {
                                    typeImv.setBackgroundResource(R.drawable.consume_type_other_icon);
                                    typeNameTxv.setText("其它");
                                }
                                // Server dates are cut at the first space, e.g. "2020-01-02
                                // 00:00:00" becomes "2020-01-02". The hotel pair is stored in
                                // dateList so an unchanged save resends it.
                                if (type.equals("4")) {
                                    layoutCity.setVisibility(View.VISIBLE);
                                    lineView.setVisibility(View.VISIBLE);
                                    dateList.clear();
                                    dateList.add(data.getConsumeDateStart().split(" ")[0]);
                                    dateList.add(data.getConsumeDateEnd().split(" ")[0]);
                                    dateTxv.setText(data.getConsumeDateStart().split(" ")[0] + "至" + data.getConsumeDateEnd().split(" ")[0]);
                                    cityTxv.setText(data.getConsumeCity());
                                } else {
                                    layoutCity.setVisibility(View.GONE);
                                    lineView.setVisibility(View.GONE);
                                    // dateStr is set as well as the text, because non-hotel saves
                                    // send dateStr rather than reading the text.
                                    dateStr = data.getConsumeDate().split(" ")[0];
                                    dateTxv.setText(data.getConsumeDate().split(" ")[0]);
                                }
                                moneyEdt.setText(data.getConsumePrice()+"");
                                // Moves the cursor to the end of the loaded amount.
                                moneyEdt.setSelection(moneyEdt.getText().toString().length());
                                wipeNameTxv.setText(data.getExpenseName());
                                desTxv.setText(data.getDesc());
                                List<AvicCarConsumeDetailBean.SubFileBean> imgList = data.getFileList();
                                if (imgList != null && imgList.size() > 0) {
                                    for (int i = 0; i < imgList.size(); i++) {
                                        // Server paths are prefixed with the host to make loadable
                                        // URLs. Because these start with "http", save later strips
                                        // the prefix and resends them as existing paths instead of
                                        // uploading them again.
                                        mSelectPath.add("https://expense-portal.example" + imgList.get(i).getFilepath());
                                    }
                                    imgGridView.setVisibility(View.VISIBLE);
                                    imageAdapter.notifyDataSetChanged();
                                }
                                // Stored so the submit keeps the loaded owner unless the user
                                // picks another.
                                expenseId = data.getExpenseId() + "";
                            }
                        }
                    }
                    break;
                case 181:
                case 183:
                    CommonBean commonBean = new Gson().fromJson(response.toString(), CommonBean.class);
                    if (commonBean != null) {
                        int state1 = commonBean.getCommonModel().getState();
                        if (commonBean.getCommonModel().isTokenRefreshState()) {
                            Tools.isExpire(this);
                        } else {
                            // A successful save or update closes the screen with result code 3.
                            // The server's result text is shown as a toast either way.
                            if (state1 == 1) {
                                setResult(3);
                                finish();
                            }
                            Toast.makeText(this, commonBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }
}
