/*
 * Loads the radical index from the server once the view exists and shows it as a four-column grid
 * of names. The fetched entries sit in the one list that the adapter reads, and every load
 * replaces that list's contents in place. The loading view and fail view switch depending on how
 * each request ends. The fail button runs the same load again, and a tap on a grid cell reads the
 * entry for that cell and hands it to a new dialog.
 */
package com.ixlavan.kangxi.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.kangxi.api.ApiClient;
import com.ixlavan.kangxi.api.ApiService;
import com.ixlavan.kangxi.bean.BushouBean;
import com.ixlavan.kangxi.databinding.ChapterItemLayoutBinding;
import com.ixlavan.kangxi.databinding.FragmentMainExploreBinding;
import com.ixlavan.kangxi.net.netbean.ConvertBasicBean;
import com.ixlavan.kangxi.utils.AppUtils;
import com.ixlavan.kangxi.utils.SchedulerUtils;
import com.ixlavan.kangxi.utils.font.FontHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Explore tab (also hosted by BushouActivity): the radical index from the server. A tap on a
 * radical shows BushouFragment with its characters; a failed load shows the fail view, whose
 * button loads again.
 */
public class MainExploreFragment extends BaseViewBindingFragment<FragmentMainExploreBinding> implements View.OnClickListener {

    /**
     * Shared with BushouAdapter, which reads its size and items directly, so it is only ever
     * changed in place and never reassigned.
     */
    private final List<BushouBean.BushousBean> bushous = new ArrayList<>();
    private BushouAdapter adapter;

    /**
     * The index takes no character, so the sign is the digest of the salt alone. A non-200 status
     * and a thrown error both end on the fail view.
     */
    private void loadBushou() {
        String sign = AppUtils.digest("YOUR_SIGN_SALT".getBytes());
        Disposable disposable = ApiClient.getInstance(getActivity()).create(ApiService.class)
                .getBushou(sign)
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(new Consumer<ConvertBasicBean<BushouBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<BushouBean> bean) throws Exception {
                        // Both callbacks hide the loading view first, so no outcome leaves it on
                        // screen.
                        binding.loadingView.setVisibility(View.GONE);
                        if (bean.getStatus() == 200) {
                            // Clearing before addAll makes a retry replace the old entries instead
                            // of appending a second copy.
                            bushous.clear();
                            bushous.addAll(bean.getData().getBushous());
                            // A full refresh, since any number of rows may have changed.
                            adapter.notifyDataSetChanged();
                        } else {
                            // The old entries, if any, stay in the list; only the fail view is
                            // added on top.
                            binding.failView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        binding.loadingView.setVisibility(View.GONE);
                        binding.failView.setVisibility(View.VISIBLE);
                    }
                });
        // The subscription goes to addDisposable rather than being dropped, so the base class
        // holds it.
        addDisposable(disposable);
    }

    private void showBushou(BushouBean.BushousBean bushou) {
        // A fresh dialog per tap; the child fragment manager ties it to this fragment, under the
        // tag "bushou_fragment".
        BushouFragment dialog = new BushouFragment();
        dialog.setBushouBean(bushou);
        dialog.show(getChildFragmentManager(), "bushou_fragment");
    }

    @Override
    public void onClick(View v) {
        // Only the fail button is given this listener (in initView), so any other view reaching
        // here does nothing.
        if (v.equals(binding.btnFailView)) {
            // Returns the views to the same state onViewCreated sets before the first load.
            binding.failView.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.VISIBLE);
            loadBushou();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.failView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);
        loadBushou();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, View rootView) {
        // Four radicals per row.
        binding.contentRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new BushouAdapter();
        binding.contentRecyclerView.setAdapter(adapter);
        // The grid rows use their own click listeners, so this fragment listens only to the fail
        // button.
        binding.btnFailView.setOnClickListener(this);
    }

    private class BushouViewHolder extends RecyclerView.ViewHolder {
        private final ChapterItemLayoutBinding itemBinding;

        BushouViewHolder(ChapterItemLayoutBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }
    }

    private class BushouAdapter extends RecyclerView.Adapter<BushouViewHolder> {

        @NonNull
        @Override
        public BushouViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BushouViewHolder(ChapterItemLayoutBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BushouViewHolder holder, int position) {
            // The '#' marks of a name are not shown; BushouFragment still gets the name with them.
            holder.itemBinding.chapterItemName.setText(bushous.get(position).getName().replaceAll("#", ""));
            // Applied at each bind because recycled rows reuse the same TextView.
            FontHelper.applyFont(getActivity(), holder.itemBinding.chapterItemName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time: the list may have been reloaded since this row was bound.
                    showBushou(bushous.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Read live from the shared list, so it matches whatever the last load put there.
            return bushous.size();
        }
    }
}
