/*
 * Shows a form for a payee's name, bank name and card number plus a default flag, used both to add
 * a new entry and to edit an existing one. The "flag" intent extra picks the mode: "1" means edit,
 * which loads the entry named by the "id" extra and later sends an update, while any other value
 * sends a save. Every request goes through JsonHttpController with this activity as listener, and
 * onResponse tells the replies apart by request code. Code 249 fills the form, while 247, 250 and
 * 251 close the screen with result 1 when the server reports success. The isChecked field mirrors
 * the checkbox as 0 or 1 and is the value that the save and update requests send.
 */
package com.melvivel.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarSkDetailBean;
import com.melvivel.bean.CommonModelBean;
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

public class AvicCarAddSkMsgActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {
    private RelativeLayout layoutBack;
    private AvicCarSharedPreference share;
    private String loginName;
    private EditText nameEdt,bankNameEdt,bankNumEdt;
    private TextView delTxv,titleTxv;
    /**
     * flag holds the mode from the intent. id is read only in edit mode, so it stays null for a
     * new entry.
     */
    private String flag,id;
    /**
     * Sent as "defaultOption". It starts at 0, so a new entry is not the default unless the box is
     * ticked.
     */
    private int isChecked;
    private CheckBox checkBox;
    private LinearLayout saveTxv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sk_add);
        Tools.initSystemBar(this,R.color.travel_blue,this);
        // Callers must supply the "flag" extra, because it is dereferenced without a null check
        // when the mode is chosen below.
        flag = getIntent().getStringExtra("flag");

        layoutBack=findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        share=AvicCarSharedPreference.getInstance(this);
        loginName=share.getString("login_name");
        titleTxv=findViewById(R.id.tv_title);

        delTxv=findViewById(R.id.delete_txv);
        delTxv.setOnClickListener(this);

        nameEdt=findViewById(R.id.name_edt);

        bankNameEdt=findViewById(R.id.bank_edt);

        bankNumEdt=findViewById(R.id.bank_num_edt);
        
        checkBox=findViewById(R.id.select_cb);

        saveTxv=findViewById(R.id.save_layout);
        saveTxv.setOnClickListener(this);

        // The loading dialog field is not declared in this class, so it is inherited. It must
        // exist before getData runs in edit mode, because getData shows it.
        dialog=new AvicCarLoadingDialog(this);


        // In edit mode the title changes, the delete action appears, and the stored entry is
        // fetched so the form starts filled in.
        if(flag.equals("1")){
            titleTxv.setText("编辑收款信息");
            delTxv.setVisibility(View.VISIBLE);
            id=getIntent().getStringExtra("id");
            getData();
        }else{
            titleTxv.setText("新增收款信息");
            delTxv.setVisibility(View.GONE);
        }

        // Keeps isChecked at 1 when ticked and 0 otherwise. The detail reply also calls
        // setChecked, so this listener fires then too and both paths agree.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if(isChecked){
                   AvicCarAddSkMsgActivity.this.isChecked= 1;
               }else{
                   AvicCarAddSkMsgActivity.this.isChecked= 0;
               }
            }
        });
    }

    /**
     * Sends the add request with code 250. It carries no id, which is what separates it from
     * updateData. When offline it only shows a centred toast, and neither the loading dialog nor a
     * request is started.
     */
    private void saveData() {
        if(Tools.isNetworkConnected(this)){
            dialog.show();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("obtUserName",loginName));
            params.add(new BasicNameValuePair("name", nameEdt.getText().toString()));
            params.add(new BasicNameValuePair("bankName", bankNameEdt.getText().toString()));
            params.add(new BasicNameValuePair("bankCard", bankNumEdt.getText().toString()));
            // The string concatenation turns the int into "0" or "1".
            params.add(new BasicNameValuePair("defaultOption",isChecked+""));

            JsonHttpController.loginRequest(this, this, "https://app.example/wsCardManagement/save", 250, params);

        }else{
            Toast toast= Toast.makeText(this,"网络请求失败，请检查您的网络设置",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
    }

    /**
     * Fetches one entry by login name and id with code 249. The reply fills the form in
     * onResponse.
     */
    private void getData() {
        if(Tools.isNetworkConnected(this)){
            dialog.show();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("obtUserName",loginName));
            params.add(new BasicNameValuePair("id", id));

            JsonHttpController.loginRequest(this, this, "https://app.example/wsCardManagement/view", 249, params);

        }else{
            Toast toast= Toast.makeText(this,"网络请求失败，请检查您的网络设置",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }

    }

    /**
     * Sends the same fields as saveData plus the entry id, with code 251, so the server changes
     * that entry rather than creating one.
     */
    private void updateData() {
        if(Tools.isNetworkConnected(this)){
            dialog.show();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("obtUserName",loginName));
            params.add(new BasicNameValuePair("id", id));
            params.add(new BasicNameValuePair("name", nameEdt.getText().toString()));
            params.add(new BasicNameValuePair("bankName", bankNameEdt.getText().toString()));
            params.add(new BasicNameValuePair("bankCard", bankNumEdt.getText().toString()));
            params.add(new BasicNameValuePair("defaultOption",isChecked+""));

            JsonHttpController.loginRequest(this, this, "https://app.example/wsCardManagement/update", 251, params);

        }else{
            Toast toast= Toast.makeText(this,"网络请求失败，请检查您的网络设置",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            // Deleting needs a confirmation first. Only the positive button sends the request, and
            // its reply goes to the shared 247 branch in onResponse.
            case R.id.delete_txv:
                //删除确认弹框
                AvicCarDialogActivity.Builder builder=new AvicCarDialogActivity.Builder(this,"1",false);
                builder.setMessage("是否确认删除?");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(Tools.isNetworkConnected(AvicCarAddSkMsgActivity.this)){
                            List<NameValuePair> params = new ArrayList<>();
                            params.add(new BasicNameValuePair("obtUserName",loginName));
                            params.add(new BasicNameValuePair("id", "" + id));

                            JsonHttpController.loginRequest(AvicCarAddSkMsgActivity.this, AvicCarAddSkMsgActivity.this, "https://app.example/wsCardManagement/delete", 247, params);
                        }else{
                            Toast.makeText(AvicCarAddSkMsgActivity.this,"网络请求失败，请检查您的网络设置",Toast.LENGTH_LONG).show();
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // This local variable hides the inherited loading dialog field within this case.
                AvicCarDialogActivity dialog=builder.create(true);
                dialog.show();
                break;

            case R.id.save_layout:
                    // Fields are checked in order (name, bank name, card number), and only the
                    // first empty one is reported. There is no trim, so a single space counts as
                    // filled: " " has length 1 and passes.
                    if(nameEdt.getText().toString().length()<= 0){
                        Toast.makeText(AvicCarAddSkMsgActivity.this,"请填写用户名",Toast.LENGTH_SHORT).show();
                    }else{
                        if(bankNameEdt.getText().toString().length() <= 0){
                            Toast.makeText(AvicCarAddSkMsgActivity.this,"请填写银行卡",Toast.LENGTH_SHORT).show();
                        }else{
                            if(bankNumEdt.getText().toString().length() <= 0){
                                Toast.makeText(AvicCarAddSkMsgActivity.this,"请填写银行卡号",Toast.LENGTH_SHORT).show();
                            }else{
                                // The same mode flag chosen in onCreate decides between an update
                                // of the loaded entry and a new save.
                                if(flag.equals("1")){
                                    updateData();
                                }else{
                                    saveData();
                                }
                            }
                        }
                    }
                break;
        }

    }

    /**
     * The loading dialog is dismissed first for every reply. A reply whose JSON has a "msg" key is
     * treated as a connection failure and skips all parsing.
     */
    @Override
    public void onResponse(int requestCode, int resultCode, String resultMessage, JSONObject json) {
        dialog.dismiss();
        if(!json.has("msg")){
            switch (requestCode){
                // Delete, add and edit share one outcome: show the server's result text and, when
                // the state is 1, return result 1 to the caller and close. Any other state keeps
                // the screen open.
                case 247://删除收款信息
                case 250://添加收款信息
                case 251://编辑收款信息
                    CommonModelBean commonModelBean=new Gson().fromJson(json.toString(),CommonModelBean.class);
                    if(commonModelBean!=null){
                        commonModelBean.getCommonModel().getState();
                        // When the token needs refreshing, Tools.isExpire handles it and no result
                        // text is shown.
                        if(!commonModelBean.getCommonModel().isTokenRefreshState()){
                            Toast.makeText(this,commonModelBean.getCommonModel().getResultStr(),Toast.LENGTH_SHORT).show();
                            if(commonModelBean.getCommonModel().getState()==1){
                                setResult(1);
                                finish();
                            }
                        }else{
                            //token过期或没有值
                            Tools.isExpire(this);
                        }
                    }
                    break;
                case 249://获取收款信息详情
                    // The form is filled only when the state is 1 and no token refresh is needed.
                    // Any other state shows the server's result text and leaves the fields as they
                    // were.
                    AvicCarSkDetailBean skDetailBean=new Gson().fromJson(json.toString(),AvicCarSkDetailBean.class);
                    if(skDetailBean!=null){
                        if(skDetailBean.getCommonModel().getState()==1){
                            if(!skDetailBean.getCommonModel().isTokenRefreshState()){
                                nameEdt.setText(skDetailBean.getCommonModel().getModel().getName());
                                // Placing the selection at the text length puts the cursor after
                                // the last character. For example, a name "Li" gives position 2.
                                if(skDetailBean.getCommonModel().getModel().getName().length()>0){
                                    nameEdt.setSelection(skDetailBean.getCommonModel().getModel().getName().length());
                                }
                                bankNameEdt.setText(skDetailBean.getCommonModel().getModel().getBank_name());
                                if(skDetailBean.getCommonModel().getModel().getName().length()>0){
                                    bankNameEdt.setSelection(skDetailBean.getCommonModel().getModel().getBank_name().length());
                                }
                                bankNumEdt.setText(skDetailBean.getCommonModel().getModel().getBank_card());
                                if(skDetailBean.getCommonModel().getModel().getName().length()>0){
                                    bankNumEdt.setSelection(skDetailBean.getCommonModel().getModel().getBank_card().length());
                                }
                                // The server's default option is copied into isChecked, and the
                                // checkbox is then set to match, so a later save sends the same
                                // value back unless the user changes it.
                                isChecked=skDetailBean.getCommonModel().getModel().getDefault_option();

                                if(isChecked==1){
                                    checkBox.setChecked(true);
                                }else{
                                    checkBox.setChecked(false);
                                }

                            }else{
                                //token过期或没有值
                                Tools.isExpire(this);
                            }
                        }else{
                            Toast.makeText(this, skDetailBean.getCommonModel().getResultStr(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }else{
            Toast.makeText(this,"连接服务器失败,请稍后重试",Toast.LENGTH_SHORT).show();
        }
    }
}
