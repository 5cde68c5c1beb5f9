/*
 * A single callback, called after FontSizeDialog has stored the new size.
 */
package com.ixlavan.kangxi.view;

/**
 * Told by FontSizeDialog which text size the user picked: 1 normal, 2 large, 3 huge.
 */
public interface FontSizeListener {
    void onFontSizeChanged(int fontSize);
}
