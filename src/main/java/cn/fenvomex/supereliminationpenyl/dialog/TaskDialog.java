package cn.fenvomex.supereliminationpenyl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.bean.AppTaskLogBean;
import cn.fenvomex.supereliminationpenyl.databinding.TaskAdapterLayoutBinding;
import cn.fenvomex.supereliminationpenyl.network.MyObserver;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;
import cn.fenvomex.supereliminationpenyl.utls.ShareTools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The share tasks that earn a plan. An open task shares its link to WeChat; onRefaresh reloads
 * the tasks (after a TaskEvent).
 */
public class TaskDialog extends Dialog {
    private Long repairSetMealUId;
    private List<AppTaskLogBean> list = new ArrayList<>();
    private RecyclerView.Adapter<Holder> adapter;

    public TaskDialog(Context context, Long repairSetMealUId) {
        super(context, R.style.dialog_bottom_full);
        this.repairSetMealUId = repairSetMealUId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_dialog_layout);
        findViewById(R.id.cancelTv).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<Holder>() {
            @Override
            public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new Holder(DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.task_adapter_layout, parent, false));
            }

            @Override
            public void onBindViewHolder(Holder holder, int position) {
                TaskAdapterLayoutBinding binding = holder.binding;
                AppTaskLogBean relation = list.get(position);
                AppTaskLogBean task = relation.repairSetTask;
                binding.name.setText(task.repairSetTaskName);
                binding.content.setText(task.repairSetTaskIntroduction);
                binding.goTv.setText(relation.whetherCompleted ? "已完成" : "去分享");
                binding.goTv.setOnClickListener(relation.whetherCompleted ? null
                        : v -> new ShareTools().shareUrlNoBitmap(getContext(), task.repairSetTaskShareLink, "微信"));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
        recyclerView.setAdapter(adapter);
        onRefaresh();
    }

    public void onRefaresh() {
        IService service = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("repairSetMealUId", String.valueOf(repairSetMealUId));
        service.pictureTask(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<AppTaskLogBean>>(getContext()) {
                    @Override
                    public void onNext(XResponse<AppTaskLogBean> response) {
                        super.onNext(response);
                        if (response != null && response.getCode() == 0 && response.getData() != null
                                && response.getData().repairSetRelations != null) {
                            list.clear();
                            list.addAll(response.getData().repairSetRelations);
                            adapter.notifyDataSetChanged();
                            findViewById(R.id.emptyView).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    static class Holder extends RecyclerView.ViewHolder {
        TaskAdapterLayoutBinding binding;

        Holder(TaskAdapterLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
