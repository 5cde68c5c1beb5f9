/*
 * Reads the stored size once in the constructor to check the matching box, and routes the three
 * row buttons to one onClick. onClick maps the tapped row to 1, 2 or 3, writes it through
 * SettingStore, tells the listener and then dismisses. A stored value outside 1 to 3 leaves every
 * box unchecked.
 */
package com.ixlavan.kangxi.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.databinding.DialogTextSizeBinding;
import com.ixlavan.kangxi.provider.SettingStore;
import com.ixlavan.kangxi.view.FontSizeListener;

/**
 * Lets the user pick the text size (layout dialog_text_size): normal 1, large 2, huge 3. The
 * stored size is checked on opening; a tap on a row stores that size, tells the listener and
 * closes the dialog.
 */
public class FontSizeDialog extends Dialog implements View.OnClickListener {
    private final DialogTextSizeBinding binding;
    private FontSizeListener fontSizeListener;

    public FontSizeDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogTextSizeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Read only here, so a size changed elsewhere while the dialog is open is not shown.
        int textSize = SettingStore.getTextSize(context);
        binding.normalCheckbox.setChecked(textSize == 1);
        binding.largeCheckbox.setChecked(textSize == 2);
        binding.hugeCheckbox.setChecked(textSize == 3);
        // The check boxes only show the choice; a tap on one goes to its row.
        binding.normalCheckbox.setClickable(false);
        binding.largeCheckbox.setClickable(false);
        binding.hugeCheckbox.setClickable(false);

        binding.btnTextNormal.setOnClickListener(this);
        binding.btnTextLarge.setOnClickListener(this);
        binding.btnTextHuge.setOnClickListener(this);
    }

    public void setFontSizeListener(FontSizeListener listener) {
        fontSizeListener = listener;
    }

    @Override
    public void onClick(View view) {
        int textSize;
        if (view.equals(binding.btnTextNormal)) {
            textSize = 1;
        } else if (view.equals(binding.btnTextLarge)) {
            textSize = 2;
        } else {
            textSize = 3;
        }
        // Stored before the listener runs, so the listener can read the new size from
        // SettingStore, and the choice is kept even with no listener.
        SettingStore.setTextSize(getContext(), textSize);
        if (fontSizeListener != null) {
            fontSizeListener.onFontSizeChanged(textSize);
        }
        dismiss();
    }
}
