/*
 * Base for provider intro pages. onCreate inflates the shared layout and fills the title bar, the
 * name line and the body text from resource ids that subclasses return. The logo is one default
 * drawable unless getLogoRes is overridden. Only the back area responds to clicks.
 */
package com.melvivel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

/**
 * 服务商介绍页的共同部分：标题、标志与介绍文字（由各服务商的介绍页给出）
 */
public abstract class AvicCarProviderIntroActivity extends AvicCarBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_provider_intro);
        Tools.initSystemBar(this, R.color.travel_blue, this);
        RelativeLayout layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleRes());
        ((TextView) findViewById(R.id.intro_name_txv)).setText(getTitleRes());
        ((TextView) findViewById(R.id.intro_content_txv)).setText(getIntroRes());
        ((ImageView) findViewById(R.id.intro_logo_imv)).setImageResource(getLogoRes());
    }

    /**
     * The title is used twice, for the title bar and the name line, so both always show the same
     * string.
     */
    protected abstract int getTitleRes();

    protected abstract int getIntroRes();

    /**
     * Subclasses override this only when they need a different logo drawable.
     */
    protected int getLogoRes() {
        return R.drawable.travel_intro_logo;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }
}
