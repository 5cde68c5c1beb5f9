/*
 * Shows four text fields of one word's Minsu data, requested for the word stored in the fragment
 * arguments. initView reads the word, gets the activity-scoped view model and observes its Minsu
 * data; onViewCreated shows the loading view and asks the view model to load. Each result hides
 * the loading view, then fills the text views, shows the empty view or shows a toast.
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
import com.ixlavan.kangxi.databinding.FragmentWordDetailMinsuBinding;
import com.ixlavan.kangxi.mvvm.model.WordDetailViewModel;
import com.ixlavan.kangxi.net.netbean.KangxiMinsuBean;
import com.ixlavan.kangxi.utils.ToastUtil;

public class WordDetailMinsuFragment extends BaseViewBindingFragment<FragmentWordDetailMinsuBinding>{

    private static final String WORD_KEY = "param_word";

    private String word;

    private WordDetailViewModel viewModel;

    private KangxiMinsuBean minsuBean;

    /**
     * The word is kept in the arguments bundle so it survives the fragment being recreated;
     * initView reads it back.
     */
    public static WordDetailMinsuFragment newInstance(String word) {
        WordDetailMinsuFragment fragment = new WordDetailMinsuFragment();
        Bundle args = new Bundle();
        args.putString(WORD_KEY, word);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, View root) {
        if(getArguments() != null){
            word = getArguments().getString(WORD_KEY);
        }
        // The activity scope means the Minsu LiveData is shared with other fragments that get the
        // same view model class.
        viewModel = new ViewModelProvider(getActivity()).get(WordDetailViewModel.class);
        observeMinsuBean();
    }

    private void observeMinsuBean() {
        viewModel.getMinsuData().observe(getViewLifecycleOwner(), new Observer<Resource<KangxiMinsuBean>>() {
            @Override
            public void onChanged(Resource<KangxiMinsuBean> result) {
                // Hidden first so any result, success or failure, clears it.
                binding.loadingView.setVisibility(View.GONE);
                if (result.status == Status.SUCCESS) {
                    if(result.code == 200){
                        minsuBean = result.data;
                        bindData();
                    }else if(result.code == -200){
                        // Code -200 shows the empty view; other success codes toast the message
                        // only when it is non-empty.
                        binding.emptyView.setVisibility(View.VISIBLE);
                    }else{
                        if(!TextUtils.isEmpty(result.getMessage()))
                            ToastUtil.showShortToast(getActivity(), result.getMessage());
                    }
                } else if (result.status == Status.FAILED) {
                    // Failure shows a fixed network message.
                    ToastUtil.showShortToast(getActivity(), R.string.network_disabled);
                }
            }
        });
    }

    /**
     * Each field is set only when non-empty, so an empty field leaves its text view unchanged;
     * three of them are wrapped in 【】, for example X becomes 【X】.
     */
    private void bindData() {
        if(minsuBean != null){
            if(!TextUtils.isEmpty(minsuBean.getWuxing()))
                binding.textWuxing.setText("【"+minsuBean.getWuxing()+"】");
            if(!TextUtils.isEmpty(minsuBean.getJixiong()))
                binding.textJixiong.setText("【"+minsuBean.getJixiong()+"】");
            // This field alone is shown without brackets.
            if(!TextUtils.isEmpty(minsuBean.getChangyong()))
                binding.textChangyong.setText(minsuBean.getChangyong());
            if(!TextUtils.isEmpty(minsuBean.getXingmingxue()))
                binding.textXingming.setText("【"+minsuBean.getXingmingxue()+"】");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.loadingView.setVisibility(View.VISIBLE);
        // Needs viewModel from initView, so initView must run first.
        viewModel.loadMinsu(word);
    }
}
