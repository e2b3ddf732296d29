package com.melvivel.activity;

import com.tallevia.newbluesky.R;

/**
 * 服务商介绍（服务特色列表中的一项）
 */
public class AvicCarDttripIntroActivity extends AvicCarProviderIntroActivity {

    @Override
    protected int getTitleRes() {
        return R.string.travel_intro_dttrip_name;
    }

    @Override
    protected int getIntroRes() {
        return R.string.travel_intro_dttrip_text;
    }
}
