/*
 * Base for every activity. onCreate builds a loading dialog for subclasses to use and registers
 * the activity with ExitAppUtils. onDestroy undoes both before the framework teardown.
 */
package com.melvivel.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.melvivel.activity.AvicCarLoadingDialog;
import com.melvivel.util.ExitAppUtils;

/**
 * 所有 Activity 的基类: 登记到 ExitAppUtils, 提供加载对话框
 */
public class AvicCarBaseActivity extends FragmentActivity {
    protected AvicCarLoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new AvicCarLoadingDialog(this);
        ExitAppUtils.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ExitAppUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
