/*
 * Builds the dialog's view tree in code in builder(), which must run before any other method,
 * because it creates the dialog and the views the setters fill. The usual chain is builder(), then
 * setTitle, setView and the button setters, then show(). The title and the buttons start hidden
 * and become visible only when set, so unset parts take no space.
 */
package com.melvivel.ui.view.dateview.zf.iosdialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred dialog: a title, a content view (e.g. the date wheels) and up to two buttons.
 * A button dismisses the dialog and then runs its listener.
 */
public class MyAlertDialog {

    private final Context context;
    private Dialog dialog;
    private TextView titleTxv;
    private LinearLayout contentLayout;
    private TextView negativeBtn;
    private TextView positiveBtn;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Converts dp to whole pixels for this screen, truncating.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public MyAlertDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        titleTxv = new TextView(context);
        titleTxv.setGravity(Gravity.CENTER);
        titleTxv.setTextColor(Color.BLACK);
        titleTxv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTxv.setPadding(dp(12), dp(14), dp(12), dp(8));
        titleTxv.setVisibility(View.GONE);
        root.addView(titleTxv);

        contentLayout = new LinearLayout(context);
        contentLayout.setGravity(Gravity.CENTER);
        root.addView(contentLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        negativeBtn = makeButton(Color.GRAY);
        positiveBtn = makeButton(Color.parseColor("#007EC8"));
        // Both buttons share the row with weight 1; a GONE child takes no space, so if only one is
        // set it takes the full width.
        buttons.addView(negativeBtn, new LinearLayout.LayoutParams(0, dp(44), 1f));
        buttons.addView(positiveBtn, new LinearLayout.LayoutParams(0, dp(44), 1f));
        root.addView(buttons);

        dialog = new Dialog(context);
        // Must come before setContentView, because Android requires window features to be
        // requested before content is added.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // The dialog is 85% of the screen width: 1080 pixels gives 918.
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels * 85 / 100,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    private TextView makeButton(int color) {
        TextView btn = new TextView(context);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(color);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btn.setVisibility(View.GONE);
        return btn;
    }

    public MyAlertDialog setTitle(String title) {
        titleTxv.setText(title);
        titleTxv.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setView(View view) {
        // A view can have only one parent, so the content is first detached from any earlier
        // container, which lets one view be reused across dialogs.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Only one content view is kept; setting another replaces it.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        bind(positiveBtn, text, listener);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        bind(negativeBtn, text, listener);
        return this;
    }

    private void bind(TextView btn, String text, final View.OnClickListener listener) {
        btn.setText(text);
        btn.setVisibility(View.VISIBLE);
        // A new click listener replaces any earlier one, so calling a setter again rebinds that
        // button.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before running the listener; a null listener just closes the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
