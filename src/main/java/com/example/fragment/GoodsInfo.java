/*
 * Shows two pages of product detail in a ParentViewPager: the introduction and the parameters,
 * each in a PhotoInfoFragment. Two title TextViews act as tabs. Tapping a title scrolls to its
 * page, and selecting a page recolours the titles so that only the current one is blue. The
 * inflated view is cached in a field, so a recreated fragment view reuses it instead of inflating
 * again. The product comes in through the constructor; without one, both pages are built with null
 * content.
 */
package com.example.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cloudmall.R;
import com.example.model.Product_xq;
import com.example.view.ParentViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情 2位一体 里面ViewPager
 */
public class GoodsInfo extends Fragment implements View.OnClickListener {

    private View view;
    private TextView mPhotoinfo; // 宝贝图片页面Title
    private TextView mStandardParameter; // 规格参数Title
    private ParentViewPager viewPager;
    private List<Fragment> fragmentList; // Fragment集合
    private FragmentPagerAdapter pagerAdapter; // Fragment容器适配头
    private Product_xq pro;

    public GoodsInfo() {
    }

    /**
     * When the system recreates a fragment it uses the no-argument constructor, so pro is then
     * null and the null fallback in initViewPager applies.
     */
    public GoodsInfo(Product_xq pro) {
        super();
        this.pro = pro;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView runs only on the first inflation, so the listeners and adapter are set up once
        // per cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_goods_info, null);
            initView();
        } else {
            // A view cannot have two parents. Without detaching it from the previous container,
            // returning it would make the framework throw IllegalStateException when adding it
            // again.
            if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
        }
        return view;
    }

    public void initView() {
        // 初始化
        mPhotoinfo = (TextView) view.findViewById(R.id.activity_pi_title);
        mStandardParameter = (TextView) view
                .findViewById(R.id.activity_sp_title);

        // 设置点击事件
        mPhotoinfo.setOnClickListener(this);
        mStandardParameter.setOnClickListener(this);

        initViewPager(); // 初始化ViewPage

    }

    // 初始化ViewPage控制类
    private void initViewPager() {
        viewPager = (ParentViewPager) view
                .findViewById(R.id.viewpager_productinfo);

        fragmentList = new ArrayList<Fragment>();
        // Two pages are always created, even with no product info, so the pager always has a page
        // behind each of the two titles.
        if (pro == null || pro.getData().getProduct_info() == null) {
            fragmentList.add(new PhotoInfoFragment(null));
            fragmentList.add(new PhotoInfoFragment(null));
        } else {
            // Page 0 must be the introduction and page 1 the parameters, because onClick and
            // onPageSelected map the two titles to exactly these indices.
            fragmentList.add(new PhotoInfoFragment(pro.getData()
                    .getProduct_info().getIntroduction()));
            fragmentList.add(new PhotoInfoFragment(pro.getData()
                    .getProduct_info().getParam()));
        }

        // 为ViewPager 填充Fragment
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };

        // 设置adapter 至ViewPager中
        viewPager.setAdapter(pagerAdapter);
        viewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {

                        // Both titles are reset to black before the selected one is set to blue,
                        // which leaves exactly one highlighted. ViewPager does not fire
                        // onPageSelected for the initial page, so the colours before the first
                        // change come from the layout.
                        resetTabTextColor();

                        switch (position) {
                            case 0:
                                mPhotoinfo.setTextColor(Color
                                        .parseColor("#0d66ba"));
                                break;
                            case 1:
                                mStandardParameter.setTextColor(Color
                                        .parseColor("#0d66ba"));
                                break;
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position,
                                               float positionOffset, int positionOffsetPixels) {

                    }
                });
    }

    // 监听ViewPage滑动后重新设置Title颜色
    private void resetTabTextColor() {
        mPhotoinfo.setTextColor(Color.parseColor("#000000"));
        mStandardParameter.setTextColor(Color.parseColor("#000000"));

    }

    @Override
    public void onClick(View v) {
        // 点击Title后跳转到对应的Viewpage页面
        if (v.getId() == R.id.activity_pi_title) {
            // A smooth scroll to the page fires onPageSelected, and that call updates the title
            // colours.
            viewPager.setCurrentItem(0, true);
        } else if (v.getId() == R.id.activity_sp_title) {
            viewPager.setCurrentItem(1, true);
        }

    }

}
