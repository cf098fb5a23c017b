/*
 * Binds one seller, held as a map from string keys to string values, to a row: the tag strip shows
 * only for a non-empty tag entry, the name, type and address entries fill text views, and the logo
 * path goes after a fixed host prefix for Picasso to load at 300 by 300, centre-cropped.
 */
package com.galromex.app.demand.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galromex.app.core.common.BaseAdapterHelper;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.demand.R;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class SellerListAdapter extends QuickAdapter<Map<String,String>> {

    public SellerListAdapter(Context context) {
        super(context, R.layout.list_item_seller, null);
    }

    @Override
    public void convert(BaseAdapterHelper helper, Map<String,String> item) {
        // TextUtils.isEmpty treats a missing key, which get returns as null, the same as an empty
        // string, so either one hides the strip.
        if(TextUtils.isEmpty(item.get("tag"))){
            helper.setVisible(R.id.ll_seller_tag,false);
        }else{
            helper.setVisible(R.id.ll_seller_tag,true);
            helper.setText(R.id.tv_seller_tag,item.get("tag"));
        }
        helper.setText(R.id.tv_seller_name,item.get("shopname"))
                .setText(R.id.tv_seller_type,item.get("type"))
                .setText(R.id.tv_seller_address,item.get("address"));
        ImageView ivSellerLogo = helper.getView(R.id.iv_seller_logo);
        Picasso.with(mContext).load("http://admin.demand.example" + item.get("logo"))
                .resize(300, 300)
                .centerCrop()
                .placeholder(R.drawable.activity_def_bg)
                .error(R.drawable.activity_def_bg)
                .into(ivSellerLogo);
    }
}
