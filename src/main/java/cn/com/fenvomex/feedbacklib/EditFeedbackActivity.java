/*
 * Lets the user send feedback. The user picks one feedback type from chips loaded from the server,
 * enters a contact and a description, and attaches up to nine gallery or camera images. Submitting
 * uploads each image as its own request and counts the successful answers in num. Only when num
 * equals the number of images does feedbackAdd post the feedback with the returned URLs.
 * dataSourceList and selectList are kept index-aligned, so a delete in the grid removes the same
 * picture from both, and the attempt counter ties each upload answer to the submit that started
 * it.
 */
package cn.com.fenvomex.feedbacklib;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.fenvomex.feedbacklib.adapter.SelectPicturelibAdapter;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.com.fenvomex.feedbacklib.base.FbConfig;
import cn.com.fenvomex.feedbacklib.bean.FeedBackLib;
import cn.com.fenvomex.feedbacklib.view.FlowLayout;
import cn.com.fenvomex.networklib.network.GsonUtils;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.com.fenvomex.networklib.network.SharedPreferencesUtils;
import cn.fenvomex.supereliminationpenyl.network.XResponse;
import cn.com.fenvomex.networklib.network.convert.SpUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditFeedbackActivity extends ActivityWhiteBase implements View.OnClickListener {

    private TextView title;
    private ImageView backIv;
    private TextView fankui;
    /**
     * Holds one chip per feedback type and is rebuilt by flowLayout() on every selection change.
     */
    private FlowLayout flowLayout;
    private LayoutInflater inflater;
    private RecyclerView photoRecycler;
    private EditText phoneEt;
    private EditText content;
    /**
     * Feedback types from the server, in chip order; position indexes into it.
     */
    private List<FeedBackLib> list = new ArrayList<>();
    private SelectPicturelibAdapter adapter;
    /**
     * Local paths of the chosen images, in the same order as selectList. Its size drives the
     * nine-image limit and how many uploads a submit waits for.
     */
    private ArrayList<String> dataSourceList = new ArrayList<>();
    private ImageView image;
    /**
     * Grid footer holding the add-image button. image is hidden at nine pictures and shown again
     * after a delete.
     */
    private View footView;
    /**
     * Picker result, which is passed back to the picker as the preselection so that reopening it
     * keeps the earlier choice.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Image URLs returned by the uploads of the current attempt. They are appended in the order
     * the answers arrive, which need not match the order of the images.
     */
    private List<String> urlsList = new ArrayList<>();
    private FeedBackLib typeBean;
    /**
     * phoneStr and contentStr are read from the fields at submit time. feedbackAdd posts these
     * copies, so edits made while uploads run are not sent.
     */
    private String phoneStr;
    private String contentStr;
    /**
     * Index of the highlighted type chip; starting at 0 selects the first type as soon as the list
     * loads.
     */
    private int position=0;
    /**
     * Successful uploads in the current attempt, set back to 0 at each submit.
     */
    private int num=0;
    /**
     * Number of the current submit. Answers to the uploads of an earlier submit are ignored.
     */
    private int attempt=0;

    /**
     * The type request started by feedbackTypeList answers asynchronously on the main thread, so
     * the chips fill in later and typeBean stays null until then.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_feedback_edit_lib);
        title = findViewById(R.id.title);
        backIv = findViewById(R.id.backIv);
        fankui=findViewById(R.id.fankui);
        flowLayout=findViewById(R.id.flowLayout);
        photoRecycler=findViewById(R.id.photoRecycler);
        phoneEt=findViewById(R.id.phoneEt);
        content=findViewById(R.id.content);
        backIv.setOnClickListener(this);
        fankui.setOnClickListener(this);
        title.setText("反馈问题");
        inflater=LayoutInflater.from(context);
        feedbackTypeList();
        initPhoto();
        loadingDialog=new LoadingDialog(context);
    }

    /**
     * Three-column grid over dataSourceList, with the add button as footer. Tapping the button
     * opens the picker only while fewer than nine images are chosen. While the stored flag is
     * empty, an explanation dialog comes first, and the picker follows only from its OK.
     */
    private void initPhoto() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        photoRecycler.setLayoutManager(manager);
        adapter = new SelectPicturelibAdapter(this, dataSourceList);
        photoRecycler.setAdapter(adapter);
        footView = View.inflate(this, R.layout.uploadimglib_layout, null);
        image = footView.findViewById(R.id.img);
        adapter.addFooterView(footView);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SpUtils.getPermissionAudio())) {
                    final PermissionTopDialog topDolog = new PermissionTopDialog(context);
                    topDolog.show();
                    topDolog.setOnClickListening(new PermissionTopDialog.OnClickListening() {
                        @Override
                        public void onOk() {
                            if (dataSourceList.size() < 9) {
                                requestPermissions();
                            }
                        }
                    });

                } else {
                    if (dataSourceList.size() < 9) {
                        requestPermissions();
                    }
                }

            }
        });
        adapter.setListener(new SelectPicturelibAdapter.DeleteImgListener() {
            @Override
            public void onClick(int position) {
                dataSourceList.remove(position);
                selectList.remove(position);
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

    /**
     * Asks for storage and camera together, and granted is true only if both are given. On grant
     * it stores "2" so that initPhoto skips the explanation dialog from then on. It then opens the
     * picker for up to nine images, preselecting selectList, with request code 188, which
     * onActivityResult matches. On denial nothing happens.
     */
    private void requestPermissions() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            SpUtils.setPermissionAudio("2");
                            PictureSelector.create(context)
                                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、照片PictureMimeType.ofImage()、视频PictureMimeType.ofVideo()、音频PictureMimeType.ofAudio()
                                    .maxSelectNum(9)// 最大图片选择数量 int
                                    .minSelectNum(1)// 最小选择数量 int
                                    .imageSpanCount(4)// 每行显示个数 int
                                    .selectionMode(2) // 多选
                                    .previewImage(false)// 是否可预览图片 true or false
                                    .previewVideo(false)// 是否可预览视频 true or false
                                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                                    .isCamera(true)// 是否显示拍照按钮 true or false
                                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                    .enableCrop(false)// 是否裁剪 true or false
                                    .compress(false)// 是否压缩 true or false
                                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                    .isGif(true)// 是否显示gif图片 true or false
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                    .showCropFrame(true)// 是否显示裁剪矩形边框
                                    .showCropGrid(true)// 是否显示裁剪矩形网格
                                    .openClickSound(true)// 是否开启点击声音 true or false
                                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                                    .withAspectRatio(3, 2)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                                    .forResult(188);
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // The picker returns the whole selection, preselected images included, so the list
                // is rebuilt rather than appended to. Example: with three chosen, reopening and
                // adding two returns five, and dataSourceList becomes those five paths.
                dataSourceList.clear();
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    dataSourceList.add(media.getPath());
                }
                // At exactly nine the add button is hidden; the picker's maximum keeps the count
                // from going above nine.
                if (dataSourceList.size()==9){
                    image.setVisibility(View.GONE);
                }else {
                    image.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Loads the types for FbConfig.keyId; a 200 answer replaces list and draws the chips. Other
     * codes and errors are dropped with no message, leaving no chips on screen.
     */
    public void feedbackTypeList(){
        IServiceFb iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(FbConfig.Url).create(IServiceFb.class);
        HashMap map=new HashMap<>();
        map.put("appId",FbConfig.keyId);
        iService.feedbackTypeList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<List<FeedBackLib>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(XResponse<List<FeedBackLib>> tXResponse) {
                        if (tXResponse.getCode() == 200) {
                            list.clear();
                            list.addAll(tXResponse.data);
                            flowLayout();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Rebuilds every chip from list, highlighting the one at position and setting typeBean to it.
     * A tap stores the new index and rebuilds, so only one chip is highlighted. If position is
     * past the end of the list, no chip matches and typeBean keeps its earlier value.
     */
    private void flowLayout(){
        flowLayout.removeAllViews();
        for (int i=0;i<list.size();i++) {
            View v= inflater.inflate(R.layout.flow_layout_lib, null);
            TextView textView =v.findViewById(R.id.name);
            textView.setText(list.get(i).backName);
            // The listener needs an effectively final value, so it captures a copy of the loop
            // counter.
            int itemIndex = i;
            if (position == i) {
                typeBean=list.get(i);
                textView.setBackgroundResource(R.drawable.radius5_blue_lib);
                textView.setTextColor(Color.parseColor("#1450ff"));
            } else {
                textView.setBackgroundResource(R.drawable.radius5_gray_lib);
                textView.setTextColor(Color.parseColor("#666666"));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeBean=list.get(itemIndex);
                    position=itemIndex;
                    flowLayout();
                }
            });
            flowLayout.addView(v);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backIv) {
            finish();
        } else if (id == R.id.fankui) {
            phoneStr=phoneEt.getText().toString();
            contentStr=content.getText().toString();
            if (TextUtils.isEmpty(phoneStr)){
                Toast.makeText(context,"请输入手机号、微信号、QQ号",Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(contentStr)){
                Toast.makeText(context,"请输入您反馈的问题内容",Toast.LENGTH_SHORT).show();
                return;
            }
            // Example: with three images, attempt goes up by one, three uploads start, and the
            // submit moves on only when num reaches 3.
            if (dataSourceList!=null&&dataSourceList.size()>0){
                // Clearing these and counting a new attempt keep URLs and counts from an earlier
                // failed attempt out of this submit. Every image is uploaded again.
                urlsList.clear();
                num=0;
                attempt++;
                // The dialog stays up until an upload of this attempt fails or feedbackAdd gets an
                // answer.
                loadingDialog.showCancelalbe(false);
                for (int i=0;i<dataSourceList.size();i++){
                    upload(dataSourceList.get(i));
                }
            }else {
                Toast.makeText(context,"请上传图片",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends one file as the multipart part "file", labelled image/png whatever its real type,
     * along with the appId. mine records the attempt at call time, and each result callback
     * compares it with attempt before acting.
     */
    public void upload(String pathUrl){
        final int mine=attempt;
        IServiceFb iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(FbConfig.Url).create(IServiceFb.class);
        Map<String, String> map = new HashMap<>();
        map.put("appId", FbConfig.keyId);
        File file = new File(pathUrl);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file",file.getName(), requestBody);
        iService.upload(map,photo).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(XResponse tXResponse) {
                        if (mine != attempt) {
                            return;
                        }
                        if (tXResponse.getCode() == 200){
                            num++;
                            urlsList.add((String) tXResponse.getData());
                            // feedbackAdd starts at the answer that makes num equal the image
                            // count. Example: with three images and one failed upload, num stops
                            // at 2 and nothing is posted for that attempt.
                            if (num==dataSourceList.size()){
                                feedbackAdd();
                            }
                        } else {
                            // Any other code ends the submit as an error does, with the server's
                            // message.
                            loadingDialog.dismiss();
                            Toast.makeText(context,tXResponse.msg,Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                      // Dismissing lets the user submit again. Other uploads already in flight
                      // still run, and their answers are ignored once a new submit starts.
                      if (mine == attempt) {
                        loadingDialog.dismiss();
                        Toast.makeText(context,"网络连接失败",Toast.LENGTH_SHORT).show();
                      }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts the feedback as a JSON body. contentType comes from the selected chip (none when the
     * types failed to load), and urls holds the uploaded image URLs.
     */
    public void feedbackAdd(){
        IServiceFb iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(FbConfig.Url).create(IServiceFb.class);
        Map<String,Object> map=new HashMap<>();
        map.put("appId",FbConfig.keyId);
        map.put("content",contentStr);
        map.put("contactWay",phoneStr);
        map.put("contentType",typeBean == null ? null : typeBean.backId);
        map.put("urls",urlsList);
        map.put("userId",(String) SharedPreferencesUtils.getParam(context, "userid",""));
        // The map, urls list included, is turned into JSON by Gson and sent as the request body.
        MediaType mediaType = MediaType.Companion.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.Companion.create(GsonUtils.getGson().toJson(map), mediaType);
        iService.feedbackAdd(body).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(XResponse tXResponse) {
                        // The dialog closes on any answer. On 200 the success screen opens and
                        // this activity finishes. Otherwise the form stays filled with no message,
                        // and a new submit uploads every image again.
                        loadingDialog.dismiss();
                        if (tXResponse.getCode() == 200){
                            Intent intent=new Intent(context,FeedbackOkActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure only closes the dialog and shows no message.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
