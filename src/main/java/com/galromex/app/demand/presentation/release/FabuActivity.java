/*
 * Lets the user pick which kind of demand to publish, with three buttons that each open a
 * different publishing screen.
 */
package com.galromex.app.demand.presentation.release;

import android.os.Bundle;
import android.view.View;

import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;

/**
 * 发布: 选择要发布的需求类型
 */
public class FabuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发布需求");
        setContentView(R.layout.activity_fabu);
    }

    @Override
    protected void initViewsAndEvents() {
        // One listener serves all three buttons and picks the screen by the clicked view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_fabu_decorate) {
                    AppUI.toDecorateActivity(FabuActivity.this);
                } else if (v.getId() == R.id.btn_fabu_product) {
                    AppUI.toProductActivity(FabuActivity.this);
                } else {
                    // The fallback branch covers the equally button, and any other view given this
                    // listener would also land here.
                    AppUI.toEquallyActivity(FabuActivity.this);
                }
            }
        };
        findViewById(R.id.btn_fabu_decorate).setOnClickListener(listener);
        findViewById(R.id.btn_fabu_product).setOnClickListener(listener);
        findViewById(R.id.btn_fabu_equally).setOnClickListener(listener);
    }
}
