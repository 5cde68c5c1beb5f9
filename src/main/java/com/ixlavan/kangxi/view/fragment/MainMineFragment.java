/*
 * Shows the signed-in user's avatar and nickname, or app defaults when signed out, and sends taps
 * on the header and menu items to other screens. initView fills the header through updateView and
 * then registers a local broadcast receiver, so either of two login-state actions redraws the
 * header. onDestroyView unregisters that receiver. Login state is read fresh from UserManager on
 * every redraw and every header tap, so no user data is cached in the fragment. The feedback item
 * chooses between two screens based on a switch from AppInitializer and the build channel.
 */
package com.ixlavan.kangxi.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.activity.AboutActivity;
import com.ixlavan.kangxi.activity.FeedbackActivity;
import com.ixlavan.kangxi.activity.KangxiFavoriteListActivity;
import com.ixlavan.kangxi.activity.PhoneAuthCodeLoginActivity;
import com.ixlavan.kangxi.activity.TCFeedbackActivity;
import com.ixlavan.kangxi.activity.UserProtocolActivity;
import com.ixlavan.kangxi.databinding.FragmentMainMineBinding;
import com.ixlavan.kangxi.user.UserManager;
import com.ixlavan.kangxi.utils.AppGlobals;
import com.ixlavan.kangxi.utils.AppInitializer;
import com.ixlavan.kangxi.utils.AppUtils;
import com.ixlavan.kangxi.utils.ImageLoader;

public class MainMineFragment extends BaseViewBindingFragment<FragmentMainMineBinding> implements View.OnClickListener {

    /**
     * Created in registerLoginReceiver and kept so that onDestroyView can unregister the same
     * instance; it stays null until registration.
     */
    private UserStateReceiver userStateReceiver;

    /**
     * Registration goes through LocalBroadcastManager, so only broadcasts sent through that
     * manager in this process reach the receiver.
     */
    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("${applicationId}.action_param_login_success");
        filter.addAction("${applicationId}.action.broadcast_bbs_logout");
        userStateReceiver = new UserStateReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(userStateReceiver, filter);
    }

    /**
     * Both actions lead to the same full updateView, which rereads login state, so repeated or
     * out-of-order broadcasts still end in a header that matches the current state.
     */
    private class UserStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("${applicationId}.action_param_login_success")) {
                updateView();
            } else if (action.equals("${applicationId}.action.broadcast_bbs_logout")) {
                updateView();
            }
        }
    }

    private boolean isLoggedIn() {
        return UserManager.getInstance(getActivity()).isLogined();
    }

    /**
     * When logged out, this shows the bundled default portrait. When logged in, it loads the
     * account avatar, using that same portrait as the placeholder.
     */
    private void refreshAvatar() {
        if (!isLoggedIn()) {
            binding.homeMineUserHeadPortrait.setImageResource(R.drawable.home_mine_default_head_portrait);
        } else {
            new ImageLoader().load(
                    UserManager.getInstance(getActivity()).getCurrentLoginUserInfo().getAvatar(),
                    binding.homeMineUserHeadPortrait,
                    R.drawable.home_mine_default_head_portrait
            );
        }
    }

    private void unregisterLoginReceiver() {
        // The null check covers onDestroyView running when initView never registered a receiver.
        if (userStateReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(userStateReceiver);
        }
    }

    private void updateView() {
        // refreshAvatar runs first, and in the logged-out branch the launcher icon set next
        // overwrites its default portrait, so a logged-out header ends up with the launcher icon
        // and the full app name.
        refreshAvatar();
        if (!isLoggedIn()) {
            binding.homeMineUserHeadPortrait.setImageResource(R.drawable.ic_launcher);
            binding.homeMineUserName.setText(R.string.app_full_name);
        } else {
            String nickname = UserManager.getInstance(getActivity()).getCurrentLoginUserInfo().getName();
            // A null or empty nickname becomes empty text, so a logged-in user without a name sees
            // a blank label instead of the app name.
            if (TextUtils.isEmpty(nickname)) {
                nickname = "";
            }
            binding.homeMineUserName.setText(nickname);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.btnFavorite)) {
            Intent intent = new Intent(getActivity(), KangxiFavoriteListActivity.class);
            startActivity(intent);
        } else if (v.equals(binding.btnFeedback)) {
            String channel = AppUtils.getChannel(getActivity());
            // FeedbackActivity opens only when the switch is on and the channel is exactly
            // "huawei". For example, the switch on with any other channel, or the switch off,
            // opens TCFeedbackActivity.
            if (AppInitializer.isNewFeedbackEnabled(getActivity()) && channel.equals("huawei")) {
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), TCFeedbackActivity.class);
                startActivity(intent);
            }
        } else if (v.equals(binding.btnUserProtocol)) {
            Intent intent = new Intent(getActivity(), UserProtocolActivity.class);
            // The protocol and privacy items open the same activity and differ only in the URL
            // type extra.
            intent.putExtra(UserProtocolActivity.URL_TYPE_EXTRA, UserProtocolActivity.URL_TYPE_PROTOCOL);
            startActivity(intent);
        } else if (v.equals(binding.btnPrivacy)) {
            Intent intent = new Intent(getActivity(), UserProtocolActivity.class);
            intent.putExtra(UserProtocolActivity.URL_TYPE_EXTRA, UserProtocolActivity.URL_TYPE_PRIVACY);
            startActivity(intent);
        } else if (v.equals(binding.versionText)) {
            Intent intent = new Intent(getActivity(), AboutActivity.class);
            startActivity(intent);
        } else if (v.equals(binding.homeMineUserHeadPortrait) || v.equals(binding.homeMineUserName)) {
            // Logged out, the avatar and the nickname open the code login.
            if (!isLoggedIn()) {
                Intent intent = new Intent(getActivity(), PhoneAuthCodeLoginActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so the receiver, which writes to binding, stops
        // along with the view.
        unregisterLoginReceiver();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, View rootView) {
        // The header is drawn before the receiver is registered, and any later broadcast simply
        // redraws it.
        updateView();
        registerLoginReceiver();
        binding.homeMineUserHeadPortrait.setOnClickListener(this);
        binding.homeMineUserName.setOnClickListener(this);
        binding.btnFavorite.setOnClickListener(this);
        binding.btnFeedback.setOnClickListener(this);
        binding.btnUserProtocol.setOnClickListener(this);
        binding.btnPrivacy.setOnClickListener(this);
        // The version label shows the app version name and also opens the About screen when
        // tapped.
        binding.versionText.setText(AppGlobals.appVersionName);
        binding.versionText.setOnClickListener(this);
    }
}
