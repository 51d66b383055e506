/*
 * Builds the About screen as a list of rows filled by two chained requests. initView sets up the
 * adapter over contactBeanList and starts latestEdition; however that request ends, it appends
 * rows and then calls pictureContact, which appends more and is the only place the adapter is told
 * to redraw. Tapping a row opens PhoneDialog or SettingDialog, handing it the same shared list and
 * the tapped position.
 */
package cn.fenvomex.supereliminationpenyl.ui.my;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.adapter.AboutAdapter;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.bean.ContactBean;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityAboutBinding;
import cn.fenvomex.supereliminationpenyl.dialog.PhoneDialog;
import cn.fenvomex.supereliminationpenyl.dialog.SettingDialog;
import cn.fenvomex.supereliminationpenyl.network.MyObserver;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends ActivityWhiteBase implements View.OnClickListener {

    ActivityAboutBinding binding;
    /**
     * Shared by reference with AboutAdapter and both dialogs, so rows are added to this list in
     * place rather than replacing it.
     */
    private List<ContactBean> contactBeanList = new ArrayList<>();
    private AboutAdapter adapter;
    @Override
    public void initView() {
        binding  = DataBindingUtil.setContentView(this, R.layout.activity_about);


        binding.titles.backIv.setOnClickListener(this);
        binding.titles.title.setText("关于我们");
        // Empties the list before the requests add rows, so the rows come from the requests'
        // results alone.
        contactBeanList.clear();
        initRecyclerView();
        // Must follow initRecyclerView, because the request chain ends in
        // adapter.notifyDataSetChanged and adapter is only assigned there.
        latestEdition();
    }

    public void latestEdition(){
        IService service = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        service.latestEdition()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<ContactBean>>(context) {
                    @Override
                    public void onNext(XResponse<ContactBean> response) {
                        super.onNext(response);
                        // On code 0 the first row is the edition object the server sent, followed
                        // by the two agreement rows; any other code, and onError below, put a
                        // fixed update row in that first slot instead, so each path leaves three
                        // rows before pictureContact appends its own.
                        if (response!=null&&response.getCode()==0){
                            contactBeanList.add(response.data);
                            contactBeanList.add(new ContactBean("用户协议"));
                            contactBeanList.add(new ContactBean("隐私协议"));
                            // Nothing is notified here; the adapter is refreshed when
                            // pictureContact answers.
                            pictureContact();
                        }else {
                            contactBeanList.add(new ContactBean("检查更新"));
                            contactBeanList.add(new ContactBean("用户协议"));
                            contactBeanList.add(new ContactBean("隐私协议"));
                            pictureContact();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactBeanList.add(new ContactBean("检查更新"));
                        contactBeanList.add(new ContactBean("用户协议"));
                        contactBeanList.add(new ContactBean("隐私协议"));
                        pictureContact();
                    }
                });
    }

    private void initRecyclerView(){
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this same list instance, so later additions appear once
        // notifyDataSetChanged runs.
        adapter = new AboutAdapter(this, contactBeanList);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListening(new AboutAdapter.OnClickListening() {
            @Override
            public void onClick(int position) {
                // Chooses the dialog by the row's name: a name containing either phone-related
                // word opens PhoneDialog, every other row opens SettingDialog; both receive the
                // whole list and the index rather than the single row.
                if(contactBeanList.get(position).repairContactName.contains("手机")
                        ||contactBeanList.get(position).repairContactName.contains("电话")){
                    new PhoneDialog(context,contactBeanList,position).show();
                }else {
                    new SettingDialog(context,contactBeanList,position).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backIv:
                // The back icon is the only view registered with this listener here, so backIv is
                // the only id handled.
                finish();
                break;
        }
    }

    /**
     * Appends the server's contact rows after the three fixed rows and redraws. A nonzero code or
     * a failure redraws the three fixed rows alone.
     */
    public void pictureContact(){
        IService service = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        service.pictureContact()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<List<ContactBean>>>(context) {
                    @Override
                    public void onNext(XResponse<List<ContactBean>> response) {
                        super.onNext(response);
                        if (response!=null&&response.getCode() == 0){
                            contactBeanList.addAll(response.getData());
                        }
                        // The redraw sits outside the code check, so the rows latestEdition added
                        // become visible whatever this response holds.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
