/*
 * Shows one service provider's rating summary and lets the user submit a new rating made of six
 * star rows plus a free-text suggestion. onCreate builds the star widgets, reads the login name
 * from shared preferences and the server id from the intent, and when online asks for the
 * provider's summary with request code 131. onClick checks that every selectable row has at least
 * one star, then posts the rating with request code 130. onResponse fills the summary for 131; for
 * 130 it clears the stars, sets result code 2 and finishes. A text watcher rolls back suggestion
 * edits that bring in emoji.
 */
package com.melvivel.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarServerCommentBean;
import com.melvivel.bean.CommonBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.ui.view.starscore.StarLayoutParams;
import com.melvivel.ui.view.starscore.StarLinearLayout;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 服务评价activity
 */
public class AvicCarServerEvaluateActivity extends AvicCarBaseActivity implements View.OnClickListener, HttpHandler.HttpHandlerListener {

    // 标题栏
    private RelativeLayout layoutBack;

    // 公司详细信息
    private ImageView serverImv;
    private TextView serverNameTxv;
    private TextView totalScoreTxv;
    private StarLinearLayout totalRatingBar;

    private TextView ticketServerTxv;
    private TextView smsServerTxv;
    private TextView exitServerTxv;
    private TextView telServerTxv;
    private TextView confirmServerTxv;

    // 本次评价
    private StarLinearLayout allRatingBar;
    private StarLinearLayout smsRatingBar;
    private StarLinearLayout ticketRatingBar;
    private StarLinearLayout exitRatingBar;
    private StarLinearLayout telRatingBar;
    private StarLinearLayout confirmRatingBar;
    private EditText suggestEdt;
    private TextView evaTxv;

    // 用户相关
    private String userName;
    private String companyId;
    private String journeyId;

    private AvicCarSharedPreference share;

    /**
     * Each params object holds the star count for its bar, and onClick reads the counts from these
     * objects rather than from the views; note that paramsAll backs the read-only totalRatingBar
     * while paramsTotal backs the user's selectable allRatingBar.
     */
    private StarLayoutParams paramsTotal;
    private StarLayoutParams paramsAll;
    private StarLayoutParams paramsSms;
    private StarLayoutParams paramsTicket;
    private StarLayoutParams paramsExit;
    private StarLayoutParams paramsTel;
    private StarLayoutParams paramsConfirm;


    /**
     * Read from the intent and sent under the key "companyId" in both requests, so it picks which
     * provider is summarised and rated.
     */
    private String serverId;
    private boolean isEva;

    /**
     * Watcher state: titlePos is the cursor end and title the whole text captured before each user
     * edit, title2 the text after each change, and resetText is true only while the watcher is
     * restoring text itself.
     */
    private int titlePos;
    private String title;
    private String title2;
    private boolean resetText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sever_evaluate);
        // 设置沉浸式状态栏和导航栏
        Tools.initSystemBar(this, R.color.travel_blue, this);
        // 初始化标题栏和点击事件
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        // 初始化组件
        serverImv = (ImageView) findViewById(R.id.server_icon_imv);
        serverNameTxv = (TextView) findViewById(R.id.server_name_imv);
        totalScoreTxv = (TextView)findViewById(R.id.total_eva_txv);
        totalRatingBar = (StarLinearLayout) findViewById(R.id.total_eva_ratingbar);
        // Read-only bar for the provider's average; setSelectable(false) keeps taps from changing
        // it, and onResponse sets its star count later.
        paramsAll = new StarLayoutParams();
        paramsAll.setNormalStar(getResources().getDrawable(R.drawable.unselect_star))
                .setSelectedStar(getResources().getDrawable(R.drawable.select_star))
                .setSelectable(false)
                .setTotalStarNum(5)
                .setStarHorizontalSpace(20);
        totalRatingBar.setStarParams(paramsAll);


        ticketServerTxv = (TextView) findViewById(R.id.ticket_server_score);
        smsServerTxv = (TextView) findViewById(R.id.sms_server_score);
        exitServerTxv = (TextView) findViewById(R.id.exit_server_score);
        telServerTxv = (TextView) findViewById(R.id.tel_server_score);
        confirmServerTxv = (TextView) findViewById(R.id.confirmation_server_score);

        allRatingBar = (StarLinearLayout) findViewById(R.id.all_ratingbar);
        // The user's overall rating; starting at 0 selected stars is what lets onClick detect that
        // no choice was made yet.
        paramsTotal = new StarLayoutParams();
        paramsTotal.setNormalStar(getResources().getDrawable(R.drawable.unselect_star))
                .setSelectedStar(getResources().getDrawable(R.drawable.select_star))
                .setSelectable(true)
                .setTotalStarNum(5)
                .setSelectedStarNum(0)
                .setStarHorizontalSpace(20);
        allRatingBar.setStarParams(paramsTotal);


        smsRatingBar = (StarLinearLayout) findViewById(R.id.sms_ratingbar);
        paramsSms = new StarLayoutParams();
        paramsSms.setNormalStar(getResources().getDrawable(R.drawable.small_star_unselect))
                .setSelectedStar(getResources().getDrawable(R.drawable.small_star))
                .setSelectable(true)
                .setTotalStarNum(5)
                .setSelectedStarNum(0)
                .setStarHorizontalSpace(20);
        smsRatingBar.setStarParams(paramsSms);

        ticketRatingBar = (StarLinearLayout) findViewById(R.id.ticket_ratingbar);
        paramsTicket = new StarLayoutParams();
        paramsTicket.setNormalStar(getResources().getDrawable(R.drawable.small_star_unselect))
                .setSelectedStar(getResources().getDrawable(R.drawable.small_star))
                .setSelectable(true)
                .setTotalStarNum(5)
                .setSelectedStarNum(0)
                .setStarHorizontalSpace(20);
        ticketRatingBar.setStarParams(paramsTicket);


        exitRatingBar = (StarLinearLayout) findViewById(R.id.exit_ratingbar);
        paramsExit = new StarLayoutParams();
        paramsExit.setNormalStar(getResources().getDrawable(R.drawable.small_star_unselect))
                .setSelectedStar(getResources().getDrawable(R.drawable.small_star))
                .setSelectable(true)
                .setTotalStarNum(5)
                .setSelectedStarNum(0)
                .setStarHorizontalSpace(20);
        exitRatingBar.setStarParams(paramsExit);

        telRatingBar = (StarLinearLayout) findViewById(R.id.tel_ratingbar);
        paramsTel = new StarLayoutParams();
        paramsTel.setNormalStar(getResources().getDrawable(R.drawable.small_star_unselect))
                .setSelectedStar(getResources().getDrawable(R.drawable.small_star))
                .setSelectable(true)
                .setTotalStarNum(5)
                .setSelectedStarNum(0)
                .setStarHorizontalSpace(20);
        telRatingBar.setStarParams(paramsTel);

        confirmRatingBar = (StarLinearLayout) findViewById(R.id.confirm_ratingbar);
        paramsConfirm = new StarLayoutParams();
        paramsConfirm.setNormalStar(getResources().getDrawable(R.drawable.small_star_unselect))
                .setSelectedStar(getResources().getDrawable(R.drawable.small_star))
                .setSelectable(true)
                .setTotalStarNum(5)
                .setSelectedStarNum(0)
                .setStarHorizontalSpace(20);
        confirmRatingBar.setStarParams(paramsConfirm);

        evaTxv = (TextView) findViewById(R.id.eva_txv);
        evaTxv.setOnClickListener(this);

        suggestEdt = (EditText) findViewById(R.id.suggest_edt);


        // The login name is sent as obtUserName when saving; journeyId and serverId must come in
        // the intent, otherwise null values go into the request parameters.
        share = AvicCarSharedPreference.getInstance(this);
        userName = share.getString("login_name");
        companyId = share.getString("company_id");
        journeyId = getIntent().getStringExtra("journeyId");
        serverId = getIntent().getStringExtra("serverId");

        // 网络请求
        if(Tools.isNetworkConnected(this)) {
            // Only the provider id is sent; the reply arrives in onResponse with request code 131.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("companyId", serverId));
            JsonHttpController.loginRequest(this, this, "https://service.example/wsCommentResult/getCommentResult",
                    131, params);

            // The watcher is attached inside the online branch, so it only exists when the summary
            // request was sent.
            suggestEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // When resetText is set, this call comes from the watcher's own setText below,
                    // so the flag is cleared and the change is accepted. Example: the text is "ab"
                    // and a two-char emoji is pasted; beforeTextChanged saved "ab", this call sees
                    // count 2 and an emoji, and restores "ab".
                    if(!resetText){
                        //表情符号的字符长度最小为2，检查整段文字是否含有表情符号
                        if (count >= 2 && Tools.containsEmoji(s.toString())) {
                            // Set before setText because setText fires the watcher again
                            // synchronously, and those nested calls must neither save the emoji
                            // text nor check it again.
                            resetText = true;
                            //Toast提示用户不能输入表情符号
                            Toast toast = Toast.makeText(AvicCarServerEvaluateActivity.this, "评论中不能输入表情", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            //设置mEditText中的字符串为删除后新的字符串
                            suggestEdt.setText(title);
                            CharSequence text = suggestEdt.getText();
                            //因为mEditText现在有新的内容了，必须重新确定光标的位置
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                // The cursor goes to the end of the restored text, not back to
                                // titlePos.
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }else{
                        resetText = false;
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Skipped during a restore so that the clean text saved earlier is not
                    // overwritten by the text that is being replaced.
                    if(!resetText){
                        //记录光标的位置
                        titlePos = suggestEdt.getSelectionEnd();
                        //记录删除之前的字符串
                        title = s.toString();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    title2 = s.toString();
                }
            });
        } else {
            Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.eva_txv:
                // Checks run in a fixed order (overall, ticket, SMS, exit, phone, confirmation);
                // the first row still at 0 stars shows its own toast and stops, so nothing is sent
                // until all six rows have at least one star.
                if(paramsTotal.getSelectedStarNum() == 0) {
                    Toast.makeText(this, "请您作出整体评价", Toast.LENGTH_LONG).show();
                    return;
                }

               if(paramsTicket.getSelectedStarNum() == 0) {
                   Toast.makeText(this, "请您作出出票服务评价", Toast.LENGTH_LONG).show();
                   return;
               }


               if(paramsSms.getSelectedStarNum() == 0) {
                   Toast.makeText(this, "请您作出短信服务评价", Toast.LENGTH_LONG).show();
                   return;
               }

               if(paramsExit.getSelectedStarNum() == 0) {
                   Toast.makeText(this, "请您作出退改服务评价", Toast.LENGTH_LONG).show();
                   return;
               }

               if(paramsTel.getSelectedStarNum() == 0) {
                   Toast.makeText(this, "请您作出电话服务评价", Toast.LENGTH_LONG).show();
                   return;
               }

               if(paramsConfirm.getSelectedStarNum() == 0) {
                   Toast.makeText(this, "请您作出确认函服务评价", Toast.LENGTH_LONG).show();
                   return;
               }

               if(Tools.isNetworkConnected(this)) {
                   // question_1 to question_5 carry the ticket, SMS, exit, phone and confirmation
                   // counts in that order; average_score is the user's overall star count as
                   // chosen, not a computed mean. Example: four overall stars send "4".
                   List<NameValuePair> params = new ArrayList<NameValuePair>();
                   params.add(new BasicNameValuePair("obtUserName", userName));
                   params.add(new BasicNameValuePair("companyId", serverId));
                   params.add(new BasicNameValuePair("journeyId", journeyId));
                   params.add(new BasicNameValuePair("question_1", paramsTicket.getSelectedStarNum()+""));
                   params.add(new BasicNameValuePair("question_2", paramsSms.getSelectedStarNum()+""));
                   params.add(new BasicNameValuePair("question_3", paramsExit.getSelectedStarNum()+""));
                   params.add(new BasicNameValuePair("question_4", paramsTel.getSelectedStarNum()+""));
                   params.add(new BasicNameValuePair("question_5", paramsConfirm.getSelectedStarNum()+""));
                   params.add(new BasicNameValuePair("average_score", paramsTotal.getSelectedStarNum()+""));
                   // The suggestion text is sent as typed, and may be empty.
                   params.add(new BasicNameValuePair("feedback", suggestEdt.getText().toString()));
                   // The reply is handled in onResponse under request code 130.
                   JsonHttpController.loginRequest(this, this, "https://service.example/wsCommentList/saveComment",
                           130, params);
               } else {
                   Toast.makeText(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
               }
               break;
        }
    }

    @Override
    public void onResponse(int requestCode, int returnCode, String errorMessage, JSONObject jsonObject) {
        // 连接服务器失败
        if(jsonObject.has("msg")) {
            Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        switch(requestCode) {
            case 131:
                AvicCarServerCommentBean commentBean = new Gson().fromJson(jsonObject.toString(), AvicCarServerCommentBean.class);
                if(commentBean == null)
                    break;

                // state 1 means success; any other value shows the server's resultStr. When the
                // token refresh flag is set, Tools.isExpire handles it instead and state is not
                // checked.
                int state = commentBean.getCommentResultModel().getState();
                String resultStr = commentBean.getCommentResultModel().getResultStr();

                if(!commentBean.getCommentResultModel().isTokenRefreshState()) {
                    // 成功
                    if(state == 1) {
                        // The company name is matched against six fixed names to pick a logo; a
                        // name that matches none leaves the image background as the layout set it.
                        if(commentBean.getCommentResultModel().getModel().getCompany_name().equals("携程")) {
                            serverImv.setBackgroundResource(R.drawable.xc_new_icon);
                        } else if(commentBean.getCommentResultModel().getModel().getCompany_name().equals("中航服")) {
                            serverImv.setBackgroundResource(R.drawable.zhf_new_icon);
                        } else if(commentBean.getCommentResultModel().getModel().getCompany_name().equals("空港嘉华")) {
                            serverImv.setBackgroundResource(R.drawable.sponsor_logo);
                        }else if(commentBean.getCommentResultModel().getModel().getCompany_name().equals("阳光之旅")) {
                            serverImv.setBackgroundResource(R.drawable.sunsine_icon);
                        }else if(commentBean.getCommentResultModel().getModel().getCompany_name().equals("华宇航服")) {
                            serverImv.setBackgroundResource(R.drawable.hyhf_logo);
                        }else if(commentBean.getCommentResultModel().getModel().getCompany_name().equals("金翔凤")) {
                            serverImv.setBackgroundResource(R.drawable.server_jxf_normal);
                        }

                        AvicCarServerCommentBean.SubDataBean bean =  commentBean.getCommentResultModel().getModel();
                        serverNameTxv.setText(bean.getCompany_name());

                        // Math.rint rounds to the nearest whole number with ties going to the even
                        // one: 3.6 gives 4 stars, 4.5 gives 4 and 3.5 gives 4, while the text
                        // below still shows the exact score such as "4.5". setStarParams is called
                        // again so the bar redraws with the new count.
                        paramsAll.setSelectedStarNum((int)Math.rint(bean.getCompany_average_score()));
                        totalRatingBar.setStarParams(paramsAll);
                        totalScoreTxv.setText(bean.getCompany_average_score()+"");

                        // Each per-question score from the summary is shown after its label.
                        ticketServerTxv.setText("出票服务 " + bean.getCompany_question_one());
                        smsServerTxv.setText("短信服务 " + bean.getCompany_question_two());
                        exitServerTxv.setText("改退服务 " + bean.getCompany_question_three());
                        telServerTxv.setText("电话服务 " + bean.getCompany_question_four());
                        confirmServerTxv.setText("确认函服务 " + bean.getCompany_question_five());

                    } else {
                        Toast.makeText(this, resultStr, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Tools.isExpire(this);
                }

                break;

            case 130:
                CommonBean bean = new Gson().fromJson(jsonObject.toString(), CommonBean.class);
                if(bean == null)
                    break;

                // state and resultStr are the variables declared in case 131; a switch body is one
                // scope, so they are reassigned here, not declared again.
                state = bean.getCommonModel().getState();
                resultStr = bean.getCommonModel().getResultStr();

                // 未过期
                if(!bean.getCommonModel().isTokenRefreshState()) {
                    if(state == 1) {
                        // The stars and text are cleared before finishing, and result code 2 tells
                        // the caller that the rating was saved.
                        paramsTotal.setSelectedStarNum(0);
                        paramsTicket.setSelectedStarNum(0);
                        paramsSms.setSelectedStarNum(0);
                        paramsExit.setSelectedStarNum(0);
                        paramsTel.setSelectedStarNum(0);
                        paramsConfirm.setSelectedStarNum(0);
                        suggestEdt.setText("");
                        setResult(2);
                        finish();
                    }
                    // The server's message is shown on both success and failure, and also after
                    // finish has been called.
                    Toast.makeText(this, resultStr, Toast.LENGTH_SHORT).show();
                } else {
                    Tools.isExpire(this);
                }

                break;
        }
    }
}
