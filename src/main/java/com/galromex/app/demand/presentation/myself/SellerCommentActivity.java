/*
 * Shows one store's reviews: four summary ratings at the top, then a paged list of comments with
 * avatars, photos and seller replies. The store id comes from the launching Intent, and each
 * presenter request is made with it. initViewsAndEvents asks the presenter for the rating summary
 * and the first page, and wires pull-to-refresh to reload page one and the load listener to fetch
 * the next page. The presenter calls back into the view methods at the bottom: onInitSuccess
 * replaces the list and onUpdateSuccess appends to it.
 */
package com.galromex.app.demand.presentation.myself;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.galromex.app.core.base.BaseRxActivity;
import com.galromex.app.core.common.BaseAdapterHelper;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.CommentModel;
import com.galromex.app.demand.widget.RefreshLayout;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SellerCommentActivity extends BaseRxActivity<SellerCommentView, SellerCommentPresenter> implements SellerCommentView {

    @Bind(R.id.tv_my_comment_all)
    TextView tvMyCommentPj;
    @Bind(R.id.ratingBar_item_my_comment_all)
    RatingBar ratingBarItemMyCommentAll;
    @Bind(R.id.ll_item_my_comment_all)
    LinearLayout llItemMyCommentAll;
    @Bind(R.id.ratingBar_item_my_comment_fw)
    RatingBar ratingBarItemMyCommentFw;
    @Bind(R.id.tv_item_my_comment_fw)
    TextView tvItemMyCommentFw;
    @Bind(R.id.ratingBar_item_my_comment_zl)
    RatingBar ratingBarItemMyCommentZl;
    @Bind(R.id.tv_item_my_comment_zl)
    TextView tvItemMyCommentZl;
    @Bind(R.id.ratingBar_item_my_comment_sh)
    RatingBar ratingBarItemMyCommentSh;
    @Bind(R.id.tv_item_my_comment_sh)
    TextView tvItemMyCommentSh;
    @Bind(R.id.lv_my_seller_comment)
    ListView lvMySellerComment;
    @Bind(R.id.ref_my_comment_list)
    RefreshLayout refMyCommentList;

    /**
     * Holds the rows shown in lvMySellerComment; replaced wholesale on refresh and extended on
     * each further page.
     */
    private QuickAdapter<CommentModel> quickAdapter;
    /**
     * Store id read once in onCreate; null if the Intent had no "storeuuid" extra, and then passed
     * on as null to every request.
     */
    private String mStoreUUID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView, so the id is already set by the time the views are bound and
        // initViewsAndEvents sends requests with it.
        mStoreUUID = getIntent().getStringExtra("storeuuid");
        setContentView(R.layout.activity_seller_comment);
    }

    @NonNull
    @Override
    public SellerCommentPresenter createPresenter() {
        return new SellerCommentPresenter();
    }

    @Override
    protected void initViewsAndEvents() {
        // Fetches the summary ratings separately from the comment list; its result arrives in
        // onInitStorePraise.
        getPresenter().initStorePraise(mStoreUUID);

        quickAdapter = new QuickAdapter<CommentModel>(this, R.layout.list_item_my_seller_comment) {
            @Override
            public void convert(BaseAdapterHelper helper, CommentModel bean) {
                CircleImageView user = helper.getView(R.id.iv_item_my_seller_comment_user);
                Picasso.with(mContext)
                        .load("http://admin.shop.example" + bean.getComment_facepic())
                        .resize(90, 90)
                        .placeholder(R.drawable.activity_def_bg)
                        .error(R.drawable.activity_def_bg)
                        .into(user);

                helper.setText(R.id.tv_item_my_seller_comment_name, bean.getComment_name());
                RatingBar ratingBar = helper.getView(R.id.ratingBar_item_my_seller_comment);
                // Float.parseFloat throws NullPointerException for a null score and
                // NumberFormatException for a non-numeric one, so the general score must be a
                // number string such as "4.5".
                ratingBar.setRating(Float.parseFloat(bean.getGeneral()));
                helper.setText(R.id.tv_item_my_seller_comment_date, bean.getComment_date());
                helper.setText(R.id.tv_item_my_seller_comment_content, bean.getComment_content());

                String pic = bean.getComment_pic();
                String sReplyContent = bean.getReply_content();

                if (TextUtils.isEmpty(pic)) {
                    helper.setVisible(R.id.ll_item_my_seller_comment_pic, false);
                } else {
                    LinearLayout llMyCommentPic = helper.getView(R.id.ll_item_my_seller_comment_pic);
                    llMyCommentPic.setVisibility(View.VISIBLE);
                    // Clears the image views added for whatever comment this recycled row showed
                    // before; without it the photos would pile up across rows.
                    llMyCommentPic.removeAllViewsInLayout();
                    // Comma-separated paths, e.g. "a.jpg,b.jpg" gives two 200x200 centre-cropped
                    // images. Trailing empty pieces are dropped by split, so "a.jpg," also gives
                    // one.
                    String[] picUrls = bean.getComment_pic().split(",");
                    for (String url : picUrls) {
                        ImageView commentPic = new ImageView(getBaseContext());
                        commentPic.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        Picasso.with(mContext)
                                .load("http://admin.shop.example" + url)
                                .resize(200, 200)
                                .centerCrop()
                                .placeholder(R.drawable.activity_def_bg)
                                .error(R.drawable.activity_def_bg)
                                .into(commentPic);
                        llMyCommentPic.addView(commentPic);
                    }
                    helper.setVisible(R.id.ll_item_my_seller_comment_pic, true);
                }

                if (TextUtils.isEmpty(sReplyContent)) {
                    helper.setVisible(R.id.tv_item_my_seller_comment_reply, false);
                } else {
                    String first = "商家回复：";
                    // The reply is built as a green prefix plus the reply text in the subheading
                    // colour. With reply "OK", the prefix covers characters 0 to 5 and the reply
                    // span covers 5 to 7.
                    SpannableStringBuilder sBuilder = new SpannableStringBuilder(first);
                    //设置颜色
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.green));
                    sBuilder.setSpan(span, 0, sBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sBuilder.append(sReplyContent);
                    ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.font_subheading));
                    // The start index is computed from the end so that it lands just after the
                    // prefix whatever the prefix length.
                    sBuilder.setSpan(span1, sBuilder.length() - sReplyContent.length(), sBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextView tvReplyContent = helper.getView(R.id.tv_item_my_seller_comment_reply);
                    tvReplyContent.setText(sBuilder, TextView.BufferType.EDITABLE);
                    helper.setVisible(R.id.tv_item_my_seller_comment_reply, true);
                }
            }
        };
        lvMySellerComment.setAdapter(quickAdapter);

        // Pull-to-refresh restarts at page one through initData; reaching the list end calls
        // updateData for the next page.
        refMyCommentList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().initData(mStoreUUID);
            }
        });
        refMyCommentList.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                getPresenter().updateData(mStoreUUID);
            }
        });

        // First load of page one, made once the adapter and listeners are in place so the result
        // has somewhere to go.
        getPresenter().initData(mStoreUUID);
    }

    @Override
    public void showProgress() {
        refMyCommentList.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        refMyCommentList.setRefreshing(false);
    }

    /**
     * Each score string is both parsed for its rating bar and shown as text; a non-numeric value
     * throws in parseFloat before any text is set. The shop name and address are received but not
     * displayed here.
     */
    @Override
    public void onInitStorePraise(String general, String sService, String quality, String customer, String shopName, String address) {
        ratingBarItemMyCommentAll.setRating(Float.parseFloat(general));
        ratingBarItemMyCommentFw.setRating(Float.parseFloat(sService));
        ratingBarItemMyCommentZl.setRating(Float.parseFloat(quality));
        ratingBarItemMyCommentSh.setRating(Float.parseFloat(customer));
        tvMyCommentPj.setText(general);
        tvItemMyCommentFw.setText(sService);
        tvItemMyCommentZl.setText(quality);
        tvItemMyCommentSh.setText(customer);
    }

    @Override
    public void onInitSuccess(List<CommentModel> data, RefreshLayout.RefreshStatus status) {
        // Page one replaces all rows; the status computed by the presenter tells the refresh
        // layout how to treat further loads.
        quickAdapter.replaceAll(data);
        refMyCommentList.setDataStatus(status);
    }

    @Override
    public void onUpdateSuccess(List<CommentModel> data, RefreshLayout.RefreshStatus status) {
        // Later pages are appended after the rows already shown.
        quickAdapter.addAll(data);
        refMyCommentList.setDataStatus(status);
    }
}
