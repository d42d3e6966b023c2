/*
 * Binds SettingsFragment's RecyclerView and copies three string resources into its fields when the
 * binding is built. Unbind clears only the view reference.
 */
package com.norvirix.faster.ui.settings;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.norvirix.faster.R;

import butterknife.internal.Utils;

public final class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;

    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The resources come from the source view's context, so the strings follow that context's
        // configuration.
        Resources resources = source.getContext().getResources();
        target.PRODUCT_ID = resources.getString(R.string.product_id);
        target.LICENSE_KEY = resources.getString(R.string.in_app_id);
        target.PURCHASE_TOKEN = resources.getString(R.string.purchase_token);
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Only the view is released; the three string fields keep their values after unbind.
        target.recyclerView = null;
    }
}
