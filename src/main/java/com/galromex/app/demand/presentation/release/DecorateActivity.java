/*
 * Collects a home-decoration request and posts it as a multipart form. Up to four photo paths in
 * mPicList drive a four-cell grid built from position indexes, four choice rows write both a label
 * and the chosen index into their TextView, and a RecordButton holds an optional voice clip.
 * onClick routes every tapped control; submitDecorate validates the selections and description,
 * checks login, then sends text fields, photos and voice to releaseDemandJZ. Request codes 233 and
 * 112 tie the photo picker and the audio permission prompt to their result callbacks, and the
 * recording is deleted on success and in onDestroy.
 */
package com.galromex.app.demand.presentation.release;

import android.Manifest;
import android.app.Dialog;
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
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.DemandService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.widget.RecordButton;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 装修需求发布
 */
public class DecorateActivity extends BaseActivity {
    @Bind(R.id.ll_upload_pic)
    LinearLayout llUploadPic;
    @Bind(R.id.gv_photo_list)
    GridView gvPhotoList;

    /**
     * Local file paths of picked photos in display order; getPicture asks the picker for at most 4
     * minus the current size, keeping the list within the four grid cells.
     */
    private ArrayList<String> mPicList;
    /**
     * Items are cell positions 0 to 3, not photos; each cell decides what to show by comparing its
     * position with mPicList.
     */
    private QuickAdapter<Integer> quickAdapter;

    @Bind(R.id.tv_decorate_type)
    TextView tvDecorateType;
    /**
     * Choice labels for the type dialog, filled from resources in initViewsAndEvents; a label's
     * index in this array is what gets submitted.
     */
    private CharSequence[] mTypeList;
    @Bind(R.id.et_decorate)
    EditText etDecorate;
    @Bind(R.id.tv_decorate_time)
    TextView tvDecorateTime;
    @Bind(R.id.rbtn_decorate_voice)
    RecordButton rbtnDecorateVoice;
    @Bind(R.id.tv_decorate_hint)
    TextView tvDecorateHint;
    @Bind(R.id.iv_decorate_voice_del)
    ImageView ivDecorateVoiceDel;
    @Bind(R.id.tv_decorate_style)
    TextView tvDecorateStyle;
    @Bind(R.id.tv_decorate_area)
    TextView tvDecorateArea;
    @Bind(R.id.tv_decorate_budget)
    TextView tvDecorateBudget;

    /**
     * Same role as mTypeList, for the style, area and budget rows.
     */
    private CharSequence[] mStyleList;
    private CharSequence[] mAreaList;
    private CharSequence[] mBudgetList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate);
    }

    @Override
    protected void initViewsAndEvents() {
        // Must exist before the adapter is set, because convert reads it for every cell.
        mPicList = new ArrayList<>();
        quickAdapter = new QuickAdapter<Integer>(this, R.layout.list_item_photo) {
            @Override
            public void convert(BaseAdapterHelper helper, final Integer bean) {
                // 防止空白图片
                helper.setVisible(R.id.fl_item_photo, false);
                helper.setVisible(R.id.iv_item_photo_click, false);
                helper.setVisible(R.id.iv_item_photo_default, false);

                // Every cell rechecks the empty case, so after the last photo is deleted the grid
                // hides itself and the upload area returns without extra code in the delete
                // handler.
                if (mPicList.size() == 0) {
                    gvPhotoList.setVisibility(View.GONE);
                    llUploadPic.setVisibility(View.VISIBLE);
                } else {
                    llUploadPic.setVisibility(View.GONE);
                    gvPhotoList.setVisibility(View.VISIBLE);
                }

                // Cell roles by position: with 2 photos, cells 0 and 1 show photos, cell 2 the add
                // button and cell 3 the placeholder; with 4 photos no add cell appears, since
                // positions stop at 3.
                if (bean < mPicList.size()) {// 真实显示部分
                    helper.setVisible(R.id.fl_item_photo, true);
                    ImageView imageView = helper.getView(R.id.iv_item_photo_pic);
                    // Loads from the local file and scales to 150 by 150 so grid thumbnails stay
                    // small.
                    Picasso.with(DecorateActivity.this).load(new File(mPicList.get(bean))).resize(150, 150).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPicture();
                        }
                    });
                    helper.setOnClickListener(R.id.ib_item_photo_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // intValue selects List.remove(int); passing the Integer would call
                            // remove(Object) and search the path strings for it, removing nothing.
                            mPicList.remove(bean.intValue());
                            // Redraws all cells so later photos shift down one position and the
                            // add cell moves with them.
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
        // Four fixed positions give four cells regardless of how many photos exist.
        quickAdapter.replaceAll(Arrays.asList(new Integer[]{0, 1, 2, 3}));

        initVoice();

        // Each array's order defines the index that is later sent for that choice.
        mTypeList = getResources().getStringArray(R.array.decorate_type);
        mAreaList = getResources().getStringArray(R.array.area_array);
        mStyleList = getResources().getStringArray(R.array.style_array);
        mBudgetList = getResources().getStringArray(R.array.budget_array);
    }

    private void initVoice() {
        // Callbacks from the record button drive the time, hint and delete icon; audioPath is not
        // stored, since submitDecorate later asks the button for its file.
        rbtnDecorateVoice.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath) {
                ivDecorateVoiceDel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTickRecord(long elapsedSeconds) {
                // Shows the count with a seconds mark, e.g. 12 becomes 12″.
                tvDecorateTime.setText(elapsedSeconds + "″");
            }

            @Override
            public void onStatusRecord(int status) {
                // Unknown statuses leave the hint unchanged.
                switch (status) {
                    case RecordButton.STATUS_PREPARE:
                        tvDecorateHint.setText("点击录音");
                        break;
                    case RecordButton.STATUS_RECORDING:
                        tvDecorateHint.setText("正在录音");
                        break;
                    case RecordButton.STATUS_PLAY_PREPARE:
                        tvDecorateHint.setText("点击播放");
                        break;
                    case RecordButton.STATUS_PLAY_PLAYING:
                        tvDecorateHint.setText("正在播放");
                        break;
                    case RecordButton.STATUS_PLAY_PAUSE:
                        tvDecorateHint.setText("恢复播放");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNoPermissions() {
                // Request code 112 must match the case in onRequestPermissionsResult, which
                // enables recording only when audio is granted.
                CommonUtils.requestPermissions(ActUtils.getInstance().currentActivity(), Manifest.permission.RECORD_AUDIO, 112);
            }
        });
    }


    private void getPicture() {
        // 233 ties the result to onActivityResult; with 3 photos already picked the picker allows
        // one more.
        PhotoPicker.builder()
                .setShowCamera(true)
                .setPhotoCount(4 - mPicList.size())
                .start(DecorateActivity.this, 233);
    }

    private void showPicture() {
        // Previews the whole list without a delete button, so removal only happens through the
        // grid's delete buttons.
        PhotoPreview.builder()
                .setPhotos(mPicList)
                .setShowDeleteButton(false)
                .start(DecorateActivity.this);
    }

    protected void showAlertDialog(final TextView textView, final CharSequence[] items, String title) {
        // Preselects the current label: checkedItem stays -1 when the text is empty, and indexOf
        // also gives -1 when the text is not among items, leaving nothing checked.
        String selectVal = textView.getText().toString();
        int checkedItem = -1;
        if (!TextUtils.isEmpty(selectVal)) {
            checkedItem = Arrays.asList(items).indexOf(selectVal);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(items[which]);
                // The tag keeps the index as a string, e.g. picking the third item stores "2";
                // submitDecorate sends this tag, not the label.
                textView.setTag(which + "");
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    @OnClick({R.id.ll_upload_pic, R.id.rl_decorate_type, R.id.rl_decorate_style, R.id.rl_decorate_area,
            R.id.rl_decorate_budget, R.id.iv_decorate_voice_del, R.id.btn_decorate})
    public void onClick(View view) {
        // Views are told apart by id because the binder routes every listed control to this one
        // method.
        switch (view.getId()) {
            case R.id.ll_upload_pic:
                getPicture();
                break;
            case R.id.rl_decorate_type:
                showAlertDialog(tvDecorateType, mTypeList, "装修方式");
                break;
            case R.id.rl_decorate_style:
                showAlertDialog(tvDecorateStyle, mStyleList, "装修风格");
                break;
            case R.id.rl_decorate_area:
                showAlertDialog(tvDecorateArea, mAreaList, "房屋面积");
                break;
            case R.id.rl_decorate_budget:
                showAlertDialog(tvDecorateBudget, mBudgetList, "硬装预算");
                break;
            case R.id.iv_decorate_voice_del:
                rbtnDecorateVoice.deleteVoice();
                ivDecorateVoiceDel.setVisibility(View.GONE);
                break;
            case R.id.btn_decorate:
                submitDecorate();
                break;
        }
    }

    private void submitDecorate() {
        // Checks run in form order and stop at the first gap, so only one toast shows per attempt.
        if (TextUtils.isEmpty(tvDecorateType.getText())) {
            showToast("请先选择装修方式");
            return;
        }
        if (TextUtils.isEmpty(tvDecorateStyle.getText())) {
            showToast("请先选择装修风格");
            return;
        }
        if (TextUtils.isEmpty(tvDecorateArea.getText())) {
            showToast("请先选择房屋面积");
            return;
        }
        if (TextUtils.isEmpty(tvDecorateBudget.getText())) {
            showToast("请先选择硬装预算");
            return;
        }

        String info = etDecorate.getText().toString();
        if (TextUtils.isEmpty(info)) {
            showToast("需求描述不能为空");
            return;
        }

        // Login is checked only once the form is complete; without it the user is sent to the
        // login screen and nothing is sent.
        if (!AppContext.getInstance().isLogin()) {
            showToast("请先登录");
            AppUI.toLoginActivity(this);
            return;
        }

        setProgressMsg("正在发布...");
        showProgress();

        // Each value becomes its own plain-text part; the tags read here are the indexes written
        // by showAlertDialog.
        Map<String, RequestBody> param = new HashMap<>();// 参数集合
        param.put("token", RequestBody.create(MediaType.parse("text/plain"), AppContext.getInstance().getToken()));
        param.put("ssdl", RequestBody.create(MediaType.parse("text/plain"), "1"));
        param.put("ssxl", RequestBody.create(MediaType.parse("text/plain"), "1"));
        param.put("mode", RequestBody.create(MediaType.parse("text/plain"), tvDecorateType.getTag().toString()));
        param.put("style", RequestBody.create(MediaType.parse("text/plain"), tvDecorateStyle.getTag().toString()));
        param.put("area", RequestBody.create(MediaType.parse("text/plain"), tvDecorateArea.getTag().toString()));
        param.put("hardbudget", RequestBody.create(MediaType.parse("text/plain"), tvDecorateBudget.getTag().toString()));
        param.put("demandinfo", RequestBody.create(MediaType.parse("text/plain"), info));
        // 上传文件
        for (int i = 0; i < mPicList.size(); i++) {
            // The key carries the file name inside it: for i = 0 it is image1";
            // filename="comment_1.jpg, so a part header written as name="key" gains a filename
            // attribute.
            param.put("image" + (i + 1) + "\"; filename=\"comment_" + (i + 1) + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), new File(mPicList.get(i))));
        }

        // The voice part is optional; it is added only when the button returns a saved file.
        File voiceFile = rbtnDecorateVoice.getSaveFile();
        if (voiceFile != null) {
            param.put("voice\"; filename=\"voice.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), voiceFile));
        }

        // On success the local recording is deleted before the activity closes; other outcomes are
        // left to AppSubscriber.
        subscript(RestAPI.getInstance().getService(DemandService.class).releaseDemandJZ(param),
                new AppSubscriber<ResData>() {
                    @Override
                    public void onSuccess(ResData resData) {
                        showToast("发布成功");
                        rbtnDecorateVoice.deleteVoice();
                        ActUtils.getInstance().finishActivity(DecorateActivity.this);
                    }
                }, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code 233 with RESULT_OK is handled; a cancelled pick leaves
        // the list as it was.
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (data != null) {
                ArrayList<String> selectedPaths = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                if (selectedPaths.size() > 0) {
                    // New paths are appended after the existing ones, so earlier photos keep their
                    // cells.
                    mPicList.addAll(selectedPaths);
                    quickAdapter.notifyDataSetChanged();
                    // The grid is revealed directly here, since while it is GONE convert may not
                    // run to do so.
                    llUploadPic.setVisibility(View.GONE);
                    gvPhotoList.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 112 is the code used when recording found no audio permission.
            case 112:
                // an interrupted request delivers empty results
                boolean audioAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (audioAccepted) {
                    // Marks audio permission as granted on the button.
                    rbtnDecorateVoice.setPermission(true);
                } else {
                    showToast("你已拒绝了语音权限，请修改APP的权限");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the recording held by the button before teardown, whether or not it was sent.
        rbtnDecorateVoice.deleteVoice();
        super.onDestroy();
    }
}
