/*
 * Binds one DemandModel to a row: text views take the model's getters, the count badge background
 * follows isend, the category label is coloured by setStyle, and Picasso loads the avatar and the
 * picture from a fixed host prefix plus the model's relative paths. Every branch in convert sets
 * its view outright, so no background or image from a row bound earlier can stay behind.
 */
package com.galromex.app.demand.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.galromex.app.core.common.BaseAdapterHelper;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.DemandModel;
import com.squareup.picasso.Picasso;

public class DemandListAdapter extends QuickAdapter<DemandModel> {

    public DemandListAdapter(Context context) {
        super(context, R.layout.list_item_demand, null);
    }

    @Override
    public void convert(BaseAdapterHelper helper, DemandModel item) {
        // The deadline text is a fixed label followed by getMate_date(); string concatenation
        // turns a null date into the text null.
        helper.setText(R.id.tv_demand_name, item.getName())
                .setText(R.id.tv_demand_ssdl, item.getDlmc())
                .setText(R.id.tv_demand_ssxl, item.getXlmc())
                .setText(R.id.tv_demand_info, item.getDemandinfo())
                .setText(R.id.tv_demand_counts, item.getMates())
                .setText(R.id.tv_demand_tag, item.getTag())
                .setText(R.id.tv_demand_time, "截止日期：" + item.getMate_date());
        // Only the exact string "1" picks the ended background; null, "0" or any other value gets
        // the normal one, and calling equals on the constant keeps a null isend from throwing.
        if ("1".equals(item.getIsend())) {
            helper.setBackgroundRes(R.id.iv_demand_counts, R.drawable.bg_demand_count_end);
        } else {
            helper.setBackgroundRes(R.id.iv_demand_counts, R.drawable.bg_demand_count);
        }
        TextView tvDemandSSDL = helper.getView(R.id.tv_demand_ssdl);
        setStyle(tvDemandSSDL, item.getDlmc());
        ImageView ivDemandUser = helper.getView(R.id.iv_demand_user);
        ImageView ivDemandPic = helper.getView(R.id.iv_demand_content);
        // The avatar is scaled to 90 by 90 pixels, with one default drawable shown both while
        // loading and on failure; the content picture below is centre-cropped to fill 300 by 300.
        Picasso.with(mContext).load("http://admin.demand.example" + item.getFacepic())
                .resize(90, 90)
                .placeholder(R.drawable.bg_my_ui_user)
                .error(R.drawable.bg_my_ui_user)
                .into(ivDemandUser);
        Picasso.with(mContext).load("http://admin.demand.example" + item.getPic())
                .resize(300, 300)
                .centerCrop()
                .placeholder(R.drawable.activity_def_bg)
                .error(R.drawable.activity_def_bg)
                .into(ivDemandPic);
    }

    /**
     * Only the four listed names get a coloured background; any other name, or none, gets none.
     */
    private void setStyle(TextView textView, String typeName) {
        textView.setText(typeName);
        int drawbleId = 0;
        // Switching on a null String throws NullPointerException, so null becomes the empty
        // string, which matches no case and leaves the id at 0.
        switch (typeName == null ? "" : typeName) {
            case "服务":
                drawbleId = R.drawable.button_corners_blue;
                break;
            case "装修公司":
                drawbleId = R.drawable.button_corners_yellow;
                break;
            case "同款":
                drawbleId = R.drawable.button_corners_purple;
                break;
            case "产品":
                drawbleId = R.drawable.button_corners_red;
                break;
        }
        textView.setBackgroundResource(drawbleId);
    }
}
