// Stand-in for the old WeChat SDK's PayResp (com.tencent.mm.sdk.modelpay): the answer to a PayReq
// (type 5), carrying the request's extData back.
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    private static final String KEY_PREPAY_ID = "wxapi_payresp_prepay_id";
    private static final String KEY_RETURN_KEY = "wxapi_payresp_return_key";
    private static final String KEY_EXT_DATA = "wxapi_payresp_ext_data";

    public String prepayId;
    public String returnKey;
    public String extData;

    @Override
    public int getType() {
        return PayReq.TYPE;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString(KEY_PREPAY_ID, prepayId);
        bundle.putString(KEY_RETURN_KEY, returnKey);
        bundle.putString(KEY_EXT_DATA, extData);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        prepayId = bundle.getString(KEY_PREPAY_ID);
        returnKey = bundle.getString(KEY_RETURN_KEY);
        extData = bundle.getString(KEY_EXT_DATA);
    }
}
