/*
 * Base fragment that tracks its visibility from setUserVisibleHint and calls lazyLoad each time it
 * becomes visible.
 */
package com.melvivel.base;

import android.support.v4.app.Fragment;

import com.melvivel.activity.AvicCarLoadingDialog;

/**
 * 所有 Fragment 的基类: 可见时懒加载
 */
public abstract class AvicCarBaseFragment extends Fragment {
    /**
     * 当前是否对用户可见
     */
    protected boolean isVisible;
    /**
     * 数据是否已经加载过一次
     */
    protected boolean mHasLoadedOnce;
    /**
     * Nothing here creates it, so a subclass must assign it before use.
     */
    protected AvicCarLoadingDialog dialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            // This runs on every switch to visible, not only the first. The base never sets
            // mHasLoadedOnce, so a subclass that wants a single load must set and check it itself.
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * 可见时加载数据
     */
    protected abstract void lazyLoad();
}
