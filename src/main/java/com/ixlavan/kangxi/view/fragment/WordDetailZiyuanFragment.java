/*
 * Shows one script's forms of a character as a three-column grid of images with labels, plus an
 * optional description text above the grid. The character and the script key come in through the
 * arguments that newInstance sets. Once the view exists, the fragment sends one signed request and
 * passes its data to showZiyuan. showZiyuan fills the images list that ImageAdapter reads and
 * decides whether the empty view shows.
 */
package com.ixlavan.kangxi.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.api.ApiClient;
import com.ixlavan.kangxi.api.ApiService;
import com.ixlavan.kangxi.databinding.FragmentWordDetailZiyuanBinding;
import com.ixlavan.kangxi.net.netbean.ConvertBasicBean;
import com.ixlavan.kangxi.net.netbean.ShuowenZiyuanBean;
import com.ixlavan.kangxi.net.netbean.ShuowenZiyuanWrapper;
import com.ixlavan.kangxi.utils.AppUtils;
import com.ixlavan.kangxi.utils.ImageLoader;
import com.ixlavan.kangxi.utils.SchedulerUtils;
import com.ixlavan.kangxi.utils.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * One script tab of the character-origins screen: the description of the script's forms and
 * their images with labels. Status -200, or an answer without images, shows the empty view.
 */
public class WordDetailZiyuanFragment extends BaseViewBindingFragment<FragmentWordDetailZiyuanBinding> {

    /**
     * These argument keys must match between newInstance and loadZiyuan.
     */
    private static final String ARG_WORD = "word";
    private static final String ARG_SCRIPT = "script";

    private final List<ShuowenZiyuanBean> images = new ArrayList<>();
    private ImageAdapter adapter;

    /**
     * @param script one of the AppConstants.SCRIPT_* keys, sent as the category
     */
    public static WordDetailZiyuanFragment newInstance(String word, String script) {
        // The values are stored as arguments, so the fragment gets them back when the framework
        // recreates it.
        WordDetailZiyuanFragment fragment = new WordDetailZiyuanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        args.putString(ARG_SCRIPT, script);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadZiyuan() {
        // requireArguments throws if the fragment was built without arguments, so use newInstance
        // to create it.
        String word = requireArguments().getString(ARG_WORD);
        String script = requireArguments().getString(ARG_SCRIPT);
        // Signed like the other character look-ups: the character followed by the salt.
        String sign = AppUtils.digest((word + "YOUR_SIGN_SALT").getBytes());
        Disposable disposable = ApiClient.getInstance(getActivity()).create(ApiService.class)
                .getZiyuan(word, script, sign)
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(new Consumer<ConvertBasicBean<ShuowenZiyuanWrapper>>() {
                    @Override
                    public void accept(ConvertBasicBean<ShuowenZiyuanWrapper> bean) throws Exception {
                        // The loading view is hidden on every outcome, both in this callback and
                        // in the error callback.
                        binding.loadingView.setVisibility(View.GONE);
                        if (bean.getStatus() == 200) {
                            showZiyuan(bean.getData());
                        } else if (bean.getStatus() == -200) {
                            binding.emptyView.setVisibility(View.VISIBLE);
                        } else if (!TextUtils.isEmpty(bean.getMessage())) {
                            ToastUtil.showShortToast(getActivity(), bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        binding.loadingView.setVisibility(View.GONE);
                        // A network failure shows only a toast; neither the grid nor the empty
                        // view changes.
                        ToastUtil.showShortToast(getActivity(), R.string.network_disabled);
                    }
                });
        addDisposable(disposable);
    }

    private void showZiyuan(ShuowenZiyuanWrapper wrapper) {
        // A 200 response with no data body counts as empty.
        if (wrapper == null) {
            binding.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // A null or empty description hides the text view instead of showing a blank line.
        if (TextUtils.isEmpty(wrapper.getExtra())) {
            binding.ziyuanDescText.setVisibility(View.GONE);
        } else {
            binding.ziyuanDescText.setText(wrapper.getExtra());
            binding.ziyuanDescText.setVisibility(View.VISIBLE);
        }
        images.clear();
        // A null content list counts as no images.
        if (wrapper.getContent() != null) {
            images.addAll(wrapper.getContent());
        }
        adapter.notifyDataSetChanged();
        // Set after the grid is refreshed: for example, 森 in the jinwen tab has no images, so only
        // the empty view shows.
        binding.emptyView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.emptyView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);
        loadZiyuan();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, View rootView) {
        // Three images per row.
        binding.ziyuanRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new ImageAdapter();
        binding.ziyuanRecyclerview.setAdapter(adapter);
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView label;

        ImageViewHolder(View itemView) {
            super(itemView);
            // The two views are looked up once per holder, not at every bind.
            image = itemView.findViewById(R.id.ziyuan_image);
            label = itemView.findViewById(R.id.ziyuan_label);
        }
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_ziyuan_image, parent, false);
            return new ImageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            ShuowenZiyuanBean item = images.get(position);
            holder.label.setText(item.getLabel());
            // Each bind starts a new load into the recycled ImageView, using the gray placeholder
            // until it arrives.
            new ImageLoader().load(item.getImgUrl(), holder.image, R.drawable.placeholder_rect_gray);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
