/*
 * Shows the user's history of processing records in a list, lets them filter it by function type
 * and delete selected entries. onViewCreated builds the list and the filter popup, requests the
 * records, and asks AdvertPresenter for a floating advert, which comes back through advertFloat.
 * Every network reply lands on the main thread and reloads the shared list in place before
 * notifying RecordTabAdapter. The filter choice, manage mode and select-all state are kept in
 * fields that the click handlers toggle. A RecordEvent on EventBus, a filter pick or a successful
 * delete each call records() again.
 */
package cn.fenvomex.supereliminationpenyl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.AppData;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.adapter.PopupWindow2Adapter;
import cn.fenvomex.supereliminationpenyl.adapter.RecordTabAdapter;
import cn.fenvomex.supereliminationpenyl.bean.BannersBean;
import cn.fenvomex.supereliminationpenyl.bean.RecordBean;
import cn.fenvomex.supereliminationpenyl.bean.RecordsBean;
import cn.fenvomex.supereliminationpenyl.databinding.FragmentRecordBinding;
import cn.fenvomex.supereliminationpenyl.databinding.PopupwindowLayout2Binding;
import cn.fenvomex.supereliminationpenyl.dialog.DoubleDialog;
import cn.com.fenvomex.feedbacklib.LoadingDialog;
import cn.fenvomex.supereliminationpenyl.event.RecordEvent;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.AdvertPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.AdvertView;
import cn.fenvomex.supereliminationpenyl.network.MyObserver;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;
import cn.fenvomex.supereliminationpenyl.ui.WebHtmlActivity;
import cn.fenvomex.supereliminationpenyl.utls.ImageLoad;
import cn.fenvomex.supereliminationpenyl.utls.UITools;

import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecordFragment extends Fragment implements View.OnClickListener, AdvertView {
    FragmentRecordBinding binding;
    /**
     * True while manage mode is on, which shows the bottom bar and the adapter's selection
     * controls; rightTv flips it.
     */
    private boolean isShow=false;
    private RecordTabAdapter adapter;
    /**
     * records() clears and refills this list in place and then notifies the adapter, which was
     * constructed with it.
     */
    private List<RecordsBean> list=new ArrayList<>();
    /**
     * Stays 0 in the shown code, so each request asks for the same first page of up to 50 entries.
     */
    private int page=0;
    /**
     * Popup position of the chosen filter; 0 ("全部", all) means no filter is sent with the request.
     */
    private int repairFunctionUId=0;

    private PopupWindow popupWindow2;
    private PopupwindowLayout2Binding popwindBinding2;
    /**
     * Filter labels in popup order; a label's index becomes repairFunctionUId, so reordering
     * changes which type each label requests.
     */
    private List<String> list2=new ArrayList<>();
    private LoadingDialog loadingDialog;
    private ImmersionBar mImmersionBar;
    /**
     * Select-all state for selectIv; it is not reset when the list reloads or manage mode ends.
     */
    private boolean isChecked=false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_record, container, false);
        return binding.getRoot();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView; onRecordEvent depends on this registration.
        EventBus.getDefault().register(this);
        binding.rightTv.setOnClickListener(this);
        binding.selectIv.setOnClickListener(this);
        binding.deleteTv.setOnClickListener(this);
        binding.img2.setOnClickListener(this);
        binding.backIv.setOnClickListener(this);

        // Must run before records() and deleteLog, because it creates the adapter the reply
        // notifies and the loadingDialog that deleteLog shows.
        initRecyclerView();
        records();

        AdvertPresenter presenter = new AdvertPresenter(getContext(),RecordFragment.this);
        presenter.pictureAdvertFloat(6);

        popupWindow2();
    }

    /**
     * Also creates loadingDialog here, since this runs once per view before any delete can happen.
     */
    private void initRecyclerView() {
        loadingDialog =new LoadingDialog(getContext());
        //给RecyclerView设置布局管理器
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty view stands in for the list whenever the adapter has no rows.
        binding.recyclerView.setEmptyView(binding.emptyView);
        adapter=new RecordTabAdapter(getContext(),list,1);
        binding.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a body with page, a limit of 50 and, when a filter is set, repairFunctionUId. It
     * replaces the list contents on code 0 and shows rightTv (manage) only when entries exist.
     */
    public void records() {
        IService request = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        HashMap<String,Object> hashMap=new HashMap<>();
        // Example: choosing "去水印" at position 2 sends repairFunctionUId 2, while "全部" at position
        // 0 leaves the key out.
        if(repairFunctionUId!=0){
            hashMap.put("repairFunctionUId",repairFunctionUId);
        }
        hashMap.put("page",page);
        hashMap.put("limit",50);
        // Work runs on the io scheduler and results come back on the main thread, so the view and
        // adapter can be touched directly in onNext.
        request.records(RetrofitUtil.getRetrofitUtil().getTypeToBody(hashMap)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse<RecordsBean>>(getContext()) {
            @Override
            public void onNext(XResponse<RecordsBean> result) {
                super.onNext(result);
                if(result!=null){
                    if(result.getCode()==0){
                        RecordsBean data = result.getData();
                        // Cleared before the null check so an empty reply also empties the list
                        // rather than keeping stale rows.
                        list.clear();
                        if(data.list!=null&&data.list.size()>0){
                            list.addAll(data.list);
                            binding.rightTv.setVisibility(View.VISIBLE);
                        }else{
                            binding.rightTv.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void advertView(XResponse<List<BannersBean>> result) {

    }

    /**
     * Reply to pictureAdvertFloat(6). For each banner that has float entries, any entry of type 2
     * shows advertRl with that banner's picture. When several banners qualify, the later one
     * overwrites the image and click listener.
     */
    @Override
    public void advertFloat(XResponse<List<BannersBean>> result) {
        if(result.getCode()==0){
            List<BannersBean> data=result.getData();
            for (BannersBean banner:data){
                if(banner.repairAdvertFloatList==null){
                    continue;
                }
                for (BannersBean bannersBean :banner.repairAdvertFloatList){
                    if(bannersBean.repairAdvertFloatType==2){
                        binding.advertRl.setVisibility(View.VISIBLE);
                        ImageLoad.loadImage(getContext(),banner.repairAdvertPicture,binding.img1);
                        // Clicks are wired only for banners marked as jumping. If the link-style
                        // flag is false, the link opens in WebHtmlActivity; otherwise
                        // AppData.jumpActivity handles the banner.
                        if(banner.repairAdvertIsJump){
                            binding.img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(!banner.repairAdvertLinkStyle){
                                        Intent intent=new Intent(getActivity(), WebHtmlActivity.class);
                                        intent.putExtra("url",banner.repairAdvertLink);
                                        startActivity(intent);
                                    }else{
                                        AppData.jumpActivity(getActivity(),banner);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backIv:
                // Shows the filter popup under popLl only when it is not already open and the host
                // activity is not finishing.
                if (null != popupWindow2 && !popupWindow2.isShowing()) {
                    if (getActivity().isFinishing()) {

                    } else {
                        popupWindow2.showAsDropDown(binding.popLl);
                    }
                }
                break;
            case R.id.deleteTv:
                // Asks for confirmation; the deletion runs only from onOk.
                DoubleDialog doubleDialog=new DoubleDialog(getActivity(),"删除历史记录将不可回复 确定删除?");
                doubleDialog.show();
                doubleDialog.setOnClickListening(new DoubleDialog.OnClickListening() {
                    @Override
                    public void onOk() {
                        // Collects the ids of the entries selected in the adapter into both a
                        // comma-joined string and a list. With none selected it shows a "please
                        // select" toast and sends nothing.
                        List<RecordBean> selectedorgs = adapter.getSelectedorgs();
                        List<String> list=new ArrayList<>();
                        if(selectedorgs!=null&&selectedorgs.size()>0){
                            StringBuffer stringBuffer=new StringBuffer();
                            for(int i=0;i<selectedorgs.size();i++){
                                RecordBean recordBean=selectedorgs.get(i);
                                stringBuffer.append(recordBean.repairFunctionLogUId);
                                stringBuffer.append(",");
                                list.add(recordBean.repairFunctionLogUId);
                            }
                            // The substring drops the trailing comma, e.g. ids a and b give "a,b,"
                            // then "a,b".
                            deleteLog(stringBuffer.toString().substring(0,stringBuffer.length()-1),list);
                        }else{
                            UITools.showToast("请选择");
                        }
                    }
                });
                break;
            case R.id.img2:
                binding.advertRl.setVisibility(View.GONE);
                break;
            case R.id.rightTv:
                // Toggles manage mode and swaps the label between "管理" (manage) and "取消" (cancel)
                // before applying it through setShow.
                if(isShow) {
                    isShow=!isShow;
                    binding.rightTv.setText("管理");
                }else{
                    isShow=!isShow;
                    binding.rightTv.setText("取消");
                }
                setShow(isShow);
                break;
            case R.id.selectIv:
                // Toggles between adapter.selectAll and adapter.removeAll and updates the label
                // and check icon to match.
                if(isChecked){
                    isChecked=!isChecked;
                    binding.selectTv.setText("全选");
                    adapter.removeAll();
                    binding.selectIv.setBackgroundResource(R.mipmap.select_login_n);
                }else{
                    isChecked=!isChecked;
                    binding.selectTv.setText("全不选");
                    adapter.selectAll();
                    binding.selectIv.setBackgroundResource(R.mipmap.select_login_y);
                }
                break;
        }
    }
    /**
     * Public so callers outside the click handler can set the mode. The binding and adapter checks
     * let it be called before the view or adapter exists, in which case only the flag is stored.
     */
    public void setShow(boolean show){
        this.isShow=show;
        if(binding!=null) {
            if(binding.bottomCl!=null) {
                if (isShow) {
                    binding.bottomCl.setVisibility(View.VISIBLE);
                } else {
                    binding.bottomCl.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    adapter.setShow(isShow);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Fired through EventBus whenever records change elsewhere; reloads with the current filter.
     */
    @Subscribe
    public void onRecordEvent(RecordEvent recordEvent){
        records();
    }

    /**
     * Built once per view with focusable true, so touches outside dismiss it; tapping the content
     * area also closes it.
     */
    public void popupWindow2(){
        popwindBinding2 = DataBindingUtil.inflate(getLayoutInflater(), R.layout.popupwindow_layout2, null, false);
        popupWindow2 = new PopupWindow(popwindBinding2.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popwindBinding2.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });

        list2.clear();
        list2.add("全部");
        list2.add("超级消除笔");
        list2.add("去水印");
        list2.add("加水印");
        list2.add("抠图换背景");

        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        popwindBinding2.recyclerView.setLayoutManager(layoutManager);
        PopupWindow2Adapter popupWindow2Adapter =new PopupWindow2Adapter(getContext(),list2);
        popwindBinding2.recyclerView.setAdapter(popupWindow2Adapter);
        popupWindow2Adapter.notifyDataSetChanged();
        popupWindow2Adapter.setOnClickListening(new PopupWindow2Adapter.OnClickListening() {
            @Override
            public void onClick(int position) {
                // The position is stored as the filter, highlighted in the popup and then applied
                // by reloading.
                repairFunctionUId=position;
                popupWindow2Adapter.setPositions(position);
                popupWindow2.dismiss();
                records();
            }
        });
    }

    /**
     * Sends the list under "ids" and shows the loading dialog until a reply or error arrives. On
     * code 0 it shows a success toast, empties the adapter's static selection map and reloads.
     */
    public void deleteLog(String ids,List<String> list){
        loadingDialog.show();
        IService request = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("ids",list);
        request.deleteLog(RetrofitUtil.getRetrofitUtil().getTypeToBody(hashMap)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse>(getContext()) {
            @Override
            public void onNext(XResponse result) {
                super.onNext(result);
                loadingDialog.dismiss();
                if(result!=null) {
                    if(result.getCode()==0) {
                        UITools.showToast("删除成功");
                        RecordTabAdapter.selectChildMap.clear();
                        records();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Dismissed on error too, so a failed request does not leave the dialog showing.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar with dark icons and a black navigation bar, applied once when the
        // fragment is created.
        mImmersionBar =ImmersionBar.with(getActivity());
        mImmersionBar.statusBarDarkFont(true)
                .navigationBarColorTransform(R.color.black)
                .navigationBarColor(R.color.black)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered in onViewCreated, so a view made again registers again.
        EventBus.getDefault().unregister(this);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onCreate runs only once, so the same bar styling is applied again each time the fragment
        // is shown after being hidden.
        if(!hidden){
            mImmersionBar = ImmersionBar.with(getActivity());
            mImmersionBar.statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .navigationBarColor(R.color.black)
                    .navigationBarColorTransform(R.color.black)
                    .init();
        }
    }
}
