/*
 * Fills the four view fields of a SettingHolder from its row view and clears them again. Unbind
 * may succeed only once.
 */
package com.norvirix.faster.ui.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvirix.faster.R;

import butterknife.internal.Utils;

public final class SettingHolder_ViewBinding implements Unbinder {
  private SettingHolder target;

  public SettingHolder_ViewBinding(SettingHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name is used in that error message.
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
    target.layChangelog = Utils.findRequiredViewAsType(source, R.id.layChangelog, "field 'layChangelog'", LinearLayout.class);
    target.layRateApp = Utils.findRequiredViewAsType(source, R.id.layRateApp, "field 'layRateApp'", LinearLayout.class);
    target.layUpgrade = Utils.findRequiredViewAsType(source, R.id.layUpgrade, "field 'layUpgrade'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails fast.
    this.target = null;

    target.textVersion = null;
    target.layChangelog = null;
    target.layRateApp = null;
    target.layUpgrade = null;
  }
}
