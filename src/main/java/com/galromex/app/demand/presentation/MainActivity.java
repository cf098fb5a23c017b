/*
 * Hosts the four main tabs as fragments stacked in one container and switches between them by
 * showing one and hiding the rest, driven by the radio group. The fragment array's order must
 * match the order of the radio buttons, since a button's child index is used as the array index.
 * Activity results either claim a card from a scanned code or are passed on to every tab, and a
 * granted permission request opens the scanner.
 */
package com.galromex.app.demand.presentation;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.HomeService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.presentation.chat.ChatFragment;
import com.galromex.app.demand.presentation.demand.DemandFragment;
import com.galromex.app.demand.presentation.home.HomeFragment;
import com.galromex.app.demand.presentation.myself.MyFragment;

/**
 * 主界面: 首页、需求、消息、我的四个页签
 */
public class MainActivity extends BaseActivity {

    /**
     * Indexed 0 to 3 in tab order; each fragment is also tagged with its index as a string, so
     * after recreation the tags "0" to "3" map straight back to the same slots.
     */
    private Fragment[] fragments = new Fragment[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // Only a fresh start creates and adds the fragments; after recreation the fragment manager
        // has already restored them, so adding again would put a second copy of each in the
        // container.
        if (savedInstanceState == null) {
            fragments[0] = HomeFragment.newInstance();
            fragments[1] = DemandFragment.newInstance();
            fragments[2] = ChatFragment.newInstance();
            fragments[3] = MyFragment.newInstance();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                ft.add(R.id.fl_main, fragments[i], String.valueOf(i));
            }
            ft.commit();
        } else {
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = fm.findFragmentByTag(String.valueOf(i));
            }
        }
        // The fragments' views are made after onCreate, so toolbarHome (HomeFragment looks it up) is there by then.
        setContentView(R.layout.activity_main);
        AppUI.startUpdateService(this, null, null);
    }

    @Override
    protected void initViewsAndEvents() {
        RadioGroup rgMain = (RadioGroup) findViewById(R.id.rg_main);
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is turned into the button's position within the group, e.g. the third
                // button gives 2 and shows the Chat fragment.
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // Shows the tab of whichever button the layout checks at start; with none checked the id
        // is -1, the lookup gives null and the index -1, so every fragment is hidden.
        showTab(rgMain.indexOfChild(rgMain.findViewById(rgMain.getCheckedRadioButtonId())));
        findViewById(R.id.tv_main_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUI.toSearchActivity(MainActivity.this, true);
            }
        });
        findViewById(R.id.tv_main_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUI.toScanningActivity(MainActivity.this);
            }
        });
    }

    /**
     * Shows one tab and hides the others; the Home tab has toolbarHome instead of the action bar.
     */
    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
        }
        ft.commit();
        // Only index 0 hides the action bar; any other value, including -1, shows it.
        if (index == 0) {
            getSupportActionBar().hide();
        } else {
            getSupportActionBar().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super delivers the results of requests that a fragment started itself.
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 carries a scanned code in the "SCAN_RESULT" extra; only a successful result
        // claims a card.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                addFreeCard(data.getStringExtra("SCAN_RESULT"));
            }
        } else if (requestCode <= 0xffff) {
            // Requests this activity started (e.g. login 110) go on to every tab.
            for (Fragment fragment : fragments) {
                // Support-library fragments get their own requests back with the fragment index in
                // the bits above 0xffff, so those are left to super and not sent to every tab
                // again.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void addFreeCard(String code) {
        // Sends the login token with the scanned code; only success is handled here, with a toast.
        subscript(RestAPI.getInstance().getService(HomeService.class)
                        .addFreeCard(AppContext.getInstance().getToken(), code),
                new AppSubscriber<ResData>() {
                    @Override
                    public void onSuccess(ResData resData) {
                        showToast("领取成功");
                    }
                }, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the result is checked; a denial or an empty result does
        // nothing.
        if (requestCode == 112 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AppUI.toScanningActivity(this);
        }
    }
}
