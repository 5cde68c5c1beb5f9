/*
 * Immutable event carrying the chosen text size, read through getTextSize.
 */
package com.ixlavan.kangxi.bean;

/**
 * Posted on the RxBus when the user picks a new text size (1, 2 or 3).
 */
public class TextSizeEvent {
    private final int textSize;

    public TextSizeEvent(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }
}
