/*
 * Shows the user's profile and lets it be edited and saved. initViewsAndEvents asks the presenter
 * for the profile, which comes back through onLoadUserCall and fills the views and the two stored
 * address parts. The choice rows open dialogs that write straight into their TextViews, and the
 * logo row starts a photo picker whose result is kept in mUploadUserPicPath. The rl_product_type
 * row drives a two-step address dialog whose step is held in mAddressType and whose lists arrive
 * through onLoadArea. The save menu item reads the views and hands the values to the presenter,
 * and onSubmitCall then closes the screen.
 */
package com.galromex.app.demand.presentation.myself;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galromex.app.core.base.BaseRxActivity;
import com.galromex.app.core.common.BaseAdapterHelper;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.core.utils.ActUtils;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.model.TypeModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class UserInfoActivity extends BaseRxActivity<UserInfoView, UserInfoPresenter> implements UserInfoView {
    @Bind(R.id.iv_user_set_logo)
    CircleImageView ivUserSetLogo;
    @Bind(R.id.et_user_nick)
    EditText etUserNick;
    @Bind(R.id.tv_user_sex)
    TextView tvUserSex;
    @Bind(R.id.et_user_xiaoqu)
    EditText etUserXiaoqu;
    @Bind(R.id.tv_user_area)
    TextView tvUserArea;
    @Bind(R.id.tv_user_style)
    TextView tvUserStyle;
    @Bind(R.id.tv_user_budget)
    TextView tvUserBudget;
    @Bind(R.id.tv_user_address)
    TextView tvUserAddress;

    /**
     * Step of the address dialog: "1" means the list holds top-level entries and a tap loads their
     * children; "2" means it holds children and a tap commits the choice.
     */
    private String mAddressType = "1";
    /**
     * These two are what gets submitted. They are seeded from the loaded profile, so a save
     * without a new pick resends the old values.
     */
    private String mAddressSheng;
    private String mAddressShi;
    /**
     * Holds the first-step name until a second-step item is chosen, so cancelling halfway leaves
     * the submitted pair unchanged.
     */
    private String mPickedSheng;
    private QuickAdapter<TypeModel> quickAdapter;
    private AlertDialog mAddressDialog;
    /**
     * Stays null until a photo pick succeeds; while it is empty the presenter sends no image part.
     */
    private String mUploadUserPicPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.action_save) {
            submitUserInfo();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void initViewsAndEvents() {
        getPresenter().getUserInfo();

        // One adapter and one dialog serve both address steps. onLoadArea swaps the list contents
        // instead of building a new dialog, so both objects must exist before any area response
        // arrives.
        quickAdapter = new QuickAdapter<TypeModel>(this, R.layout.select_dialog_item_material) {
            @Override
            public void convert(BaseAdapterHelper helper, TypeModel bean) {
                helper.setText(android.R.id.text1, bean.getMc());
            }
        };
        mAddressDialog = new AlertDialog.Builder(this)
                .setTitle("所在城市")
                .setSingleChoiceItems(quickAdapter, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // First tap: remember the name, switch to step "2" and fetch that entry's
                        // children by id, while the dialog stays open for onLoadArea to refill.
                        // Second tap: commit both parts, show them separated by a tab, and close
                        // the dialog.
                        if ("1".equals(mAddressType)) {
                            mAddressType = "2";
                            TypeModel province = quickAdapter.getItem(which);
                            mPickedSheng = province.getMc();
                            getPresenter().getArea(province.getId(), mAddressType);
                        } else {
                            TypeModel city = quickAdapter.getItem(which);
                            mAddressSheng = mPickedSheng;
                            mAddressShi = city.getMc();
                            tvUserAddress.setText(mAddressSheng + "\t" + mAddressShi);

                            dialog.dismiss();
                        }
                    }
                })
                .create();
    }

    @NonNull
    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @OnClick({R.id.rl_user_logo, R.id.rl_user_sex, R.id.rl_product_type, R.id.rl_user_area, R.id.rl_user_style,
            R.id.rl_user_budget, R.id.tv_user_edit_password})
    public void onClick(final View view) {
        int viewID = view.getId();
        if (viewID == R.id.tv_user_edit_password) {
            AppUI.toEditPasswordActivity(this);
        } else if (viewID == R.id.rl_user_logo) {
            // Request code 233 must match the check in onActivityResult.
            PhotoPicker.builder()
                    .setShowCamera(true)
                    .setPhotoCount(1)
                    .start(this, 233);
        } else if (viewID == R.id.rl_product_type) {
            // The reset is needed because a finished pick leaves mAddressType at "2", and
            // onLoadArea shows the dialog only in step "1".
            mAddressType = "1";
            getPresenter().getArea("", mAddressType);
        } else {
            switch (viewID) {
                case R.id.rl_user_sex:
                    showAlertDialog(tvUserSex, R.array.sex_array, "性别");
                    break;
                case R.id.rl_user_area:
                    showAlertDialog(tvUserArea, R.array.area_array, "面积");
                    break;
                case R.id.rl_user_style:
                    showAlertDialog(tvUserStyle, R.array.style_array, "装修风格");
                    break;
                case R.id.rl_user_budget:
                    showAlertDialog(tvUserBudget, R.array.budget_array, "装修预算");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a fresh single-choice dialog on each call. The current text picks the checked row:
     * empty text, or text not in the array, gives -1 and nothing is checked, while text equal to
     * items[2] gives 2. Tapping a row writes its text back into the same TextView, and
     * submitUserInfo later reads it from there.
     */
    protected void showAlertDialog(final TextView textView, int arrayID, String title) {
        final CharSequence[] items = getResources().getTextArray(arrayID);
        int checkedItem = -1;
        String selectVal = textView.getText().toString();
        if (!TextUtils.isEmpty(selectVal)) {
            checkedItem = Arrays.asList(items).indexOf(selectVal);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(items[which]);

                dialog.dismiss();
            }

        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onLoadUserCall(ResData userModel) {
        mAddressSheng = userModel.getSheng();
        mAddressShi = userModel.getShi();

        // The facepic value is appended to a fixed server prefix, and the same placeholder covers
        // both loading and failure.
        Picasso.with(this)
                .load("http://admin.example" + userModel.getFacepic())
                .placeholder(R.drawable.bg_my_ui_user)
                .error(R.drawable.bg_my_ui_user)
                .into(ivUserSetLogo);
        etUserNick.setText(userModel.getName());
        tvUserSex.setText(userModel.getSex());
        tvUserAddress.setText(mAddressSheng + "\t" + mAddressShi);
        etUserXiaoqu.setText(userModel.getXiaoqu());
        tvUserArea.setText(userModel.getFangwusize());
        tvUserStyle.setText(userModel.getDecorationstyle());
        tvUserBudget.setText(userModel.getDecorationyus());
    }

    /**
     * Submits each dialog choice exactly as it is displayed, while the address parts and the photo
     * path come from fields instead of views.
     */
    private void submitUserInfo() {
        String name = etUserNick.getText().toString();
        String sex = tvUserSex.getText().toString();
        String xiaoqu = etUserXiaoqu.getText().toString();
        String fangwusize = tvUserArea.getText().toString();
        String decorationstyle = tvUserStyle.getText().toString();
        String decorationyus = tvUserBudget.getText().toString();

        getPresenter().submitUserInfo(mUploadUserPicPath, name, sex, mAddressSheng, mAddressShi, xiaoqu,
                fangwusize, decorationstyle, decorationyus);
    }

    @Override
    public void onSubmitCall() {
        ActUtils.getInstance().finishActivity(this);
    }

    @Override
    public void onLoadArea(List<TypeModel> typeModels) {
        // In step "1" the dialog is shown and then filled with top-level entries. In step "2" it
        // is already open, so only the list changes. Any other value is ignored.
        switch (mAddressType) {
            case "1":
                mAddressDialog.show();
                quickAdapter.replaceAll(typeModels);
                break;
            case "2":
                quickAdapter.replaceAll(typeModels);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a different request code leaves the previous photo path in place.
        // The picker was limited to one photo, so only the first path is used. It is previewed
        // from the local file and uploaded only on save.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 233) {
                if (data != null) {
                    ArrayList<String> photos =
                            data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    mUploadUserPicPath = photos.get(0);
                    Picasso.with(this).load(new File(mUploadUserPicPath))
                            .placeholder(R.drawable.bg_my_ui_user)
                            .error(R.drawable.bg_my_ui_user)
                            .into(ivUserSetLogo);
                }
            }
        }
    }
}
