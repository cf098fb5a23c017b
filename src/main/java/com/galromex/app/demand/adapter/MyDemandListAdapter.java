/*
 * Binds a DemandModel to a row of the user's own demand list; the isDoing switch decides whether a
 * status strip with the mates and offers counts shows, the first comma-separated entry of getPic()
 * is loaded as the picture, and the category line joins dlmc and xlmc.
 */
package com.galromex.app.demand.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.galromex.app.core.common.BaseAdapterHelper;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.DemandModel;
import com.squareup.picasso.Picasso;

public class MyDemandListAdapter extends QuickAdapter<DemandModel> {

    /**
     * convert reads this when a row is bound, so rows bound before a change keep the old strip
     * state until they are bound again.
     */
    private boolean isDoing = false;

    public MyDemandListAdapter(Context context) {
        super(context, R.layout.list_item_my_demand);
    }

    public void setIsDoing(boolean isDoing) {
        this.isDoing = isDoing;
    }

    @Override
    public void convert(BaseAdapterHelper helper, DemandModel item) {
        if(isDoing){
            helper.setVisible(R.id.ll_my_demand_status,true);
            helper.setText(R.id.tv_item_my_demand_val1, "参与 "+item.getMates());
            helper.setText(R.id.tv_item_my_demand_val2, "优惠 "+item.getOffers());
        }else{
            helper.setVisible(R.id.ll_my_demand_status,false);
        }
        // getPic() must not be null; for "a.jpg,b.jpg" only "a.jpg" is appended, and a value
        // without a comma is used whole.
        helper.setImagePicasso(R.id.iv_item_my_demand_pic, Picasso.with(mContext)
                .load("http://admin.demand.example" + item.getPic().split(",")[0])
                .resize(300, 300)
                .centerCrop()
                .placeholder(R.drawable.activity_def_bg)
                .error(R.drawable.activity_def_bg));
        // A null or empty xlmc becomes "", so the line shows dlmc followed by two spaces instead
        // of ending in null.
        String xlmc = TextUtils.isEmpty(item.getXlmc()) ? "" : item.getXlmc();
        helper.setText(R.id.tv_item_my_demand_flmc, item.getDlmc() + "  " + xlmc);
        helper.setText(R.id.tv_item_my_demand_info, item.getDemandinfo());
        helper.setText(R.id.tv_item_my_demand_date, item.getMate_date());
    }

}
