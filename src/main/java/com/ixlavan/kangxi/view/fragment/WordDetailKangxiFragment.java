/*
 * Loads and shows one word's Kangxi entry as HTML, using a word and a text size taken from the
 * fragment arguments. initView gets the activity-scoped view model, starts observing its Kangxi
 * data and listens for text-size events. onViewCreated then shows the loading view and requests
 * the data. Every result reaches one observer, which hides the loading view and either renders the
 * page, shows the empty view or shows a toast.
 */
package com.ixlavan.kangxi.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.bean.Resource;
import com.ixlavan.kangxi.bean.Status;
import com.ixlavan.kangxi.bean.TextSizeEvent;
import com.ixlavan.kangxi.databinding.FragmentWordDetailKangxiBinding;
import com.ixlavan.kangxi.mvvm.model.WordDetailViewModel;
import com.ixlavan.kangxi.net.netbean.KangxiZiciBean;
import com.ixlavan.kangxi.utils.RxBus;
import com.ixlavan.kangxi.utils.ToastUtil;
import com.ixlavan.kangxi.view.DetailContentView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.ixlavan.kangxi.utils.text.HtmlHeaderBuilder;

import io.reactivex.functions.Consumer;

public class WordDetailKangxiFragment extends BaseViewBindingFragment<FragmentWordDetailKangxiBinding> implements DetailContentView.OnWebViewLoadFinishedListener{

    private static final String WORD_KEY = "param_word";
    private static final String TEXT_SIZE_KEY = "param_text_size";

    private String word;
    private int textSize;

    private WordDetailViewModel viewModel;

    private KangxiZiciBean zici;

    /**
     * Both values go into the arguments bundle, so they are still there when the system recreates
     * the fragment; initView reads them back under the same keys.
     */
    public static WordDetailKangxiFragment newInstance(String word, int textSize) {
        WordDetailKangxiFragment fragment = new WordDetailKangxiFragment();
        Bundle args = new Bundle();
        args.putString(WORD_KEY, word);
        args.putInt(TEXT_SIZE_KEY, textSize);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the Kangxi content view is checked; any other view passed in is reported ready at once.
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
     * Returns false only when the view has not finished loading and still has zero height; a
     * loaded view, or an unloaded one that already has a height, counts as ready.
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
        }
        // Scoped to the activity, so this fragment shares one view model and its LiveData with any
        // sibling fragment that asks for the same class.
        viewModel = new ViewModelProvider(getActivity()).get(WordDetailViewModel.class);
        observeZici();

        // bindUntilEvent ends the subscription when the view is destroyed, so events stop reaching
        // a released binding.
        RxBus.getInstance().toObservable(TextSizeEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextSizeEvent>() {
                    @Override
                    public void accept(TextSizeEvent textSizeEvent) throws Exception {
                        // Reloads only on a real change: with textSize 16, an event of 18 shows
                        // the loading view, stores 18 and reloads, while a second 18 is then
                        // ignored.
                        if(textSizeEvent.getTextSize() != textSize){
                            binding.loadingView.setVisibility(View.VISIBLE);

                            textSize = textSizeEvent.getTextSize();
                            viewModel.loadKangxi(word, textSize);
                        }
                    }
                });

    }

    private void observeZici() {
        viewModel.getKangxiData().observe(getViewLifecycleOwner(), new Observer<Resource<KangxiZiciBean>>() {
            @Override
            public void onChanged(Resource<KangxiZiciBean> result) {
                // Hidden on every result, whatever its status or code.
                binding.loadingView.setVisibility(View.GONE);
                if (result.status == Status.SUCCESS) {
                    if(result.code == 200){
                        zici = result.data;
                        loadWebContent();
                    }else if(result.code == -200){
                        binding.emptyView.setVisibility(View.VISIBLE);
                    }else{
                        // Any other success code shows the server message only when it is
                        // non-empty.
                        if(!TextUtils.isEmpty(result.getMessage()))
                            ToastUtil.showShortToast(getActivity(), result.getMessage());
                    }
                } else if (result.status == Status.FAILED) {
                    // A failed request shows a fixed network message; any other status only hides
                    // the loading view.
                    ToastUtil.showShortToast(getActivity(), R.string.network_disabled);
                }
            }
        });
    }

    private void loadWebContent() {
        // Set before the content is handed over, making this fragment the view's load-finished
        // listener for the coming load.
        binding.detailKangxiId.setOnWebViewLoadFinishedListener(this);
        if(TextUtils.isEmpty(zici.getKangxi())){
            binding.detailKangxiId.setShow(1);
        }else {
            String oriData = zici.getKangxi();
            String head = HtmlHeaderBuilder.build(getActivity(), oriData);
            // The page is the built header, then the entry's style, then the raw entry text; the
            // header is built from the same text it precedes.
            String data = head + zici.getStyle() + oriData;
            binding.detailKangxiId.setWebContent(data);
            binding.detailKangxiId.setShow(2);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.loadingView.setVisibility(View.VISIBLE);
        // Depends on viewModel and textSize from initView, so initView must already have run;
        // otherwise viewModel is still null here.
        viewModel.loadKangxi(word, textSize);
    }
}
