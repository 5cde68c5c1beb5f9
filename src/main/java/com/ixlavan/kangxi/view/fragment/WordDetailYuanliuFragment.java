/*
 * A dialog that fetches the origin text for the character passed to setZi and shows it as HTML in
 * a content view. onViewCreated starts loadYuanliu only when a character is set. The request
 * carries the character, a digest signature and the saved text size, and it is bound to the
 * fragment lifecycle so that it ends when the view is destroyed. Status 200 draws the content,
 * -200 shows the empty view, and a network error shows a toast. The window sits at the bottom at
 * full width and 60% of the screen height.
 */
package com.ixlavan.kangxi.view.fragment;

import android.app.Dialog;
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

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.api.ApiClient;
import com.ixlavan.kangxi.api.ApiService;
import com.ixlavan.kangxi.databinding.FragmentWordDetailYuanliuDialogBinding;
import com.ixlavan.kangxi.net.netbean.ConvertBasicBean;
import com.ixlavan.kangxi.net.netbean.ShuowenYuanliuBean;
import com.ixlavan.kangxi.provider.SettingStore;
import com.ixlavan.kangxi.utils.AppUtils;
import com.ixlavan.kangxi.utils.SchedulerUtils;
import com.ixlavan.kangxi.utils.ToastUtil;
import com.ixlavan.kangxi.utils.font.FontHelper;
import com.ixlavan.kangxi.utils.text.HtmlHeaderBuilder;
import com.ixlavan.kangxi.view.DetailContentView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxDialogFragment;

import io.reactivex.functions.Consumer;

public class WordDetailYuanliuFragment extends RxDialogFragment implements DetailContentView.OnWebViewLoadFinishedListener {

    /**
     * Set through setZi before the view is created. When empty, there is no title and no request
     * is made.
     */
    private String zi;
    private FragmentWordDetailYuanliuDialogBinding binding;
    /**
     * Holds the data from the last status-200 response; showYuanliu does nothing while it is null.
     */
    private ShuowenYuanliuBean yuanliuBean;

    private void loadYuanliu() {
        // The signature is AppUtils.digest over the bytes of the character followed by a fixed
        // suffix, with getBytes using the platform default charset.
        String sign = AppUtils.digest((zi + "YOUR_SIGN_SALT").getBytes());
        // bindUntilEvent ends the stream at DESTROY_VIEW, so neither callback writes to binding
        // after the view is gone.
        ApiClient.getInstance(getActivity()).create(ApiService.class)
                .getYuanliu(zi, sign, SettingStore.getTextSize(getActivity()))
                .compose(SchedulerUtils.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<ConvertBasicBean<ShuowenYuanliuBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<ShuowenYuanliuBean> bean) throws Exception {
                        binding.loadingView.setVisibility(View.GONE);
                        // Any status other than 200 or -200 only hides the loading view and leaves
                        // the dialog without content or the empty view.
                        if (bean.getStatus() == 200) {
                            yuanliuBean = bean.getData();
                            showYuanliu();
                        } else if (bean.getStatus() == -200) {
                            binding.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        binding.loadingView.setVisibility(View.GONE);
                        // An error shows only a toast, without the empty view, and this dialog
                        // offers no retry.
                        ToastUtil.showShortToast(getActivity(), R.string.network_disabled);
                    }
                });
    }

    private void showYuanliu() {
        if (yuanliuBean != null) {
            binding.detailYuanliuId.setOnWebViewLoadFinishedListener(this);
            // Empty content shows mode 1 together with the empty view. Otherwise the HTML is built
            // in the order header, style, content, set on the view, and then shown with mode 2.
            if (TextUtils.isEmpty(yuanliuBean.getContent())) {
                binding.detailYuanliuId.setShow(1);
                binding.emptyView.setVisibility(View.VISIBLE);
            } else {
                String html = HtmlHeaderBuilder.build(getActivity(), yuanliuBean.getContent())
                        + yuanliuBean.getStyle() + yuanliuBean.getContent();
                binding.detailYuanliuId.setWebContent(html);
                binding.detailYuanliuId.setShow(2);
            }
        }
    }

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
        binding = FragmentWordDetailYuanliuDialogBinding.inflate(inflater, container, false);
        if (!TextUtils.isEmpty(zi)) {
            binding.textYuanliu.setText(zi);
            FontHelper.applyFont(getActivity(), binding.textYuanliu);
        }
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return binding.getRoot();
    }




    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is 60% of the screen height, truncated to an int. For example, a 2340px
            // screen gives 1404px.
            params.height = (int) (AppUtils.getScreenHeight(getActivity()) * 0.6f);
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a character, the loading view keeps its layout state and no request is sent.
        if (!TextUtils.isEmpty(zi)) {
            binding.loadingView.setVisibility(View.VISIBLE);
            loadYuanliu();
        }
    }

    public void setZi(String zi) {
        this.zi = zi;
    }

    @Override
    public boolean isReadyToShow(DetailContentView contentView) {
        // Only detailYuanliuId is checked; any other content view is reported ready at once.
        if (contentView.equals(binding.detailYuanliuId)) {
            return hasLoadedContent(contentView);
        }
        return true;
    }

    /**
     * Content counts as present if the view reports it is loaded or already has a nonzero height;
     * an unloaded view at 0px returns false.
     */
    private boolean hasLoadedContent(DetailContentView view) {
        if (view.isLoaded()) {
            return true;
        } else {
            return view.getHeight() != 0;
        }
    }

}
