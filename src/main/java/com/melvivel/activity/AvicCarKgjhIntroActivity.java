/*
 * Gives the shared provider intro page its title and introduction strings and keeps the default
 * logo.
 */
package com.melvivel.activity;

import com.tallevia.newbluesky.R;

/**
 * 服务商介绍（服务特色列表中的一项）
 */
public class AvicCarKgjhIntroActivity extends AvicCarProviderIntroActivity {

    @Override
    protected int getTitleRes() {
        return R.string.travel_intro_kgjh_name;
    }

    @Override
    protected int getIntroRes() {
        return R.string.travel_intro_kgjh_text;
    }
}
