/*
 * Lets the user create a new invoice entry, or edit or delete an existing one, and returns a
 * result to the caller. The "invoice" extra selects the mode, both in initData and again in
 * onClick: only the exact value "add" means create, while a missing or different value means edit,
 * which needs a serialized Invoices under "update". The two type radio buttons feed the shared
 * type field through onCheckedChanged. onClick builds a PostIncovice from type, the title field
 * and the stored token, sends it, and on success finishes with result 201 and the chosen type.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.abase.BaseActivity;
import com.example.cloudmall.R;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.model.AddIncovice;
import com.example.model.Invoices;
import com.example.model.PostIncovice;
import com.example.util.ToastUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AddInvoiceActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private RelativeLayout address_back;
    private TextView barname_address;
    private RadioButton incovice_type_1;
    private RadioButton incovice_type_2;
    private RadioButton incovice_up_1;
    private EditText edit_commpition;
    private LinearLayout isVi;
    private Button btn_ok;
    private TextView delete_invoice;
    /**
     * Invoice type sent to the server, "1" or "2"; only onCheckedChanged and initData write it, so
     * it stays empty until one of them sees a checked type button.
     */
    private String type = "";
    /**
     * Invoice being edited, read from the "update" extra; it is set only in edit mode, and onClick
     * uses its id for the update and delete paths.
     */
    private Invoices invoice;

    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_invoice);
        Abase.getActManager().addActivity(this);
        rl_title.setVisibility(View.GONE);
        address_back = (RelativeLayout) findViewById(R.id.address_back);
        address_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
        barname_address = (TextView) findViewById(R.id.barname_invoice);
        delete_invoice = (TextView) findViewById(R.id.delete_invoice);
        incovice_type_1 = (RadioButton) findViewById(R.id.incovice_type_1);
        incovice_type_2 = (RadioButton) findViewById(R.id.incovice_type_2);
        incovice_up_1 = (RadioButton) findViewById(R.id.invoice_up1);
        edit_commpition = (EditText) findViewById(R.id.edit_commpition);
        isVi = (LinearLayout) findViewById(R.id.isVi);
        // fixed ids matched in onCheckedChanged
        incovice_type_1.setId(1000);
        incovice_type_2.setId(1001);
        incovice_up_1.setId(1002);

        incovice_type_1.setOnCheckedChangeListener(this);
        incovice_type_2.setOnCheckedChangeListener(this);
        btn_ok = (Button) findViewById(R.id.activity_add_invoice_btn);
        btn_ok.setOnClickListener(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Edit mode is anything but the exact "add" value, so a missing extra or a value such as
        // "edit" both land here.
        if (getIntent().getStringExtra("invoice") == null || !(getIntent().getStringExtra("invoice").equals("add"))) {
            // 判断用户是修改发票模式还是添加发票模式
            invoice = (Invoices) getIntent().getSerializableExtra("update");
            delete_invoice.setVisibility(View.VISIBLE);
            delete_invoice.setOnClickListener(this);
            // Checking the buttons here also fires onCheckedChanged, because initUI already
            // attached the listeners; type is also set directly so it matches the stored invoice:
            // 1 gives "1", and any other value gives "2".
            if (invoice.getInvoice_type() == 1) {
                incovice_type_2.setChecked(false);
                incovice_type_1.setChecked(true);
                type = "1";
            } else {
                incovice_type_2.setChecked(true);
                incovice_type_1.setChecked(false);
                type = "2";
            }
            edit_commpition.setText(invoice.getTitle());
        } else {
            // In add mode the delete view gets no click listener, so the delete branch of onClick
            // runs only in edit mode, where invoice is set.
            delete_invoice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case 1000:
                if (isChecked) {
                    type = "1";
                    incovice_type_2.setChecked(false);
                } else {
                    if (incovice_type_2.isChecked() == false) {
                        ToastUtil.show(this, "至少选择一种类型");
                        incovice_type_1.setChecked(true);
                    }
                }
                break;
            case 1001:
                if (isChecked) {
                    type = "2";
                    incovice_type_1.setChecked(false);
                } else {
                    if (incovice_type_1.isChecked() == false) {
                        ToastUtil.show(this, "至少选择一种类型");
                        incovice_type_2.setChecked(true);
                    }
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_add_invoice_btn) {
            AddIncovice in = new AddIncovice();
            in.setInvoice_type(type);
            in.setTitle(edit_commpition.getText().toString());
            // Each outcome of both save paths dismisses this again: a server reply, a failure, and
            // the JSON conversion error below.
            showProgressBar();
            Gson gson = new Gson();
            PostIncovice postIncovice = new PostIncovice();
            postIncovice.setAccess_token(AbaseApp.getToken());
            postIncovice.setInvoice(in);
            // This is the same mode test as initData, so an edit save always has the invoice
            // loaded there.
            if (getIntent().getStringExtra("invoice") == null || !(getIntent().getStringExtra("invoice").equals("add"))) {
                try {
                    // The Gson output is re-parsed because the request helper is given a
                    // JSONObject; a JSONException here skips the request and goes to the outer
                    // catch.
                    JSONObject o = new JSONObject(gson.toJson(postIncovice));
                    HttpUtils.getHttpData("invoices/" + invoice.getId(), o, new HttpRequestListener() {

                        @Override
                        public void onSuccess(String result) {
                            dismissProgressBar();
                            try {
                                Log.i("TAG", result);
                                JSONObject o = new JSONObject(result);
                                // Parsing "data" serves only as a check. If it is not a JSON
                                // object, the JSONException falls to the catch below, so no result
                                // is set and the screen stays open.
                                if (o.getBoolean("status")) {
                                    new JSONObject(o.getString("data"));
                                    Intent i = new Intent();
                                    i.putExtra("type", type);
                                    // A result of 201 with the type extra tells the caller a save
                                    // succeeded; the delete path uses 200 with no data.
                                    setResult(201, i);
                                    finish();
                                } else {
                                    ToastUtil.show(AddInvoiceActivity.this, o.getString("error_message"));
                                    // On the login-required message the stored token is dropped
                                    // and finishAllActivity is called on the activity manager this
                                    // screen registered with in initUI.
                                    if (o.getString("error_message").equals("请先登录")) {
                                        AbaseApp.removeToken();
                                        Abase.getActManager().finishAllActivity();
                                    }
                                }
                            } catch (JSONException e) {
                                // The body is read again for an "error" field; if that fails too,
                                // only the stack trace is printed and the user sees no message.
                                try {
                                    JSONObject o = new JSONObject(result);
                                    ToastUtil.show(AddInvoiceActivity.this, o.getString("error"));
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }


                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg) {
                            dismissProgressBar();
                            ToastUtil.show(AddInvoiceActivity.this, error_msg);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressBar();
                    ToastUtil.show(this, "数据解析异常");
                }

            } else {
                try {
                    JSONObject o = new JSONObject(gson.toJson(postIncovice));
                    HttpUtils.getHttpData("invoices", o, new HttpRequestListener() {
                        @Override
                        public void onSuccess(String result) {
                            dismissProgressBar();
                            try {
                                JSONObject o = new JSONObject(result);
                                if (o.getBoolean("status")) {
                                    JSONObject data = new JSONObject(o.getString("data"));
                                    // Unlike the edit path, create shows the server's "msg" from
                                    // data before finishing.
                                    ToastUtil.show(AddInvoiceActivity.this, data.getString("msg"));
                                    Intent i = new Intent();
                                    i.putExtra("type", type);
                                    setResult(201, i);
                                    finish();
                                } else {
                                    ToastUtil.show(AddInvoiceActivity.this, o.getString("error_message"));
                                    if (o.getString("error_message").equals("请先登录")) {
                                        AbaseApp.removeToken();
                                        Abase.getActManager().finishAllActivity();
                                    }
                                }
                            } catch (JSONException e) {
                                ToastUtil.show(AddInvoiceActivity.this, "数据解析异常");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg) {
                            dismissProgressBar();
                            ToastUtil.show(AddInvoiceActivity.this, error_msg);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressBar();
                    ToastUtil.show(this, "数据解析异常");
                }

            }
        } else if (v.getId() == R.id.delete_invoice) {
            // The token and id go in the query string and no body is sent; this request shows no
            // progress bar, so its callbacks dismiss none.
            HttpUtils.executeDelete(AddInvoiceActivity.this, "invoices/" + invoice.getId() + "?access_token=" + AbaseApp.getToken() + "&id=" + invoice.getId(), null,
                    new HttpRequestListener() {
                        @Override
                        public void onSuccess(String result) {

                            try {
                                JSONObject o = new JSONObject(result);
                                if (o.getBoolean("status")) {
                                    JSONObject data = new JSONObject(o.getString("data"));
                                    ToastUtil.show(AddInvoiceActivity.this, data.getString("msg"));
                                    // A result of 200 without extras lets the caller tell a delete
                                    // apart from a save (201).
                                    setResult(200);
                                    finish();
                                } else {
                                    ToastUtil.show(AddInvoiceActivity.this, o.getString("error_message"));
                                    if (o.getString("error_message").equals("请先登录")) {
                                        AbaseApp.removeToken();
                                        Abase.getActManager().finishAllActivity();
                                    }
                                }
                            } catch (JSONException e) {
                                ToastUtil.show(AddInvoiceActivity.this, "参数异常");
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg) {
                            ToastUtil.show(AddInvoiceActivity.this, error_msg);

                        }

                    });

        }
    }

}
