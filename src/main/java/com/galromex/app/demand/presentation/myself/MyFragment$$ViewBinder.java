/*
 * Connects MyFragment to its inflated layout. bind looks up three views by id, stores them in the
 * fragment's fields, and attaches click listeners to nine ids. Each of those listeners forwards to
 * the fragment's single onClick method. unbind clears the stored fields when the fragment's view
 * goes away.
 */
package com.galromex.app.demand.presentation.myself;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galromex.app.demand.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception if an id is missing from the layout, and the
   * description string names the binding in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each block reassigns it before use.
    View view;
    view = finder.findRequiredView(source, R.id.iv_my_user, "field 'ivMyUser' and method 'onClick'");
    target.ivMyUser = finder.castView(view, R.id.iv_my_user, "field 'ivMyUser'");
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap cannot
    // open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two text views are stored but get no click listener.
    view = finder.findRequiredView(source, R.id.tv_my_user_name, "field 'tvMyUser'");
    target.tvMyUser = finder.castView(view, R.id.tv_my_user_name, "field 'tvMyUser'");
    view = finder.findRequiredView(source, R.id.tv_my_user_city, "field 'tvMyUserCity'");
    target.tvMyUserCity = finder.castView(view, R.id.tv_my_user_city, "field 'tvMyUserCity'");
    // From here on, each view gets only a click listener and no field is kept, so nothing needs
    // clearing for these in unbind.
    view = finder.findRequiredView(source, R.id.ll_my_join, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_yzq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_demand, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_bookings, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_lottery, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_set, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the three stored fields are nulled; the click listeners stay on their views, which are
   * discarded with the fragment's view.
   */
  @Override public void unbind(T target) {
    target.ivMyUser = null;
    target.tvMyUser = null;
    target.tvMyUserCity = null;
  }
}
