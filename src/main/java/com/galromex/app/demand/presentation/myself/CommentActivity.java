/*
 * Shows the user's comments in two tabs selected by rgComment and tracked in mIsOk, paging them
 * through CommentPresenter into a pull-to-refresh list. One adapter draws either row variant
 * depending on mIsOk at bind time, so switching tabs clears the list and reloads from page one. In
 * the mIsOk tab a tap opens the seller comment screen by store uuid. In the other tab it opens
 * CommitCommentActivity for a result, and its return under request code 0 reloads the current tab.
 */
package com.galromex.app.demand.presentation.myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galromex.app.core.base.BaseRxActivity;
import com.galromex.app.core.common.BaseAdapterHelper;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.CommentModel;
import com.galromex.app.demand.widget.RefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommentActivity extends BaseRxActivity<CommentView, CommentPresenter>
        implements CommentView {

    @Bind(R.id.rg_comment)
    RadioGroup rgComment;

    @Bind(R.id.lv_my_comment)
    ListView lvMyComment;

    @Bind(R.id.ref_my_comment_list)
    RefreshLayout refMyCommentList;

    private QuickAdapter<CommentModel> quickAdapter;

    /**
     * Starts false, so the first load and the first rows use the non-ok tab, which the presenter
     * sends as type 0.
     */
    private boolean mIsOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
    }

    @NonNull
    @Override
    public CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    @Override
    protected void initViewsAndEvents() {
        rgComment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only rb_my_comment_ok selects the ok tab; any other checked id selects the other
                // one.
                if (checkedId == R.id.rb_my_comment_ok) {
                    mIsOk = true;
                } else {
                    mIsOk = false;
                }
                // Rows of the other tab are dropped before convert binds them with this tab's layout.
                quickAdapter.replaceAll(null);
                getPresenter().initDataByType(mIsOk);
            }
        });

        quickAdapter = new QuickAdapter<CommentModel>(this, R.layout.list_item_my_comment) {
            @Override
            public void convert(BaseAdapterHelper helper, CommentModel bean) {
                // Both row variants start hidden because list rows are recycled and may still show
                // the other variant; each branch shows exactly one again at its end.
                helper.setVisible(R.id.rl_item_my_comment_ok, false)
                        .setVisible(R.id.rl_item_my_comment_no, false);
                if (mIsOk) {
                    // Shop name, dlmc and xlmc are joined into one line with tab-padded
                    // separators.
                    helper.setText(R.id.tv_item_my_comment_shopname, bean.getShopname()
                            + "\t·\t" + bean.getDlmc() + "\t" + bean.getXlmc());
                    RatingBar ratingBar = helper.getView(R.id.ratingBar_item_my_comment);
                    // getGeneral must hold a numeric string such as "4.5", which becomes a rating
                    // of 4.5; Float.parseFloat throws on anything else, including null.
                    ratingBar.setRating(Float.parseFloat(bean.getGeneral()));
                    helper.setText(R.id.tv_item_my_comment_date, bean.getComment_date())
                            .setText(R.id.tv_item_my_comment_content, bean.getComment_content());
                    String commentPic = bean.getComment_pic();
                    String replyContent = bean.getReply_content();
                    if (TextUtils.isEmpty(commentPic)) {
                        helper.setVisible(R.id.ll_item_my_comment_pic, false);
                    } else {
                        LinearLayout picLayout = helper.getView(R.id.ll_item_my_comment_pic);
                        picLayout.setVisibility(View.VISIBLE);
                        // A recycled row may still hold images from an earlier comment, so they
                        // are removed before this comment's images are added.
                        picLayout.removeAllViewsInLayout();
                        // comment_pic is a comma-separated list of paths, so "a.jpg,b.jpg" yields
                        // two 200 by 200 center-cropped images added in that order.
                        String[] pics = bean.getComment_pic().split(",");
                        for (String pic : pics) {
                            ImageView imageView = new ImageView(getBaseContext());
                            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup
                                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            Picasso.with(mContext).load("http://admin.demand.example" + pic)
                                    .resize(200, 200).centerCrop()
                                    .placeholder(R.drawable.activity_def_bg)
                                    .error(R.drawable.activity_def_bg)
                                    .into(imageView);
                            picLayout.addView(imageView);
                        }
                    }

                    // With no reply the reply text is hidden; otherwise it is rebuilt and shown,
                    // so a recycled row never shows a stale reply.
                    if (TextUtils.isEmpty(replyContent)) {
                        helper.setVisible(R.id.tv_item_my_comment_reply, false);
                    } else {
                        String firstReply = "商家回复：";
                        SpannableStringBuilder builder = new SpannableStringBuilder(firstReply);
                        ForegroundColorSpan foreColor = new ForegroundColorSpan(
                                getResources().getColor(R.color.green));
                        // The five-character prefix is colored green across positions 0 to 5.
                        builder.setSpan(foreColor,0,builder.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(replyContent);
                        // The appended reply gets the subheading color over its last
                        // replyContent.length() characters; a reply "Thanks" makes the buffer 11
                        // long and colors positions 5 to 11.
                        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_subheading)),
                                builder.length() - replyContent.length(),
                                builder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        TextView tvReply = helper.getView(R.id.tv_item_my_comment_reply);
                        tvReply.setText(builder, TextView.BufferType.EDITABLE);

                        helper.setVisible(R.id.tv_item_my_comment_reply, true);
                    }

                    helper.setVisible(R.id.rl_item_my_comment_ok, true);
                } else {
                    // The non-ok variant shows the shop name and the type as text, plus a picture
                    // loaded without resizing.
                    helper.setText(R.id.tv_item_my_comment_no_shopname, bean.getShopname())
                            .setText(R.id.tv_item_my_comment_no_yy, bean.getType());

                    ImageView contentView = helper.getView(R.id.iv_item_my_comment_no_pic);
                    Picasso.with(mContext).load("http://admin.demand.example" + bean.getPic())
                            .placeholder(R.drawable.activity_def_bg)
                            .error(R.drawable.activity_def_bg)
                            .into(contentView);
                    helper.setVisible(R.id.rl_item_my_comment_no, true);
                }
            }
        };
        lvMyComment.setAdapter(quickAdapter);

        lvMyComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommentModel commentModel = quickAdapter.getItem(position);
                onItemClickDetail(commentModel);
            }
        });

        refMyCommentList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().initDataByType(mIsOk);
            }
        });

        refMyCommentList.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more appends the next page of the same tab, while pull refresh above
                // restarts at page one.
                getPresenter().updateDataByType(mIsOk);
            }
        });

        getPresenter().initDataByType(mIsOk);
    }

    /**
     * The tab flag at tap time picks the destination, so it must match the tab whose rows are
     * listed.
     */
    private void onItemClickDetail(CommentModel commentModel) {
        if (mIsOk) {
            AppUI.toSellerCommentActivity(this, commentModel.getStoreuuid());
        } else {
            // The three extras carry the shop name, address and offer uuid to
            // CommitCommentActivity, which is started with request code 0 so onActivityResult
            // recognizes its return.
            Intent intent = new Intent(this, CommitCommentActivity.class);
            intent.putExtra("shopname", commentModel.getShopname());
            intent.putExtra("address", commentModel.getAddress());
            intent.putExtra("offeruuid", commentModel.getOfferuuid());

            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, reloads the current tab from page one once
        // CommitCommentActivity closes.
        if (requestCode == 0) {
            getPresenter().initDataByType(mIsOk);
        }
    }

    @Override
    public void showProgress() {
        refMyCommentList.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        refMyCommentList.setRefreshing(false);
    }

    @Override
    public void onInitSuccess(List<CommentModel> commentModels, RefreshLayout.RefreshStatus refreshStatus) {
        // Replaces all rows with the first page, whereas onUpdateSuccess below appends later
        // pages.
        quickAdapter.replaceAll(commentModels);
        refMyCommentList.setDataStatus(refreshStatus);
    }

    @Override
    public void onUpdateSuccess(List<CommentModel> commentModels, RefreshLayout.RefreshStatus refreshStatus) {
        quickAdapter.addAll(commentModels);
        refMyCommentList.setDataStatus(refreshStatus);
    }
}
