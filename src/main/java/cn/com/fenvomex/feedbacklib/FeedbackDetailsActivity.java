/*
 * Shows the details of one feedback item handed over by the launching intent.
 * startFeedbackDetailsActivity stores the item as a Serializable extra under "feedbackId".
 * initView reads that extra back, shows the item's issue as the heading and hands the item to the
 * adapter as a one-item list. feedbackGetInfo can replace that list with the server's entries for
 * the item's commonId.
 */
package cn.com.fenvomex.feedbacklib;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.fenvomex.feedbacklib.adapter.FeedbackDetailsLibAdapter;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.com.fenvomex.feedbacklib.base.FbConfig;
import cn.com.fenvomex.feedbacklib.bean.FeedBackLib;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedbackDetailsActivity extends ActivityWhiteBase implements View.OnClickListener {

    private TextView title;
    private ImageView backIv;
    private RecyclerView recyclerView;
    private FeedbackDetailsLibAdapter adapter;
    /**
     * Items the adapter draws. It starts with only the passed item and is replaced as a whole when
     * feedbackGetInfo gets a 200 answer.
     */
    private List<FeedBackLib> list=new ArrayList<>();
    private FeedBackLib problem;
    private TextView titlelib;
    private RelativeLayout right;

    /**
     * Stores the whole item, not just an id, under the key "feedbackId", which initView reads
     * back.
     */
    public static void startFeedbackDetailsActivity(Context context, FeedBackLib problem){
        Intent intent=new Intent(context,FeedbackDetailsActivity.class);
        intent.putExtra("feedbackId",problem);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_feedback_details_lib);
        recyclerView=findViewById(R.id.recyclerView);
        title = findViewById(R.id.title);
        titlelib = findViewById(R.id.titlelib);
        backIv = findViewById(R.id.backIv);
        backIv.setOnClickListener(this);
        title.setText("问题详情");
        Intent intent = getIntent();
        // The activity must be started with this extra. Without it problem is null and the next
        // line throws.
        problem=(FeedBackLib)intent.getSerializableExtra("feedbackId");
        titlelib.setText(problem.issue);
        list.add(problem);
        initRecyclerView();
    }
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeedbackDetailsLibAdapter(this, list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads problem.commonId, so it needs initView to have run first.
     */
    public void feedbackGetInfo(){
        IServiceFb iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(FbConfig.Url).create(IServiceFb.class);
        HashMap<String,String> map=new HashMap<>();
        map.put("commonId",problem.commonId);
        iService.commonProblem(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<List<FeedBackLib>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(XResponse<List<FeedBackLib>> tXResponse) {
                        // A 200 answer swaps the single passed item for the server's list. Any
                        // other code leaves the screen as it was.
                        if (tXResponse.getCode() == 200) {
                            list.clear();
                            list.addAll(tXResponse.data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, under the tag LoggingInterceptor, and the
                        // screen keeps showing the passed item.
                        Log.e("LoggingInterceptor", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backIv) {
            finish();
        }
    }
}
