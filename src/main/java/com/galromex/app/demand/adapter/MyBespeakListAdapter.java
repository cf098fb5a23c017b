/*
 * Fills each bespeak row from a BespeakModel: the shop name, the type text, and a Picasso request
 * for the fixed host prefix plus getPic(), centre-cropped to 300 by 300 with one default drawable
 * for loading and failure, which is handed to the helper's setImagePicasso.
 */
package com.galromex.app.demand.adapter;

import android.content.Context;

import com.galromex.app.core.common.BaseAdapterHelper;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.BespeakModel;
import com.squareup.picasso.Picasso;

public class MyBespeakListAdapter extends QuickAdapter<BespeakModel> {

    public MyBespeakListAdapter(Context context) {
        super(context, R.layout.list_item_my_bespeak);
    }

    @Override
    public void convert(BaseAdapterHelper helper, BespeakModel item) {
        helper.setText(R.id.tv_item_my_bespeak_shopname, item.getShopname());
        helper.setText(R.id.tv_item_my_bespeak_flmc, item.getType());
        helper.setImagePicasso(R.id.iv_item_my_bespeak_pic, Picasso.with(mContext)
                .load("http://admin.demand.example" + item.getPic())
                .resize(300, 300)
                .centerCrop()
                .placeholder(R.drawable.activity_def_bg)
                .error(R.drawable.activity_def_bg));
    }

}
