/*
 * Lets the user request a login code for a phone number and then log in with that number and the
 * code. Both the send and the resend button go through the same checks in onClick: protocol
 * checkbox, connectivity and phone length. Then sendAuthCode asks the server for a code. Only a
 * 200 reply starts the 60-second countdown; any other reply or an error brings back the resend
 * button. The start button runs validateLoginInput and then login, which stores the returned
 * UserInfo through UserManager, sends a local login-success broadcast and closes the screen. The
 * countdown subscription is the one piece of state kept between calls; it is disposed before each
 * restart and in onDestroy.
 */
package com.ixlavan.kangxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.api.ApiClient;
import com.ixlavan.kangxi.api.ApiService;
import com.ixlavan.kangxi.net.netbean.CommonResp;
import com.ixlavan.kangxi.net.netbean.ConvertBasicBean;
import com.ixlavan.kangxi.user.UserInfo;
import com.ixlavan.kangxi.user.UserManager;
import com.ixlavan.kangxi.utils.AppUtils;
import com.ixlavan.kangxi.utils.NetworkUtils;
import com.ixlavan.kangxi.utils.SchedulerUtils;
import com.ixlavan.kangxi.utils.ToastUtil;
import com.ixlavan.kangxi.view.LoadingDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 授权码登录
 */
public class PhoneAuthCodeLoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private EditText phoneEditText;
    /**
     * Shown only while the phone box holds text, which phoneTextWatcher keeps up to date; a click
     * empties the box.
     */
    private View clearPhoneButton;
    private EditText codeEditText;
    private TextView sendCodeButton;
    private TextView resendButton;
    /**
     * The send button, the resend button and this text are switched together by showCountDown, the
     * countdown's last tick and the send-code failure paths. In each of those paths exactly one of
     * the three ends up visible.
     */
    private TextView countDownText;
    private Button startButton;
    private CheckBox privacyCheckBox;
    private TextView userProtocolText, privacyProtocolText;

    /**
     * A new dialog is made on every login, so dismissLoadingDialog only closes the latest one. It
     * stays null until the first login attempt.
     */
    private LoadingDialog loadingDialog;
    private UserManager userManager;


    /**
     * Must run after setContentView, because findViewById searches the inflated layout. Only the
     * back button gets its click listener here; setListeners wires the rest.
     */
    private void bindViews() {
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        phoneEditText = findViewById(R.id.et_phone_number);
        clearPhoneButton = findViewById(R.id.btn_phone_cancel);
        codeEditText = findViewById(R.id.et_code);
        sendCodeButton = findViewById(R.id.btn_send);
        resendButton = findViewById(R.id.btn_resend);
        countDownText = findViewById(R.id.tv_count_down);
        startButton = findViewById(R.id.btn_start);

        privacyCheckBox = findViewById(R.id.privacy_checkbox_id);
        userProtocolText = findViewById(R.id.text_user_protocol);
        privacyProtocolText = findViewById(R.id.text_user_privacy_protocol);
    }

    // 验证码倒计时
    private final int countDownSeconds = 60;
    /**
     * Holds the running countdown. It is null until the first successful send, and disposing it
     * stops further ticks.
     */
    private Disposable countDownSubscription;
    /**
     * Only afterTextChanged does any work. When the text becomes empty the clear button is hidden;
     * any other length shows it.
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                clearPhoneButton.setVisibility(View.VISIBLE);
            } else {
                clearPhoneButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * A LocalBroadcastManager broadcast only reaches receivers registered with it inside this app
     * process for the same action string. The string is used exactly as written.
     */
    private void sendLoginSuccessBroadcast() {
        Intent intent = new Intent("${applicationId}.action_param_login_success");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * The dialog is cancelable, so back can close it while the login request keeps running, and
     * its reply is still handled.
     */
    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(R.string.info_querying);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // A previous countdown is disposed first; otherwise two intervals would both write into
        // countDownText.
        if (countDownSubscription != null && !countDownSubscription.isDisposed()) {
            countDownSubscription.dispose();
        }
        // interval emits 0, 1, 2 and so on, the first one at once. take(61) stops after value 60,
        // and the map turns 0 into 60 and 60 into 0, so the text reads 60 down to 0 over 60
        // seconds and then the stream completes.
        countDownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(countDownSeconds + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long increase) throws Exception {
                        return countDownSeconds - increase;
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long second) throws Exception {
                        showCountDown(String.valueOf(second));
                        // The last tick swaps the countdown for the resend button, so a new code
                        // can only be asked for once the full minute has passed.
                        if (second == 0) {
                            sendCodeButton.setVisibility(View.GONE);
                            resendButton.setVisibility(View.VISIBLE);
                            countDownText.setVisibility(View.GONE);
                        }
                    }
                });
    }

    // 取消倒计时
    private void cancelCountDown() {
        // Does nothing when no countdown was ever started or the current one has already completed
        // or been disposed.
        if (countDownSubscription != null && !countDownSubscription.isDisposed()) {
            countDownSubscription.dispose();
        }
    }


    @Override
    public void onClick(View v) {
        // The listener is shared, so the clicked view is matched against each field in turn.
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(clearPhoneButton)) {
            phoneEditText.setText("");
            // 清理手机号码
        } else if (v.equals(sendCodeButton) || v.equals(resendButton)) {
            // The send path checks, in order, the accepted protocols, the network, an empty number
            // and then the length. The first failing check shows its toast and stops.
            if (!privacyCheckBox.isChecked()) {
                Toast.makeText(this, R.string.login_auth_user_protocol, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!NetworkUtils.isConnected(this)) {
                Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                return;
            }

            String phoneNumber = phoneEditText.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(this, R.string.input_phone_number, Toast.LENGTH_SHORT).show();
                return;
            }
            // Only a minimum is enforced: 10 characters is rejected, while 11 or more pass.
            // Nothing here checks that they are digits.
            if (phoneNumber.length() < 11) {
                Toast.makeText(this, R.string.phone_number_input_error_prompt_text, Toast.LENGTH_SHORT).show();
                return;
            }
            // Any code left from an earlier attempt is cleared, and focus moves to the code box
            // for the new one.
            codeEditText.setText("");
            codeEditText.requestFocus();

            // Showing the full count at once hides the send and resend buttons, so a second request
            // cannot be fired while this one is in flight.
            showCountDown(String.valueOf(countDownSeconds));
            sendAuthCode(phoneEditText.getText().toString());
        } else if (v.equals(startButton)) {
            // Login repeats the protocol and network checks of the send path. The field checks
            // then come from validateLoginInput.
            if (!privacyCheckBox.isChecked()) {
                Toast.makeText(this, R.string.login_auth_user_protocol, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!NetworkUtils.isConnected(this)) {
                Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!validateLoginInput()) {
                return;
            }
            login(phoneEditText.getText().toString(), codeEditText.getText().toString());
        } else if (v.equals(userProtocolText)) {
            // Both protocol links open UserProtocolActivity and differ only in the URL type extra.
            Intent intent = new Intent(this, UserProtocolActivity.class);
            intent.putExtra(UserProtocolActivity.URL_TYPE_EXTRA, UserProtocolActivity.URL_TYPE_PROTOCOL);
            startActivity(intent);
        } else if (v.equals(privacyProtocolText)) {
            Intent intent = new Intent(this, UserProtocolActivity.class);
            intent.putExtra(UserProtocolActivity.URL_TYPE_EXTRA, UserProtocolActivity.URL_TYPE_PRIVACY);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 防止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The layout must be set before bindViews looks up its views, and bindViews must run
        // before setListeners uses the fields it fills.
        setContentView(R.layout.activity_phone_auth_code_login);
        userManager = UserManager.getInstance(this);
        bindViews();
        setListeners();
    }


    /**
     * The network calls end through bindUntilEvent, but the countdown has no lifecycle binding.
     * Without this it would keep ticking and writing to the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }

    /**
     * Fills the count_down_info format string with the seconds text. For example, "60" is what
     * onClick shows before the request goes out.
     */
    private void showCountDown(String second) {
        sendCodeButton.setVisibility(View.GONE);
        resendButton.setVisibility(View.GONE);
        countDownText.setVisibility(View.VISIBLE);
        countDownText.setText(String.format(getString(R.string.count_down_info), second));
    }


    /**
     * Applies the same phone checks as the send path, then requires the code to be exactly 4
     * characters. An empty code and a wrong length share one message, so "123" and "12345" fail
     * while "1234" passes.
     */
    private boolean validateLoginInput() {
        String phoneNumber = phoneEditText.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, R.string.input_phone_number, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (phoneNumber.length() < 11) {
            Toast.makeText(this, R.string.phone_number_input_error_prompt_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        String code = codeEditText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.auth_input_null_short_prompt_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (code.length() != 4) {
            Toast.makeText(this, R.string.auth_input_null_short_prompt_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * loadingDialog is null when no login has started, so a null check is needed before
     * dismissing.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void setListeners() {
        clearPhoneButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        phoneEditText.addTextChangedListener(phoneTextWatcher);
        userProtocolText.setOnClickListener(this);
        privacyProtocolText.setOnClickListener(this);
    }

    /**
     * Changes clickability only for the start button, the clear button and the phone field. The
     * back button and the code box are left as they are.
     */
    private void setInputsEnabled(boolean enabled) {
        startButton.setClickable(enabled);
        clearPhoneButton.setClickable(enabled);
        phoneEditText.setClickable(enabled);
    }

    /**
     * The phone number plus a fixed suffix goes through AppUtils.digest, and the result is sent as
     * vCode with the number. bindUntilEvent(DESTROY) ends the subscription when the activity is
     * destroyed, so no callback reaches its views afterwards.
     */
    private void sendAuthCode(String phoneNumber) {
        String vCode = AppUtils.digest((phoneNumber + "YOUR_SIGN_SECRET").getBytes());
        ApiClient.getInstance(this)
                .create(ApiService.class)
                .sendAuthCode(phoneNumber, vCode)
                .compose(SchedulerUtils.applySchedulers())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp commonResp) throws Exception {
                        // The countdown starts only after the server accepts the request. Until
                        // then the full count shown by onClick keeps both send buttons hidden.
                        if (commonResp.getStatus() == 200) {
                            // 获取验证码成功，则倒计时
                            startCountDown();
                        } else {
                            // A rejected request brings back the resend button and hides the
                            // countdown text that onClick showed, so the user can try again at
                            // once. The server message is shown only when it is non-empty.
                            sendCodeButton.setVisibility(View.GONE);
                            resendButton.setVisibility(View.VISIBLE);
                            countDownText.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(commonResp.getMessage())) {
                                ToastUtil.showShortToast(PhoneAuthCodeLoginActivity.this, commonResp.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error, whether from the connection or from the response, shows the
                        // same network_disabled message.
                        sendCodeButton.setVisibility(View.GONE);
                        resendButton.setVisibility(View.VISIBLE);
                        countDownText.setVisibility(View.GONE);
                        ToastUtil.showShortToast(PhoneAuthCodeLoginActivity.this, R.string.network_disabled);
                    }
                });
    }

    private void login(final String phoneNumber, String code) {
        setInputsEnabled(false);
        showLoadingDialog();
        // This vCode digests the phone number, the code and the same fixed suffix, in that order.
        String vCode = AppUtils.digest((phoneNumber + code + "YOUR_SIGN_SECRET").getBytes());

        ApiClient.getInstance(this)
                .create(ApiService.class)
                .loginByAuthCode(phoneNumber, code, vCode)
                .compose(SchedulerUtils.applySchedulers())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ConvertBasicBean<UserInfo>>() {
                    @Override
                    public void accept(ConvertBasicBean<UserInfo> userInfoConvertBasicBean) throws Exception {
                        // The inputs are re-enabled and the dialog closed before the status is
                        // checked, so both the success and the failure branch leave the screen
                        // usable.
                        setInputsEnabled(true);
                        dismissLoadingDialog();
                        if (userInfoConvertBasicBean.getStatus() == 200) {
                            // The user is saved through UserManager before the broadcast goes out
                            // and the screen closes.
                            userManager.setCurrentLoginUserInfo(userInfoConvertBasicBean.getData());
                            ToastUtil.showShortToast(PhoneAuthCodeLoginActivity.this, R.string.login_success);
                            sendLoginSuccessBroadcast();
                            finish();
                        } else {
                            // 登录失败
                            if (!TextUtils.isEmpty(userInfoConvertBasicBean.getMessage())) {
                                ToastUtil.showShortToast(PhoneAuthCodeLoginActivity.this, userInfoConvertBasicBean.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error also restores the inputs and the dialog. Only the generic
                        // network message is shown.
                        dismissLoadingDialog();
                        setInputsEnabled(true);
                        ToastUtil.showShortToast(PhoneAuthCodeLoginActivity.this, R.string.network_disabled);
                    }
                });
    }

}
