/*
 * Looks up dictionary entries for a typed word in two ways that share one result list. Typing
 * pushes each accepted keyword into querySubject, whose debounced pipeline is set up once in
 * onCreate and quietly replaces the results. The search button or the keyboard's search action
 * calls searchWord, which drives the loading, no-result and network-error views. The isSearching
 * flag links the two: while an explicit search runs, typed queries are dropped and late typed
 * results are ignored. When the box is empty the screen shows the stored search history from
 * SearchHistoryDao instead, reloaded on resume, and tapping any result or history row opens
 * WordDetailActivity.
 */
package com.ixlavan.kangxi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.api.ApiClient;
import com.ixlavan.kangxi.api.ApiService;
import com.ixlavan.kangxi.databinding.ActivitySearchBinding;
import com.ixlavan.kangxi.net.netbean.ConvertBasicBean;
import com.ixlavan.kangxi.net.netbean.KangxiZiciBean;
import com.ixlavan.kangxi.provider.SearchHistoryDao;
import com.ixlavan.kangxi.utils.AppUtils;
import com.ixlavan.kangxi.utils.SchedulerUtils;
import com.ixlavan.kangxi.utils.ToastUtil;
import com.ixlavan.kangxi.utils.font.FontHelper;
import com.ixlavan.kangxi.view.ConfirmDialog;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 查词
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {

    /**
     * Set in onCreate before any other setup. Every view is reached through it, so nothing may
     * touch views before then.
     */
    private ActivitySearchBinding binding;
    private InputMethodManager inputMethodManager;
    private ResultAdapter resultAdapter;

    private HistoryAdapter historyAdapter;

    /**
     * Shared by the typing pipeline, searchWord and ResultAdapter, which reads it directly. Each
     * change here must be followed by notifyDataSetChanged.
     */
    private ArrayList<KangxiZiciBean> resultList = new ArrayList<>();
    /**
     * Replaced as a whole on each history load and read directly by HistoryAdapter.
     */
    private ArrayList<SearchHistoryDao.SearchHistoryItem> historyList = new ArrayList<SearchHistoryDao.SearchHistoryItem>();

    /**
     * Three subscriptions: the explicit search, the typing pipeline that lives as long as the
     * activity, and the latest history load. All three are disposed in onDestroy.
     */
    private Disposable searchDisposable;
    private Disposable typingDisposable;
    private Disposable historyDisposable;

    /**
     * True from the start of searchWord until its reply or error arrives. The typing pipeline
     * checks it both before sending a request and when a result comes back.
     */
    private boolean isSearching;

    /**
     * Holds the trimmed box text. It is "" for an empty box and also for a box holding only
     * spaces.
     */
    private String keyword = "";

    /**
     * A PublishSubject only passes items to current subscribers, so keywords sent before
     * setupDebounceSearch subscribes are lost.
     */
    private PublishSubject<String> querySubject = PublishSubject.create();


    /**
     * The search box uses this activity as both its editor-action listener and its text watcher.
     * It takes focus at once, and FontHelper sets its font here and again after each text change.
     */
    private void initViews() {
        binding.btnBack.setOnClickListener(SearchActivity.this);
        binding.etSearch.setOnEditorActionListener(this);
        binding.etSearch.addTextChangedListener(this);
        binding.etSearch.requestFocus();
        FontHelper.applyFont(this, binding.etSearch);

        binding.btnClear.setOnClickListener(this);
        binding.btnSearch.setOnClickListener(this);
        binding.rvResult.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new ResultAdapter();
        binding.rvResult.setAdapter(resultAdapter);
        binding.rvHistory.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryAdapter();
        binding.rvHistory.setAdapter(historyAdapter);

        binding.btnClearHistory.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Disposing ends the whole typing pipeline, not just a pending query. After this, typing no
     * longer searches at all, which is why only onDestroy calls it.
     */
    private void cancelDebounce() {
        if (typingDisposable != null && !typingDisposable.isDisposed()) {
            typingDisposable.dispose();
        }
    }

    /**
     * Each edit recomputes keyword. A box holding only spaces takes this first branch and hides
     * the history, yet keyword becomes "", so nothing is searched.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            keyword = s.toString().trim();
            binding.btnClear.setVisibility(View.VISIBLE);
            FontHelper.applyFont(this, binding.etSearch);

            // The keyword is queued and saved only when checkInput returns 1. addHistory runs on
            // every such change, before the debounce, not only for the query that finally gets
            // searched.
            if (AppUtils.checkInput(keyword) == 1) {
                querySubject.onNext(keyword);
                SearchHistoryDao.addHistory(this, keyword, SearchHistoryDao.typeOne);
            }

            binding.layoutHistory.setVisibility(View.GONE);

        } else {
            // Clearing keyword also makes the typing subscriber drop any result still on its way,
            // so an emptied box keeps showing history rather than stale results.
            keyword = "";
            // 清空搜索结果
            resultList.clear();
            resultAdapter.notifyDataSetChanged();

            binding.btnClear.setVisibility(View.GONE);
            binding.tvNoResult.setVisibility(View.GONE);
            binding.layoutNetworkError.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.GONE);
            binding.layoutHistory.setVisibility(View.VISIBLE);

            loadSearchHistory();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(binding.btnBack)) {
            finish();
        } else if (view.equals(binding.btnClear)) {
            binding.etSearch.setText("");
        } else if (view.equals(binding.btnSearch)) {
            // An empty keyword, including one made only of spaces, stops the search with a hint
            // toast.
            if (TextUtils.isEmpty(keyword)) {
                Toast.makeText(SearchActivity.this, R.string.zi_search_hint_text, Toast.LENGTH_SHORT).show();
                return;
            }
            // Old status views are hidden and the loading view shown before the request, and
            // searchWord's callbacks hide the loading view again.
            binding.tvNoResult.setVisibility(View.GONE);
            binding.layoutNetworkError.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.VISIBLE);

            searchWord(keyword);
        } else if (view.equals(binding.btnClearHistory)) {
            // On confirm, the history is cleared and then reloaded, and the reload hides the
            // history layout once the list is empty.
            final ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMessage(R.string.word_search_history_clear_confirm);
            confirmDialog.setPositiveText(R.string.yes);
            confirmDialog.setNegativeText(R.string.no);
            confirmDialog.setOnPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchHistoryDao.clearHistory(SearchActivity.this);
                    loadSearchHistory();
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setOnNegativeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();

        // Must follow initViews, since the pipeline's subscriber updates resultAdapter and the
        // binding views.
        setupDebounceSearch();
    }


    /**
     * Disposing all three subscriptions stops any late reply from updating the views of a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelDebounce();

        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        if (historyDisposable != null) {
            historyDisposable.dispose();
        }
    }

    /**
     * Mirrors the search button but uses word_search_hint_text for an empty keyword. Returning
     * true consumes the search action; any other action returns false, so the editor's default
     * handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(keyword)) {
                Toast.makeText(SearchActivity.this, R.string.word_search_hint_text, Toast.LENGTH_SHORT).show();
                return true;
            }
            binding.tvNoResult.setVisibility(View.GONE);
            binding.layoutNetworkError.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.VISIBLE);
            searchWord(keyword);
            return true;
        }
        return false;
    }

    /**
     * History is reloaded every time the screen comes back with an empty box, so the list matches
     * what is stored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(keyword)) {
            loadSearchHistory();
        }
    }

    /**
     * The word travels to WordDetailActivity as the EXTRA_WORD string extra.
     */
    private void openWordDetail(String word) {
        Intent intent = new Intent(this, WordDetailActivity.class);
        intent.putExtra(WordDetailActivity.EXTRA_WORD, word);
        startActivity(intent);
    }


    private class ResultViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView tagText;


        public ResultViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            tagText = itemView.findViewById(R.id.tag_text);
        }
    }


    /**
     * Reads resultList directly rather than a copy, so the list and this adapter must be changed
     * together.
     */
    private class ResultAdapter extends RecyclerView.Adapter<ResultViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
            final KangxiZiciBean item = resultList.get(position);
            holder.titleText.setText(item.getZi());
            FontHelper.applyFont(SearchActivity.this, holder.titleText);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again at click time, because the position passed to
                    // onBindViewHolder may be out of date after the list changes.
                    KangxiZiciBean kangxiZiciBean = resultList.get(holder.getAdapterPosition());
                    openWordDetail(kangxiZiciBean.getZi());
                }
            });
        }

        @Override
        public int getItemCount() {
            return resultList.size();
        }

        @NonNull
        @Override
        public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both adapters inflate the same row layout, and only titleText is filled.
            View itemView = getLayoutInflater().inflate(R.layout.item_shuowen_search, parent, false);
            return new ResultViewHolder(itemView);
        }
    }


    private class HistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView tagText;


        public HistoryViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            tagText = itemView.findViewById(R.id.tag_text);
        }
    }

    /**
     * Same row handling as ResultAdapter, but it reads historyList and opens the history item's
     * word.
     */
    private class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
            final SearchHistoryDao.SearchHistoryItem item = historyList.get(position);
            holder.titleText.setText(item.word);
            FontHelper.applyFont(SearchActivity.this, holder.titleText);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchHistoryDao.SearchHistoryItem historyItem = historyList.get(holder.getAdapterPosition());
                    openWordDetail(historyItem.word);
                }
            });
        }

        @Override
        public int getItemCount() {
            return historyList.size();
        }

        @NonNull
        @Override
        public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_shuowen_search, parent, false);
            return new HistoryViewHolder(itemView);
        }
    }


    /**
     * Typing "x" at 0 ms and "xy" at 200 ms lets only "xy" through, at 700 ms. switchMap then
     * drops any earlier typed request still running, so only the newest query's reply can arrive.
     */
    private void setupDebounceSearch() {
        typingDisposable = querySubject
                .debounce(500L, TimeUnit.MILLISECONDS)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String q) throws Exception {
                        // Empty queries and queries that arrive while an explicit search is
                        // running are dropped, and they are not retried later.
                        return !TextUtils.isEmpty(q) && !isSearching;
                    }
                })
                .switchMap(new Function<String, ObservableSource<ConvertBasicBean<List<KangxiZiciBean>>>>() {
                    @Override
                    public ObservableSource<ConvertBasicBean<List<KangxiZiciBean>>> apply(String q) throws Exception {
                        // Signed the same way as in searchWord: the query plus the fixed suffix
                        // goes through AppUtils.digest.
                        String vCode = AppUtils.digest((q + "YOUR_SIGN_SECRET").getBytes());
                        // A failure ends only this request, so later typing still searches.
                        return ApiClient.getInstance(SearchActivity.this)
                                .create(ApiService.class)
                                .searchZi(q, vCode)
                                .onErrorResumeNext(Observable.<ConvertBasicBean<List<KangxiZiciBean>>>empty());
                    }
                })
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(new Consumer<ConvertBasicBean<List<KangxiZiciBean>>>() {
                    @Override
                    public void accept(ConvertBasicBean<List<KangxiZiciBean>> listConvertBasicBean) throws Exception {
                        // isSearching is checked again on arrival, because an explicit search may
                        // have started after this request left. Its results must win. A box
                        // emptied meanwhile shows the history, not these results. Only rows hide a
                        // no-result message.
                        if (!isSearching && !TextUtils.isEmpty(keyword) && listConvertBasicBean.getStatus() == 200) {
                            // An empty list leaves any no-result message from an earlier explicit
                            // search in place, but still clears the rows below.
                            if (!listConvertBasicBean.getData().isEmpty()) {
                                binding.tvNoResult.setVisibility(View.GONE);
                            }
                            binding.layoutNetworkError.setVisibility(View.GONE);
                            resultList.clear();
                            resultList.addAll(listConvertBasicBean.getData());
                            resultAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Typing-search failures are silent. Only searchWord shows the network error
                    // layout, and a typing result hides it.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * An earlier load that is still running is disposed first, so only the newest load fills
     * historyList. Observable.just(0) only gives loadHistory a stream to run inside.
     */
    private void loadSearchHistory() {
        if (historyDisposable != null && !historyDisposable.isDisposed()) {
            historyDisposable.dispose();
        }
        historyDisposable = Observable.just(0)
                .map(new Function<Integer, ArrayList<SearchHistoryDao.SearchHistoryItem>>() {
                    @Override
                    public ArrayList<SearchHistoryDao.SearchHistoryItem> apply(Integer integer) throws Exception {
                        return SearchHistoryDao.loadHistory(SearchActivity.this);
                    }
                })
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(new Consumer<ArrayList<SearchHistoryDao.SearchHistoryItem>>() {
                    @Override
                    public void accept(ArrayList<SearchHistoryDao.SearchHistoryItem> newHistoryList) throws Exception {
                        historyList.clear();
                        historyList.addAll(newHistoryList);
                        historyAdapter.notifyDataSetChanged();
                        // With no stored history the whole layout, including its clear button, is
                        // hidden.
                        if (historyList.isEmpty()) {
                            binding.layoutHistory.setVisibility(View.GONE);
                        } else {
                            binding.layoutHistory.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors while loading are ignored, and historyList keeps its previous
                    // contents.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * A previous explicit search is disposed so its reply cannot overwrite this one. That disposal
     * skips its callbacks, and this call sets isSearching to true again at once.
     */
    private void searchWord(String q) {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        isSearching = true;

        String vCode = AppUtils.digest((q + "YOUR_SIGN_SECRET").getBytes());
        searchDisposable = ApiClient.getInstance(this)
                .create(ApiService.class)
                .searchZi(q, vCode)
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(new Consumer<ConvertBasicBean<List<KangxiZiciBean>>>() {
                    @Override
                    public void accept(ConvertBasicBean<List<KangxiZiciBean>> listConvertBasicBean) throws Exception {
                        isSearching = false;
                        binding.loadingView.setVisibility(View.GONE);
                        // Status 200 replaces the rows and shows the no-result text only when the
                        // list is empty. Any status other than 200 or -200 leaves the rows and the
                        // no-result text as they were and only toasts a non-empty server message.
                        if (listConvertBasicBean.getStatus() == 200) {
                            resultList.clear();
                            resultList.addAll(listConvertBasicBean.getData());
                            resultAdapter.notifyDataSetChanged();
                            if (resultList.isEmpty()) {
                                // 没有搜索到结果
                                binding.tvNoResult.setText(R.string.search_no_result);
                                binding.tvNoResult.setVisibility(View.VISIBLE);
                            } else {
                                binding.tvNoResult.setVisibility(View.GONE);
                            }

                        } else if (listConvertBasicBean.getStatus() == -200) {
                            // Status -200 empties the list and replaces the no-result text.
                            resultList.clear();
                            resultAdapter.notifyDataSetChanged();
                            binding.tvNoResult.setText(R.string.word_search_not_exists_kangxi);
                            binding.tvNoResult.setVisibility(View.VISIBLE);
                        } else {
                            if (!TextUtils.isEmpty(listConvertBasicBean.getMessage())) {
                                ToastUtil.showLongToast(SearchActivity.this, listConvertBasicBean.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures clear isSearching and the loading view. Only this path shows the
                    // network error layout, and the rows stay as they were.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isSearching = false;
                        binding.loadingView.setVisibility(View.GONE);
                        binding.tvNoResult.setVisibility(View.GONE);
                        binding.layoutNetworkError.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * The true case calls toggleSoftInput, which flips the keyboard's current state rather than
     * forcing it open. The false case hides it using the search box's window token.
     */
    private void toggleKeyboard(boolean visible) {
        if (visible) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            inputMethodManager.hideSoftInputFromWindow(binding.etSearch.getWindowToken(), 0);
        }

    }
}
