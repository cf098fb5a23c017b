/*
 * Connects UserInfoActivity's layout to its fields and its click handler. bind looks up each
 * required view in source, casts it to the field's type and assigns it straight onto the target,
 * so the annotated fields in UserInfoActivity cannot be private. It then puts a
 * DebouncingOnClickListener on each of seven clickable views, and every one forwards to the single
 * target.onClick, which tells them apart by view id. unbind clears the eight view fields so the
 * target stops holding them.
 */
package com.galromex.app.demand.presentation.myself;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galromex.app.demand.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup searches source. If an id is missing, findRequiredView fails, and the quoted
     * description names the field or method in that failure message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_user_set_logo, "field 'ivUserSetLogo'");
        target.ivUserSetLogo = finder.castView(view, R.id.iv_user_set_logo, "field 'ivUserSetLogo'");
        view = finder.findRequiredView(source, R.id.et_user_nick, "field 'etUserNick'");
        target.etUserNick = finder.castView(view, R.id.et_user_nick, "field 'etUserNick'");
        view = finder.findRequiredView(source, R.id.tv_user_sex, "field 'tvUserSex'");
        target.tvUserSex = finder.castView(view, R.id.tv_user_sex, "field 'tvUserSex'");
        view = finder.findRequiredView(source, R.id.et_user_xiaoqu, "field 'etUserXiaoqu'");
        target.etUserXiaoqu = finder.castView(view, R.id.et_user_xiaoqu, "field 'etUserXiaoqu'");
        view = finder.findRequiredView(source, R.id.tv_user_area, "field 'tvUserArea'");
        target.tvUserArea = finder.castView(view, R.id.tv_user_area, "field 'tvUserArea'");
        view = finder.findRequiredView(source, R.id.tv_user_style, "field 'tvUserStyle'");
        target.tvUserStyle = finder.castView(view, R.id.tv_user_style, "field 'tvUserStyle'");
        view = finder.findRequiredView(source, R.id.tv_user_budget, "field 'tvUserBudget'");
        target.tvUserBudget = finder.castView(view, R.id.tv_user_budget, "field 'tvUserBudget'");
        view = finder.findRequiredView(source, R.id.tv_user_address, "field 'tvUserAddress'");
        target.tvUserAddress = finder.castView(view, R.id.tv_user_address, "field 'tvUserAddress'");
        // From here on the views are only wired for clicks, not stored. DebouncingOnClickListener
        // collapses rapid repeated taps, so a double tap does not run the handler twice.
        view = finder.findRequiredView(source, R.id.rl_user_logo, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_user_sex, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_product_type, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_user_area, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_user_style, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_user_budget, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.onClick(view);
            }
        });
        // This view has no field; it is bound only for clicks, and onClick checks its id first to
        // open the password screen.
        view = finder.findRequiredView(source, R.id.tv_user_edit_password, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only the fields are reset; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.ivUserSetLogo = null;
        target.etUserNick = null;
        target.tvUserSex = null;
        target.etUserXiaoqu = null;
        target.tvUserArea = null;
        target.tvUserStyle = null;
        target.tvUserBudget = null;
        target.tvUserAddress = null;
    }
}
