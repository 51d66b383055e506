/*
 * Builds the "my" tab from the layout that layoutId returns and sends taps on six rows to other
 * screens. onCreateView keeps the inflated root, which both showPromotion and showUser's reply
 * read, so neither may run before the view exists. onViewCreated wires the rows and sets the
 * other-software row's visibility, and onHiddenChanged sets it again each time the tab is shown.
 * On every resume, if the saved login flag is 1, showUser asks the server for the user. On a
 * code-0 reply that has data, it writes the phone into the header and removes the login row's
 * click handler.
 */
package cn.fenvomex.supereliminationpenyl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import cn.com.fenvomex.feedbacklib.EditFeedbackActivity;
import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.AppData;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.bean.User;
import cn.fenvomex.supereliminationpenyl.network.MyObserver;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;
import cn.fenvomex.supereliminationpenyl.ui.OtherLoginActivity;
import cn.fenvomex.supereliminationpenyl.ui.my.AboutActivity;
import cn.fenvomex.supereliminationpenyl.ui.my.ConsumptionRecordActivity;
import cn.fenvomex.supereliminationpenyl.ui.my.IDPhotoOrderActivity;
import cn.fenvomex.supereliminationpenyl.ui.my.OtherSoftwareActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The "my" tab: login (once signed in, the header shows the user's phone instead), membership,
 * consumption records, feedback, about, and the other-software entry while the channel's
 * AppData.repairChannelMyPromotion is on. MySelfWaterFragment is the same tab on another layout
 * with the same ids.
 */
public class MySelfFragment extends Fragment implements View.OnClickListener {
    private View root;

    /**
     * Subclasses override this to inflate another layout. That layout must hold every id that
     * onViewCreated and showUser look up, or findViewById returns null and the next call on it
     * throws.
     */
    protected int layoutId() {
        return R.layout.fragment_my_self;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding object itself is dropped. Only its root view is kept, for the later lookups.
        root = DataBindingUtil.inflate(inflater, layoutId(), container, false).getRoot();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every row in this list reports to onClick. A row whose id matches no case there opens
        // OtherSoftwareActivity.
        for (int id : new int[]{R.id.loginLl, R.id.memberLl, R.id.recordLl, R.id.feedbackLl, R.id.aboutLl, R.id.otherLl}) {
            view.findViewById(id).setOnClickListener(this);
        }
        showPromotion();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag comes from MainActivity's request and may arrive after the view was made.
        if (!hidden) {
            showPromotion();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    private void showUser() {
        // Returns without a request unless the stored flag is exactly 1. A guest keeps the
        // layout's default header and a login row that can still be tapped.
        if (AppData.getifLogin(getContext()) != 1) {
            return;
        }
        // The request runs on an io thread and the reply is handled on the main thread, where
        // views may be touched. MyObserver's onNext already shows the msg of a refused reply, so
        // the check below handles only code 0.
        RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class).userInfo()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<User>>(getContext()) {
                    @Override
                    public void onNext(XResponse<User> response) {
                        super.onNext(response);
                        if (response != null && response.getCode() == 0 && response.getData() != null) {
                            ((TextView) root.findViewById(R.id.name)).setText(response.getData().repairUserPhone);
                            // Once a user is shown, tapping the header no longer opens the login
                            // screen. Only a new onViewCreated attaches the listener again.
                            root.findViewById(R.id.loginLl).setOnClickListener(null);
                        }
                    }
                });
    }

    private void showPromotion() {
        // Reads the static flag on each call, so a later change shows up only on the next
        // onViewCreated or the next time the tab is shown.
        root.findViewById(R.id.otherLl).setVisibility(AppData.repairChannelMyPromotion ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The default case covers otherLl, because it is the only other id wired in onViewCreated.
        switch (v.getId()) {
            case R.id.loginLl:
                intent = new Intent(getContext(), OtherLoginActivity.class);
                break;
            case R.id.memberLl:
                intent = new Intent(getContext(), IDPhotoOrderActivity.class);
                // Marks the order screen as opened from this tab.
                intent.putExtra("isMy", true);
                break;
            case R.id.recordLl:
                intent = new Intent(getContext(), ConsumptionRecordActivity.class);
                break;
            case R.id.feedbackLl:
                intent = new Intent(getContext(), EditFeedbackActivity.class);
                break;
            case R.id.aboutLl:
                intent = new Intent(getContext(), AboutActivity.class);
                break;
            default:
                intent = new Intent(getContext(), OtherSoftwareActivity.class);
                break;
        }
        startActivity(intent);
    }
}
