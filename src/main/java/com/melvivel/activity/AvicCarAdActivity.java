/*
 * Shows a static ad screen built from the layout_air_ad layout, and its only behaviour is closing
 * itself when the title-bar back area is tapped.
 */
package com.melvivel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvivel.base.AvicCarBaseActivity;
import com.tallevia.newbluesky.R;

/**
 * 
    * @ClassName: AvicCarAdActivity
    * @Description: 广告页面

 */
public class AvicCarAdActivity extends AvicCarBaseActivity {
    private RelativeLayout btnBack;

    @Override
    protected void onCreate(Bundle basicData) {
        super.onCreate(basicData);
        setContentView(R.layout.layout_air_ad);
        // The back control is a RelativeLayout container, so the whole title-back area is the
        // click target that ends the activity.
        btnBack = (RelativeLayout)findViewById(R.id.iv_title_back);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
