/*
 * Registers an account or resets a password on the same screen, the mode being chosen once from
 * the "types" extra. The code button asks LoginPresenter for a texted code and locks itself for 60
 * seconds with a countdown; submit checks the three fields in order and sends them. On success
 * LoginPresenter calls registerSucceed, which toasts and closes the screen.
 */
package cn.fenvomex.supereliminationpenyl.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityRegisterBinding;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.LoginPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.LoginView;
import cn.fenvomex.supereliminationpenyl.utls.UITools;

/**
 * Registration ("types" "register") or password reset ("forget"): phone, texted code, password.
 * Success returns to the login screen.
 */
public class RegisterActivity extends ActivityWhiteBase implements View.OnClickListener, LoginView {
    ActivityRegisterBinding binding;
    private LoginPresenter presenter;
    private boolean isRegister;
    private CountDownTimer timer;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        // Any other value, or no extra at all, opens the reset form.
        isRegister = "register".equals(getIntent().getStringExtra("types"));
        binding.titles.title.setText(isRegister ? "注册" : "忘记密码");
        binding.submit.setText(isRegister ? "注册" : "重置密码");
        binding.titles.backIv.setOnClickListener(this);
        binding.codeTv.setOnClickListener(this);
        binding.submit.setOnClickListener(this);
        presenter = new LoginPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, back included, since both the code and the submit buttons need it.
        String phone = binding.phoneEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.codeTv:
                if (TextUtils.isEmpty(phone)) {
                    UITools.showToast("请输入手机号");
                    return;
                }
                // type 1 registration, 2 password reset
                presenter.verificationcode(phone, isRegister ? 1 : 2);
                binding.codeTv.setEnabled(false);
                // Started right after the request is sent, whatever its answer: 60000 ms in ticks
                // of 1000 ms.
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long left) {
                        // e.g. 59400 ms left shows "59s"; the integer division drops the part of a
                        // second.
                        binding.codeTv.setText(left / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        binding.codeTv.setEnabled(true);
                        binding.codeTv.setText("获取验证码");
                    }
                }.start();
                break;
            case R.id.submit:
                String code = binding.codeEt.getText().toString().trim();
                String password = binding.passwordEt.getText().toString().trim();
                // Only the first empty field is reported, in the order phone, code, password.
                if (TextUtils.isEmpty(phone)) {
                    UITools.showToast("请输入手机号");
                } else if (TextUtils.isEmpty(code)) {
                    UITools.showToast("请输入验证码");
                } else if (TextUtils.isEmpty(password)) {
                    UITools.showToast("请输入密码");
                } else {
                    // The same mode string as the extra is what the request carries.
                    presenter.register(phone, password, code, isRegister ? "register" : "forget");
                }
                break;
        }
    }

    /**
     * Left empty: this screen never logs in, but LoginView requires the method.
     */
    @Override
    public void loginSucceed(String token) {
    }

    @Override
    public void registerSucceed() {
        UITools.showToast(isRegister ? "注册成功，请登录" : "密码已重置，请登录");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the views of a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
    }
}
