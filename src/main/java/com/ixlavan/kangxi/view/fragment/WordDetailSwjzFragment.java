/*
 * Loads and shows one of three Shuowen texts of a word as HTML, the flag argument choosing which
 * one. The flag decides which view model LiveData is observed, which field of the result is
 * rendered and what the loading calls pass on. initView reads word, text size and flag, gets the
 * activity-scoped view model, observes the chosen data and listens for text-size events;
 * onViewCreated then shows the loading view and starts the load. Results hide the loading view and
 * render the page or show the empty view.
 */
package com.ixlavan.kangxi.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ixlavan.kangxi.bean.Resource;
import com.ixlavan.kangxi.bean.ShuowenZiciFlag;
import com.ixlavan.kangxi.bean.Status;
import com.ixlavan.kangxi.bean.TextSizeEvent;
import com.ixlavan.kangxi.databinding.FragmentWordDetailSwjzBinding;
import com.ixlavan.kangxi.mvvm.model.WordDetailViewModel;
import com.ixlavan.kangxi.net.netbean.ShuowenZiciBean;
import com.ixlavan.kangxi.utils.RxBus;
import com.ixlavan.kangxi.view.DetailContentView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.ixlavan.kangxi.utils.text.HtmlHeaderBuilder;

import io.reactivex.functions.Consumer;

public class WordDetailSwjzFragment extends BaseViewBindingFragment<FragmentWordDetailSwjzBinding> implements DetailContentView.OnWebViewLoadFinishedListener{

    private static final String WORD_KEY = "param_word";
    private static final String TEXT_SIZE_KEY = "param_text_size";
    private static final String FLAG_KEY = "param_flag";

    private String word;
    private int textSize;
    private long flag;
    private WordDetailViewModel viewModel;

    private ShuowenZiciBean zici;

    /**
     * The flag travels in the arguments as a long beside the word and text size, and is passed
     * through to every load call.
     */
    public static WordDetailSwjzFragment newInstance(String word, int textSize, long flag) {
        WordDetailSwjzFragment fragment = new WordDetailSwjzFragment();
        Bundle args = new Bundle();
        args.putString(WORD_KEY, word);
        args.putInt(TEXT_SIZE_KEY, textSize);
        args.putLong(FLAG_KEY, flag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only this layout's content view gets a readiness check; any other view passed in counts as
     * ready.
     */
    @Override
    public boolean isReadyToShow(DetailContentView contentView) {
        if(contentView.equals(binding.detailKangxiId)){
            return isContentReady(contentView);
        }else{
            return true;
        }
    }

    /**
     * Returns false only while the view is unloaded and has zero height; once it is loaded or has
     * any height it counts as ready.
     */
    private boolean isContentReady(DetailContentView contentView){
        if(contentView.isLoaded()){
            return true;
        }else if(contentView.getHeight() == 0){
            return false;
        }else{
            return true;
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, View root) {
        if(getArguments() != null){
            word = getArguments().getString(WORD_KEY);
            textSize = getArguments().getInt(TEXT_SIZE_KEY);
            flag = getArguments().getLong(FLAG_KEY);
        }
        // Activity-scoped, so the three Shuowen LiveData objects are shared with other fragments
        // using this view model class.
        viewModel = new ViewModelProvider(getActivity()).get(WordDetailViewModel.class);
        observeZici();

        RxBus.getInstance().toObservable(TextSizeEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextSizeEvent>() {
                    @Override
                    public void accept(TextSizeEvent textSizeEvent) throws Exception{
                        // Reload only when the size differs; storing the new size first makes
                        // later events with that size no-ops.
                        if(textSizeEvent.getTextSize() != textSize){
                            binding.loadingView.setVisibility(View.VISIBLE);

                            textSize = textSizeEvent.getTextSize();
                            // The same flag goes to the view model again, so the reload feeds the
                            // LiveData this fragment observes.
                            viewModel.loadSwjz(word, textSize, flag);
                        }
                    }
                });
    }

    // flag picks the text: 1 swjz, 2 swjzzhu, 4 swjzjizhuan
    private void observeZici() {
        // Each flag is tested on its own; a flag matching no constant registers no observer, so
        // results of the load are never shown and the loading view stays visible.
        if(flag == ShuowenZiciFlag.FLAG_SWJZ){
            viewModel.getSwjzData().observe(getViewLifecycleOwner(), new Observer<Resource<ShuowenZiciBean>>() {
                @Override
                public void onChanged(Resource<ShuowenZiciBean> result) {
                    // Hidden on every result; a failure does nothing else in this fragment, and
                    // success codes other than 200 and -200 only hide it.
                    binding.loadingView.setVisibility(View.GONE);
                    if (result.status == Status.SUCCESS) {
                        if(result.code == 200){
                            zici = result.data;
                            loadWebContent();
                        }else if(result.code == -200){
                            // Code -200 shows the empty view and leaves the content view as it
                            // was.
                            binding.emptyView.setVisibility(View.VISIBLE);
                        }
                    } else if (result.status == Status.FAILED) {
                    }
                }
            });
        }

        // Same handling as above, but for the zhu data.
        if(flag == ShuowenZiciFlag.FLAG_SWJZZHU){
            viewModel.getSwjzzhuData().observe(getViewLifecycleOwner(), new Observer<Resource<ShuowenZiciBean>>() {
                @Override
                public void onChanged(Resource<ShuowenZiciBean> result) {
                    binding.loadingView.setVisibility(View.GONE);
                    if (result.status == Status.SUCCESS) {
                        if(result.code == 200){
                            zici = result.data;
                            loadWebContent();
                        }else if(result.code == -200){
                            binding.emptyView.setVisibility(View.VISIBLE);
                        }
                    } else if (result.status == Status.FAILED) {
                    }
                }
            });
        }

        // Same handling again, for the jizhuan data.
        if(flag == ShuowenZiciFlag.FLAG_SWJZXIZHUAN){
            viewModel.getSwjzjizhuanData().observe(getViewLifecycleOwner(), new Observer<Resource<ShuowenZiciBean>>() {
                @Override
                public void onChanged(Resource<ShuowenZiciBean> result) {
                    binding.loadingView.setVisibility(View.GONE);
                    if (result.status == Status.SUCCESS) {
                        if(result.code == 200){
                            zici = result.data;
                            loadWebContent();
                        }else if(result.code == -200){
                            binding.emptyView.setVisibility(View.VISIBLE);
                        }
                    } else if (result.status == Status.FAILED) {
                    }
                }
            });
        }
    }

    /**
     * Renders the field chosen by the flag, matching the LiveData observed above; a flag matching
     * none of the constants renders nothing.
     */
    private void loadWebContent() {
        String oriData, data, head;
        // Set before any content, so this fragment is the view's load-finished listener for the
        // page that follows.
        binding.detailKangxiId.setOnWebViewLoadFinishedListener(this);
        if(flag == ShuowenZiciFlag.FLAG_SWJZ){
            // An empty text skips HTML building and calls setShow with 1 instead of 2.
            if(TextUtils.isEmpty(zici.getSwjz())){
                binding.detailKangxiId.setShow(1);
            }else {
                oriData = zici.getSwjz();
                head = HtmlHeaderBuilder.build(getActivity(), oriData);
                // The page joins the built header, the result's style and the raw text, in that
                // order.
                data = head + zici.getStyle() + oriData;
                binding.detailKangxiId.setWebContent(data);
                binding.detailKangxiId.setShow(2);
            }
        }
        if(flag == ShuowenZiciFlag.FLAG_SWJZZHU){
            if(TextUtils.isEmpty(zici.getSwjzzhu())){
                binding.detailKangxiId.setShow(1);
            }else {
                oriData = zici.getSwjzzhu();
                head = HtmlHeaderBuilder.build(getActivity(), oriData);
                data = head + zici.getStyle() + oriData;
                binding.detailKangxiId.setWebContent(data);
                binding.detailKangxiId.setShow(2);
            }
        }
        // Uses the jizhuan field of the same result when the flag matches this constant.
        if(flag == ShuowenZiciFlag.FLAG_SWJZXIZHUAN){
            if(TextUtils.isEmpty(zici.getSwjzjizhuan())){
                binding.detailKangxiId.setShow(1);
            }else {
                oriData = zici.getSwjzjizhuan();
                head = HtmlHeaderBuilder.build(getActivity(), oriData);
                data = head + zici.getStyle() + oriData;
                binding.detailKangxiId.setWebContent(data);
                binding.detailKangxiId.setShow(2);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.loadingView.setVisibility(View.VISIBLE);
        // Relies on viewModel and flag set in initView, so initView must run before this.
        viewModel.loadSwjz(word, textSize, flag);
    }
}
