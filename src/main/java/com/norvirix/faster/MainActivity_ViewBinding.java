/*
 * Wires MainActivity's view fields to the views of an inflated layout, then clears them again. The
 * constructor looks up each required view by id under source and casts it to the field's type.
 * unbind nulls the same seven fields and throws if it is called a second time.
 */
package com.norvirix.faster;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.norvirix.faster.ui.widget.SlideDisabledViewPager;

import butterknife.internal.Utils;

public final class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the binding as already cleared.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all seven views before any field is assigned.
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SlideDisabledViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails the check above instead
    // of quietly nulling fields again.
    this.target = null;

    target.adView = null;
    target.bottomNavigation = null;
    target.viewPager = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.rootLayout = null;
    target.toolbarContainer = null;
  }
}
