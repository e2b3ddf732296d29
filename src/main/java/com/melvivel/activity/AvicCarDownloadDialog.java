package com.melvivel.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 软件更新下载进度对话框
 */
public class AvicCarDownloadDialog extends Dialog {

    public AvicCarDownloadDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * 强制更新时不显示取消按钮
         */
        private final boolean force;
        private String title;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private int progress;
        private ProgressBar progressBar;
        private TextView progressText;
        private AvicCarDownloadDialog dialog;

        public Builder(Context context, boolean force) {
            this.context = context;
            this.force = force;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public void setProgress(int progress) {
            this.progress = progress;
            if (progressBar != null) {
                progressBar.setProgress(progress);
                progressText.setText(progress + "%");
            }
        }

        public Dialog create(boolean cancelable) {
            dialog = new AvicCarDownloadDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            layout.setPadding(pad, pad, pad, pad);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(18);
            layout.addView(titleView);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            layout.addView(progressBar);
            progressText = new TextView(context);
            progressText.setTextColor(Color.DKGRAY);
            layout.addView(progressText);
            setProgress(progress);
            if (negativeText != null && !force) {
                Button button = new Button(context);
                button.setText(negativeText);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                layout.addView(button);
            }
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable && !force);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * 下载完成后关闭
         */
        public void cancelDialog() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
