/*
 * Shows one radical as a bottom-anchored dialog: its name and a vertical list of stroke-count
 * groups, each holding a horizontal row of characters. The radical comes from setBushouBean before
 * the view is built, or from the JSON copy that onSaveInstanceState writes, and both adapters read
 * it directly. Tapping the name or any character opens WordDetailActivity with that text. A
 * button, shown only without the full typeface, starts its download after confirmation. A local
 * broadcast receiver, registered in onCreateView and removed in onDestroyView, shows progress and
 * redraws the list once the package is unzipped.
 */
package com.ixlavan.kangxi.view.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.activity.WordDetailActivity;
import com.ixlavan.kangxi.bean.BushouBean;
import com.ixlavan.kangxi.download.PreferenceHelper;
import com.ixlavan.kangxi.databinding.FragmentBushouBinding;
import com.ixlavan.kangxi.utils.AppUtils;
import com.ixlavan.kangxi.utils.ToastUtil;
import com.ixlavan.kangxi.utils.font.FontHelper;
import com.ixlavan.kangxi.utils.font.MembershipManager;
import com.ixlavan.kangxi.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class BushouFragment extends DialogFragment {
    private BushouListAdapter listAdapter;
    private DownloadReceiver downloadReceiver;
    /**
     * Radical being shown; BushouListAdapter reads its catalogs on every count and bind, so it
     * must be set before the list is laid out.
     */
    private BushouBean.BushousBean bushouBean;
    /**
     * Raw radical name, still holding any '#' marks, which the name click uses to pick the
     * radical's characters.
     */
    private String currentName;
    private FragmentBushouBinding binding;

    /**
     * Bundle key for the JSON form of bushouBean, written in onSaveInstanceState and read in
     * onCreateView.
     */
    private final String saveKey = "bushou_save";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Title-less dialog that closes on back or on a touch outside it.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentBushouBinding.inflate(inflater, container, false);
        // Restores only when no bean was set by the caller and there is saved state; empty or
        // unparsable JSON leaves bushouBean null, so the name is left unset.
        if (bushouBean == null && savedInstanceState != null) {
            String json = savedInstanceState.getString(saveKey);
            if (TextUtils.isEmpty(json) == false) {
                try {
                    bushouBean = new Gson().fromJson(json, BushouBean.BushousBean.class);
                } catch (Exception e) {
                }
            }
        }

        if (bushouBean != null) {
            currentName = bushouBean.getName();
            // The displayed name drops every '#', while currentName keeps them for the click
            // handler.
            String name = bushouBean.getName().replaceAll("#", "");
            binding.bushouName.setText(name);
            FontHelper.applyFont(getActivity(), binding.bushouName);
        }

        binding.bushouName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(currentName) == false) {
                    // The radical is the first character, or the first two when the name carries '#'
                    String word = currentName.substring(0, 1);
                    // Worked example: for "A#B", the first two characters "A#" become "A" after
                    // the '#' is removed; for "AB#", the result is "AB"; without any '#', only the
                    // first character is used.
                    if (currentName.contains("#")) {
                        word = currentName.substring(0, 2);
                    }
                    word = word.replaceAll("#", "");
                    openWordDetail(word);
                }
            }
        });

        // Overriding the default params makes each catalog row match the list's width instead of
        // wrapping it.
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity()) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.bushouRecyclerview.setLayoutManager(linearLayoutManager);
        binding.bushouRecyclerview.setHasFixedSize(true);
        binding.bushouRecyclerview.setItemAnimator(new DefaultItemAnimator());
        listAdapter = new BushouListAdapter();
        binding.bushouRecyclerview.setAdapter(listAdapter);
        // The download button is offered only while the full typeface is missing.
        if (MembershipManager.getInstance().hasFullTypeface()) {
            binding.btnDownloadTypeface.setVisibility(View.GONE);
        } else {
            binding.btnDownloadTypeface.setVisibility(View.VISIBLE);
        }
        binding.btnDownloadTypeface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownloadDialog();
            }
        });
        // Must be paired with the unregister in onDestroyView, because each onCreateView registers
        // a new receiver instance.
        registerReceivers();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceivers();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // JSON copy of the bean, read back in onCreateView after recreation; nothing is saved when
        // no bean was set.
        if (bushouBean != null) {
            outState.putString(saveKey, new Gson().toJson(bushouBean));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sized in onStart, once the dialog window exists: pinned to the bottom, full width, three
        // quarters of the screen height, e.g. 1920 * 3 / 4 = 1440 px, with integer division.
        Window window = this.getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = AppUtils.getScreenHeight(getActivity()) * 3 / 4;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Must be called before the view is created; a later call changes no visible views until the
     * next onCreateView.
     */
    public void setBushouBean(BushouBean.BushousBean bushouBean) {
        this.bushouBean = bushouBean;
    }

    private void openWordDetail(String word) {
        Intent intent = new Intent(getActivity(), WordDetailActivity.class);
        intent.putExtra(WordDetailActivity.EXTRA_WORD, word);
        startActivity(intent);
    }

    /**
     * Listens on the local broadcast manager for the start, step, finished and unzip-finished
     * actions; DownloadReceiver filters them by resource name.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("${applicationId}.action.broadcast_download_start");
        intentFilter.addAction("${applicationId}.action.broadcast_download_step");
        intentFilter.addAction("${applicationId}.action.broadcast_download_finished");
        intentFilter.addAction("${applicationId}.action.broadcast_unzip_finished");
        downloadReceiver = new DownloadReceiver();

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver,
                intentFilter);
    }

    private void unregisterReceivers() {
        // Null check covers a view destroyed without registerReceivers having run.
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
        }
    }

    /**
     * On confirm: if the typeface package is already downloaded it only toasts success; otherwise
     * it starts the download unless one is already running, so repeated taps do not start it
     * twice. The dialog is dismissed in every case.
     */
    private void showDownloadDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle(R.string.download_typeface_confirm);
        dialog.setMessage(R.string.download_typeface_desc);
        dialog.setPositiveText(R.string.ok);
        dialog.setNegativeText(R.string.cancel);
        dialog.setOnPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.isDownloaded("dict_typeface_full")) {
                    ToastUtil.showShortToast(getActivity(), R.string.download_success);
                    dialog.dismiss();
                    return;
                }

                if (PreferenceHelper.isDownloading("dict_typeface_full") == false) {
                    PreferenceHelper.startDownload(getActivity(), "dict_typeface_full", false);
                    ToastUtil.showShortToast(getActivity(), R.string.download_start);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnNegativeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * One row per stroke-count catalog of bushouBean, each row holding its own horizontal list of
     * characters.
     */
    public class BushouListAdapter extends RecyclerView.Adapter<CatalogViewHolder> {

        @Override
        public void onBindViewHolder(CatalogViewHolder holder, int position) {
            BushouBean.CatalogsBean catalog = bushouBean.getCatalogs().get(position);
            // Label is the stroke count followed by a fixed suffix character.
            holder.bihuaText.setText(catalog.getBihua() + "画");
            // Every bind builds a new horizontal layout manager and BihuaItemAdapter, so a rebind
            // always shows the current catalog's characters.
            holder.bihuaRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL, false));
            holder.bihuaRecycler.setHasFixedSize(true);
            holder.bihuaRecycler.setAdapter(new BihuaItemAdapter(catalog.getZis()));
        }

        @Override
        public int getItemCount() {
            return bushouBean.getCatalogs().size();
        }

        @Override
        public CatalogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_bushou_bihua, parent, false);
            return new CatalogViewHolder(view);
        }
    }

    public class BihuaItemAdapter extends RecyclerView.Adapter<WordViewHolder> {
        /**
         * Own copy of the characters, filled once in the constructor.
         */
        private ArrayList<String> words = new ArrayList<String>();

        public BihuaItemAdapter(List<String> words) {
            this.words.addAll(words);
        }

        @Override
        public int getItemCount() {
            return words.size();
        }

        @Override
        public void onBindViewHolder(final WordViewHolder holder, int position) {
            holder.textWord.setText(words.get(position));
            // The font is applied on each bind, so rebinding picks up the typeface available at
            // that moment.
            FontHelper.applyFont(getActivity(), holder.textWord);
            holder.textWord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time from the holder rather than captured at
                    // bind time, so it follows the holder if items move.
                    openWordDetail(words.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_bushou_bihua_word, parent, false);
            return new WordViewHolder(view);
        }
    }

    private class CatalogViewHolder extends RecyclerView.ViewHolder {
        private TextView bihuaText;
        private RecyclerView bihuaRecycler;

        public CatalogViewHolder(View itemView) {
            super(itemView);
            bihuaText = itemView.findViewById(R.id.text_bihua);
            bihuaRecycler = itemView.findViewById(R.id.bihua_recyclerview);
        }
    }

    private class WordViewHolder extends RecyclerView.ViewHolder {
        private TextView textWord;

        public WordViewHolder(View itemView) {
            super(itemView);
            textWord = itemView.findViewById(R.id.text_word);
        }
    }

    /**
     * Reacts only to events whose resource name is the full typeface package and updates the
     * loading overlay and list through binding.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("${applicationId}.action.broadcast_download_start")) {
                String resName = intent.getStringExtra("param_download_resname");
                if ("dict_typeface_full".equals(resName)) {
                    binding.loadingView.setVisibility(View.VISIBLE);
                }
            } else if (action.equals("${applicationId}.action.broadcast_download_step")) {
                String resName = intent.getStringExtra("param_download_resname");
                if ("dict_typeface_full".equals(resName)) {
                    // Progress defaults to 0 when the extra is absent and is shown as a
                    // percentage.
                    int step = intent.getIntExtra("param_download_step", 0);
                    binding.loadingStep.setText("字体包下载中" + step + "%");
                }
            } else if (action.equals("${applicationId}.action.broadcast_download_paused")) {
                String resName = intent.getStringExtra("param_download_resname");
            } else if (action.equals("${applicationId}.action.broadcast_download_finished")) {
                String resName = intent.getStringExtra("param_download_resname");
                if ("dict_typeface_full".equals(resName)) {
                    // The overlay is hidden after both success and failure; the success toast
                    // appears only when the result extra is true.
                    boolean result = intent.getBooleanExtra("param_download_result", false);
                    if (result) {
                        ToastUtil.showLongToast(getActivity(), R.string.download_success);
                    }
                    binding.loadingView.setVisibility(View.GONE);
                }
            } else if (action.equals("${applicationId}.action.broadcast_unzip_finished")) {
                String resName = intent.getStringExtra("param_unzip_resname");
                if ("dict_typeface_full".equals(resName)) {
                    // After a successful unzip, notifyDataSetChanged rebinds every catalog row,
                    // which rebuilds the inner adapters and reruns FontHelper.applyFont on each
                    // character.
                    boolean result = intent.getBooleanExtra("param_unzip_result", false);
                    if (result) {
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

        }
    }
}
