/*
 * Lists the approvers passed in the intent and, in pick mode, reports which row was tapped.
 * onCreate reads the serializable listPerson extra and the int type extra, which defaults to -1
 * when missing. It sets the title and subtitle for types 1, 2 and 3, and passes the list plus the
 * type as a string to the adapter. A row tap finishes the screen in every mode, but only type 3
 * first sets a result.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.bean.AvicCarApprovalFlowBean;
import com.melvivel.ui.adapter.AvicCarShenPiPersonAdapter;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;

public class AvicCarShenPiPersonActivity extends AvicCarBaseActivity implements
        View.OnClickListener {

    private TextView txvTitle;

    private TextView txvSubTitle;

    private ListView listview;

    private TextView closeTxv;

    private ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean> listPerson;

    private AvicCarShenPiPersonAdapter adapter;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenpi_person);

        txvTitle = (TextView) findViewById(R.id.title_txv);
        txvSubTitle = (TextView) findViewById(R.id.sub_title_txv);
        closeTxv = (TextView) findViewById(R.id.close_txv);
        closeTxv.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);

        listPerson = (ArrayList<AvicCarApprovalFlowBean.ApprovalPersonBean>) getIntent().getSerializableExtra("listPerson");
        type = getIntent().getIntExtra("type", -1);
        // Type 1 sets an "any one member approves" title, type 2 an "all members approve" title,
        // and type 3 a "pick one approver" title. Any other value, including the default -1, sets
        // neither text.
        if (type == 1) {
            txvTitle.setText("审批人(或签)");
            txvSubTitle.setText("以下成员一人审批即可");
        } else if (type == 2) {
            txvTitle.setText("审批人(会签)");
            txvSubTitle.setText("以下成员均审批即可");
        } else if (type == 3) {
            txvTitle.setText("选择审批人");
            txvSubTitle.setText("选择任意一个成员即可");
        }

        // The type goes to the adapter as text, so 3 becomes "3" and a missing type becomes "-1".
        adapter = new AvicCarShenPiPersonAdapter(this, listPerson, ""+type);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In type 3, every person's selected flag is cleared, then the tapped position is
                // returned under result code 7; tapping the third row sends pos 2. Other types
                // finish without setting a result.
                if (type == 3) {
                    for (int i = 0; i < listPerson.size(); i++) {
                        listPerson.get(i).setSelected(false);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("pos", position);
                    setResult(7, intent);
                }
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.close_txv:
            finish();
            break;
        }
    }
}
