/*
 * Shows one character's dictionary page image in a dialog pinned to the bottom of the screen and
 * sized to 80% of its height. The character comes from setTitle, which must be called before the
 * dialog is shown. Loading goes through the WordDetailViewModel scoped to the activity: this
 * fragment observes its yuantu LiveData and then asks it to load. Each result passes through
 * showYuantu, which fills the shared pages list. The ViewPager adapter and the "current/total"
 * counter both read that list, and the arrow buttons move the pager.
 */
package com.ixlavan.kangxi.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.bean.Resource;
import com.ixlavan.kangxi.bean.Status;
import com.ixlavan.kangxi.databinding.FragmentWordDetailYuantuBinding;
import com.ixlavan.kangxi.databinding.FragmentYuantuImageBinding;
import com.ixlavan.kangxi.mvvm.model.WordDetailViewModel;
import com.ixlavan.kangxi.net.netbean.KangxiYuantuBean;
import com.ixlavan.kangxi.utils.AppUtils;
import com.ixlavan.kangxi.utils.ImageLoader;
import com.ixlavan.kangxi.utils.ToastUtil;
import com.trello.rxlifecycle3.components.support.RxDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with the dictionary page image of one character, loaded through the hosting
 * activity's WordDetailViewModel. Status -200 shows the empty view.
 */
public class WordDetailYuantuFragment extends RxDialogFragment implements View.OnClickListener {

    private String title;
    private FragmentWordDetailYuantuBinding binding;
    /**
     * Read by both the pager adapter and showPageNumber; showYuantu clears it before it adds a
     * page, so it holds at most one page.
     */
    private final List<KangxiYuantuBean> pages = new ArrayList<>();
    private YuantuPagerAdapter pagerAdapter;

    /**
     * Must be called before the dialog is shown; the character is both the title and what is
     * loaded.
     */
    public void setTitle(String zi) {
        this.title = zi;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog uses the app's dialog style with no title bar, and it closes on back or on a
        // touch outside it.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWordDetailYuantuBinding.inflate(inflater, container, false);
        // With no title set, text_source keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            binding.textSource.setText(getString(R.string.yuantu_title_format, title));
        }
        pagerAdapter = new YuantuPagerAdapter();
        binding.yuantuViewpager.setAdapter(pagerAdapter);
        // Keeps the counter in step when the user swipes or the arrow buttons move the pager.
        binding.yuantuViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageNumber();
            }
        });
        binding.btnClose.setOnClickListener(this);
        binding.btnLeftPage.setOnClickListener(this);
        binding.btnRightPage.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no character set, nothing is loaded.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // The ViewModel belongs to the activity, so other detail parts share it. The observer is
        // tied to the view's lifecycle, so it is removed along with the view.
        WordDetailViewModel viewModel = new ViewModelProvider(requireActivity()).get(WordDetailViewModel.class);
        viewModel.getYuantuLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<KangxiYuantuBean>>() {
            @Override
            public void onChanged(Resource<KangxiYuantuBean> resource) {
                showYuantu(resource);
            }
        });
        // The loading view stays up until showYuantu hides it on the first result.
        binding.emptyView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);
        viewModel.loadYuantu(title);
    }

    /**
     * A response with status 200 shows its page; -200, or 200 without a page, shows the empty
     * view; another status shows the server's message, and a failed request the network toast.
     */
    private void showYuantu(Resource<KangxiYuantuBean> resource) {
        binding.loadingView.setVisibility(View.GONE);
        if (resource.status == Status.SUCCESS) {
            if (resource.code == 200 && resource.data != null) {
                binding.emptyView.setVisibility(View.GONE);
                // Replaces any earlier page with the single page from this response.
                pages.clear();
                pages.add(resource.data);
                pagerAdapter.notifyDataSetChanged();
                // Called directly because notifyDataSetChanged fires no page-selected event; with
                // one page this shows "1/1".
                showPageNumber();
            } else if (resource.code == 200 || resource.code == -200) {
                binding.emptyView.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(resource.getMessage())) {
                ToastUtil.showShortToast(getActivity(), resource.getMessage());
            }
        } else if (resource.status == Status.FAILED) {
            // A failed request leaves the empty view hidden and the counter blank.
            ToastUtil.showShortToast(getActivity(), R.string.network_disabled);
        }
    }

    /**
     * Shows the pager position as "current/total", e.g. "1/1".
     */
    private void showPageNumber() {
        if (pages.isEmpty()) {
            // An empty list gives a blank counter rather than "1/0".
            binding.btnCurrPage.setText("");
        } else {
            binding.btnCurrPage.setText((binding.yuantuViewpager.getCurrentItem() + 1) + "/" + pages.size());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.btnClose)) {
            dismiss();
        } else if (v.equals(binding.btnLeftPage)) {
            // ViewPager ignores a move past either end.
            binding.yuantuViewpager.setCurrentItem(binding.yuantuViewpager.getCurrentItem() - 1);
        } else if (v.equals(binding.btnRightPage)) {
            binding.yuantuViewpager.setCurrentItem(binding.yuantuViewpager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns the Dialog built in onCreateDialog; window attributes set in onStart
        // affect the dialog as it appears.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is anchored at the bottom and stretched to the full screen width.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is 80% of the screen, truncated: a 2000 px screen gives 1600 px.
            params.height = (int) (AppUtils.getScreenHeight(getActivity()) * 0.8f);
            window.setAttributes(params);
        }
    }

    /**
     * One page view per image, each a fragment_yuantu_image holding a zoomable image.
     */
    private class YuantuPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's root view itself as the key, so a plain identity
            // check is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new binding is inflated for each page; page views are never reused.
            FragmentYuantuImageBinding pageBinding = FragmentYuantuImageBinding.inflate(
                    getLayoutInflater(), container, false);
            // The gray placeholder stays until the image from getImgUrl is loaded.
            new ImageLoader().load(pages.get(position).getImgUrl(), pageBinding.sourceImageview,
                    R.drawable.placeholder_rect_gray);
            // The adapter must add the view to the container itself before it returns it as the
            // key.
            container.addView(pageBinding.getRoot());
            return pageBinding.getRoot();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added, using the key it returned.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // The pages are replaced as a whole on each load, so every old page view is dropped.
            return POSITION_NONE;
        }
    }
}
