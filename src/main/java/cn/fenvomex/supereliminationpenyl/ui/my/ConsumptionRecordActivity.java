/*
 * Lists the user's consumption records ten at a time in a refreshable list. pictureOrder posts the
 * current pageNumber with a limit of 10; pull-to-refresh resets pageNumber to 0 and load-more
 * increments it before calling pictureOrder again. On success page 0 replaces the rows and later
 * pages are appended, and a full page of 10 keeps load-more enabled.
 */
package cn.fenvomex.supereliminationpenyl.ui.my;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.AppData;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.adapter.ConsumptionRecordAdapter;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.bean.RecordOrderBean;
import cn.fenvomex.supereliminationpenyl.bean.VideoOrderList;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityConsumptionRecordBinding;
import cn.fenvomex.supereliminationpenyl.network.MyObserver;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConsumptionRecordActivity extends ActivityWhiteBase implements View.OnClickListener{

    ActivityConsumptionRecordBinding binding;
    private ConsumptionRecordAdapter adapter;
    /**
     * Shared with ConsumptionRecordAdapter; rows are cleared and appended here in place, then the
     * adapter is notified.
     */
    private List<VideoOrderList> list = new ArrayList<>();
    /**
     * Zero-based page index sent as page; it is changed before each request and read again inside
     * onNext, so it must still hold the requested page when the answer arrives.
     */
    private int pageNumber =0;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_consumption_record);
        binding.titles.backIv.setOnClickListener(this);
        binding.titles.title.setText("消费记录");
        initRecyclerView();
        pictureOrder();
    }

    private void initRecyclerView(){
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The bound RecyclerView type takes an empty view, shown in place of the list while it has
        // no rows.
        binding.recyclerView.setEmptyView(binding.emptyView);
        adapter = new ConsumptionRecordAdapter(this, list);
        binding.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //刷新
        binding.refreshLayout.setRefreshHeader(binding.classicsHeader);
        binding.refreshLayout.setRefreshFooter(binding.classicsFooter);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the header after AppData.RefreshTime whether or not the request has
                // answered; the request runs on its own.
                refreshLayout.finishRefresh(AppData.RefreshTime);
                pageNumber = 0;
                pictureOrder();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(AppData.RefreshTime);
                // Advances the page before the request so pictureOrder sends the next one, e.g.
                // after pages 0 and 1 have loaded it sends page 2.
                pageNumber++;
                pictureOrder();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backIv:
                finish();
                break;
        }
    }

    public void pictureOrder(){
        IService service = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        HashMap<String,Object> map = new HashMap<>();
        map.put("page",pageNumber);
        // This 10 and the size check in onNext must change together, or load-more would be
        // switched off or left on at the wrong time.
        map.put("limit",10);
        service.pictureRecordOrder(RetrofitUtil.getRetrofitUtil().getTypeToBody(map))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<RecordOrderBean>>(context) {
                    @Override
                    public void onNext(XResponse<RecordOrderBean> response) {
                        super.onNext(response);
                        if (response!=null&&response.getCode() == 0){
                            // Page 0 means a first load or a refresh, so the old rows are dropped
                            // before the new page is added.
                            if (pageNumber == 0) {
                                list.clear();
                            }
                            RecordOrderBean recordOrderBean = response.getData();
                            if (recordOrderBean != null) {
                                List<VideoOrderList> tempList = recordOrderBean.list;
                                if (tempList != null && tempList.size() > 0) {
                                    // A page shorter than the limit is taken as the last, e.g. 7
                                    // rows turns load-more off while exactly 10 leaves it on; an
                                    // empty page skips this line, so the load-more setting stays
                                    // as it was.
                                    binding.refreshLayout.setEnableLoadMore(tempList.size() == 10);
                                    list.addAll(tempList);
                                }
                            }
                            // Also after an empty first page, which clears the rows shown.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The page that failed is asked for again by the next load-more.
                        if (pageNumber > 0) {
                            pageNumber--;
                        }
                    }
                });

    }
}
