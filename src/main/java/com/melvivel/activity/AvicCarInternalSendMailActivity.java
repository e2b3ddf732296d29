/*
 * Collects one or more recipient addresses and posts them as a comma-joined list to the send-email
 * service for the order passed in the intent. The main field starts with the stored login email,
 * and each tap on the add button appends a row holding a new EditText and a picker icon, kept in
 * editList. A result from the staff picker fills either the main field or the row whose EditText
 * id matches the request code. On submit every non-empty field must pass Tools.isEmail before
 * request 224 is sent, and a reply with state 1 closes the screen.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.InternalCommonModelBean;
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

/*
* 发送邮箱
* */
public class AvicCarInternalSendMailActivity extends AvicCarBaseActivity implements View.OnClickListener,
        HttpHandler.HttpHandlerListener {

    private RelativeLayout layoutBack;
    private AvicCarSharedPreference share;
    private String userName;
    private LinearLayout layoutAdd;
    private ImageView addEmailImv;
    /**
     * Count of added rows; it sets the ids of each row's views, so ids start at 1 and never repeat
     * within one screen.
     */
    private int iIndex = 0;
    private TextView sendTxv;
    private String orderId;
    private String companyId;
    private ImageView selectImv;
    private EditText emailEdt;
    private String email;
    /**
     * EditTexts of the added rows, in the order they were added; both submit and picker results
     * walk this list.
     */
    private ArrayList<EditText> editList;
    /**
     * Read from the intent but not used by the code here.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        setContentView(R.layout.activity_send_email_layout);
        layoutAdd = (LinearLayout) findViewById(R.id.layout_new_mail);

        addEmailImv = (ImageView) findViewById(R.id.add_btn);
        addEmailImv.setOnClickListener(this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        sendTxv = (TextView) findViewById(R.id.submit_txv);
        sendTxv.setOnClickListener(this);
        selectImv = (ImageView) findViewById(R.id.my_worker_imv);
        selectImv.setOnClickListener(this);

        emailEdt = (EditText) findViewById(R.id.worker_email_edt);

        editList = new ArrayList<EditText>();

        orderId = getIntent().getStringExtra("orderId");
        flag = getIntent().getStringExtra("flag");
        share = AvicCarSharedPreference.getInstance(this);
        userName = share.getString("login_name");
        companyId = share.getString("company_id");

        // Prefills the main field with the login email and puts the cursor after its last
        // character.
        email = share.getString("email");

        emailEdt.setText(email);
        emailEdt.setSelection(email.length());
        dialog = new AvicCarLoadingDialog(this);
    }

    /**
     * Each row gets layout id iIndex, picker icon id iIndex + 100 and EditText id iIndex + 200;
     * the EditText is laid out left of the icon through that icon id, and the click handler
     * depends on the two offsets.
     */
    private void addContent(View view) {
        if (iIndex >= 0) {
            ++iIndex;
            RelativeLayout relativeAdd = new RelativeLayout(this);
            RelativeLayout relativeLayout = new RelativeLayout(this);
            LayoutParams parmsRA = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            relativeAdd.setLayoutParams(parmsRA);
            parmsRA.setMargins(0, Tools.dip2px(this, 15), 0, 0);
            relativeLayout.setId(iIndex);
            relativeLayout.setLayoutParams(parmsRA);
            relativeAdd.addView(relativeLayout);
            ImageView imageView = new ImageView(this);
            imageView.setId(iIndex + 100);
            LayoutParams parmsAdd = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            parmsAdd.addRule(RelativeLayout.CENTER_VERTICAL);
            parmsAdd.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            parmsAdd.setMargins(0, 0, Tools.dip2px(this, 10), 0);
            imageView.setLayoutParams(parmsAdd);
            imageView.setBackgroundResource(R.drawable.add_peaple_icon);
            relativeLayout.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // request code equals the id of the matching EditText
                    int id = 100 + arg0.getId();
                    Intent intent = new Intent(AvicCarInternalSendMailActivity.this, AvicCarSelectDepartActivity.class);
                    intent.putExtra("flag", "3");
                    startActivityForResult(intent, id);
                }
            });

            EditText addEmail = new EditText(this);
            addEmail.setId(iIndex + 200);
            LayoutParams parmsAddEmail = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            parmsAddEmail.setMargins(Tools.dip2px(this, 15), 0, Tools.dip2px(this, 10), 0);
            parmsAddEmail.addRule(RelativeLayout.LEFT_OF, iIndex + 100);
            addEmail.setBackgroundResource(R.drawable.send_email_bg);
            addEmail.setHint("默认登陆人邮箱／可手动删除录入邮箱");
            addEmail.setTextSize(14);
            addEmail.setTextColor(Color.parseColor("#999999"));
            addEmail.setPadding(Tools.dip2px(this, 5), Tools.dip2px(this, 10), 0, Tools.dip2px(this, 10));
            addEmail.setLayoutParams(parmsAddEmail);

            relativeLayout.addView(addEmail);
            layoutAdd.addView(relativeAdd);
            editList.add(addEmail);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.my_worker_imv:
            Intent intent = new Intent(AvicCarInternalSendMailActivity.this, AvicCarSelectDepartActivity.class);
            intent.putExtra("flag", "3");
            // Request code 3 marks the main field; added rows use codes of 201 and up, so they
            // cannot clash with it.
            startActivityForResult(intent, 3);
            break;
        case R.id.add_btn:
            addContent(view);
            break;
        case R.id.submit_txv:
            // An empty main field is allowed here; only non-empty text is checked, and the screen
            // only stops if no field at all has text.
            String mail = emailEdt.getText().toString();
            if (mail != null && mail.length() > 0) {
                if (!Tools.isEmail(mail)) {
                    Toast.makeText(this, mail + "邮箱地址输入错误", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            String emailAddress = "";
            if (mail != null && emailEdt.getText().toString().length() > 0) {
                // Each accepted address gets a trailing comma; sendBatchEmail strips the last one.
                emailAddress += emailEdt.getText().toString() + ",";
            }
            if (editList != null && editList.size() > 0) {
                for (int i = 0; i < editList.size(); i++) {
                    if (editList.get(i).getText().toString().length() > 0) {
                        // The first invalid address shows a toast naming it and stops the submit,
                        // so nothing is sent when any field is wrong.
                        if (!Tools.isEmail(editList.get(i).getText().toString())) {
                            Toast.makeText(this, editList.get(i).getText().toString() + "邮箱地址输入错误",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        emailAddress += editList.get(i).getText().toString() + ",";
                    }
                }
            }
            // Reached with an empty string only when every field is blank, which keeps
            // sendBatchEmail from getting input it cannot trim.
            if (emailAddress.equals("")) {
                Toast.makeText(AvicCarInternalSendMailActivity.this, "请填写邮箱", Toast.LENGTH_SHORT).show();
            } else {
                sendBatchEmail(emailAddress);
            }
            break;
        case R.id.iv_title_back:
            finish();
            break;
        default:
            break;
        }
    }

    // 发送邮件
    private void sendBatchEmail(String email) {
        if (Tools.isNetworkConnected(this)) {
            dialog.show();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("categoryId", companyId));
            params.add(new BasicNameValuePair("obtUserName", userName));
            params.add(new BasicNameValuePair("orderlistId", orderId));
            params.add(new BasicNameValuePair("recipients", email.substring(0, email.length() - 1)));
            JsonHttpController.loginRequest(this, this,
                    "https://travel-service.example/wsInternationalAirTicket/sendEmail", 224, params);
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 10 from the picker carries an address; other results leave every field
        // unchanged.
        if (resultCode == 10) {
            data.getStringExtra("staffId");
            data.getStringExtra("staffName");
            String mail = data.getStringExtra("email");
            if (requestCode == 3) {
                emailEdt.setText(mail);
                emailEdt.setSelection(emailEdt.getText().toString().length());
            } else {
                if (editList != null && editList.size() > 0) {
                    for (int i = 0; i < editList.size(); i++) {
                        // Matches the request code against EditText ids, so the picked email lands
                        // in the row whose icon was tapped.
                        if (editList.get(i).getId() == requestCode) {
                            editList.get(i).setText(mail);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(int reqCode, int rspCode, String rspInfo, JSONObject json) {
        dialog.dismiss();
        // A "msg" key marks a failed call; the loading dialog is dismissed before that check so it
        // closes in both cases.
        if (json.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            switch (reqCode) {
            case 224:
                Gson gson = new Gson();
                InternalCommonModelBean sendBean = gson.fromJson(json.toString(), InternalCommonModelBean.class);
                if (sendBean != null) {
                    int resultFlag = sendBean.getCommonModel().getState();
                    String resultInfo = sendBean.getCommonModel().getResultStr();
                    // With a valid token the server's result text is always shown; only state 1
                    // also closes the screen, so a failed send leaves the fields for another try.
                    if (!sendBean.getCommonModel().isTokenRefreshState()) {
                        Toast.makeText(AvicCarInternalSendMailActivity.this, resultInfo, Toast.LENGTH_SHORT).show();
                        if (resultFlag == 1) {
                            finish();
                        }
                    } else {
                        Tools.isExpire(this);
                    }
                }
                break;
            default:
                break;
            }
        }
    }
}
