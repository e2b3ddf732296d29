/*
 * Collects an approval comment and submits one of four approval actions picked by the "flag"
 * intent extra: agree ("1"), reject ("2"), revoke ("3") or transfer ("5"). onCreate reads the flag
 * and task id from the intent and the company, login name and person id from shared preferences,
 * then sets the submit label and, for transfer only, shows the person-picker row. A click on
 * submit branches on the same flag to one of four request builders, each posting form fields under
 * its own request code, and onResponse matches that code, shows the server's message and finishes
 * with a result on success. Transfer cannot be sent until onActivityResult has stored a staff id
 * from the picker. A text watcher rejects emoji by restoring the text as it was before the edit.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 类描述：填写审批意见Activity
 */
public class AvicCarShenpiAdviseActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener, View.OnClickListener {

    private EditText edtAdvise;
    private RelativeLayout layoutBack;
    private TextView adviseTxv;

    /**
     * flag drives both the labels set in onCreate and the request chosen in onClick; taskId is
     * sent as approvalTaskId in every request and also handed to the person picker.
     */
    private String flag, taskId;
    private AvicCarSharedPreference share;
    private String companyId;
    private String userName;
    /**
     * Starts empty so onClick can tell that no transfer person has been picked yet;
     * onActivityResult replaces it with the picker's staff id.
     */
    private String staffId = "";
    private String personId;

    private RelativeLayout layoutZj;
    private TextView zjPersonTxv;
    private String titleStr;
    private int titlePos;
    /**
     * Snapshot of the field's text taken before each user edit, which the emoji filter writes
     * back.
     */
    private String tmpReport;
    /**
     * True while the emoji filter's own setText is running, so the watcher skips that programmatic
     * change instead of checking it again.
     */
    private boolean resetText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shenpi_advise);
        Tools.initSystemBar(this, R.color.travel_blue, this);

        flag = getIntent().getStringExtra("flag");
        taskId = getIntent().getStringExtra("taskId");
        share = AvicCarSharedPreference.getInstance(this);
        companyId = share.getString("company_id");
        userName = share.getString("login_name");
        personId = share.getString("person_id");
        edtAdvise = (EditText) findViewById(R.id.shenpi_advise_edt);

        layoutZj = (RelativeLayout) findViewById(R.id.layout_zj_person);
        layoutZj.setOnClickListener(this);
        zjPersonTxv = (TextView) findViewById(R.id.chucai_zj_person_txv);

        edtAdvise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The snapshot is only taken for user edits; during the restore it must keep
                // holding the pre-emoji text.
                if (!resetText) {
                    titlePos = edtAdvise.getSelectionEnd();
                    tmpReport = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // 表情符至少占两个字符
                    if (count >= 2) {
                        if (Tools.containsEmoji(s.toString().toString())) {//判断文本中是否含有emoji
                            // Set before setText because setText calls this watcher again
                            // synchronously. Example: the field holds "同意" and the user pastes
                            // "😀": the snapshot is "同意", count is 2, emoji is found, and the field
                            // goes back to "同意".
                            resetText = true;
                            Toast toast = Toast.makeText(AvicCarShenpiAdviseActivity.this, "审批意见不能输入表情", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            edtAdvise.setText(tmpReport);
                            Editable etable = edtAdvise.getText();
                            // After the restore the cursor goes to the end of the text (position 2
                            // for "同意"), not to where it was before the edit.
                            if (etable instanceof Spannable) {
                                Selection.setSelection((Spannable) etable, etable.length());
                            }
                        }
                    }
                } else {
                    // Reached on the re-entrant call caused by the restore; clearing the guard
                    // here means the next user edit is checked again.
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                titleStr = s.toString();
            }
        });

        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        adviseTxv = (TextView) findViewById(R.id.submit_txv);
        adviseTxv.setOnClickListener(this);

        // The picker row is hidden by default; only flag "5" shows it.
        layoutZj.setVisibility(View.GONE);
        if (flag.equals("1")) {
            adviseTxv.setText("同意");
            // Agree prefills the comment with "同意" and puts the cursor at its end (position 2) so
            // the user can keep typing after it.
            edtAdvise.setText("同意");
            edtAdvise.setSelection(edtAdvise.getText().toString().length());
        } else if (flag.equals("2")) {
            adviseTxv.setText("拒绝");
        } else if (flag.equals("3")) {
            adviseTxv.setText("撤销");
        } else if (flag.equals("5")) {
            layoutZj.setVisibility(View.VISIBLE);
            adviseTxv.setText("转交");
        }
    }

    /************************************* 审批申请 ***********************************/
    private void rejectApply() {
        // When offline nothing is sent; only a toast is shown and the screen stays open.
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("approvalTaskId", taskId));
            params.add(new BasicNameValuePair("personId", personId));
            // approvalAdvise is left out when the field is empty, e.g. when the user deletes all
            // of the text.
            if (edtAdvise.getText().toString().length() > 0) {
                params.add(new BasicNameValuePair("approvalAdvise", edtAdvise.getText().toString()));
            }
            // Request code 152 sends the reply into the branch onResponse shares with codes 151
            // and 153.
            JsonHttpController.loginRequest(AvicCarShenpiAdviseActivity.this, this, "https://api.example/wsNewApproval/approvalRefuse", 152, params);
        } else {
            Toast.makeText(AvicCarShenpiAdviseActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the same fields as rejectApply; only the endpoint and request code 151 differ.
     */
    private void agreeApply() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("approvalTaskId", taskId));
            params.add(new BasicNameValuePair("personId", personId));
            if (edtAdvise.getText().toString().length() > 0) {
                params.add(new BasicNameValuePair("approvalAdvise", edtAdvise.getText().toString()));
            }
            JsonHttpController.loginRequest(AvicCarShenpiAdviseActivity.this, this, "https://api.example/wsNewApproval/approvalAgree", 151, params);

        } else {
            Toast.makeText(AvicCarShenpiAdviseActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same fields as agree and reject, sent under request code 153.
     */
    private void cxApply() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("approvalTaskId", taskId));
            params.add(new BasicNameValuePair("personId", personId));
            if (edtAdvise.getText().toString().length() > 0) {
                params.add(new BasicNameValuePair("approvalAdvise", edtAdvise.getText().toString()));
            }
            JsonHttpController.loginRequest(AvicCarShenpiAdviseActivity.this, this, "https://api.example/wsNewApproval/approvalRepeal", 153, params);

        } else {
            Toast.makeText(AvicCarShenpiAdviseActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Transfer also sends the picked staff id and a fixed flowNodeTypeRadio of "1", and always
     * includes approvalAdvise, even when it is empty.
     */
    private void zfApply() {
        if (Tools.isNetworkConnected(this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("personId", personId));
            params.add(new BasicNameValuePair("approvalTaskId", taskId));
            params.add(new BasicNameValuePair("transmit_person_ids", staffId));
            params.add(new BasicNameValuePair("flowNodeTypeRadio", "1"));
            params.add(new BasicNameValuePair("approvalAdvise", edtAdvise.getText().toString()));
            // Request code 156 has its own branch in onResponse, which returns a different result
            // code.
            JsonHttpController.loginRequest(AvicCarShenpiAdviseActivity.this, this, "https://api.example/wsNewApproval/approvalTransmit", 156, params);
        } else {
            Toast.makeText(AvicCarShenpiAdviseActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 10 from the picker is accepted; any other result leaves staffId and the
        // shown name unchanged. The request code is not checked.
        if (resultCode == 10) {
            staffId = data.getStringExtra("staffId");
            String staffName = data.getStringExtra("staffName");
            zjPersonTxv.setText(staffName);
        }
    }

    /************************************* 访问网络后操作 ***********************************/
    @Override
    public void onResponse(int statu, int code, String msg, JSONObject json) {
        // A reply that contains a "msg" key is treated as a failed connection, whatever its
        // request code.
        if (!json.has("msg")) {
            switch (statu) {
                case 151:
                case 152:
                case 153:
                    // Agree, reject and revoke replies are handled the same way.
                    CommonBean bean = new Gson().fromJson(json.toString(), CommonBean.class);
                    if (bean != null && bean.getCommonModel() != null) {
                        // When the token-refresh state is set, Tools.isExpire handles it and the
                        // screen stays open.
                        if (!bean.getCommonModel().isTokenRefreshState()) {
                            // State 1 means success: the server's text is shown, result 1 is
                            // returned and the screen closes. Any other state only shows the text,
                            // so the user can try again.
                            if (bean.getCommonModel().getState() == 1) {
                                Toast.makeText(AvicCarShenpiAdviseActivity.this, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                setResult(1);
                                finish();
                            } else {
                                Toast.makeText(AvicCarShenpiAdviseActivity.this, bean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
                case 156:
                    CommonBean bean1 = new Gson().fromJson(json.toString(), CommonBean.class);
                    if (bean1 != null && bean1.getCommonModel() != null) {
                        if (!bean1.getCommonModel().isTokenRefreshState()) {
                            if (bean1.getCommonModel().getState() == 1) {
                                Toast.makeText(AvicCarShenpiAdviseActivity.this, bean1.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                                // A successful transfer returns result 12 instead of 1, so the
                                // caller can tell it apart from the other actions.
                                setResult(12);
                                finish();
                            } else {
                                Toast.makeText(AvicCarShenpiAdviseActivity.this, bean1.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Tools.isExpire(this);
                        }
                    }
                    break;
            }
        } else {
            Toast.makeText(AvicCarShenpiAdviseActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Back returns RESULT_CANCELED and sends nothing.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.submit_txv:
                if (flag.equals("1")) {
                    agreeApply();
                } else if (flag.equals("2")) {
                    rejectApply();
                } else if (flag.equals("3")) {
                    cxApply();
                } else if (flag.equals("5")) {
                    // Transfer is blocked until the picker has filled staffId; the click ends here
                    // with a prompt.
                    if (staffId.equals("")) {
                        Toast.makeText(AvicCarShenpiAdviseActivity.this, "请选择转交人", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        zfApply();
                    }
                }
                break;
            case R.id.layout_zj_person:
                // The picker is opened with flag "2" and the task id. Its reply is matched in
                // onActivityResult by result code 10, not by request code 5.
                Intent intent = new Intent(AvicCarShenpiAdviseActivity.this, AvicCarSelectDepartActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("approvalTaskId", taskId);
                startActivityForResult(intent, 5);
                break;
        }
    }
}
