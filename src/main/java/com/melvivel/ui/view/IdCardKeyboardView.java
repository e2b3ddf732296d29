/*
 * Adds nothing to KeyboardView; it is the distinct type that CustomIdCardKeyboard's constructor
 * takes.
 */
package com.melvivel.ui.view;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The view of the ID-card keypad (digits and X) driven by CustomIdCardKeyboard.
 */
public class IdCardKeyboardView extends KeyboardView {

    public IdCardKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
