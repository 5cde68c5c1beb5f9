/*
 * Shows one character fetched from the server with its Kangxi entry rendered as HTML, along with
 * buttons for search, radical lookup and the word detail screen. loadZici requests an entry at the
 * saved text size. On success it stores the entry in currentZici and draws it through showZici,
 * and on failure it shows a tappable error label that retries the request. The change-word button
 * sends the same request again. As the content view's load listener, the fragment reports through
 * isReadyToShow whether the Kangxi view has content.
 */
package com.ixlavan.kangxi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixlavan.kangxi.activity.BushouActivity;
import com.ixlavan.kangxi.activity.SearchActivity;
import com.ixlavan.kangxi.activity.WordDetailActivity;
import com.ixlavan.kangxi.api.ApiClient;
import com.ixlavan.kangxi.api.ApiService;
import com.ixlavan.kangxi.databinding.FragmentMainStudyBinding;
import com.ixlavan.kangxi.net.netbean.ConvertBasicBean;
import com.ixlavan.kangxi.net.netbean.KangxiZiciBean;
import com.ixlavan.kangxi.provider.SettingStore;
import com.ixlavan.kangxi.utils.SchedulerUtils;
import com.ixlavan.kangxi.utils.font.FontHelper;
import com.ixlavan.kangxi.utils.text.HtmlHeaderBuilder;
import com.ixlavan.kangxi.view.DetailContentView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MainStudyFragment extends BaseViewBindingFragment<FragmentMainStudyBinding> implements View.OnClickListener, DetailContentView.OnWebViewLoadFinishedListener {

    /**
     * The last entry received with status 200. It is null until then, so taps on the word lines do
     * nothing before the first success, and each later successful load replaces it.
     */
    private KangxiZiciBean currentZici;

    /**
     * Content counts as present if the view reports it is loaded or already has a nonzero height.
     * An unloaded view with a height of 0px returns false.
     */
    private boolean hasLoadedContent(DetailContentView view) {
        if (view.isLoaded()) {
            return true;
        } else {
            return view.getHeight() != 0;
        }
    }

    private void loadZici() {
        // The saved text size is passed as a request parameter, and the resulting subscription is
        // handed to addDisposable.
        Disposable disposable = ApiClient.getInstance(getActivity()).create(ApiService.class)
                .getZici(SettingStore.getTextSize(getActivity()))
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(new Consumer<ConvertBasicBean<KangxiZiciBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<KangxiZiciBean> bean) throws Exception {
                        // Every response hides the loading label. Only status 200 fills in
                        // content; any other status shows the failure label, the same as a network
                        // error.
                        binding.textLoading.setVisibility(View.GONE);
                        if (bean.getStatus() == 200) {
                            currentZici = bean.getData();
                            showZici();
                        } else {
                            binding.textFail.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        binding.textLoading.setVisibility(View.GONE);
                        binding.textFail.setVisibility(View.VISIBLE);
                    }
                });
        addDisposable(disposable);
    }

    private void showZici() {
        binding.textBigWord.setText(currentZici.getZi());
        FontHelper.applyFont(getActivity(), binding.textBigWord);

        // The listener is attached before setWebContent is called for this entry.
        binding.detailKangxiId.setOnWebViewLoadFinishedListener(this);
        // Null or empty Kangxi text skips the HTML and uses mode 1. Otherwise the page is built in
        // the order header, style, body, and then shown with mode 2.
        if (TextUtils.isEmpty(currentZici.getKangxi())) {
            binding.detailKangxiId.setShow(1);
        } else {
            String html = HtmlHeaderBuilder.build(getActivity(), currentZici.getKangxi())
                    + currentZici.getStyle() + currentZici.getKangxi();
            binding.detailKangxiId.setWebContent(html);
            binding.detailKangxiId.setShow(2);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.btnSearch)) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        } else if (v.equals(binding.btnBushou)) {
            Intent intent = new Intent(getActivity(), BushouActivity.class);
            startActivity(intent);
        } else if (v.equals(binding.textFail)) {
            // Indicators are reset before the new request, so the loading label stays up until one
            // of the callbacks hides it.
            binding.textLoading.setVisibility(View.VISIBLE);
            binding.textFail.setVisibility(View.GONE);
            loadZici();
        } else if (v.equals(binding.viewWordLine)) {
            // The word line and the content line both open the detail screen for the current
            // character.
            if (currentZici != null) {
                Intent intent = new Intent(getActivity(), WordDetailActivity.class);
                intent.putExtra(WordDetailActivity.EXTRA_WORD, currentZici.getZi());
                startActivity(intent);
            }
        } else if (v.equals(binding.viewWordContentLine)) {
            if (currentZici != null) {
                Intent intent = new Intent(getActivity(), WordDetailActivity.class);
                intent.putExtra(WordDetailActivity.EXTRA_WORD, currentZici.getZi());
                startActivity(intent);
            }
        } else if (v.equals(binding.btnChangeWord)) {
            // currentZici is kept until a new success arrives, so while the request runs, taps
            // still open the previous word.
            binding.textLoading.setVisibility(View.VISIBLE);
            binding.textFail.setVisibility(View.GONE);
            loadZici();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.textLoading.setVisibility(View.VISIBLE);
        loadZici();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, View rootView) {
        binding.btnSearch.setOnClickListener(this);
        binding.btnBushou.setOnClickListener(this);
        binding.textFail.setOnClickListener(this);
        binding.viewWordLine.setOnClickListener(this);
        binding.viewWordContentLine.setOnClickListener(this);
        binding.btnChangeWord.setOnClickListener(this);
    }

    @Override
    public boolean isReadyToShow(DetailContentView contentView) {
        // Only detailKangxiId is checked; any other content view is reported ready at once.
        if (contentView.equals(binding.detailKangxiId)) {
            return hasLoadedContent(contentView);
        }
        return true;
    }
}
