/*
 * Shows three tappable images and a back control. Tapping an image opens the in-app web view
 * activity on a fixed link, and tapping back closes the screen. The first image is hidden as soon
 * as it is set up, so while it stays hidden only the second and third images can be tapped.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvivel.base.AvicCarBaseActivity;
import com.tallevia.newbluesky.R;

public class AvicCarXcExtendActivity extends AvicCarBaseActivity implements View.OnClickListener {

    private ImageView adImv1;
    private ImageView adImv2;
    private ImageView adImv3;
    private RelativeLayout layoutBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xc_extend);
        adImv1 = findViewById(R.id.xc_1);
        adImv1.setOnClickListener(this);
        // The image is hidden after its listener is attached, so its listener and its click case
        // in onClick stay in place in case it is shown again.
        adImv1.setVisibility(View.GONE);
        adImv2 = findViewById(R.id.xc_2);
        adImv2.setOnClickListener(this);
        adImv3 = findViewById(R.id.xc_3);
        adImv3.setOnClickListener(this);
        layoutBack= (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view id picks the action, and ids not listed here are ignored.
        switch (v.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.xc_1:
                // Each image case builds its own intent. The cases differ only in the "url" extra,
                // and every case passes the same "titleText" value of "6" to the web view
                // activity.
                Intent intent=new Intent(this,AvicCarWebViewActivity.class);
                intent.putExtra("url","https://t.ctrip.cn/G7JlLjm");
                intent.putExtra("titleText","6");
                startActivity(intent);
                break;
            case R.id.xc_2:
                Intent intent2=new Intent(this,AvicCarWebViewActivity.class);
                intent2.putExtra("url","https://t.ctrip.cn/G686COo");
                intent2.putExtra("titleText","6");
                startActivity(intent2);
                break;
            case R.id.xc_3:
                Intent intent3=new Intent(this,AvicCarWebViewActivity.class);
                intent3.putExtra("url","https://t.ctrip.cn/G7iRxXq");
                intent3.putExtra("titleText","6");
                startActivity(intent3);
                break;
        }
    }
}
