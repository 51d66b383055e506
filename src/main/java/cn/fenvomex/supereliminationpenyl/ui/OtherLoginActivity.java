/*
 * Login screen with phone and password fields, a show or hide password toggle, an agreement
 * checkbox, and links to two policy documents and to RegisterActivity for sign-up or password
 * reset. Submitting requires the agreement box to be ticked and both fields to be non-empty. It
 * then passes the credentials to LoginPresenter, which reports success through loginSucceed, and
 * that callback opens MainActivity and closes this screen.
 */
package cn.fenvomex.supereliminationpenyl.ui;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityLoginOtherBinding;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.LoginPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.LoginView;
import cn.fenvomex.supereliminationpenyl.ui.my.PrivacyPolicyActivity;
import cn.fenvomex.supereliminationpenyl.utls.UITools;

public class OtherLoginActivity extends ActivityWhiteBase implements View.OnClickListener, LoginView {
    ActivityLoginOtherBinding binding;
    /**
     * True while the password is shown as plain text; flipped by the biy button.
     */
    private boolean isShow = false;
    /**
     * Built in initView with this activity as both context and LoginView, so its results arrive in
     * loginSucceed and registerSucceed.
     */
    private LoginPresenter presenter;
    private String newPhone;
    private Intent intent;
    /**
     * Must be true before submit will log in; flipped by agreeIv and starts unticked.
     */
    private boolean isAgree = false;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_other);
        binding.biy.setOnClickListener(this);
        binding.register.setOnClickListener(this);
        binding.forget.setOnClickListener(this);
        binding.submit.setOnClickListener(this);
        binding.yonghu.setOnClickListener(this);
        binding.yingsi.setOnClickListener(this);
        binding.agreeIv.setOnClickListener(this);
        presenter = new LoginPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.yonghu:
                // PrivacyPolicyActivity gets position 0 from the yonghu link and 1 from the yingsi
                // link.
                intent = new Intent(context, PrivacyPolicyActivity.class);
                intent.putExtra("position", 0);
                context.startActivity(intent);
                break;
            case R.id.yingsi:
                intent = new Intent(context, PrivacyPolicyActivity.class);
                intent.putExtra("position", 1);
                context.startActivity(intent);
                break;
            case R.id.forget:
                // RegisterActivity gets types "forget" here and "register" in the next case, so
                // one screen serves both flows.
                intent = new Intent(context, RegisterActivity.class);
                intent.putExtra("types", "forget");
                startActivity(intent);
                break;
            case R.id.register:
                intent = new Intent(context, RegisterActivity.class);
                intent.putExtra("types", "register");
                startActivity(intent);
                break;
            case R.id.biy:
                // Changing the input type switches between masked web-password entry and plain
                // visible text, and the eye icon is swapped to match the new state.
                if (isShow) {
                    isShow = false;
                    binding.passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                    binding.biy.setBackgroundResource(R.mipmap.password_guan);
                } else {
                    isShow = true;
                    binding.passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                    binding.biy.setBackgroundResource(R.mipmap.password_kai);
                }
                break;
            case R.id.submit:
                // Checks run in order (agreement, phone, password); the first one that fails shows
                // a toast and stops the login.
                if (!isAgree) {
                    UITools.showToast("登录/注册前请先阅读并同意相关协议");
                    return;
                }
                // Both fields are trimmed, so input of only spaces counts as empty and spaces at
                // either end are never sent.
                newPhone = binding.accountEt.getText().toString().trim();
                if (TextUtils.isEmpty(newPhone)) {
                    UITools.showToast("请输入手机号");
                    return;
                }
                String newpassword = binding.passwordEt.getText().toString().trim();
                if (TextUtils.isEmpty(newpassword)) {
                    UITools.showToast("请输入密码");
                    return;
                }
                presenter.loginNew(newPhone, newpassword);
                break;
            case R.id.agreeIv:
                if (isAgree) {
                    isAgree = false;
                    binding.agreeIv.setBackgroundResource(R.mipmap.select_login_n);
                } else {
                    isAgree = true;
                    binding.agreeIv.setBackgroundResource(R.mipmap.select_login_y);
                }
                break;
        }
    }

    @Override
    public void loginSucceed(String token) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with NEW_TASK closes activities above an existing MainActivity in its task and
        // brings it to the front; finishing here keeps the back key from returning to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void registerSucceed() {

    }
}
