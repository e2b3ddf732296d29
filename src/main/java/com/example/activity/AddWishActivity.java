/*
 * Collects a purchase demand entry and either creates it or updates an existing one. The
 * "isUpdate" extra, read in initUI, picks the mode: true or missing means a new entry, while false
 * means editing the WishBean passed as "wish", whose fields initData prefills. The save button
 * copies the form into the shared Purchase_demand, checks the required fields, shows the progress
 * bar and calls add or update. Both post the demand with the stored token and finish with result
 * 200 on success.
 */
package com.example.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.PostWish;
import com.example.model.Purchase_demand;
import com.example.model.WishBean;
import com.example.util.ActionSheetDialog;
import com.example.util.ToastUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWishActivity extends BaseActivity {

    private RelativeLayout address_back;
    private TextView barname_address;
    private EditText activity_add_address_name;
    private EditText activity_add_address_url;
    private EditText activity_add_address_city;
    private EditText activity_add_address_phoneNumber;
    private EditText activity_add_address_node;
    private Button activity_add_address_btn;
    private EditText activity_add_address_city_xq;
    /**
     * True selects add and false selects update, both for the title in initUI and in the save
     * handler; it is true when the extra is missing.
     */
    private Boolean isUpadte;
    /**
     * Set only when editing; update() reads its id, so update must run only when isUpadte is
     * false.
     */
    WishBean wish;
    /**
     * One instance is reused for every save tap, and the form overwrites all its fields each time
     * before validation.
     */
    final Purchase_demand p = new Purchase_demand();
    /**
     * Sent as ptype: 0 by default or after the builder listener clears it, and 1 after the "单位采购"
     * sheet item is picked.
     */
    int purchaseType = 0;
    private TextView activity_addtrue;


    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wish);
        Abase.getActManager().addActivity(this);
        rl_title.setVisibility(View.GONE);
        address_back = (RelativeLayout) findViewById(R.id.address_back);
        address_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
        barname_address = (TextView) findViewById(R.id.barname_address);
        isUpadte = getIntent().getBooleanExtra("isUpdate", true);
        if (isUpadte) {
            barname_address.setText("新增心愿单");
        } else {
            barname_address.setText("修改心愿单");
            wish = (WishBean) getIntent().getSerializableExtra("wish");
        }
        activity_add_address_btn = (Button) findViewById(R.id.activity_add_address_btn);
        activity_add_address_node = (EditText) findViewById(R.id.activity_add_address_node);
        activity_add_address_city_xq = (EditText) findViewById(R.id.activity_add_address_city_xq);
        activity_add_address_phoneNumber = (EditText) findViewById(R.id.activity_add_address_phoneNumber);
        activity_add_address_city = (EditText) findViewById(R.id.activity_add_address_city);
        activity_add_address_url = (EditText) findViewById(R.id.activity_add_address_url);
        activity_add_address_name = (EditText) findViewById(R.id.activity_add_address_name);
        activity_addtrue = (TextView) findViewById(R.id.activity_addtrue);
        activity_addtrue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener given to builder resets purchaseType to 0 and clears the label,
                // while the single sheet item sets 1 and shows its text; touching outside does not
                // dismiss the sheet.
                new ActionSheetDialog(AddWishActivity.this).builder(new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        purchaseType = 0;
                        activity_addtrue.setText("");
                    }
                })
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("单位采购", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                purchaseType = 1;
                                activity_addtrue.setText("单位采购");
                            }
                        }).show();
            }

        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on initUI having already loaded wish. Only name, url and remark are prefilled, so
        // quantity and SKU must be re-entered when editing, and SKU is required.
        if (wish != null) {
            activity_add_address_name.setText(wish.getName());
            activity_add_address_url.setText(wish.getUrl());
            activity_add_address_node.setText(wish.getRemark());
        }
        activity_add_address_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The quantity comes from the field named phoneNumber and the SKU from city_xq;
                // the quantity is never validated.
                p.setNum(activity_add_address_phoneNumber.getText().toString());
                p.setName(activity_add_address_name.getText().toString());
                p.setUrl(activity_add_address_url.getText().toString());
                p.setSku(activity_add_address_city_xq.getText().toString());
                p.setRemark(activity_add_address_node.getText().toString());
                p.setPtype(purchaseType);
                // Checks run in the order name, url, SKU and stop at the first empty field with a
                // toast, before the progress bar is shown. Example: the name is filled and the url
                // is empty, so only the link prompt appears and nothing is sent.
                if (TextUtils.isEmpty(p.getName())) {
                    ToastUtil.show(AddWishActivity.this, "请填写商品名称");
                    return;
                } else if (TextUtils.isEmpty(p.getUrl())) {
                    ToastUtil.show(AddWishActivity.this, "请填写商品链接");
                    return;
                } else if (TextUtils.isEmpty(p.getSku())) {
                    ToastUtil.show(AddWishActivity.this, "请填写商品SKU");
                    return;
                } else {
                    // An empty remark is sent as an empty string; TextUtils.isEmpty also treats
                    // null as empty, so a null remark becomes "" too.
                    if (TextUtils.isEmpty(p.getRemark())) {
                        p.setRemark("");
                    }
                    showProgressBar();
                    if (isUpadte) {
                        add();
                    } else {
                        update();
                    }
                }
            }
        });
    }

    /**
     * Sends p, wrapped with the access token, to "purchase_demands". The caller has already shown
     * the progress bar, so each path here dismisses it, including the conversion failure.
     */
    public void add() {
        Gson gson = new Gson();
        // This local wish hides the WishBean field of the same name; here it is only the request
        // envelope.
        PostWish wish = new PostWish();
        wish.setAccess_token(AbaseApp.getToken());
        wish.setPurchase_demand(p);
        try {
            JSONObject o = new JSONObject(gson.toJson(wish));
            HttpUtils.getHttpData("purchase_demands", o, new HttpRequestListener() {

                @Override
                public void onSuccess(String result) {
                    dismissProgressBar();
                    try {
                        JSONObject o = new JSONObject(result);
                        // On success the server's "msg" inside data is shown and result 200 is
                        // returned; the login-required message instead drops the token and calls
                        // finishAllActivity.
                        if (o.getBoolean("status")) {
                            JSONObject data = new JSONObject(o.getString("data"));
                            ToastUtil.show(AddWishActivity.this, data.getString("msg"));
                            setResult(200);
                            finish();
                        } else {
                            ToastUtil.show(AddWishActivity.this, o.getString("error_message"));
                            if (o.getString("error_message").equals("请先登录")) {
                                AbaseApp.removeToken();
                                Abase.getActManager().finishAllActivity();
                            }
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or that lacks status, data or msg, ends here
                        // with a generic toast, and the screen stays open.
                        ToastUtil.show(AddWishActivity.this, "参数异常");
                        e.printStackTrace();
                    }

                    int nums[] = new int[5];
                    for (int i = 0; i < nums.length; i++) {
                        nums[i] = i + 1;
                    }

                    int nums2[] = new int[]{1, 2, 3, 4, 5};

                    for (int i = 0; i < nums2.length; i++) {
                        System.out.println(nums2[i]);
                    }
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    dismissProgressBar();
                    ToastUtil.show(AddWishActivity.this, error_msg);
                }
            });
        } catch (JSONException e) {
            dismissProgressBar();
            ToastUtil.show(this, "参数异常");
            e.printStackTrace();
        }
    }


    /**
     * Sends the same request as add, but to "purchase_demands/" plus the edited entry's id;
     * this.wish is needed to reach the WishBean field because the local PostWish hides it.
     */
    public void update() {
        Gson gson = new Gson();
        PostWish wish = new PostWish();
        wish.setAccess_token(AbaseApp.getToken());
        wish.setPurchase_demand(p);
        try {
            JSONObject o = new JSONObject(gson.toJson(wish));
            // Logs only the demand itself, not the envelope that carries the token.
            Log.i("TAG", "update\n\n" + gson.toJson(p));
            HttpUtils.getHttpData("purchase_demands/" + this.wish.getId(), o, new HttpRequestListener() {

                @Override
                public void onSuccess(String result) {
                    dismissProgressBar();
                    Log.i("TAG", result);
                    try {
                        JSONObject o = new JSONObject(result);
                        if (o.getBoolean("status")) {
                            JSONObject data = new JSONObject(o.getString("data"));
                            ToastUtil.show(AddWishActivity.this, data.getString("msg"));
                            setResult(200);
                            finish();
                        } else {
                            ToastUtil.show(AddWishActivity.this, o.getString("error_message"));
                            if (o.getString("error_message").equals("请先登录")) {
                                AbaseApp.removeToken();
                                Abase.getActManager().finishAllActivity();
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply ends here with a generic toast, and the screen stays
                        // open so the user can retry.
                        ToastUtil.show(AddWishActivity.this, "参数异常");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    dismissProgressBar();
                    ToastUtil.show(AddWishActivity.this, error_msg);
                }
            });
        } catch (JSONException e) {
            dismissProgressBar();
            ToastUtil.show(this, "参数异常");
            e.printStackTrace();
        }
    }

}
