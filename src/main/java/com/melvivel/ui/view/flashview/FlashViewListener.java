/*
 * Single-method callback; position is the index of the page that was tapped.
 */
package com.melvivel.ui.view.flashview;

/**
 * Told which page of a FlashView was tapped.
 */
public interface FlashViewListener {
    void onClick(int position);
}
