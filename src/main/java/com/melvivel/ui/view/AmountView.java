/*
 * Builds a horizontal "- number +" counter in code and keeps its amount between 1 and the storage
 * limit. Buttons and typed input both only change the EditText's text; afterTextChanged is the one
 * place that parses it, clamps it, stores it in amount and tells the listener, so every change
 * path meets the same rule. An out-of-range or unreadable value is rewritten, which runs
 * afterTextChanged again with the clamped text.
 */
package com.melvivel.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A "- n +" counter (the ticket count): the amount stays between 1 and the storage set with
 * setGoods_storage, and each change is told to the OnAmountChangeListener.
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    /** Told the new amount. */
    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    private int amount = 1;
    /**
     * The upper bound starts at 1, so until setGoods_storage is called the + button cannot raise
     * the amount above 1.
     */
    private int goodsStorage = 1;
    private OnAmountChangeListener listener;
    private final TextView btnDecrease;
    private final TextView btnIncrease;
    private final EditText etAmount;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        btnDecrease = makeButton("-");
        etAmount = new EditText(context);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setGravity(Gravity.CENTER);
        etAmount.setMinEms(2);
        // Removes the default EditText background so only the number shows between the buttons.
        etAmount.setBackground(null);
        etAmount.setText(String.valueOf(amount));
        btnIncrease = makeButton("+");
        addView(btnDecrease);
        addView(etAmount);
        addView(btnIncrease);
        // The watcher is added after the first setText, so building the view does not call the
        // listener.
        etAmount.addTextChangedListener(this);
    }

    private TextView makeButton(String text) {
        TextView btn = new TextView(getContext());
        btn.setText(text);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(Color.parseColor("#4A4A4A"));
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                getResources().getDisplayMetrics());
        btn.setMinWidth(w);
        btn.setOnClickListener(this);
        return btn;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    public void setGoods_storage(int goodsStorage) {
        // Lowering the limit does not clamp the amount already shown; it applies on the next
        // change.
        this.goodsStorage = goodsStorage;
    }

    /** Sets the amount shown (a number as text). */
    public void setPrice(String price) {
        // The text goes through afterTextChanged, so a value beyond the limit is clamped and the
        // listener is told the result.
        etAmount.setText(price);
    }

    /** The amount shown, as text. */
    public String getPrice() {
        return etAmount.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // The bounds are checked against the stored amount and the new value is only written as
        // text; amount itself changes in afterTextChanged.
        if (v == btnDecrease && amount > 1) {
            etAmount.setText(String.valueOf(amount - 1));
        } else if (v == btnIncrease && amount < goodsStorage) {
            etAmount.setText(String.valueOf(amount + 1));
        }
        // Keeps the cursor after the last digit following a button press.
        etAmount.setSelection(etAmount.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field is left as typed and amount keeps its last value, so the user can clear
        // and retype.
        if (s.length() == 0) {
            return;
        }
        int value;
        try {
            value = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            // Text that does not parse, such as a number too big for an int, falls back to the
            // current amount.
            value = amount;
        }
        // With storage 5, typing 9 gives 5 and typing 0 gives 1; a storage below 1 still yields 1.
        int bounded = Math.max(1, Math.min(goodsStorage, value));
        // The second test also catches text that parses in range but is written differently, such
        // as "03", which is rewritten as "3"; the return leaves storing and notifying to the call
        // that setText triggers.
        if (bounded != value || !s.toString().equals(String.valueOf(bounded))) {
            etAmount.setText(String.valueOf(bounded));
            return;
        }
        amount = bounded;
        if (listener != null) {
            listener.onAmountChange(this, amount);
        }
    }
}
