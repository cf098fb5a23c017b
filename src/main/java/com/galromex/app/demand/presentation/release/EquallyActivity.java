/*
 * Lets a user fill in a release form with a text description, up to four photos and an optional
 * voice recording, then submit it as one multipart request. mPicList holds the chosen photo paths
 * and drives a four-cell grid adapter: picked photos, one add cell, then placeholders. Photo
 * picking goes out through PhotoPicker with request code 233 and returns in onActivityResult,
 * which appends paths and refreshes the grid. Recording permission is requested with code 112 and
 * handled in onRequestPermissionsResult. Submitting checks the description and login first, and on
 * success deletes the recording and finishes the screen.
 */
package com.galromex.app.demand.presentation.release;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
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

public class EquallyActivity extends BaseActivity {

    @Bind(R.id.ll_upload_pic) LinearLayout llUploadPic;
    @Bind(R.id.gv_photo_list) GridView gvPhotoList;
    @Bind(R.id.et_equally) EditText etEqually;
    @Bind(R.id.tv_equally_time) TextView tvEquallyTime;
    @Bind(R.id.tv_equally_hint) TextView tvEquallyHint;
    @Bind(R.id.iv_equally_voice) RecordButton ivEquallyVoice;
    @Bind(R.id.iv_equally_voice_del) ImageView ivEquallyVoiceDel;

    /**
     * Items are grid positions 0 to 3, not photos; convert compares each position with
     * mPicList.size() to decide what the cell shows.
     */
    private QuickAdapter<Integer> quickAdapter;
    /**
     * Every path added here becomes one image part on submit, so its size must stay at most four
     * to fit the grid.
     */
    private ArrayList<String> mPicList;			// 被选中图片的完整路径集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equally);
    }

    @Override
    protected void initViewsAndEvents() {
        mPicList = new ArrayList<>();
        // Each cell hides all three child views first, because recycled cells may still show a
        // previous state.
        quickAdapter = new QuickAdapter<Integer>(this, R.layout.list_item_photo) {
            @Override
            public void convert(BaseAdapterHelper helper, final Integer bean) {
                helper.setVisible(R.id.fl_item_photo, false);
                helper.setVisible(R.id.iv_item_photo_click, false);
                helper.setVisible(R.id.iv_item_photo_default, false);
                // Switches the whole area between the single upload box (no photos) and the grid;
                // this runs for every bound cell.
                if (mPicList.size() == 0) { // 初始状态
                    gvPhotoList.setVisibility(View.GONE);
                    llUploadPic.setVisibility(View.VISIBLE);
                } else {
                    llUploadPic.setVisibility(View.GONE);
                    gvPhotoList.setVisibility(View.VISIBLE);
                }
                // With two photos, positions 0 and 1 show thumbnails, position 2 is the add cell
                // and position 3 a placeholder; with four photos no add cell appears.
                if (bean < mPicList.size()) {  // 选中的图片
                    helper.setVisible(R.id.fl_item_photo, true);
                    ImageView iv = helper.getView(R.id.iv_item_photo_pic);
                    Picasso.with(EquallyActivity.this).load(new File(mPicList.get(bean))).resize(150, 150).into(iv);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPicture();
                        }
                    });
                    helper.setOnClickListener(R.id.ib_item_photo_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cast to int picks List.remove(int index); passing the Integer
                            // would call remove(Object) and search for a matching path instead.
                            mPicList.remove((int)bean);
                            // Rebinding shifts the add cell to the new size; when the list becomes
                            // empty, convert brings the upload box back.
                            notifyDataSetChanged();
                        }
                    });
                } else if (bean == mPicList.size()) { // 添加图片按钮
                    ImageView iv = helper.getView(R.id.iv_item_photo_click);
                    iv.setVisibility(View.VISIBLE);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPicture();
                        }
                    });
                } else { // 默认展示图片
                    helper.setVisible(R.id.iv_item_photo_default, true);
                }
            }
        };
        gvPhotoList.setAdapter(quickAdapter);
        // The fixed four positions set the grid capacity and match the 4 in getPicture.
        quickAdapter.replaceAll(Arrays.asList(new Integer[]{0, 1, 2, 3}));

        initVoice();
    }

    /**
     * 获取图片
     */
    private void getPicture () {
        // The picker limit is the free slots left, e.g. one photo already chosen allows three
        // more; 233 is matched in onActivityResult.
        PhotoPicker.builder()
                .setShowCamera(true)
                .setPhotoCount(4 - mPicList.size())
                .start(this, 233);
    }

    /**
     * 显示预览的图片
     */
    private void showPicture () {
        // Opens the whole list, not just the tapped photo, and hides the preview's delete button,
        // so removal happens only in the grid.
        PhotoPreview.builder()
                .setPhotos(mPicList)
                .setShowDeleteButton(false)
                .start(this);
    }

    private void initVoice() {
        // The recorder reports its results through these callbacks; the delete icon appears only
        // after a recording finishes.
        ivEquallyVoice.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath) {
                ivEquallyVoiceDel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTickRecord(long elapsedSeconds) {
                tvEquallyTime.setText(elapsedSeconds + "″");
            }

            @Override
            public void onStatusRecord(int currentState) {
                // Maps each recorder state to its hint text; any other state leaves the hint
                // unchanged.
                switch (currentState) {
                    case RecordButton.STATUS_PREPARE:
                        tvEquallyHint.setText("点击录音");
                        break;
                    case RecordButton.STATUS_RECORDING:
                        tvEquallyHint.setText("正在录音");
                        break;
                    case RecordButton.STATUS_PLAY_PREPARE:
                        tvEquallyHint.setText("点击播放");
                        break;
                    case RecordButton.STATUS_PLAY_PLAYING:
                        tvEquallyHint.setText("正在播放");
                        break;
                    case RecordButton.STATUS_PLAY_PAUSE:
                        tvEquallyHint.setText("恢复播放");
                        break;
                }
            }

            @Override
            public void onNoPermissions() {
                // Uses whatever activity is current; the result comes back with code 112 to
                // onRequestPermissionsResult.
                CommonUtils.requestPermissions(ActUtils.getInstance().currentActivity(), Manifest.permission.RECORD_AUDIO, 112);
            }
        });
    }

    @OnClick({R.id.ll_upload_pic, R.id.btn_equally, R.id.iv_equally_voice_del})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_upload_pic : 	// 选择图片
                getPicture();
                break;
            case R.id.iv_equally_voice_del:
                // Deletes the recording first, so getSaveFile has nothing to attach on submit,
                // then hides the delete icon.
                ivEquallyVoice.deleteVoice();
                ivEquallyVoiceDel.setVisibility(View.GONE);
                break;
            case R.id.btn_equally :
                submitEqually();
                break;
        }
    }

    private void submitEqually() {
        String info = etEqually.getText().toString();
        // Empty text stops submission before the login check; a user who is not logged in is sent
        // to the login screen instead of posting.
        if (TextUtils.isEmpty(info)) {
            showToast("需求描述不能为空");
        } else if (!AppContext.getInstance().isLogin()) {
            showToast("请先登录");
            AppUI.toLoginActivity(this);
        } else {
            setProgressMsg("正在发布...");
            showProgress();

            Map<String, RequestBody> param = new HashMap<>();
            // Every field is sent as a plain-text part next to the file parts, so the whole
            // request is multipart.
            param.put("token", RequestBody.create(MediaType.parse("text/plain"), AppContext.getInstance().getToken()));
            param.put("ssdl", RequestBody.create(MediaType.parse("text/plain"), "4"));
            param.put("ssxl", RequestBody.create(MediaType.parse("text/plain"), "999"));
            param.put("demandinfo", RequestBody.create(MediaType.parse("text/plain"), info));
            for (int i = 0; i < mPicList.size(); i++) {
                // The key carries a filename after its closing quote; placed inside a quoted
                // form-data name, image1 becomes a part named image1 with filename comment_1.jpg,
                // numbered from 1.
                param.put("image" + (i + 1) + "\"; filename=\"comment_" + (i + 1) + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), new File(mPicList.get(i))));
            }
            File voiceFile = ivEquallyVoice.getSaveFile();
            // The voice part is added only when the recorder has a saved file.
            if (voiceFile != null) {
                param.put("voice\"; filename=\"voice.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), voiceFile));
            }
            // The trailing true is passed through to subscript along with the subscriber; only
            // success is handled here.
            subscript(RestAPI.getInstance().getService(DemandService.class).releaseDemand(param), new AppSubscriber<ResData>() {
                @Override
                public void onSuccess(ResData resData) {
                    showToast("发布成功");
                    // The recording is removed before the screen closes, since onDestroy deletes
                    // it again anyway.
                    ivEquallyVoice.deleteVoice();
                    ActUtils.getInstance().finishActivity(EquallyActivity.this);
                }
            }, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or other request code leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 233 && data != null) {
            ArrayList<String> selectedPaths = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // After appending, the upload box is hidden directly as well as through the rebind.
            if (selectedPaths.size() > 0) {
                mPicList.addAll(selectedPaths);//图片文件绝对路径
                quickAdapter.notifyDataSetChanged();
                llUploadPic.setVisibility(View.GONE);
                gvPhotoList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112:
                // An empty result array, e.g. an interrupted request, counts as denied.
                boolean audioAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (audioAccepted) {
                    // The recorder is only told about a granted permission; on refusal it keeps
                    // its own state and a toast is shown.
                    ivEquallyVoice.setPermission(true);
                } else {
                    showToast("你已拒绝了语音权限，请修改APP的权限");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes the recording before the base teardown, so an unsent recording does not outlive
        // the screen.
        ivEquallyVoice.deleteVoice();
        super.onDestroy();
    }
}
