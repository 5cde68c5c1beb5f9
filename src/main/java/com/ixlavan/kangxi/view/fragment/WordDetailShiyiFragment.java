/*
 * Loads and shows one word's Shiyi text as HTML, for the word and text size held in the fragment
 * arguments. initView gets the activity-scoped view model, observes its Shiyi data and listens for
 * text-size events; onViewCreated shows the loading view and starts the first load. Each result
 * passes through one observer that hides the loading view, then renders the page, shows the empty
 * view or shows a toast.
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
import com.ixlavan.kangxi.databinding.FragmentWordDetailShiyiBinding;
import com.ixlavan.kangxi.mvvm.model.WordDetailViewModel;
import com.ixlavan.kangxi.net.netbean.KangxiZiciBean;
import com.ixlavan.kangxi.utils.RxBus;
import com.ixlavan.kangxi.utils.ToastUtil;
import com.ixlavan.kangxi.view.DetailContentView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.ixlavan.kangxi.utils.text.HtmlHeaderBuilder;

import io.reactivex.functions.Consumer;

public class WordDetailShiyiFragment extends BaseViewBindingFragment<FragmentWordDetailShiyiBinding> implements DetailContentView.OnWebViewLoadFinishedListener{

    private static final String WORD_KEY = "param_word";
    private static final String TEXT_SIZE_KEY = "param_text_size";

    private String word;
    private int textSize;

    private WordDetailViewModel viewModel;

    private KangxiZiciBean zici;

    /**
     * Word and text size are stored in the arguments bundle, which outlives a recreated fragment;
     * initView reads them back by the same keys.
     */
    public static WordDetailShiyiFragment newInstance(String word, int textSize) {
        WordDetailShiyiFragment fragment = new WordDetailShiyiFragment();
        Bundle args = new Bundle();
        args.putString(WORD_KEY, word);
        args.putInt(TEXT_SIZE_KEY, textSize);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the content view in this layout gets a readiness check; any other view is reported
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
     * False only for a view that is not loaded and has zero height; for example an unloaded view
     * 300 pixels tall already counts as ready.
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
        // Obtained from the activity, so every fragment of that activity asking for this class
        // shares the same instance and its data.
        viewModel = new ViewModelProvider(getActivity()).get(WordDetailViewModel.class);
        observeZici();

        // The stream is ended when the view is destroyed, so no event reaches the binding after
        // that.
        RxBus.getInstance().toObservable(TextSizeEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextSizeEvent>() {
                    @Override
                    public void accept(TextSizeEvent textSizeEvent) throws Exception{
                        // A new size is stored before reloading, so repeats of that size are
                        // ignored; an event carrying the current size does nothing.
                        if(textSizeEvent.getTextSize() != textSize){
                            binding.loadingView.setVisibility(View.VISIBLE);

                            textSize = textSizeEvent.getTextSize();
                            viewModel.loadShiyi(word, textSize);
                        }
                    }
                });

    }

    private void observeZici() {
        viewModel.getShiyiData().observe(getViewLifecycleOwner(), new Observer<Resource<KangxiZiciBean>>() {
            @Override
            public void onChanged(Resource<KangxiZiciBean> result) {
                // Cleared for every result before the status is looked at.
                binding.loadingView.setVisibility(View.GONE);
                if (result.status == Status.SUCCESS) {
                    if(result.code == 200){
                        zici = result.data;
                        loadWebContent();
                    }else if(result.code == -200){
                        binding.emptyView.setVisibility(View.VISIBLE);
                    }else{
                        // For other success codes a toast appears only if the server sent a
                        // message.
                        if(!TextUtils.isEmpty(result.getMessage()))
                            ToastUtil.showShortToast(getActivity(), result.getMessage());
                    }
                } else if (result.status == Status.FAILED) {
                    // Failure shows a fixed network message; other statuses only hide the loading
                    // view.
                    ToastUtil.showShortToast(getActivity(), R.string.network_disabled);
                }
            }
        });
    }

    private void loadWebContent() {
        // Set before loading so this fragment is the view's load-finished listener.
        binding.detailKangxiId.setOnWebViewLoadFinishedListener(this);
        // An empty Shiyi text skips HTML building and calls setShow with 1 instead of 2.
        if(TextUtils.isEmpty(zici.getShiyi())){
            binding.detailKangxiId.setShow(1);
        }else {
            String oriData = zici.getShiyi();
            String head = HtmlHeaderBuilder.build(getActivity(), oriData);
            // Header, style and raw text are joined in that order; the header is built from the
            // text it comes before.
            String data = head + zici.getStyle() + oriData;
            binding.detailKangxiId.setWebContent(data);
            binding.detailKangxiId.setShow(2);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.loadingView.setVisibility(View.VISIBLE);
        // Uses viewModel and textSize from initView, so initView has to run before this.
        viewModel.loadShiyi(word, textSize);
    }
}
