/*
 * A bottom-anchored dialog that shows a titled character image above a text label that can be
 * copied to the clipboard. Callers set the title, copy text, image URL parts and copy switch
 * through setters before the dialog creates its view, because onCreateView and onViewCreated read
 * those fields once. The image URL is the prefix joined to the suffix and loads with a gray
 * placeholder.
 */
package com.ixlavan.kangxi.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.databinding.FragmentWordDetailYtzLargeDialogBinding;
import com.ixlavan.kangxi.utils.ImageLoader;
import com.ixlavan.kangxi.utils.ToastUtil;
import com.ixlavan.kangxi.utils.font.FontHelper;

public class WordDetailYtzLargeFragment extends DialogFragment {

    /**
     * Shown inside corner brackets, so a title of "永" displays as 「永」. When the title is empty,
     * the layout's default text stays.
     */
    private String title;
    private String copyText;
    private String imageUrlPrefix;
    private String imageUrlSuffix;
    /**
     * Defaults to false, so taps on the label and the image do nothing until setCopyEnabled(true)
     * is called.
     */
    private boolean copyEnabled;
    private FragmentWordDetailYtzLargeDialogBinding binding;
    private ImageLoader imageLoader;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWordDetailYtzLargeDialogBinding.inflate(inflater, container, false);
        if (!TextUtils.isEmpty(title)) {
            binding.zyzxName.setText("「" + title + "」");
            FontHelper.applyFont(getActivity(), binding.zyzxName);
        }
        // Created here so it is ready when onViewCreated loads the image.
        imageLoader = new ImageLoader();
        return binding.getRoot();
    }




    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // When the window exists, it is pinned to the bottom at full width with a height that
        // wraps its content.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty copy text shows an empty label, but the clipboard still receives
        // copyText as it was stored.
        if (!TextUtils.isEmpty(copyText)) {
            binding.textLabel.setText(copyText);
        } else {
            binding.textLabel.setText("");
        }
        FontHelper.applyFont(getActivity(), binding.textLabel);

        // The two parts are joined as they are, so a prefix "img/" and a suffix "a.svg" give
        // "img/a.svg".
        String url = imageUrlPrefix + imageUrlSuffix;
        imageLoader.load(url, binding.wordSvg, R.drawable.placeholder_rect_gray);
        //点击复制文本
        binding.textLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (copyEnabled) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(copyText);
                    ToastUtil.showShortToast(getActivity(), "已复制");
                }
            }
        });
        //点击图片也复制文本
        binding.wordSvg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same copy action as a tap on the label.
                if (copyEnabled) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(copyText);
                    ToastUtil.showShortToast(getActivity(), "已复制");
                }
            }
        });
    }

    /**
     * Must be called before the dialog's view is created; later calls do not update the text
     * already shown.
     */
    public void setTitleAndCopyText(String title, String copyText) {
        this.title = title;
        this.copyText = copyText;
    }

    public void setImageUrl(String prefix, String suffix) {
        this.imageUrlPrefix = prefix;
        this.imageUrlSuffix = suffix;
    }

    public void setCopyEnabled(boolean copyEnabled) {
        this.copyEnabled = copyEnabled;
    }
}
