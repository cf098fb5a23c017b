/*
 * Settings screen with links to feedback and about, and a logout button shown only to a logged-in
 * user.
 */
package com.galromex.app.demand.presentation.myself;

import android.os.Bundle;
import android.view.View;

import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;

/**
 * 设置: 意见反馈、关于、退出登录
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置");
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initViewsAndEvents() {
        findViewById(R.id.tv_setting_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUI.toFeedbackActivity(SettingActivity.this);
            }
        });
        findViewById(R.id.tv_setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUI.toAboutActivity(SettingActivity.this);
            }
        });
        View btnLogout = findViewById(R.id.btn_setting_logout);
        // Visibility is decided once here; the button is not updated if the login state changes
        // while the screen is open.
        btnLogout.setVisibility(AppContext.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out before reporting RESULT_OK, so the caller finds the logged-out state
                // when it reloads.
                AppContext.getInstance().Logout();
                // MyFragment reloads on any result and then shows the logged-out view.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
