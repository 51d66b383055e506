/*
 * Lets the user write a reply with pictures in a full-width dialog at the bottom of the screen. It
 * uploads every picture and then posts the reply with the returned URLs. The add tile only calls
 * the host's onOk, and the grid is filled when the host calls toList. Submitting checks for text
 * and at least one picture, shows a loading dialog that cannot be cancelled, and starts one upload
 * per path. Each successful upload adds its URL and increments num. When num equals the picture
 * count, feedbackReply posts the reply as JSON. On success it calls finishDialog, opens
 * FeedbackOkActivity and dismisses.
 */
package cn.com.fenvomex.feedbacklib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.fenvomex.feedbacklib.adapter.SelectPicturelibAdapter;
import cn.com.fenvomex.feedbacklib.base.FbConfig;
import cn.com.fenvomex.networklib.network.GsonUtils;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackLibDialog extends Dialog implements View.OnClickListener {
    private Activity activity;

    private EditText content;
    private TextView fankui;
    private RecyclerView photoRecycler;
    private SelectPicturelibAdapter adapter;
    /**
     * Picture paths shown in the grid. The adapter is given this same list, so toList clears and
     * refills it instead of assigning a new list, and notifyDataSetChanged is enough after each
     * change.
     */
    private ArrayList<String> dataSourceList = new ArrayList<>();
    private View footView;
    /**
     * The add tile inside the footer view. It is hidden at exactly nine pictures and shown again
     * after any delete.
     */
    private ImageView image;
    public OnClickListening onClickListening;
    private String contentStr;
    private String feedbackId;
    private LoadingDialog loadingDialog;
    /**
     * Successful uploads in the current submit. The reply is sent when this equals
     * dataSourceList.size().
     */
    private int num = 0;
    // Number of the current submit. Answers to the uploads of an earlier submit are ignored.
    private int attempt = 0;
    /**
     * Uploaded URLs, appended in the order the responses arrive, which may differ from the order
     * of dataSourceList.
     */
    private List<String> urlsList = new ArrayList<>();

    /**
     * feedbackId names the feedback this dialog replies to; it is sent as the "feedbackId" field of the reply.
     */
    public FeedbackLibDialog(Activity activity, String feedbackId) {
        super(activity, R.style.dialog_bottom_full);
        this.activity = activity;
        this.feedbackId = feedbackId;
        // The window is set up in the constructor, before onCreate: no decor padding, full width
        // and bottom gravity, so the dialog spans the bottom of the screen from edge to edge.
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_lib_dialog);
        initView();
    }

    private void initView() {
        RelativeLayout contentRl = findViewById(R.id.contentRl);
        ImageView close = findViewById(R.id.close);
        content = findViewById(R.id.content);
        fankui = findViewById(R.id.fankui);
        photoRecycler = findViewById(R.id.photoRecycler);
        contentRl.setOnClickListener(this);
        close.setOnClickListener(this);
        fankui.setOnClickListener(this);
        initPhoto();
        // onClick and both network callbacks use this, so it has to exist before any submit.
        loadingDialog = new LoadingDialog(activity);
    }

    private void initPhoto() {
        // Three columns, so nine pictures fill three full rows.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        photoRecycler.setLayoutManager(layoutManager);
        adapter = new SelectPicturelibAdapter(activity, dataSourceList);
        photoRecycler.setAdapter(adapter);
        footView = View.inflate(activity, R.layout.uploadimglib_layout, null);
        image = footView.findViewById(R.id.img);
        adapter.addFooterView(footView);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below nine pictures the tile asks the host for more. At nine or more the click
                // does nothing, even if the tile is visible.
                if (dataSourceList.size() < 9) {
                    if (onClickListening != null)
                        onClickListening.onOk();
                }
            }
        });
        adapter.setListener(new SelectPicturelibAdapter.DeleteImgListener() {
            @Override
            public void onClick(int position) {
                // position indexes dataSourceList directly, so the adapter must report only
                // picture positions, never the footer's. Any removal leaves fewer than nine
                // pictures, so the add tile is shown again.
                dataSourceList.remove(position);
                if (image.getVisibility() != View.VISIBLE) {
                    image.setVisibility(View.VISIBLE);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    public void setOnClickListening(OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }

    public interface OnClickListening {
        void onOk();

        void finishDialog();
    }

    public void toList(ArrayList<String> list) {
        // Copies the given paths into the shared list. Example: a list of 9 hides the add tile, a
        // list of 4 shows it, and a list of 10 also shows it.
        dataSourceList.clear();
        dataSourceList.addAll(list);
        if (dataSourceList.size() == 9) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping contentRl or the close view dismisses the dialog without sending anything.
        if (id == R.id.contentRl) {
            dismiss();

        } else if (id == R.id.close) {
            dismiss();

        } else if (id == R.id.fankui) {
            // Kept in a field because feedbackReply reads it only after every upload has finished.
            contentStr = content.getText().toString();
            // Only empty text is rejected; text of only whitespace passes.
            if (TextUtils.isEmpty(contentStr)) {
                Toast.makeText(activity, "请输入您反馈的问题内容", Toast.LENGTH_SHORT).show();
                return;
            }
            if (dataSourceList != null && dataSourceList.size() > 0) {
                // Reset on each submit, and counted as a new attempt, so URLs and counts from an
                // earlier attempt do not carry over.
                urlsList.clear();
                num = 0;
                attempt++;
                // Back presses and outside touches cannot close it, so only the upload and reply
                // callbacks dismiss it.
                loadingDialog.showCancelalbe(false);
                // All uploads start together. Example: three paths give three requests, and the
                // reply is sent after the third success.
                for (int i = 0; i < dataSourceList.size(); i++) {
                    upload(dataSourceList.get(i));
                }
            } else {
                Toast.makeText(activity, "请上传图片", Toast.LENGTH_SHORT).show();
            }

        }
    }

    public void upload(String path) {
        final int mine = attempt;
        // A new service proxy is built for each upload, against FbConfig.Url.
        IServiceFb iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(FbConfig.Url).create(IServiceFb.class);
        Map<String, String> params = new HashMap<>();
        params.put("appId", FbConfig.keyId);
        File file = new File(path);
        //构建body
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                file.getName(), requestBody);
        Observable<XResponse> observable = iService.upload(params, part);
        // Requests run on the io scheduler and callbacks on the main thread, so the callbacks
        // touch num, urlsList and attempt on the same thread as onClick.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(XResponse xResponse) {
                        if (mine != attempt) {
                            return;
                        }
                        if (xResponse.getCode() == 200) {
                            num++;
                            // data is cast to String, so the server must return the URL as a
                            // string here.
                            urlsList.add((String) xResponse.getData());
                            // The size is read when each response arrives, not when the submit
                            // started.
                            if (num == dataSourceList.size()) {
                                feedbackReply();
                            }
                        } else {
                            // Any other code ends the submit as an error does, with the server's
                            // message.
                            loadingDialog.dismiss();
                            Toast.makeText(activity, xResponse.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed upload the count cannot reach the list size, so no reply is
                        // sent. Pressing the submit view again resets the count and restarts every
                        // upload; answers to the earlier uploads are then ignored.
                        if (mine == attempt) {
                            loadingDialog.dismiss();
                            Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts the reply as a JSON object with feedbackId, the saved contentStr and urlsList, which
     * Gson writes as an array, for example {"feedbackId":…,"content":…,"urls":["a","b"]}.
     */
    public void feedbackReply() {
        IServiceFb iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(FbConfig.Url).create(IServiceFb.class);
        Map<String, Object> params = new HashMap<>();
        params.put("feedbackId", feedbackId);
        params.put("content", contentStr);
        params.put("urls", urlsList);
        // Uses OkHttp's Kotlin companion API, unlike the RequestBody.create call in upload.
        MediaType mediaType = MediaType.Companion.parse("application/json; charset=utf-8");
        String json = GsonUtils.getGson().toJson(params);

        RequestBody requestBody = RequestBody.Companion.create(json, mediaType);
        Observable<XResponse> observable = iService.feedbackReply(requestBody);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(XResponse xResponse) {
                        // The loading dialog is hidden on any response. Only code 200 goes on to
                        // the success screen; any other code shows the server's message.
                        loadingDialog.dismiss();
                        if (xResponse.getCode() == 200) {
                            // finishDialog runs before FeedbackOkActivity is started and before
                            // this dialog is dismissed.
                            if (onClickListening != null)
                                onClickListening.finishDialog();
                            Intent intent = new Intent(activity, FeedbackOkActivity.class);
                            activity.startActivity(intent);
                            dismiss();

                        } else {
                            Toast.makeText(activity, xResponse.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed reply only hides the loading dialog. The dialog stays open with
                        // its text and pictures, and pressing submit again repeats every upload.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
