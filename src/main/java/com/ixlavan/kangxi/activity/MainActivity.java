/*
 * Hosts three tab fragments in one container and switches between them by hiding all of them and
 * then showing or adding the chosen one. Fragments are looked up by tag on every switch, so after
 * the activity is recreated the restored instances are reused rather than added again. Back must
 * be pressed twice within two seconds to leave. onCreate opens the first tab and runs
 * AppInitializer, and onDestroy resets GzipUtil's byte pool.
 */
package com.ixlavan.kangxi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.databinding.ActivityMainBinding;
import com.ixlavan.kangxi.utils.AppInitializer;
import com.ixlavan.kangxi.utils.GzipUtil;
import com.ixlavan.kangxi.view.fragment.MainExploreFragment;
import com.ixlavan.kangxi.view.fragment.MainMineFragment;
import com.ixlavan.kangxi.view.fragment.MainStudyFragment;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMainBinding binding;

    // 三个Fragment界面
    private Fragment studyFragment;
    private Fragment exploreFragment;
    private Fragment mineFragment;

    // Fragment销毁时用于恢复状态的标志
    private final String studyTag = "tag_study";
    private final String exploreTag = "tag_explore";
    private final String mineTag = "tag_mine";

    // 用于管理Fragment
    private FragmentManager fragmentManager;

    /**
     * 选择哪一个Fragment
     */
    private void selectTab(int fragmentIndex) {
        // All four tab indicators are cleared first, so only the case below leaves one selected.
        resetTabSelection();
        // 获取FragmentTransaction事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 首先隐藏所有的Fragment
        hideAllFragments(transaction);
        // Index 0 is study, 1 explore, 2 mine. Any other index hides every fragment and shows
        // none. A fragment is created and added with its tag the first time, and only shown after
        // that.
        switch (fragmentIndex) {
            case 0:
                binding.tabStudy.setSelected(true);
                if (studyFragment == null) {
                    studyFragment = new MainStudyFragment();
                    transaction.add(R.id.contentLayout, studyFragment, studyTag);
                } else {
                    transaction.show(studyFragment);
                }
                break;
            case 1:
                binding.tabExplore.setSelected(true);
                if (exploreFragment == null) {
                    exploreFragment = new MainExploreFragment();
                    transaction.add(R.id.contentLayout, exploreFragment, exploreTag);
                } else {
                    transaction.show(exploreFragment);
                }
                break;
            case 2:
                binding.tabMine.setSelected(true);
                if (mineFragment == null) {
                    mineFragment = new MainMineFragment();
                    transaction.add(R.id.contentLayout, mineFragment, mineTag);
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, at
        // the cost that this change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 重置所有标签选择状态
     */
    private void resetTabSelection() {
        binding.tabStudy.setSelected(false);
        binding.tabExtra.setSelected(false);
        binding.tabExplore.setSelected(false);
        binding.tabMine.setSelected(false);
    }

    /**
     * 给事件按钮绑定点击
     */
    private void bindClickListeners() {
        binding.layoutStudy.setOnClickListener(this);
        binding.layoutExtra.setOnClickListener(this);
        binding.layoutExplore.setOnClickListener(this);
        binding.layoutMine.setOnClickListener(this);
    }

    /**
     * Starts at 0, so the first back press always shows the hint instead of leaving.
     */
    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // With a first press at t, a second press at t + 1500 ms leaves the activity. A press at t
        // + 2500 ms shows the hint again and starts a new two-second window.
        if (now - lastBackPressTime > 2000L) {
            lastBackPressTime = now;
            Toast.makeText(this, R.string.main_back_key_up_hint_text, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(binding.layoutStudy)) {
            selectTab(0);
        } else if (view.equals(binding.layoutExplore)) {
            selectTab(1);
        } else if (view.equals(binding.layoutMine)) {
            selectTab(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must be set before selectTab, which uses it through hideAllFragments.
        fragmentManager = getSupportFragmentManager();
        bindClickListeners();
        selectTab(0);
        AppInitializer.initialize(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy when the main screen goes away.
        GzipUtil.resetBytePool();
    }

    /**
     * 将所有的Fragment都置为隐藏状态
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // The fields are re-read from the FragmentManager before selectTab checks them for null.
        // After recreation they then point at the restored fragments, which get shown instead of a
        // second copy being added.
        studyFragment = fragmentManager.findFragmentByTag(studyTag);
        exploreFragment = fragmentManager.findFragmentByTag(exploreTag);
        mineFragment = fragmentManager.findFragmentByTag(mineTag);
        if (studyFragment != null) {
            transaction.hide(studyFragment);
        }
        if (exploreFragment != null) {
            transaction.hide(exploreFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

}
