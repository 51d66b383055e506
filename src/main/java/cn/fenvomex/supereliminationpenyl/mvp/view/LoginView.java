package cn.fenvomex.supereliminationpenyl.mvp.view;

/**
 * Replies of LoginPresenter.
 */
public interface LoginView {
    /** token is already "Bearer " + access_token. */
    void loginSucceed(String token);

    /** Registration or password reset accepted. */
    void registerSucceed();
}
