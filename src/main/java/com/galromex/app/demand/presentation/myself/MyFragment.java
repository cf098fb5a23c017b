/*
 * Shows the user-centre tab: a header with avatar, name and city, and a set of entries leading to
 * other screens. The presenter loads the header when the view is created and again whenever a
 * started activity returns. It then calls onLoginView or onLogoutView to fill the bound views.
 * Every entry except settings first checks the login state and sends a logged-out user to the
 * login screen instead.
 */
package com.galromex.app.demand.presentation.myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galromex.app.core.base.BaseRxFragment;
import com.galromex.app.core.utils.CommonUtils;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment extends BaseRxFragment<MyView, MyPresenter> implements MyView {

    public static MyFragment newInstance() {

        // Takes no arguments; all state comes from the presenter and the app context.
        return new MyFragment();
    }

    @Bind(R.id.iv_my_user)
    CircleImageView ivMyUser;
    @Bind(R.id.tv_my_user_name)
    TextView tvMyUser;
    @Bind(R.id.tv_my_user_city)
    TextView tvMyUserCity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Bound fields exist only between this call and the unbind in onDestroyView.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public MyPresenter createPresenter() {

        return new MyPresenter();
    }

    @OnClick({R.id.iv_my_user, R.id.ll_my_join, R.id.ll_my_save,
            R.id.ll_my_demand, R.id.ll_my_bookings, R.id.ll_my_comment,
            R.id.ll_my_lottery, R.id.ll_my_yzq, R.id.ll_my_set})
    public void onClick(View view) {
        int viewID = view.getId();
        if (viewID == R.id.ll_my_set) {
            startActivityForResult(new Intent(getContext(), SettingActivity.class), 0);
            return;
        }
        if (!AppContext.getInstance().isLogin()) {
            AppUI.toLoginActivityResult(this);
            return;
        }
        switch (viewID) {
            case R.id.iv_my_user:
                startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 0);
                break;
            case R.id.ll_my_lottery:
                AppUI.toLotteryActivity(getContext());
                break;
            case R.id.ll_my_yzq:
                AppUI.toYZQ(getContext());
                break;
        // Each remaining bound id (join, save, demand, bookings, comment) is matched here, so cls
        // is set whenever a bound listener reaches this branch.
        default:
             Class cls = null;
            switch (viewID) {
                case R.id.ll_my_join:
                    cls = JoinActivity.class;
                    break;
                case R.id.ll_my_save:
                    cls = CollectActivity.class;
                    break;
                case R.id.ll_my_demand:
                    cls = MyDemandActivity.class;
                    break;
                case R.id.ll_my_bookings:
                    cls = BespeakActivity.class;
                    break;
                case R.id.ll_my_comment:
                    cls = CommentActivity.class;
                    break;
            }
            CommonUtils.startActivity(getContext(), cls);
            break;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the tab becomes visible and the user has logged out meanwhile, the header is reset;
        // a logged-in user is not reloaded here.
        if (!hidden && !AppContext.getInstance().isLogin())
            onLogoutView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded here rather than in onCreateView so the presenter's callbacks find the bound
        // views already present.
        getPresenter().initUserCenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returning activity, whatever the request or result code, e.g. after
        // logging in or editing the profile.
        getPresenter().initUserCenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoginView() {

        // Values come from the fields the presenter set just before calling this.
        tvMyUser.setText(presenter.name);
        tvMyUserCity.setText(presenter.city);
        // The avatar path is appended to a fixed host prefix and cropped to 150 by 150. The
        // default drawable is shown both while loading and on failure.
        Picasso.with(getContext())
                .load("http://admin.files.example" + presenter.facepic)
                .resize(150, 150)
                .centerCrop()
                .placeholder(R.drawable.bg_my_ui_user)
                .error(R.drawable.bg_my_ui_user)
                .into(ivMyUser);
    }

    @Override
    public void onLogoutView() {
        // The same placeholder text is used for name and city when nobody is logged in.
        tvMyUser.setText("未设置");
        tvMyUserCity.setText("未设置");
        ivMyUser.setImageResource(R.drawable.bg_my_ui_user);
    }
}
