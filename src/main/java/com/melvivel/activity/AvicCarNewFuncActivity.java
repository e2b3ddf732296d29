/*
 * Shows a fixed new-features layout under a white system bar; its only behaviour is a title back
 * area that closes the page.
 */
package com.melvivel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

/**
 * 新功能介绍(静态页)
 */
public class AvicCarNewFuncActivity extends AvicCarBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.initSystemBar(this, R.color.white, this);
        setContentView(R.layout.layout_new_func);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.iv_title_back);
        // The back area is the only interactive view, and finishing returns to whichever page
        // started this one.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
