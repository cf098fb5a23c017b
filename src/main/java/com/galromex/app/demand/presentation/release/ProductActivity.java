/*
 * Lets a logged-in user publish a work made of up to four photos, a category picked from a
 * server-fetched tree, a text description and an optional voice clip, all sent in one request.
 * Photos come from a picker started with request code 233 and collect in mPicList, which the
 * four-slot grid adapter reads on every redraw. The category dialog drills into child lists until
 * a leaf sets mSSXL. The record button reports its status to the hint label and asks for audio
 * permission with code 112, which onRequestPermissionsResult answers. submitProduct checks
 * category, description and login, in that order, before building the request.
 */
package com.galromex.app.demand.presentation.release;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.core.common.BaseAdapterHelper;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.core.utils.ActUtils;
import com.galromex.app.core.utils.CommonUtils;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.model.TypeModel;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.DemandService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.widget.RecordButton;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 作品Activity
 */

public class ProductActivity extends BaseActivity {
    @Bind(R.id.ll_upload_pic)
    LinearLayout llUploadPic;//容器

    @Bind(R.id.gv_photo_list)
    GridView gvPhotoList;//图片列表

    @Bind(R.id.tv_product_type)
    TextView tvProductType;//所属类型

    @Bind(R.id.et_product)
    EditText etProduct;//作品描述

    @Bind(R.id.tv_product_time)
    TextView tvProductTime;

    @Bind(R.id.rbtn_product_voice)
    RecordButton rbtnProductVoice;

    @Bind(R.id.tv_product_hint)
    TextView tvProductHint;

    @Bind(R.id.iv_product_voice_del)
    ImageView ivProductVoiceDel;


    /**
     * Absolute file paths of the chosen photos in selection order; the grid, the picker limit, the
     * preview and the upload all read this one list.
     */
    private ArrayList<String> mPicList;
    /**
     * Its items are only the slot indexes 0 to 3, not photos; convert compares each index with the
     * size of mPicList to decide what the slot shows.
     */
    private QuickAdapter<Integer> quickAdapter;
    private QuickAdapter<TypeModel> typeQuickAdapter;
    private AlertDialog mTypeDialog;
    /**
     * Top-level categories, cached after the first successful fetch so later taps reopen the
     * dialog without a network call.
     */
    private List<TypeModel> mTypeModelList;
    /**
     * Id of the chosen leaf category; it stays null until a leaf is picked, and submitProduct
     * treats null as nothing selected.
     */
    private String mSSXL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
    }

    @Override
    protected void initViewsAndEvents() {
        mPicList = new ArrayList<>();

        quickAdapter = new QuickAdapter<Integer>(this, R.layout.list_item_photo) {

            @Override
            public void convert(BaseAdapterHelper helper, Integer bean) {
                //初始隐藏
                helper.setVisible(R.id.fl_item_photo, false);
                helper.setVisible(R.id.iv_item_photo_click, false);
                helper.setVisible(R.id.iv_item_photo_default, false);

                // Runs on every slot redraw and swaps the empty-state container with the grid, so
                // deleting the last photo brings the upload container back.
                if (mPicList.size() == 0) {
                    gvPhotoList.setVisibility(View.GONE);
                    llUploadPic.setVisibility(View.VISIBLE);
                } else {
                    llUploadPic.setVisibility(View.GONE);
                    gvPhotoList.setVisibility(View.VISIBLE);
                }

                // With two photos, slots 0 and 1 show them, slot 2 becomes the add button and slot
                // 3 shows the placeholder. With four photos no slot index equals the size, so no
                // add button appears.
                if (bean < mPicList.size()) {
                    helper.setVisible(R.id.fl_item_photo, true);
                    ImageView imageView = helper.getView(R.id.iv_item_photo_pic);
                    Picasso.with(ProductActivity.this)
                            .load(new File(mPicList.get(bean)))
                            .resize(150, 150)//设置长宽
                            .into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPicture();
                        }
                    });
                    helper.setOnClickListener(R.id.ib_item_photo_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cast makes this remove by index rather than remove the Integer
                            // object. Later photos shift down one slot, and the redraw re-maps
                            // every slot.
                            mPicList.remove((int) bean);
                            notifyDataSetChanged();
                        }
                    });

                } else if (bean == mPicList.size()) {
                    ImageView imageView = helper.getView(R.id.iv_item_photo_click);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPicture();
                        }
                    });

                } else {
                    helper.setVisible(R.id.iv_item_photo_default, true);
                }

            }


        };
        gvPhotoList.setAdapter(quickAdapter);
        // Four fixed slots, matching the four-photo limit that getPicture enforces.
        quickAdapter.replaceAll(Arrays.asList(0, 1, 2, 3));

        //初始化语音
        initVoice();

        //关联类型
        typeQuickAdapter = new QuickAdapter<TypeModel>(this, R.layout.select_dialog_item_material) {
            @Override
            public void convert(BaseAdapterHelper helper, TypeModel bean) {

                helper.setText(android.R.id.text1, bean.getMc());
            }
        };
        mTypeDialog = new AlertDialog.Builder(this).setSingleChoiceItems(
                typeQuickAdapter,
                0,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping a category with children replaces the dialog's list with those
                        // children and keeps the dialog open. Only a leaf fills the label, stores
                        // its id and closes the dialog.
                        TypeModel typeModel = typeQuickAdapter.getItem(which);
                        if (typeModel.getMxlist() != null && typeModel.getMxlist().size() > 0) {
                            typeQuickAdapter.replaceAll(typeModel.getMxlist());
                        } else {
                            tvProductType.setText(typeModel.getMc());

                            mSSXL = typeModel.getId();

                            dialog.dismiss();
                        }


                    }
                })
                .create();
    }

    private void initVoice() {
        rbtnProductVoice.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {

            @Override
            public void onFinishedRecord(String audioPath) {
                // Shows the delete icon once a recording exists; the delete case in onClick hides
                // it again.
                ivProductVoiceDel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTickRecord(long elapsedSeconds) {
                // Adds a double-prime mark after the count, so 12 elapsed seconds shows as 12″.
                tvProductTime.setText(elapsedSeconds + "″");
            }

            @Override
            public void onStatusRecord(int status) {
                // 录音按钮状态：0 初始，1 录音中，2 待播放，3 播放中，4 暂停播放
                switch (status) {
                    case RecordButton.STATUS_PREPARE:
                        tvProductHint.setText("点击录音");
                        break;

                    case RecordButton.STATUS_RECORDING:
                        tvProductHint.setText("正在录音");

                        break;

                    case RecordButton.STATUS_PLAY_PREPARE:
                        tvProductHint.setText("点击播放");

                        break;

                    case RecordButton.STATUS_PLAY_PLAYING:
                        tvProductHint.setText("正在播放");
                        break;

                    case RecordButton.STATUS_PLAY_PAUSE:
                        tvProductHint.setText("恢复播放");

                        break;
                }
            }


            @Override
            public void onNoPermissions() {
                // Asks from whichever activity is current, using code 112, which
                // onRequestPermissionsResult checks before enabling recording.
                CommonUtils.requestPermissions(ActUtils.getInstance().currentActivity(), Manifest.permission.RECORD_AUDIO, 112);
            }
        });
    }


    @OnClick({R.id.ll_upload_pic, R.id.rl_product_type, R.id.iv_product_voice_del, R.id.btn_product})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_product_type://所属类型
                showReleaseType();
                break;

            case R.id.ll_upload_pic:
                getPicture();
                break;

            case R.id.iv_product_voice_del://删除语音
                rbtnProductVoice.deleteVoice();
                ivProductVoiceDel.setVisibility(View.GONE);
                break;

            case R.id.btn_product://发布作品
                submitProduct();
                break;
        }
    }

    private void getPicture() {
        PhotoPicker.builder()
                .setShowCamera(true)
                .setPhotoCount(4 - mPicList.size())
                .start(ProductActivity.this, 233);
    }

    private void showPicture() {
        PhotoPreview.builder()
                .setPhotos(mPicList)
                .setShowDeleteButton(false)
                .start(this);
    }

    private void showReleaseType() {

        if (mTypeModelList != null) {
            // Resets the list to the top level on each open, because an earlier drill-down leaves
            // a child list in the adapter.
            typeQuickAdapter.replaceAll(mTypeModelList);

            mTypeDialog.show();
        } else {

            // On the first open only, fetches the categories on the IO scheduler, then caches them
            // and shows the dialog on the main thread.
            subscriptions.add(RestAPI.getInstance().getService(DemandService.class)
                    .getDemandType("2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AppSubscriber<ResData<TypeModel>>() {
                        @Override
                        public void onSuccess(ResData<TypeModel> resData) {

                            mTypeModelList = resData.getDatalist();

                            typeQuickAdapter.replaceAll(mTypeModelList);

                            mTypeDialog.show();
                        }


                    }));
        }
    }


    /**
     * desc：提交作品
     * <p>
     */
    private void submitProduct() {
        // Each check returns before the progress indicator is shown; a missing login also opens
        // the login screen.
        if (TextUtils.isEmpty(mSSXL)) {
            showToast("请选择所属分类");
            return;
        }

        String info = etProduct.getText().toString();
        if (TextUtils.isEmpty(info)) {
            showToast("需求描述不能为空");
            return;
        }


        if (!AppContext.getInstance().isLogin()) {
            showToast("请先登录");
            AppUI.toLoginActivity(this);
            return;
        }

        setProgressMsg("正在发布...");
        showProgress();

        Map<String, RequestBody> param = new HashMap<>();
        param.put("token", RequestBody.create(MediaType.parse("text/plain"), AppContext.getInstance().getToken()));
        param.put("ssdl", RequestBody.create(MediaType.parse("text/plain"), "2"));
        param.put("ssxl", RequestBody.create(MediaType.parse("text/plain"), mSSXL));
        param.put("demandinfo", RequestBody.create(MediaType.parse("text/plain"), info));
        for (int i = 0; i < mPicList.size(); i++) {
            // The key puts a filename attribute after the part name. For i = 0 it gives part
            // image1 with file name comment_1.jpg, so photos are numbered from 1 in list order.
            param.put("image" + (i + 1) + "\"; filename=\"comment_" + (i + 1) + ".jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), new File(mPicList.get(i))));
        }

        File voiceFile = rbtnProductVoice.getSaveFile();
        // The voice part is added only when the record button holds a saved file.
        if (voiceFile != null) {
            param.put("voice\"; filename=\"voice.mp3"
                    , RequestBody.create(MediaType.parse("audio/mpeg"), voiceFile));
        }


        subscript(RestAPI.getInstance().getService(DemandService.class).releaseDemand(param),
                new AppSubscriber<ResData>() {

                    @Override
                    public void onSuccess(ResData resData) {
                        showToast("发布成功");

                        // Removes the sent recording before closing the screen; onDestroy repeats
                        // the delete for screens closed without a successful send.
                        rbtnProductVoice.deleteVoice();

                        ActUtils.getInstance().finishActivity(ProductActivity.this);
                    }
                }, true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reads only successful picker results. New paths are appended to the list, so earlier
        // picks are kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == 233) {
                if (data != null) {

                    ArrayList<String> selectedPaths = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    if (selectedPaths.size() > 0) {
                        mPicList.addAll(selectedPaths);
                        quickAdapter.notifyDataSetChanged();

                        // Swaps the container for the grid at once instead of waiting for convert
                        // to run on the redraw.
                        llUploadPic.setVisibility(View.GONE);
                        gvPhotoList.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112:
                // Recording is enabled only when the first result is granted; an empty result
                // array counts as refused.
                boolean audioAccepted = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (audioAccepted) {
                    rbtnProductVoice.setPermission(true);
                } else {
                    showToast("你已拒绝了语音权限，请修改APP的权限");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes any recording left unsent when the screen closes, before the base class tears
        // down.
        rbtnProductVoice.deleteVoice();
        super.onDestroy();
    }
}
