/*
 * Shows the app name and, under it, the version name read from this package's own info.
 */
package com.galromex.app.demand.presentation.myself;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.demand.R;

/**
 * 关于: 应用名称和版本
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于");
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initViewsAndEvents() {
        // Stays null if the package lookup fails, and then only the app name is shown with no
        // version line.
        String version = null;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // no version to show
        }
        ((TextView) findViewById(R.id.tv_about)).setText(getString(R.string.app_name)
                + (version == null ? "" : "\n版本 " + version));
    }
}
