/*
 * Lets the user rate a store offer on four rating bars, write text and attach up to four photos,
 * then posts everything in one multipart request. The offer id, shop name and address arrive as
 * intent extras: the name and address fill two labels, and the id goes into the request. A
 * four-slot photo grid is driven by mPicList. Slots below its size show a picked photo with a
 * delete button, the slot equal to its size shows the add button, and later slots show a default
 * image. Tapping add opens the photo picker, whose result replaces mPicList; the save menu item
 * submits, and a successful reply closes the screen.
 */
package com.galromex.app.demand.presentation.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.core.common.BaseAdapterHelper;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.core.utils.ActUtils;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.MyService;
import com.galromex.app.demand.network.RestAPI;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 商家评价对话框
 */
public class CommitCommentActivity extends BaseActivity {

    @Bind(R.id.tv_my_commit_comment_shopname)
    TextView tvMyCommitCommentShopname;
    @Bind(R.id.tv_my_commit_comment_address)
    TextView tvMyCommitCommentAddress;
    @Bind(R.id.ratingBar_my_commit_comment_all)
    RatingBar ratingBarMyCommitCommentAll;
    @Bind(R.id.ratingBar_my_commit_comment_fw)
    RatingBar ratingBarMyCommitCommentFw;
    @Bind(R.id.ratingBar_my_commit_comment_zl)
    RatingBar ratingBarMyCommitCommentZl;
    @Bind(R.id.ratingBar_my_commit_comment_sh)
    RatingBar ratingBarMyCommitCommentSh;
    @Bind(R.id.et_my_commit_comment_content)
    EditText etMyCommitCommentContent;
    @Bind(R.id.gv_photo_list)
    GridView gvPhotoList;

    private String mOfferUuid;
    private String mShopName;
    private String mAddress;
    /**
     * Holds the picker's raw result list; its contents are copied into mPicList, which is what the
     * grid and the upload read.
     */
    private ArrayList<String> mUploadProductPicPath;
    /**
     * The items are the slot indexes 0 to 3, not photos; each index is compared with mPicList's
     * size to choose what the slot shows.
     */
    private QuickAdapter<Integer> quickAdapter;
    /**
     * Local file paths of the chosen photos, kept in both display and upload order.
     */
    private ArrayList<String> mPicList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras read here feed the two labels in initViewsAndEvents and the offeruuid part in
        // commitComment; a missing extra leaves its field null.
        mOfferUuid = getIntent().getStringExtra("offeruuid");
        mShopName = getIntent().getStringExtra("shopname");
        mAddress = getIntent().getStringExtra("address");
        setContentView(R.layout.activity_commit_comment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The save item submits and consumes the event; every other item goes to the default
        // handling.
        if (item.getItemId() == R.id.action_save) {
            commitComment();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void initViewsAndEvents() {
        tvMyCommitCommentShopname.setText(mShopName);
        tvMyCommitCommentAddress.setText(mAddress);

        mPicList = new ArrayList<>();
        quickAdapter = new QuickAdapter<Integer>(this, R.layout.list_item_photo) {
            @Override
            public void convert(BaseAdapterHelper helper, final Integer bean) {
                // All three optional views are hidden first, in case the row was used before for
                // another slot and still shows that slot's state.
                helper.setVisible(R.id.fl_item_photo, false);
                helper.setVisible(R.id.iv_item_photo_click, false);
                helper.setVisible(R.id.iv_item_photo_default, false);
                // With two photos, for example, slots 0 and 1 show photos, slot 2 shows the add
                // button and slot 3 shows the default image; with four photos there is no add
                // slot.
                if (bean < mPicList.size()) {
                    helper.setVisible(R.id.fl_item_photo, true);
                    ImageView imageView = helper.getView(R.id.iv_item_photo_pic);
                    Picasso.with(getBaseContext())
                            .load(new File(mPicList.get(bean)))
                            .resize(100, 100)
                            .into(imageView);
                    helper.setOnClickListener(R.id.ib_item_photo_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cast selects remove(int index). Without it, remove(Object) would
                            // look for an Integer element in a list of strings and remove nothing.
                            // Removing shifts the later photos down one slot, and the refresh
                            // redraws all four slots.
                            mPicList.remove((int)bean);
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
        // These are four fixed slot indexes, matching the picker's limit of four photos.
        quickAdapter.replaceAll(Arrays.asList(0, 1, 2, 3));
    }

    /**
     * 获取图片
     */
    private void getPicture() {
        // The picker returns up to four photos, and onActivityResult recognises its result by the
        // same request code, 233.
        PhotoPicker.builder()
                .setShowCamera(true)
                .setPhotoCount(4)
                .start(this, 233);
    }

    /**
     * 添加评价
     */
    private void commitComment() {
        // 弹出等待dialog
        setProgressMsg("正在提交...");

        // 参数表
        Map<String, RequestBody> param = new HashMap<>();
        // Every value is sent as a text/plain part; the token comes from the app-wide context.
        param.put("token", RequestBody.create(MediaType.parse("text/plain"), AppContext.getInstance().getToken()));
        param.put("offeruuid", RequestBody.create(MediaType.parse("text/plain"), mOfferUuid));
        param.put("info", RequestBody.create(MediaType.parse("text/plain"), etMyCommitCommentContent.getText().toString()));
        // Ratings are floats turned into text by string concatenation, so a rating of 4 stars is
        // sent as 4.0 and 3.5 as 3.5.
        param.put("general", RequestBody.create(MediaType.parse("text/plain"), "" + ratingBarMyCommitCommentAll.getRating()));
        param.put("service", RequestBody.create(MediaType.parse("text/plain"), "" + ratingBarMyCommitCommentFw.getRating()));
        // quality takes the _zl bar and customer the _sh bar, as the store's review page shows them.
        param.put("quality", RequestBody.create(MediaType.parse("text/plain"), "" + ratingBarMyCommitCommentZl.getRating()));
        param.put("customer", RequestBody.create(MediaType.parse("text/plain"), "" + ratingBarMyCommitCommentSh.getRating()));

        // 放入图片
        for (int i=0; i<mPicList.size(); i++) {
            // Parts are numbered from 1, so the first photo goes under the key image1 with the
            // file name comment_1.jpg; the key string closes a quote and appends a filename
            // attribute.
            int position = i + 1;
            param.put("image" + position + "\"; filename=\"comment_" + position + ".jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), new File(mPicList.get(i))));
        }

        // Only success is handled here: a toast, then the screen is closed through ActUtils. No
        // failure callback is overridden.
        subscript(RestAPI.getInstance().getService(MyService.class).saveStoreComment(param),
                new AppSubscriber<ResData>() {
            @Override
            public void onSuccess(ResData resData) {
                showToast("评价成功");
                ActUtils.getInstance().finishActivity(CommitCommentActivity.this);
            }
        }, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this picker request that carries data is accepted; a
        // cancelled pick leaves the current photos untouched.
        if (resultCode == RESULT_OK && requestCode == 233 && data != null) {
            mUploadProductPicPath = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // The new selection replaces the previous photos outright, so the grid shows exactly
            // what was picked last.
            mPicList.clear();
            mPicList.addAll(mUploadProductPicPath);
            quickAdapter.notifyDataSetChanged();
        }
    }

}
