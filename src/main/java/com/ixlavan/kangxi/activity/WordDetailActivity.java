/*
 * Shows the details of a single character passed in the intent: readings, radical, stroke counts,
 * codes, simplified or traditional forms and an HTML entry, plus a favorite toggle. onCreate
 * checks the word, binds views and registers a local broadcast receiver for font-package download
 * progress. It then observes the ViewModel and asks it to load the word at the stored text size
 * and to look up its saved row. The word LiveData fills the views and the web content, and the
 * saved-word LiveData drives the favorite field and icon. The header popup, font dialogs and
 * linked-character clicks all route through one onClick.
 */
package com.ixlavan.kangxi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.bean.Resource;
import com.ixlavan.kangxi.bean.Status;
import com.ixlavan.kangxi.bean.TextSizeEvent;
import com.ixlavan.kangxi.databinding.ActivityWordDetailBinding;
import com.ixlavan.kangxi.download.PreferenceHelper;
import com.ixlavan.kangxi.mvvm.model.WordDetailViewModel;
import com.ixlavan.kangxi.net.netbean.KangxiZiciBean;
import com.ixlavan.kangxi.provider.SettingStore;
import com.ixlavan.kangxi.room.Favorite;
import com.ixlavan.kangxi.utils.RxBus;
import com.ixlavan.kangxi.utils.AppUtils;
import com.ixlavan.kangxi.utils.ToastUtil;
import com.ixlavan.kangxi.utils.font.FontHelper;
import com.ixlavan.kangxi.utils.text.HtmlHeaderBuilder;
import com.ixlavan.kangxi.view.ConfirmDialog;
import com.ixlavan.kangxi.view.DetailContentView;
import com.ixlavan.kangxi.view.FontSizeListener;
import com.ixlavan.kangxi.view.dialog.FontSizeDialog;
import com.ixlavan.kangxi.view.fragment.WordDetailYuantuFragment;

public class WordDetailActivity extends BaseActivity implements View.OnClickListener, DetailContentView.OnWebViewLoadFinishedListener {

    public static final String EXTRA_WORD = "zi";
    private String word;
    private ActivityWordDetailBinding binding;
    private Favorite favorite;
    private KangxiZiciBean wordBean;
    private WordDetailViewModel viewModel;
    private TextView[] pinyinViews;
    private int fontSize;

    private DownloadReceiver downloadReceiver;

    private PopupWindow headerPopup;
    private TextView searchButton;
    private TextView fontSizeButton;
    private TextView fontExtendButton;

    /**
     * Reacts only to broadcasts about the resource "dict_typeface_full". The start, step and
     * finished actions drive the loading overlay, and a successful unzip reapplies the font to the
     * big character, the radical and the first simplified/traditional view.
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
                    // A missing step extra reads as 0, so the text then shows 0%.
                    int step = intent.getIntExtra("param_download_step", 0);
                    binding.loadingStep.setText("字体包下载中" + step + "%");
                }
            } else if (action.equals("${applicationId}.action.broadcast_download_finished")) {
                String resName = intent.getStringExtra("param_download_resname");
                if ("dict_typeface_full".equals(resName)) {
                    // The overlay is hidden whatever the result, but the toast appears only when
                    // the result extra is true; a missing extra counts as failure.
                    boolean result = intent.getBooleanExtra("param_download_result", false);
                    if (result) {
                        ToastUtil.showLongToast(WordDetailActivity.this,
                                R.string.download_success);
                    }
                    binding.loadingView.setVisibility(View.GONE);
                }
            } else if (action.equals("${applicationId}.action.broadcast_unzip_finished")) {
                String resName = intent.getStringExtra("param_unzip_resname");
                if (!"dict_typeface_full".equals(resName)) {
                    return;
                }
                boolean result = intent.getBooleanExtra("param_unzip_result", false);
                if (result) {
                    FontHelper.applyFont(WordDetailActivity.this,
                            binding.textBigWord);
                    FontHelper.applyFont(WordDetailActivity.this,
                            binding.textBushou);
                    FontHelper.applyFont(WordDetailActivity.this,
                            binding.textJianfanti);
                }
            }
        }
    }

    /**
     * These action strings must match the ones compared in DownloadReceiver.onReceive exactly,
     * since the filter decides which broadcasts reach it. Registration goes through
     * LocalBroadcastManager, so only broadcasts sent through that same manager in this process
     * arrive.
     */
    private void registerDownloadReceiver() {
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("${applicationId}.action.broadcast_download_start");
        downloadFilter.addAction("${applicationId}.action.broadcast_download_step");
        downloadFilter.addAction("${applicationId}.action.broadcast_download_finished");
        downloadFilter.addAction("${applicationId}.action.broadcast_unzip_finished");
        downloadReceiver = new DownloadReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, downloadFilter);
    }

    /**
     * Must run before observeViewModel can deliver data, because showWordData writes into
     * pinyinViews, which is filled here; the eight slots are the most readings it can show.
     */
    private void bindViews() {
        binding.btnBack.setOnClickListener(this);
        binding.btnFavorite.setOnClickListener(this);
        binding.btnMore.setOnClickListener(this);

        binding.textBigWord.setText(word);
        FontHelper.applyFont(this, binding.textBigWord);
        binding.textBigWord.setOnClickListener(this);

        binding.textJianfanti.setOnClickListener(this);
        binding.textJianfanti2.setOnClickListener(this);

        binding.textYuantuView.setOnClickListener(this);
        binding.textZiyuanView.setOnClickListener(this);

        pinyinViews = new TextView[8];
        pinyinViews[0] = binding.buttonPinyin0;
        pinyinViews[1] = binding.buttonPinyin1;
        pinyinViews[2] = binding.buttonPinyin2;
        pinyinViews[3] = binding.buttonPinyin3;
        pinyinViews[4] = binding.buttonPinyin4;
        pinyinViews[5] = binding.buttonPinyin5;
        pinyinViews[6] = binding.buttonPinyin6;
        pinyinViews[7] = binding.buttonPinyin7;
    }

    /**
     * Deletes by the character stored in the saved row, then clears the field at once so the next
     * tap adds again instead of deleting twice; the saved-word LiveData may later set it again.
     */
    private void removeFavorite() {
        if (favorite != null) {
            viewModel.deleteWord(favorite.getZi());
        }
        favorite = null;
    }

    /**
     * Confirming starts the font-package download only when it is neither downloaded nor already
     * downloading, and only reports success if it is already downloaded. Either button closes the
     * dialog, and progress then arrives through DownloadReceiver.
     */
    private void showTypefaceDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.download_typeface_confirm);
        dialog.setMessage(R.string.download_typeface_desc);
        dialog.setPositiveText(R.string.ok);
        dialog.setNegativeText(R.string.cancel);
        dialog.setOnPositiveClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (PreferenceHelper.isDownloaded("dict_typeface_full")) {
                    ToastUtil.showShortToast(WordDetailActivity.this,
                            R.string.download_success);
                    dialog.dismiss();
                } else {
                    if (!PreferenceHelper.isDownloading("dict_typeface_full")) {
                        PreferenceHelper.startDownload(WordDetailActivity.this,
                                "dict_typeface_full", false);
                        ToastUtil.showShortToast(WordDetailActivity.this,
                                R.string.download_start);
                    }
                    dialog.dismiss();
                }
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

    private void showFontSizeDialog() {
        final FontSizeDialog dialog = new FontSizeDialog(this);
        dialog.setFontSizeListener(new FontSizeListener() {

            @Override
            public void onFontSizeChanged(int fontSize) {
                // Picking the current size does nothing. A new size is posted on RxBus for other
                // listeners, stored, and the word is reloaded, since loadZi takes the size as
                // input.
                if (fontSize != WordDetailActivity.this.fontSize) {
                    RxBus.getInstance().post(new TextSizeEvent(fontSize));
                    WordDetailActivity.this.fontSize = fontSize;
                    viewModel.loadZi(word, WordDetailActivity.this.fontSize);
                }
            }
        });
        dialog.show();
    }

    private void observeViewModel() {
        viewModel.getZiLiveData().observe(this, new Observer<Resource<KangxiZiciBean>>() {
            @Override
            public void onChanged(Resource<KangxiZiciBean> wordBeanResource) {
                // Any emission ends the initial loading state, whether the load succeeded or
                // failed.
                binding.loadingView.setVisibility(View.GONE);
                if (wordBeanResource.status == Status.SUCCESS) {
                    // Within SUCCESS the code decides: 200 shows the data, -200 shows the empty
                    // view, and any other code shows the server message if there is one.
                    if (wordBeanResource.code == 200) {
                        wordBean = wordBeanResource.data;
                        showWordData();
                        loadKangxiContent();
                    } else if (wordBeanResource.code == -200) {
                        binding.emptyView.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(wordBeanResource.getMessage())) {
                        ToastUtil.showShortToast(WordDetailActivity.this, wordBeanResource.getMessage());
                    }
                } else if (wordBeanResource.status == Status.FAILED) {
                    ToastUtil.showLongToast(WordDetailActivity.this, R.string.network_disabled);
                }
            }
        });

        // Null means the word is not saved. This keeps the favorite field in step with storage,
        // and onClick reads that field to choose between adding and removing.
        viewModel.getSavedWordLiveData().observe(this, new Observer<Favorite>() {
            @Override
            public void onChanged(Favorite favorite) {
                WordDetailActivity.this.favorite = favorite;
                if (favorite != null) {
                    binding.btnFavorite.setImageResource(R.drawable.ic_fav);
                } else {
                    binding.btnFavorite.setImageResource(R.drawable.ic_fav_yet);
                }
            }
        });
    }

    /**
     * The receiver is still null when onCreate returned early on a bad word, so nothing is
     * unregistered then.
     */
    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
    }

    private void showWordData() {
        // Readings are separated by '#': for "#a#b#" the replace gives " a b ", trim gives "a b",
        // and the split yields "a" and "b". These are shown as "[a]" and "[b]", with the bare
        // reading kept as each view's tag.
        if (!TextUtils.isEmpty(wordBean.getPinyin())) {
            String pinyin = wordBean.getPinyin().replace("#", " ");
            pinyin = pinyin.trim();
            String[] readings = pinyin.split(" ");
            for (int i = 0; i < readings.length; i++) {
                pinyin = "[" + readings[i] + "]";
                pinyinViews[i].setTag(readings[i]);
                pinyinViews[i].setText(pinyin);
                pinyinViews[i].setVisibility(View.VISIBLE);
            }
        }

        String bushou = wordBean.getBushou();
        binding.textBushou.setText(bushou);
        FontHelper.applyFont(this, binding.textBushou);
        binding.textBihua.setText("" + wordBean.getZongbihua());
        binding.textJiegou.setText(wordBean.getJiegou());
        binding.textBuwai.setText("" + wordBean.getBuwaibihua());
        binding.textWubi.setText(wordBean.getWubi());
        binding.textSijiao.setText(wordBean.getSijiao());

        // The simplified form wins; the traditional branch runs only when there is no simplified
        // form.
        if (!TextUtils.isEmpty(wordBean.getJianti())) {
            binding.jianfantiDesc.setText(R.string.detail_jianti);
            binding.textJianfanti.setText(wordBean.getJianti().replace("#",
                    ""));
            FontHelper.applyFont(this, binding.textJianfanti);
        } else if (!TextUtils.isEmpty(wordBean.getFanti())) {
            binding.jianfantiDesc.setText(R.string.detail_fanti);
            String fanti = wordBean.getFanti().replace("#", "");
            // After removing '#', a single character is shown as is. With more, the raw value is
            // trimmed and its first and last characters are dropped before splitting on '#':
            // "#X#Y#" becomes "X#Y", which puts X in the first view and Y in the second, now
            // visible one. Forms after the second are not shown.
            if (AppUtils.charCount(fanti) == 1) {
                binding.textJianfanti.setText(fanti);
                FontHelper.applyFont(this, binding.textJianfanti);
            } else if (AppUtils.charCount(fanti) > 1) {
                fanti = wordBean.getFanti().trim();
                fanti = fanti.substring(1, fanti.length() - 1);
                String[] fantiForms = fanti.split("#");
                if (fantiForms.length > 0) {
                    binding.textJianfanti.setText(fantiForms[0]);
                    FontHelper.applyFont(this, binding.textJianfanti);
                }
                if (fantiForms.length > 1) {
                    binding.textJianfanti2.setVisibility(View.VISIBLE);
                    binding.textJianfanti2.setText(fantiForms[1]);
                    FontHelper.applyFont(this, binding.textJianfanti2);
                }
            }
        }
    }

    /**
     * Registers this activity as the load-finished listener before any content is set. With no
     * entry the view gets state 1; otherwise a generated header and the bean's style markup are
     * put in front of the entry, and the HTML is handed over with state 2.
     */
    private void loadKangxiContent() {
        binding.detailKangxiId
                .setOnWebViewLoadFinishedListener(this);
        if (TextUtils.isEmpty(wordBean.getKangxi())) {
            binding.detailKangxiId.setShow(1);
        } else {
            String content = wordBean.getKangxi();
            String header = HtmlHeaderBuilder
                    .build(this, content);
            String styles = wordBean.getStyle();
            content = header + styles + content;
            binding.detailKangxiId.setWebContent(content);
            binding.detailKangxiId.setShow(2);
        }
    }

    /**
     * Ready once the view reports it has loaded, or failing that, once it has a nonzero height.
     */
    private boolean isWebContentReady(DetailContentView kangxiWebViewContent) {
        if (kangxiWebViewContent.isLoaded()) {
            return true;
        }
        return kangxiWebViewContent.getHeight() != 0;
    }

    @Override
    public boolean isReadyToShow(DetailContentView webContent) {
        if (webContent.equals(binding.detailKangxiId)) {
            return isWebContentReady(webContent);
        }
        return true;
    }

    /**
     * Does nothing until the word data has arrived, because the row copies its id, reading and
     * total stroke count. The creation time is the current wall-clock time in milliseconds.
     */
    private void addFavorite() {
        if (wordBean != null) {
            Favorite favorite = new Favorite();
            favorite.setZi(word);
            favorite.setWordId(wordBean.getId());
            favorite.setPinyin(wordBean.getPinyin());
            favorite.setStrokeCount(wordBean.getZongbihua());
            favorite.setCreateTime(System.currentTimeMillis());
            this.favorite = favorite;
            viewModel.saveWord(favorite);
        }
    }

    /**
     * Each call inflates a fresh popup and replaces the three button fields, so onClick compares
     * against the buttons of the latest popup.
     */
    private void showHeaderPopup(View anchor) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.header_popup, null);
        searchButton = view.findViewById(R.id.header_search_button_id);
        fontSizeButton = view.findViewById(R.id.header_fontsize_button_id);
        fontExtendButton = view.findViewById(R.id.header_font_extend_button_id);
        searchButton.setOnClickListener(this);
        fontSizeButton.setOnClickListener(this);
        fontExtendButton.setOnClickListener(this);
        view.setFocusableInTouchMode(true);

        headerPopup = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        headerPopup.setBackgroundDrawable(new BitmapDrawable());
        headerPopup.setFocusable(true);
        headerPopup.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(binding.btnBack)) {
            finish();
        } else if (view.equals(binding.btnFavorite)) {
            // The icon and toast update at once. The saved-word LiveData later confirms the icon.
            // Adding waits for the word data, which the saved row is built from.
            if (favorite == null && wordBean != null) {
                binding.btnFavorite.setImageResource(R.drawable.ic_fav);
                addFavorite();
                ToastUtil.showShortToast(WordDetailActivity.this, R.string.add_favorite_ok);
            } else if (favorite != null) {
                binding.btnFavorite.setImageResource(R.drawable.ic_fav_yet);
                removeFavorite();
                ToastUtil.showShortToast(WordDetailActivity.this, R.string.remove_favorite_ok);
            }
        } else if (view.equals(binding.btnMore)) {
            showHeaderPopup(binding.btnMore);
        } else if (view.equals(binding.textBigWord)) {
            // Tapping the big character offers the font package only while it is not yet
            // downloaded.
            if (!PreferenceHelper.isDownloaded("dict_typeface_full")) {
                showTypefaceDialog();
            }
        } else if (view.equals(binding.textJianfanti)) {
            // Opens another instance of this screen for the linked form; empty text, as when the
            // word has no such form, does nothing.
            if (!TextUtils.isEmpty(binding.textJianfanti.getText())) {
                Intent intent = new Intent(this, WordDetailActivity.class);
                intent.putExtra(EXTRA_WORD, binding.textJianfanti.getText()
                        .toString());
                startActivity(intent);
            }
        } else if (view.equals(binding.textJianfanti2)) {
            if (!TextUtils.isEmpty(binding.textJianfanti2.getText())) {
                Intent intent = new Intent(this, WordDetailActivity.class);
                intent.putExtra(EXTRA_WORD, binding.textJianfanti2.getText()
                        .toString());
                startActivity(intent);
            }
        } else if (view.equals(binding.textYuantuView)) {
            WordDetailYuantuFragment dialog = new WordDetailYuantuFragment();
            dialog.setTitle(word);
            dialog.show(getSupportFragmentManager(), "yuantu_fragment");
        } else if (view.equals(binding.textZiyuanView)) {
            Intent intent = new Intent(this, WordDetailZiyuanActivity.class);
            intent.putExtra(WordDetailZiyuanActivity.EXTRA_WORD, word);
            startActivity(intent);
        } else if (view.equals(searchButton)) {
            startActivity(new Intent(this, SearchActivity.class));
            headerPopup.dismiss();
        } else if (view.equals(fontSizeButton)) {
            showFontSizeDialog();
            headerPopup.dismiss();
        } else if (view.equals(fontExtendButton)) {
            headerPopup.dismiss();
            showTypefaceDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWordDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        word = getIntent().getStringExtra(EXTRA_WORD);
        // Accepts only a non-empty word whose character count is at most one; anything else closes
        // the screen before views, receiver or ViewModel are set up.
        if (TextUtils.isEmpty(word) || AppUtils.charCount(word) > 1) {
            finish();
            return;
        }
        // The stored text size is read once here and afterwards changes only through the font size
        // dialog.
        fontSize = SettingStore.getTextSize(this);
        bindViews();
        registerDownloadReceiver();
        viewModel = new ViewModelProvider(this).get(WordDetailViewModel.class);
        observeViewModel();

        // The overlay is shown before the load starts and hidden by the first word emission.
        binding.loadingView.setVisibility(View.VISIBLE);
        viewModel.loadZi(word, fontSize);

        viewModel.loadSavedWord(word);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
    }
}
