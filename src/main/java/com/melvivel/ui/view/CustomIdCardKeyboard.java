/*
 * Drives an ID-card key layout shown in an IdCardKeyboardView and writes its keys straight into
 * one EditText at the cursor. The constructor loads the keys, turns off key previews and registers
 * itself as the key listener, so the keypad has neither keys nor a listener until this object is
 * built. showKeyboard and hideKeyboard only toggle the keypad's visibility, and the done key hides
 * it.
 */
package com.melvivel.ui.view;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.tallevia.newbluesky.R;

/**
 * An ID-card keypad (0-9, X and delete, R.xml.keyboard_idcard) typing into one EditText, used
 * instead of the system keyboard.
 */
public class CustomIdCardKeyboard implements KeyboardView.OnKeyboardActionListener {

    /** The code of the X key. */
    private static final int KEY_X = 88;

    private final KeyboardView keyboardView;
    private final EditText editText;

    public CustomIdCardKeyboard(Activity activity, IdCardKeyboardView keyboardView, EditText editText) {
        this.keyboardView = keyboardView;
        this.editText = editText;
        keyboardView.setKeyboard(new Keyboard(activity, R.xml.keyboard_idcard));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
        editText.requestFocus();
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable text = editText.getText();
        // With no cursor the selection start is -1, so input goes to the end of the text.
        int start = editText.getSelectionStart();
        if (start < 0) {
            start = text.length();
        }
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Deletes the one character before the cursor; at the start of the text nothing
            // happens.
            if (start > 0) {
                text.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            hideKeyboard();
        } else if (primaryCode == KEY_X || (primaryCode >= '0' && primaryCode <= '9')) {
            // The key code is cast to a char and inserted, so the key with code '7' inserts "7".
            text.insert(start, String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
