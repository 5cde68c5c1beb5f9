/*
 * Shows a single character with seven script-style tabs, each backed by a fragment that is created
 * the first time its tab is chosen and after that only hidden and shown. onCreate checks the word,
 * wires the tabs and opens the first one. Each tab click highlights its button and calls showTab
 * with that tab's index. tabViews, tabKeys and the switch in showTab share one index order, so
 * index 0 is the first script in all three. A separate button opens a dialog fragment about the
 * character.
 */
package com.ixlavan.kangxi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.databinding.ActivityWordDetailZiyuanBinding;
import com.ixlavan.kangxi.utils.AppConstants;
import com.ixlavan.kangxi.utils.AppUtils;
import com.ixlavan.kangxi.utils.font.FontHelper;
import com.ixlavan.kangxi.view.fragment.WordDetailYuanliuFragment;
import com.ixlavan.kangxi.view.fragment.WordDetailZiyuanFragment;

public class WordDetailZiyuanActivity extends BaseActivity implements View.OnClickListener {

    private String word;
    private ActivityWordDetailZiyuanBinding binding;
    private FragmentManager fragmentManager;
    /**
     * Fragments are tagged with this prefix plus the script key, which is how showTab finds a
     * cached fragment and hideAllFragments finds every fragment to hide.
     */
    private final String fragmentTagPrefix = "ziyuan_fragment:";
    private TextView[] tabViews = new TextView[7];
    /**
     * Read only by hideAllFragments; its order must stay aligned with tabViews and with the cases
     * in showTab.
     */
    private String[] tabKeys = new String[]{
            AppConstants.SCRIPT_JIAGUWEN,
            AppConstants.SCRIPT_JINWEN,
            AppConstants.SCRIPT_CHUWENZI,
            AppConstants.SCRIPT_SHUOWEN,
            AppConstants.SCRIPT_QINWENZI,
            AppConstants.SCRIPT_KAISHU,
            AppConstants.SCRIPT_CHUANCHAO
    };

    public static final String EXTRA_WORD = "word";

    /**
     * Resets every tab to the plain background and dark text, then marks the chosen one, so only
     * that tab looks selected; tabViews must be filled first.
     */
    private void highlightTab(TextView tabView) {
        for (TextView btn : tabViews) {
            btn.setBackgroundResource(R.drawable.bushou_box_bg);
            btn.setTextColor(this.getResources().getColor(
                    R.color.text_gray_333333));
        }
        tabView.setBackgroundColor(this.getResources().getColor(
                R.color.blue_5da8ed));
        tabView.setTextColor(this.getResources().getColor(R.color.white));
    }

    private void setupViews() {
        binding.textZiyuan.setText(word);
        binding.textYuanliu.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        FontHelper.applyFont(this, new TextView[]{binding.textZiyuan});

        tabViews[0] = binding.btnJiaguwen;
        tabViews[1] = binding.btnJinwen;
        tabViews[2] = binding.btnChuwenzi;
        tabViews[3] = binding.btnShuowen;
        tabViews[4] = binding.btnQinwenzi;
        tabViews[5] = binding.btnKaishu;
        tabViews[6] = binding.btnChuanchao;

        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.btnBack)) {
            finish();
        } else if (v.equals(binding.textYuanliu)) {
            WordDetailYuanliuFragment dialog = new WordDetailYuanliuFragment();
            dialog.setZi(word);
            dialog.show(getSupportFragmentManager(), "detail_yuanliu_fragment");
        } else if (v.equals(binding.btnJiaguwen)) {
            highlightTab(binding.btnJiaguwen);
            showTab(0);
        } else if (v.equals(binding.btnJinwen)) {
            highlightTab(binding.btnJinwen);
            showTab(1);
        } else if (v.equals(binding.btnChuwenzi)) {
            highlightTab(binding.btnChuwenzi);
            showTab(2);
        } else if (v.equals(binding.btnShuowen)) {
            highlightTab(binding.btnShuowen);
            showTab(3);
        } else if (v.equals(binding.btnQinwenzi)) {
            highlightTab(binding.btnQinwenzi);
            showTab(4);
        } else if (v.equals(binding.btnKaishu)) {
            highlightTab(binding.btnKaishu);
            showTab(5);
        } else if (v.equals(binding.btnChuanchao)) {
            highlightTab(binding.btnChuanchao);
            showTab(6);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWordDetailZiyuanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        word = getIntent().getStringExtra(EXTRA_WORD);
        // Accepts only a non-empty word whose character count is at most one; anything else closes
        // the screen before the fragment manager and tabs are set up.
        if (TextUtils.isEmpty(word) || AppUtils.charCount(word) > 1) {
            finish();
            return;
        }
        fragmentManager = getSupportFragmentManager();
        setupViews();
        // setupViews must run first, since the highlight walks tabViews.
        highlightTab(tabViews[0]);
        showTab(0);
    }

    private void showTab(int tab) {
        // All tab fragments are hidden in this same transaction. Then the chosen one is added
        // under its tag if it is new, or shown if it is cached, so returning to a tab keeps its
        // fragment instead of creating a new one.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        String script;
        switch (tab) {
            case 0:
                script = AppConstants.SCRIPT_JIAGUWEN;
                break;
            case 1:
                script = AppConstants.SCRIPT_JINWEN;
                break;
            case 2:
                script = AppConstants.SCRIPT_CHUWENZI;
                break;
            case 3:
                script = AppConstants.SCRIPT_SHUOWEN;
                break;
            case 4:
                script = AppConstants.SCRIPT_QINWENZI;
                break;
            case 5:
                script = AppConstants.SCRIPT_KAISHU;
                break;
            case 6:
                script = AppConstants.SCRIPT_CHUANCHAO;
                break;
            // An index outside 0 to 6 falls back to the first script.
            default:
                script = AppConstants.SCRIPT_JIAGUWEN;
        }
        String tag = fragmentTagPrefix + script;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            transaction.add(R.id.content_layout, WordDetailZiyuanFragment.newInstance(word, script), tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        Fragment fragment;
        for (String key : tabKeys) {
            fragment = fragmentManager.findFragmentByTag(fragmentTagPrefix + key);
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }
}
