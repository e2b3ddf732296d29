/*
 * Collects a name, feedback text and an email address, checks them in order and posts them to the
 * feedbacks endpoint. A click on the save button runs check, which stops at the first failing
 * field with a toast; on a successful response the server's message is shown and the screen
 * closes.
 */
package com.example.evm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.util.ToastUtilEVM;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackEvmActivity extends Activity implements View.OnClickListener {
    private RelativeLayout address_back;
    private EditText edit_name;
    private EditText edit_content, edit_tel;
    private Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_evm);
        Abase.getActManager().addActivity(FeedbackEvmActivity.this);
        address_back = (RelativeLayout) findViewById(R.id.address_back);
        address_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit_content = (EditText) findViewById(R.id.edit_content);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_tel = (EditText) findViewById(R.id.edit_tel);
        btn_save = (Button) findViewById(R.id.activity_feedback_btn);
        btn_save.setOnClickListener(this);
    }

    public static boolean isEmail(String strEmail) {
        String strPattern = "[\\w.-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]+";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    public void check() {
        String nameStr = edit_name.getText().toString();
        String content = edit_content.getText().toString();
        String telStr = edit_tel.getText().toString();
        // The checks run name, content, then the address field, and stop at the first failure with
        // a toast, so nothing is sent until all four pass.
        if (TextUtils.isEmpty(nameStr)) {
            ToastUtilEVM.show(this, "名字不可为空");
            return;
        } else if (TextUtils.isEmpty(content)) {
            ToastUtilEVM.show(this, "请输入反馈内容");
            return;
        } else if (TextUtils.isEmpty(telStr)) {
            ToastUtilEVM.show(this, "请输入您的邮箱地址");
            return;
        } else if (!isEmail(telStr)) {
            ToastUtilEVM.show(this, "邮箱格式不正确");
            return;
        }
        // The field values are sent exactly as typed, untrimmed, with the stored token added.
        HashMap<String, String> hash = new HashMap<>();
        hash.put("name", nameStr);
        hash.put("content", content);
        hash.put("email", telStr);
        hash.put("aaccess_token", AbaseApp.getTokenEVM());
        HttpUtils.executePost("feedbacks", hash, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);

                    if (json.getBoolean("status")) {
                        // data is read as a string and parsed again as an object; brackets and
                        // braces are stripped from its msg, so "[done]" is shown as "done".
                        JSONObject js = new JSONObject(json.getString("data"));
                        ToastUtilEVM.show(FeedbackEvmActivity.this, js.getString("msg").replace("[", "").replace("]", "")
                                .replace("{", "").replace("}", ""));
                        // The screen closes only on a true status; on a false status the form
                        // stays filled for another try.
                        finish();

                    } else {
                        ToastUtilEVM.show(FeedbackEvmActivity.this, json.getString("error_message"));
                    }

                } catch (JSONException e) {
                    // A non-JSON body or a missing status, data, msg or error_message key ends
                    // here with a parse-error toast.
                    e.printStackTrace();
                    ToastUtilEVM.show(FeedbackEvmActivity.this, "数据解析异常");
                }
            }

            @Override
            public void onFailure(int errCode, String reason) {
                // A failed request shows the given reason and keeps the form open.
                ToastUtilEVM.show(FeedbackEvmActivity.this, reason);

            }
        });


    }


    @Override
    public void onClick(View v) {
        // Only btn_save registers this listener, so every click here means save.
        check();
    }
}
