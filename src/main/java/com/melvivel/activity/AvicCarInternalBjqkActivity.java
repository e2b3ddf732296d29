/*
 * Shows how one service company answered a quotation request, read from the Serializable "bjData"
 * extra, under the title passed as "title". All of it is filled once in onCreate, and the only
 * action is the back button, which finishes the activity.
 */
package com.melvivel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

/**
 * 查看报价情况
 */
public class AvicCarInternalBjqkActivity extends AvicCarBaseActivity implements View.OnClickListener{
    private RelativeLayout layoutBack;
    private TextView titleTxv, serviceTxv, phoneTxv, telTxv, contactTxv, reasonTxv, bjqkTxv;
    /**
     * Must be present in the Intent, and its company contacts model must be non-null, because both
     * are dereferenced without checks.
     */
    private AvicCarInternalSelectWayBean.UnQuotationCompanyOrderlistModelBean data;
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_internal_bj_three);
        Tools.initSystemBar(this, R.color.white, this);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        titleTxv = (TextView) findViewById(R.id.tv_title);
        bjqkTxv=(TextView)findViewById(R.id.bjqk_txv);
        reasonTxv=(TextView)findViewById(R.id.reason_txv);
        serviceTxv=(TextView)findViewById(R.id.service_fangqi_txv);
        contactTxv=(TextView)findViewById(R.id.contact_fangqi__txv);
        telTxv=(TextView)findViewById(R.id.tel_fangqi_txv);
        phoneTxv=(TextView)findViewById(R.id.phone_fangqi_txv);
        data=(AvicCarInternalSelectWayBean.UnQuotationCompanyOrderlistModelBean)getIntent().getSerializableExtra("bjData");
        title=getIntent().getStringExtra("title");
        titleTxv.setText(title);

        serviceTxv.setText(data.getCompanyContactsModel().getNameShort());
        reasonTxv.setText(data.getRevokeQuoteReason());
        // Maps getFirstQuoteState 0 to 3 onto not quoted, quoted, timed-out and withdrawn labels;
        // any other value leaves the layout's default text.
        if (data.getFirstQuoteState()==0){
            bjqkTxv.setText("未报价");
        }else if(data.getFirstQuoteState()==1){
            bjqkTxv.setText("已报价");
        }else if(data.getFirstQuoteState()==2){
            bjqkTxv.setText("超时放弃");
        }else if(data.getFirstQuoteState()==3){
            bjqkTxv.setText("主动放弃");
        }

        contactTxv.setText(data.getCompanyContactsModel().getLinkman());
        telTxv.setText(data.getCompanyContactsModel().getPhone());
        phoneTxv.setText(data.getCompanyContactsModel().getMobile());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
}
