/*
 * Lets a user confirm which travellers on an order go ahead, mark how each one settles, enter an
 * approval number, attach photos and submit the order; it can also fetch the approval or price PDF
 * and open it. onCreate builds the traveller grid from the intent's list and splits the selected
 * people by flag into two subset lists that hold the same objects, so marks set in the subset
 * grids are seen when submitData walks the full list. A submit click passes the checks in onClick
 * and then goes either to upLoad, whose last finished image request calls submitData, or straight
 * to submitData. Requests sent through JsonHttpController carry a code from 259 to 262, and
 * onResponse switches on that code; for 262 it sets result 1 and closes the screen.
 */
package com.melvivel.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.melvivel.bean.AvicCarInternalDownloadPriceBean;
import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.bean.CommonModelBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.adapter.AvicCarConsumeImageAdapter;
import com.melvivel.ui.adapter.AvicCarInternalConfirmBdwCrewAdapter;
import com.melvivel.ui.adapter.AvicCarInternalConfirmCrewAdapter;
import com.melvivel.ui.adapter.AvicCarInternalConfirmWdwjsAdapter;
import com.melvivel.ui.view.NewGridView;
import com.melvivel.util.DownLoadUtil;
import com.melvivel.util.GraphicsUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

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
 * One onClick serves every view that registers this activity as its click listener, and the
 * HttpHandlerListener side receives the JsonHttpController replies in onResponse.
 */
public class AvicCarInternalSpActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {

    private RelativeLayout layoutBack;
    private NewGridView bdwGridView, wdwGridView;
    private AvicCarInternalConfirmCrewAdapter crewAllAdapter;
    private AvicCarInternalConfirmBdwCrewAdapter crewAdapter;
    private AvicCarInternalConfirmWdwjsAdapter wdwCrewAdapter;
    private TextView txvCnt, bdwTxv, wdwTxv;
    /**
     * list is the full traveller list from the intent. bdwList holds the selected people whose
     * flag is "1" and wdwList those whose flag is "2"; both hold references into list, not copies,
     * so toggling a mark through either subset changes the entry submitData later reads.
     */
    private ArrayList<AvicCarInternalSelectWayBean.NonCategoryPersonBean> list, bdwList, wdwList;
    private NewGridView gridView;
    private AvicCarSharedPreference share;
    /**
     * Holds the is_need_instructionnum preference; only the value "1" turns on the approval number
     * row and its required check.
     */
    private String isNeedInstructionNum;
    private RelativeLayout layoutSpd, layoutBjd;
    private ImageView photoImv;
    private EditText spNumEdt;
    /**
     * These strings are compared with equals("1") or equals("0") throughout. fileName is kept as a
     * field because the download callback in onResponse reads it after the request that set it has
     * returned.
     */
    private String isNeedConfirmSettlementCategory, isConfirmWorkOutPeople, afterApproval, schemeId, photoUrl, instructionNumState, openApprovalState, userName, fileName;
    private LinearLayout layoutCxr, layoutWdwjs, layoutSpNum, layoutSp;
    private View lineView;
    private TextView blzwTxv;
    /**
     * Its contents become the image list shown when img_imv is tapped, starting at index 0.
     */
    private ArrayList<String> httpPath;
    /**
     * fileFlag is set in onClick before getApprovalData runs; onResponse reads it to choose
     * between the approval path ("1") and the price path (anything else). orderId is sent with
     * every request as orderlistId.
     */
    private String urlPath, fileFlag, orderId;
    private TextView cpTxv;
    private AvicCarConsumeImageAdapter imageAdapter;
    private NewGridView imgGridView;
    private RelativeLayout layoutPhoto;
    /**
     * Local paths chosen in the image picker. The same list object is handed to imageAdapter, so
     * onActivityResult changes it in place rather than replacing it, which keeps the adapter
     * pointed at the live data.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Request code for the runtime permission request; onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    private final int mRequestCode = 100;
    /**
     * imageSize is the number of images in the current upload and imageCount the number of those
     * requests that have finished, whether they succeeded or failed.
     */
    private int imageSize, imageCount;
    /**
     * Collects the values returned for each uploaded image, each followed by a comma, and is reset
     * at the start of every upLoad call.
     */
    private String filePath = "", photoPer;
    /**
     * The approval number passed in by the caller. uploadStaffMsg sends this value, while
     * submitData reads whatever is in the edit text at submit time.
     */
    private String spNum;
    /**
     * Comma-joined ids of the selected travellers, split by flag. For example, ids 7 and 8 with
     * flag "1" give "7,8".
     */
    private String nonCategoryPersons = "", categoryPersons = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_internal_confirm_jsdw);

        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        txvCnt = (TextView) findViewById(R.id.selected_count);
        bdwGridView = findViewById(R.id.grid_view_bdw);
        wdwGridView = findViewById(R.id.grid_view_wdw);
        layoutSpd = findViewById(R.id.layout_sp_table);
        layoutSpd.setOnClickListener(this);
        layoutBjd = findViewById(R.id.layout_bjd_table);
        layoutBjd.setOnClickListener(this);
        photoImv = findViewById(R.id.camera_imv);
        photoImv.setOnClickListener(this);
        bdwTxv = findViewById(R.id.bdw_tip);
        wdwTxv = findViewById(R.id.wdw_tip);
        imgGridView = findViewById(R.id.img_gridview);
        findViewById(R.id.img_imv).setOnClickListener(this);
        mSelectPath = new ArrayList<>();
        spNumEdt = findViewById(R.id.pj_num_edt);
        gridView = findViewById(R.id.gridview);
        share = AvicCarSharedPreference.getInstance(this);

        // These preferences and the intent extras read below are later dereferenced with equals
        // and no null check, so the starting intent must carry ticketIssueAfterApproval,
        // instructionNumState and upFarebasisApprovalState.
        isNeedInstructionNum = share.getString("is_need_instructionnum");
        isNeedConfirmSettlementCategory = share.getString("is_need_confirmsettlementcategory");
        isConfirmWorkOutPeople = share.getString("is_confirm_workoutpeople");
        afterApproval = getIntent().getStringExtra("ticketIssueAfterApproval");
        instructionNumState = getIntent().getStringExtra("instructionNumState");
        openApprovalState = getIntent().getStringExtra("upFarebasisApprovalState");
        userName = share.getString("login_name");



        layoutSpNum = findViewById(R.id.layout_spnum);
        layoutCxr = findViewById(R.id.qrcxr_layout);
        layoutWdwjs = findViewById(R.id.wdw_staff_layout);
        layoutSp = findViewById(R.id.sp_layout);



        // The approval number row appears only when the preference is "1". Its hint marks the
        // field as required when instructionNumState is "1" or "2", and onClick enforces exactly
        // that same condition before any submit.
        if (isNeedInstructionNum.equals("1")) {
            layoutSpNum.setVisibility(View.VISIBLE);
            if (instructionNumState.equals("1") || instructionNumState.equals("2")) {
                spNumEdt.setHint("必填");
            } else {
                spNumEdt.setHint("非必填");
            }
        } else {
            layoutSpNum.setVisibility(View.GONE);
        }

        // The settlement section and the traveller confirmation section are each shown only when
        // their preference is "1".
        if (isNeedConfirmSettlementCategory.equals("1")) {
            layoutWdwjs.setVisibility(View.VISIBLE);
        } else {
            layoutWdwjs.setVisibility(View.GONE);
        }

        if (isConfirmWorkOutPeople.equals("1")) {
            layoutCxr.setVisibility(View.VISIBLE);
        } else {
            layoutCxr.setVisibility(View.GONE);
        }

        // The approval section is shown only when the ticket is issued after approval, that is,
        // when the extra is "1".
        if (afterApproval.equals("1")) {
            layoutSp.setVisibility(View.VISIBLE);
        } else {
            layoutSp.setVisibility(View.GONE);
        }

        // The adapter is built over mSelectPath itself, so notifyDataSetChanged after the picker
        // returns is enough to redraw the thumbnails.
        imageAdapter = new AvicCarConsumeImageAdapter(this, mSelectPath, 0,"2");
        imgGridView.setAdapter(imageAdapter);

        // Tapping a thumbnail opens the pager over all locally selected paths, starting at the
        // tapped position.
        imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(AvicCarInternalSpActivity.this, ImagePagerActivity.class);
                // 图片数组
                intent.putExtra("image_urls", mSelectPath.toArray(new String[mSelectPath.size()]));
                // 当前图片位置
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
        // The thumbnail grid starts hidden. onActivityResult shows it once the picker returns at
        // least one path.
        imgGridView.setFocusable(false);
        imgGridView.setVisibility(View.GONE);
        imgGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        lineView = findViewById(R.id.line);
        blzwTxv = findViewById(R.id.blzw_txv);
        blzwTxv.setOnClickListener(this);

        // Every server request shows this loading dialog. onResponse dismisses it, and so do the
        // failure paths in upLoad.
        dialog = new AvicCarLoadingDialog(this);

        httpPath = new ArrayList<>();
        cpTxv = findViewById(R.id.confirm_ticket_txv);
        cpTxv.setOnClickListener(this);
        layoutPhoto = findViewById(R.id.layout_upload_img);


        // The traveller list must be present in the intent, because the loops below iterate it
        // directly.
        list = (ArrayList<AvicCarInternalSelectWayBean.NonCategoryPersonBean>) getIntent().getSerializableExtra("listPerson");
        spNum = getIntent().getStringExtra("spNum");
        orderId = getIntent().getStringExtra("orderId");
        schemeId = getIntent().getStringExtra("schemeId");
        photoPer = getIntent().getStringExtra("isUpFarebasis");



        spNumEdt.setText(spNum);

        // Puts the cursor after the prefilled approval number so the user can type on from its
        // end.
        if (spNum != null && spNum.length() > 0) {
            spNumEdt.setSelection(spNum.length());
        }

        crewAllAdapter = new AvicCarInternalConfirmCrewAdapter(AvicCarInternalSpActivity.this, list);
        gridView.setAdapter(crewAllAdapter);

        // Toggles a traveller's selection but never lets the last selected traveller be cleared.
        // When the tapped person is selected and the count s is 1, a toast appears and nothing
        // changes. After any change both subset lists and both id strings are rebuilt from
        // scratch. This listener uses bdwList, wdwList and their adapters, which are created
        // further down in onCreate; it only runs on a user tap, after onCreate has finished.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (list.get(position).isSelected()) {
                    int s = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            s++;
                        }
                    }
                    if (s == 1) {
                        Toast toast = Toast.makeText(AvicCarInternalSpActivity.this,
                                "至少选择一个出行人", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    } else {
                        list.get(position).setSelected(false);
                    }
                } else {
                    list.get(position).setSelected(true);
                }
                crewAllAdapter.notifyDataSetChanged();
                // Rebuilding from an empty state keeps the subsets in step with list. Each person
                // placed back into a subset has that subset's settlement mark cleared, so earlier
                // settlement choices reset after any change to the traveller selection.
                bdwList.clear();
                wdwList.clear();
                categoryPersons = "";
                nonCategoryPersons = "";
                // Only selected people with flag "1" or "2" go into a subset. People with any
                // other flag stay in the main grid but appear in neither settlement grid nor id
                // string.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected()) {
                        if (list.get(i).getFlag().equals("1")) {
                            categoryPersons = categoryPersons + list.get(i).getId() + ",";
                            list.get(i).setBdwSelected(false);
                            bdwList.add(list.get(i));
                        } else if (list.get(i).getFlag().equals("2")) {
                            list.get(i).setWdwSelected(false);
                            wdwList.add(list.get(i));
                            nonCategoryPersons = nonCategoryPersons + list.get(i).getId() + ",";
                        }
                    }
                }
                // Drops the trailing comma left by the loop; for example "7,9," becomes "7,9". An
                // empty string is left as it is.
                if (!nonCategoryPersons.equals("")) {
                    nonCategoryPersons = nonCategoryPersons.substring(0, nonCategoryPersons.length() - 1);
                }

                if (!categoryPersons.equals("")) {
                    categoryPersons = categoryPersons.substring(0, categoryPersons.length() - 1);
                }
                // Each subset's tip text is shown only while that subset has at least one person.
                if (bdwList.size() > 0) {
                    bdwTxv.setVisibility(View.VISIBLE);
                } else {
                    bdwTxv.setVisibility(View.GONE);
                }

                if (wdwList.size() > 0) {
                    wdwTxv.setVisibility(View.VISIBLE);
                } else {
                    wdwTxv.setVisibility(View.GONE);
                }
                crewAdapter.notifyDataSetChanged();
                wdwCrewAdapter.notifyDataSetChanged();
            }
        });


        // The same split as in the click handler, done once at start-up. Here flag "1" people keep
        // whatever bdw mark they arrived with, while flag "2" people have their wdw mark cleared.
        bdwList = new ArrayList<AvicCarInternalSelectWayBean.NonCategoryPersonBean>();
        wdwList = new ArrayList<AvicCarInternalSelectWayBean.NonCategoryPersonBean>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                if (list.get(i).getFlag().equals("1")) {
                    categoryPersons = categoryPersons + list.get(i).getId() + ",";
                    bdwList.add(list.get(i));
                } else if (list.get(i).getFlag().equals("2")) {
                    list.get(i).setWdwSelected(false);
                    wdwList.add(list.get(i));
                    nonCategoryPersons = nonCategoryPersons + list.get(i).getId() + ",";
                }
            }
        }

        if (!nonCategoryPersons.equals("")) {
            nonCategoryPersons = nonCategoryPersons.substring(0, nonCategoryPersons.length() - 1);
        }

        if (!categoryPersons.equals("")) {
            categoryPersons = categoryPersons.substring(0, categoryPersons.length() - 1);
        }
        if (bdwList.size() > 0) {
            bdwTxv.setVisibility(View.VISIBLE);
        } else {
            bdwTxv.setVisibility(View.GONE);
        }

        if (wdwList.size() > 0) {
            wdwTxv.setVisibility(View.VISIBLE);
        } else {
            wdwTxv.setVisibility(View.GONE);
        }

        // The settlement adapters are bound to bdwList and wdwList, which are only ever cleared
        // and refilled, never replaced, so notifyDataSetChanged in the traveller handler refreshes
        // them.
        crewAdapter = new AvicCarInternalConfirmBdwCrewAdapter(this, bdwList);
        wdwCrewAdapter = new AvicCarInternalConfirmWdwjsAdapter(this, wdwList);
        bdwGridView.setAdapter(crewAdapter);
        wdwGridView.setAdapter(wdwCrewAdapter);

        // Flips the tapped person's bdw mark, then recounts marks across both subsets for the
        // header. For example, two bdw marks and one wdw mark give a count of 3.
        bdwGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (bdwList.get(position).isBdwSelected()) {
                    bdwList.get(position).setBdwSelected(false);
                } else {
                    bdwList.get(position).setBdwSelected(true);
                }
                crewAdapter.notifyDataSetChanged();


                // The count is taken from both lists, not just this one, so the header always
                // shows the combined total of marked people.
                int count = 0;
                for (AvicCarInternalSelectWayBean.NonCategoryPersonBean bdwBean : bdwList) {
                    if (bdwBean.isBdwSelected()) {
                        count++;
                    }
                }

                for (AvicCarInternalSelectWayBean.NonCategoryPersonBean wdwBean : wdwList) {
                    if (wdwBean.isWdwSelected()) {
                        count++;
                    }
                }

                txvCnt.setText("已选" + count + "人");

            }
        });

        // Mirror of the bdw handler for wdw marks; it produces the same combined count.
        wdwGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (wdwList.get(position).isWdwSelected()) {
                    wdwList.get(position).setWdwSelected(false);
                } else {
                    wdwList.get(position).setWdwSelected(true);
                }
                wdwCrewAdapter.notifyDataSetChanged();

                int count = 0;
                for (AvicCarInternalSelectWayBean.NonCategoryPersonBean bdwBean : bdwList) {
                    if (bdwBean.isBdwSelected()) {
                        count++;
                    }
                }

                for (AvicCarInternalSelectWayBean.NonCategoryPersonBean wdwBean : wdwList) {
                    if (wdwBean.isWdwSelected()) {
                        count++;
                    }
                }

                txvCnt.setText("已选" + count + "人");
            }
        });

        // Photo upload is offered only when approval comes after issuance, and openApprovalState
        // is either "0", or "1" with isUpFarebasis also "1". For example, "1", "1", "0" hides the
        // section. onClick uses the same condition to decide whether at least one photo is
        // required.
        if (afterApproval.equals("1") && ((photoPer.equals("1") && openApprovalState.equals("1"))||openApprovalState.equals("0"))) {
            layoutPhoto.setVisibility(View.VISIBLE);
        } else {
            layoutPhoto.setVisibility(View.GONE);
        }

    }

    /**
     * 获取审批单或比价单文件信息
     */
    private void getApprovalData(String type) {
        // type "1" asks for the approval document under code 259, and any other value asks for the
        // price document under code 260. onResponse handles both codes in one branch and tells
        // them apart by fileFlag, so callers set fileFlag before calling this.
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("internationalQuotationSchemeId", schemeId));
            params.add(new BasicNameValuePair("orderlistId", orderId));
            params.add(new BasicNameValuePair("state", "1"));
            params.add(new BasicNameValuePair("obtUserName", userName));
            if(type.equals("1")){
                JsonHttpController.loginRequest(this, this, "https://booking.example/wsInternationalAirTicket/downloadApproval", 259, params);
            }else{
                JsonHttpController.loginRequest(this, this, "https://booking.example/wsInternationalAirTicket/downloadPrice", 260, params);
            }
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private void uploadStaffMsg() {
        // Sends the current comma-joined traveller ids and the intent's approval number under code
        // 261. onResponse stores the returned model value in photoPer, which feeds the
        // photo-required check in onClick.
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("nonCategoryPersons", nonCategoryPersons));
            params.add(new BasicNameValuePair("orderlistId", orderId));
            params.add(new BasicNameValuePair("categoryPersons", categoryPersons));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("instructionNum",spNum));

            JsonHttpController.loginRequest(this, this, "https://booking.example/wsInternationalAirTicket/determineSelectPerson", 261, params);
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view. Only views registered with
        // setOnClickListener(this) in onCreate, plus img_imv, reach this method.
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.img_imv: {
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("image_urls", httpPath.toArray(new String[httpPath.size()]));
                intent.putExtra("image_index", 0);
                startActivity(intent);
                break;
            }
            // Confirm submits with state "0". The checks run in a fixed order: first the approval
            // number when it is required, then at least one photo when photos are required. Either
            // failed check shows a toast and returns before any request is sent.
            case R.id.confirm_ticket_txv:
                if(isNeedInstructionNum.equals("1") && (instructionNumState.equals("1") || instructionNumState.equals("2")) && spNumEdt.getText().toString().length() <= 0){
                    Toast.makeText(this,"请填写批件号",Toast.LENGTH_SHORT).show();
                    return;
                }
                // When photos are required and present, they are uploaded first. Otherwise the
                // upload still happens if the user picked any images, and with none picked
                // submitData runs at once with an empty image list.
                boolean upph_cp = false; // 标志上传照片
                if(afterApproval.equals("1") && ((photoPer.equals("1") && openApprovalState.equals("1"))||openApprovalState.equals("0"))){
                    if(mSelectPath.size()<=0){
                        Toast.makeText(this,"请上传图片",Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        upph_cp = true;
                    }
                }

                if(upph_cp){
                    upLoad(mSelectPath,"0");
                }else{
                    if(mSelectPath.size()<=0){
                        submitData("0","");
                    }else{
                        upLoad(mSelectPath,"0");
                    }
                }
                break;
            // The other action follows the same checks and upload flow as confirm, but submits
            // with state "3".
            case R.id.blzw_txv:
                if(isNeedInstructionNum.equals("1") && (instructionNumState.equals("1") || instructionNumState.equals("2")) && spNumEdt.getText().toString().length() <= 0){
                    Toast.makeText(this,"请填写批件号",Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean upph_bl = false; // 标志上传照片
                if(afterApproval.equals("1") && ((photoPer.equals("1") && openApprovalState.equals("1"))||openApprovalState.equals("0"))){
                    if(mSelectPath.size()<=0){
                        Toast.makeText(this,"请上传图片",Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        upph_bl = true;
                    }
                }

                if(upph_bl){
                    upLoad(mSelectPath,"3");
                }else{
                    if(mSelectPath.size()<=0){
                        submitData("3","");
                    }else{
                        upLoad(mSelectPath,"3");
                    }
                }
                break;
            // fileFlag must be set before the request, because onResponse reads it to pick the
            // document path and file name prefix.
            case R.id.layout_bjd_table:
                fileFlag = "2";
                getApprovalData("2");
                break;
            case R.id.layout_sp_table:
                fileFlag = "1";
                getApprovalData("1");
                break;
            // From Android M onward, camera and storage permission are checked at runtime, and the
            // picker opens only once both are granted. Older versions open the picker directly.
            case R.id.camera_imv:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    initPermission("1,2");
                } else {
                    // 打开图片选择页面
                    Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                    // 是否显示拍摄图片
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                    // 最大可选择图片数量
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
                    // 选择模式
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
                    // Passing the current selection preselects it in the picker, which allows up
                    // to 9 images. The picker's result replaces mSelectPath rather than adding to
                    // it.
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
                    }
                    // onActivityResult checks only resultCode, so this request code 2 is not
                    // compared there.
                    startActivityForResult(intent, 2);
                }
                break;
        }
    }

    /**
     * 申请权限
     */
    private void initPermission(String p) {
        // Each comma-separated code maps one slot in the permission array: "1" camera, "2" storage
        // write, "3" phone call, "4" fine location. For example, "1,2" gives camera and storage.
        if (TextUtils.isEmpty(p)) {
            Toast.makeText(this, "请选择要申请的权限代码", Toast.LENGTH_LONG).show();
        }
        String[] permissions = null;
        String[] ps = p.split(",");
        permissions = new String[ps.length];
        for (int i = 0; i < ps.length; i++) {
            if (ps[i].equals("1")) { // 相机权限
                permissions[i] = Manifest.permission.CAMERA;
            } else if (ps[i].equals("2")) {
                permissions[i] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            } else if (ps[i].equals("3")) {
                permissions[i] = Manifest.permission.CALL_PHONE;
            } else if (ps[i].equals("4")) {
                permissions[i] = Manifest.permission.ACCESS_FINE_LOCATION;
            }
        }
        // Gathers the permissions not yet granted. If any are missing, the whole array is
        // requested under mRequestCode, not only the missing ones; if none are missing, the picker
        // opens right away.
        List<String> permissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            //如果是用户未授权 添加权限到集合中
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permissions[i]);
            }
        }
        //如果未授权权限集合不为0  就说明至少有一个权限用户未授权
        if (permissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);

        } else {
            // 打开图片选择页面
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            // 是否显示拍摄图片
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
            // 最大可选择图片数量
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
            // 选择模式
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
            if (mSelectPath != null && mSelectPath.size() > 0) {
                intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
            }
            startActivityForResult(intent, 2);
        }
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Builds one explanation block for each denied camera, storage or phone permission. A
        // denied permission of any other kind is skipped by continue and does not set b, so on its
        // own it lets the picker open.
        if (mRequestCode == requestCode) {
            //权限请求结果，并且数组含义是跟权限请求代码数组下标一一对应的
            StringBuilder str = new StringBuilder();
            boolean b = false; // 标志是否有申请失败的权限
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        str.append("相机\n").append("差旅平台需要申请相机权限，以便拍照、扫一扫功能。拒绝或取消授权不影响使用其他服务\n");
                    } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        str.append("存储\n").append("差旅平台需要申请存储权限，以便可以正常使用相册功能。拒绝或取消授权不影响使用其他服务\n");
                    } else if (permissions[i].equals(Manifest.permission.CALL_PHONE)) {
                        str.append("电话\n").append("差旅平台需要申请电话权限，以便可以正常使用打电话功能。拒绝或取消授权不影响使用其他服务\n");
                    } else {
                        continue;
                    }
                    b = true;
                }
            }
            // When any listed permission was denied, a dialog explains why and offers a button to
            // the app's system settings page; cancelling simply closes it. Only when nothing
            // listed was denied does the picker open.
            if (b) {
                AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarInternalSpActivity.this, "2", false);
                builder.setMessage(str.toString());
                builder.setTitle("差旅平台权限申请");
                builder.setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens the system details page for the app package named in the URI,
                        // where the user can grant the permissions by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:com.tallevia.newbluesky");
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });

                builder.setNegativeButton(
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                builder.create(true).show();
            } else { // 所有权限都允许了
                // 打开图片选择页面
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                // 最大可选择图片数量
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
                // 选择模式
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
                }
                startActivityForResult(intent, 2);
            }
        }
    }

    /**
     * Every image is posted as its own request on one OkHttpClient, all in flight at once, so
     * responses can arrive in any order. imageCount counts finished requests, failures included,
     * and imageSize is the target. submitData runs from whichever response brings the count to
     * imageSize. If the last request to finish fails or is rejected, the loading dialog is
     * dismissed, a message is shown and the images uploaded so far are submitted.
     */
    private void upLoad(List<String> upImagePath, final String state) {
        dialog.show();
        // Counters and filePath are reset before any request goes out, so a count or a path left
        // from an earlier attempt cannot trigger submitData or leak into this one.
        imageCount = 0;
        imageSize = upImagePath.size();
        filePath = "";
        if (upImagePath != null) {
            // One client serves all the requests of this call, and every request carries the user
            // name, the stored token and one image file.
            OkHttpClient client = new OkHttpClient();
            String areaToken = share.getString("token_val");
            for (int i = 0; i < upImagePath.size(); i++) {
                String path = upImagePath.get(i);

                // Each path is turned by GraphicsUtil into a bitmap and then a file, and that file
                // is what gets posted.
                Bitmap bitmap = GraphicsUtil.getSmallBitmap(this, path);
                File imageFile = GraphicsUtil.getFile(bitmap, this);
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("obtUserName", userName)
                        .addFormDataPart("token", areaToken)
                        .addFormDataPart("file", imageFile.getName(),
                                RequestBody.create(MediaType.parse("image/*"), imageFile))
                        .build();
                Request request = new Request.Builder()
                        .url("https://booking.example/wsInternationalAirTicket/uploadImag")
                        .post(requestBody)
                        .build();
                // enqueue returns at once, so the loop posts every image before any response
                // arrives.
                Call call = client.newCall(request);
                // 异步call
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //这里已经不是UI线程了，如果我们需要操作UI线程的内容，需要借助runOnUiThread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This callback runs off the UI thread. The counter is bumped on
                                // the UI thread here, as it is in onResponse.
                                e.getMessage();
                                // A failed request still counts toward imageSize; without this,
                                // one failure would stop submitData from ever running.
                                imageCount ++;
                                if(imageCount == imageSize){
                                    dialog.dismiss();
                                    Toast.makeText(AvicCarInternalSpActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                                    submitData(state,filePath);
                                }
                            }
                        });
                    }

                    //当有响应的，系统会自动帮我们开启一个子线程来处理响应
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // onResponse runs on an OkHttp worker thread. The body is parsed here; the
                        // counter, path list and submitData are handled on the UI thread.
                        String result = response.body().string();
                        final String res = result;
                        final Gson gson = new Gson();
                        // Parsing happens on the worker thread, and only the finished bean is
                        // handed to the UI thread.
                        final CommonModelBean bean = gson.fromJson(res, CommonModelBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        // Counted before the token check, so a response asking for a token refresh
                        // also uses up one of the imageSize slots, but never calls submitData
                        // itself.
                        imageCount ++;
                        if (bean != null) {
                            int value = bean.getCommonModel().getState();
                            if(!bean.getCommonModel().isTokenRefreshState()){
                                if(value == 1){
                                    // Appends the returned value and a comma; for example, two
                                    // uploads returning a and b give "a,b,". submitData sends
                                    // imageUrls without trimming, so the trailing comma goes to
                                    // the server. On success the dialog stays open until
                                    // onResponse handles code 262.
                                    filePath = filePath + bean.getCommonModel().getModel() + ",";
                                    // 全部图片上传完成后提交
                                    if(imageCount == imageSize){
                                        submitData(state,filePath);
                                    }

                                }else if(imageCount == imageSize){
                                    dialog.dismiss();
                                    Toast.makeText(AvicCarInternalSpActivity.this, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                    submitData(state,filePath);
                                }
                            }else{
                                // A token-refresh response hands over to Tools.isExpire and stops
                                // handling that image here.
                                Tools.isExpire(AvicCarInternalSpActivity.this);
                            }
                        }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Recomputes every id string from list at submit time. The local nonCategoryPersons and
     * categoryPersons hide the fields of the same names, so the values sent reflect the selection
     * as it stands now.
     */
    private void submitData(String state,String imageUrls){

        String settlementCategoryPesons = "";
        String settlementNonCategoryPesons = "";
        String nonCategoryPersons = "";
        String categoryPersons = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                // A selected person with a wdw mark goes into the non-category settlement string.
                // Only when there is no wdw mark is the bdw mark checked, so wdw wins if both are
                // set. A person with neither mark is in neither settlement string, but still
                // appears in the flag-based lists below.
                if(list.get(i).isWdwSelected()){
                    settlementNonCategoryPesons = settlementNonCategoryPesons + list.get(i).getId() + ",";
                }else{
                    if(list.get(i).isBdwSelected()){
                        settlementCategoryPesons = settlementCategoryPesons + list.get(i).getId() + ",";
                    }
                }

                // The flag splits the selected people into categoryPersons ("1") and
                // nonCategoryPersons ("2"). For example, selected A (flag "1", id 3, bdw marked)
                // and B (flag "2", id 5, unmarked) give "3" for settlementCategoryPesons, "" for
                // settlementNonCategoryPesons, "3" for categoryPersons and "5" for
                // nonCategoryPersons.
                if (list.get(i).getFlag().equals("1")) {
                    categoryPersons = categoryPersons + list.get(i).getId() + ",";
                } else if (list.get(i).getFlag().equals("2")) {
                    nonCategoryPersons = nonCategoryPersons + list.get(i).getId() + ",";
                }
            }
        }
        // Each joined string drops its trailing comma; empty strings stay empty.
        if (!settlementCategoryPesons.equals("")) {
            settlementCategoryPesons = settlementCategoryPesons.substring(0, settlementCategoryPesons.length() - 1);
        }

        if (!settlementNonCategoryPesons.equals("")) {
            settlementNonCategoryPesons = settlementNonCategoryPesons.substring(0, settlementNonCategoryPesons.length() - 1);
        }
        if (!nonCategoryPersons.equals("")) {
            nonCategoryPersons = nonCategoryPersons.substring(0, nonCategoryPersons.length() - 1);
        }

        if (!categoryPersons.equals("")) {
            categoryPersons = categoryPersons.substring(0, categoryPersons.length() - 1);
        }


        // With no network only a toast is shown, and the loading dialog opened by upLoad is not
        // dismissed on this path.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("orderlistId", orderId));
            params.add(new BasicNameValuePair("quotationSchemeId", schemeId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("settlementCategoryPesons", settlementCategoryPesons));
            params.add(new BasicNameValuePair("settlementNonCategoryPesons", settlementNonCategoryPesons));
            params.add(new BasicNameValuePair("imagUrls", imageUrls));
            params.add(new BasicNameValuePair("state", state));
            // The approval number is read from the edit text at submit time, so edits to the
            // prefilled value are what get sent.
            params.add(new BasicNameValuePair("instructionNum", spNumEdt.getText().toString()));
            params.add(new BasicNameValuePair("categoryPersons", categoryPersons));
            params.add(new BasicNameValuePair("nonCategoryPersons", nonCategoryPersons));


            // Code 262 sends the reply to the final branch of onResponse, which closes the screen
            // on success.
            JsonHttpController.loginRequest(this, this, "https://booking.example/wsInternationalAirTicket/approvalOrderlist", 262,
                    params);
        } else {
            Toast toast = Toast.makeText(this, "网络请求失败，请检查您的网络设置",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Any RESULT_OK result replaces the selection with the picker's list. The grid becomes visible
     * when that list is non-empty but is not hidden again when it is empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 如果有新图片需要加载
        if (resultCode == RESULT_OK) {
            //获取返回图片地址
            mSelectPath.clear();
            // clear and addAll change the list in place, which keeps imageAdapter and later calls
            // to upLoad working on the same object.
            mSelectPath.addAll(data.getStringArrayListExtra(
                    MultiImageSelectorActivity.EXTRA_RESULT));
            if(mSelectPath.size()>0){
                imgGridView.setVisibility(View.VISIBLE);
            }
            imageAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResponse(int requestCode, int statusCode,String errorMessage, JSONObject response) {
        // The dialog is dismissed first, for every request code. A reply that carries a "msg" key
        // is treated as a server connection failure and is not parsed.
        dialog.dismiss();
        if(response.has("msg")){
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }else{
            switch (requestCode){
                // Codes 259 and 260 share this branch. On state 1 the server path is joined to the
                // host, and the PDF is saved under "zh/file" with a name built from the current
                // date and time parts; month 3 and day 5, for example, add "35" since no parts are
                // padded.
                case 259:
                case 260:
                    Gson gson = new Gson();
                    AvicCarInternalDownloadPriceBean bean = gson.fromJson(response.toString(),AvicCarInternalDownloadPriceBean.class);
                    if (bean != null) {
                        if(!bean.getCommonModel().isTokenRefreshState()){
                            if(bean.getCommonModel().getState() == 1){

                                LocalDateTime localDateTime = LocalDateTime.now();
                                int year =  localDateTime.getYear();
                                int month =  localDateTime.getMonthValue();
                                int day =  localDateTime.getDayOfMonth();
                                int hour =  localDateTime.getHour();
                                int minute =  localDateTime.getMinute();
                                int second =  localDateTime.getSecond();
                                // fileFlag, set by the click that started the request, decides
                                // between the approval and price paths and their name prefixes.
                                if(fileFlag.equals("1")){ // 审批单
                                    urlPath = "https://booking.example"+bean.getCommonModel().getModel().getApprovalPath();
                                    fileName = "审批单_"+year+month+day+hour+minute+second+".pdf";
                                }else{
                                    urlPath = "https://booking.example"+bean.getCommonModel().getModel().getPricePath();
                                    fileName = "比价单_"+year+month+day+hour+minute+second+".pdf";
                                }
                                // On success the file is opened from the app's file directory, at
                                // the same "zh/file" folder and fileName the download was given. A
                                // failed download only closes the dialog.
                                DownLoadUtil downLoadUtil = new DownLoadUtil();
                                downLoadUtil.download(this, urlPath, fileName,"zh/file", false, new DownLoadUtil.OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess() {
                                        dialog.dismiss();
                                        String filePathNew = Tools.getFilePath(AvicCarInternalSpActivity.this) + "/"+"zh/file" + "/" + fileName;
                                        FileDisplayActivity.show(AvicCarInternalSpActivity.this, filePathNew, fileName, "1");
                                    }

                                    @Override
                                    public void onDownloading(int progress) {

                                    }

                                    @Override
                                    public void onDownloadFailed() {
                                        dialog.dismiss();
                                        return;
                                    }
                                });
                            }else{// 提示错误信息
                                // A state other than 1 shows the server's message and stops here.
                                // A token refresh reply goes to Tools.isExpire instead.
                                Toast.makeText(this, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                return ;
                            }
                        }else{
                            Tools.isExpire(this);
                        }

                    }
                    break;
                // Code 261 stores the returned model number as a string in photoPer. That value
                // then takes part in the photo-required check on the next submit.
                case 261:
                    Gson gson1 = new Gson();
                    CommonBean bean1 = gson1.fromJson(response.toString(),CommonBean.class);
                    if(bean1 != null){
                        if(!bean1.getCommonModel().isTokenRefreshState()){
                            if(bean1.getCommonModel().getState() == 1){
                                photoPer = bean1.getCommonModel().getModel().intValue()+"";
                            }else{
                                Toast.makeText(this, bean1.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                return ;
                            }
                        }else{
                            Tools.isExpire(this);
                        }
                    }
                    break;
                // Code 262 ends the submit flow. On state 1 it shows the server's message, sets
                // result 1 for the calling screen and finishes; any other state shows the message
                // and leaves the screen open so the user can try again.
                case 262:
                    Gson gson2 = new Gson();
                    CommonModelBean bean2 = gson2.fromJson(response.toString(),CommonModelBean.class);
                    if(bean2 != null){
                        if(!bean2.getCommonModel().isTokenRefreshState()){
                            if(bean2.getCommonModel().getState() == 1){
                                Toast.makeText(this, bean2.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                setResult(1);
                                finish();
                            }else{
                                Toast.makeText(this, bean2.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                return ;
                            }
                        }else{
                            Tools.isExpire(this);
                        }
                    }
                    break;
            }
        }
    }
}
