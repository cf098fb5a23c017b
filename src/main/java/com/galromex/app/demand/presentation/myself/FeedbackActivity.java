/*
 * Collects feedback text and a contact mobile number, checks them in a fixed order and sends them
 * to the server through MyService; on success it shows a toast and closes itself.
 */
package com.galromex.app.demand.presentation.myself;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.core.utils.ActUtils;
import com.galromex.app.core.utils.CommonUtils;
import com.galromex.app.core.utils.RegUtils;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.MyService;
import com.galromex.app.demand.network.RestAPI;

/**
 * 反馈对话框
 */
public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.et_feedback_content)
    EditText etFeedbackContent;
    @Bind(R.id.et_feedback_link)
    EditText etFeedbackLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initViewsAndEvents() {

    }

    /**
     * 提交意见
     */
    @OnClick(R.id.btn_feedback_submit)
    public void onClick() {
        // Both values are read raw, with no trimming, so a field holding only spaces counts as
        // filled.
        String con = etFeedbackContent.getText().toString();
        String link = etFeedbackLink.getText().toString();

        // The checks run in order and stop at the first failure: empty content, then an empty
        // number, then a number that RegUtils rejects. Each failure shows its own message, and
        // nothing is sent.
        if (TextUtils.isEmpty(con)) {
            CommonUtils.showToast(this, R.string.error_feedback);
        } else if (TextUtils.isEmpty(link)) {
            CommonUtils.showToast(this, R.string.error_mobile_number);
        } else if (!RegUtils.isMobileNumber(link)) {
            CommonUtils.showToast(this, R.string.error_mobile_number_invalid);
        } else {
            subscript(RestAPI.getInstance().getService(MyService.class).saveFeedback(con, link),
                    new AppSubscriber<ResData>() {
                @Override
                public void onSuccess(ResData resData) {
                    // Only a successful reply reaches submitSuccess; no failure callback is
                    // overridden here.
                    submitSuccess();
                }
            }, true);
        }
    }

    /**
     * 提交成功
     */
    public void submitSuccess() {
        CommonUtils.showToast(getContext(), R.string.set_feedback_success);
        ActUtils.getInstance().finishActivity(this);
    }

}
