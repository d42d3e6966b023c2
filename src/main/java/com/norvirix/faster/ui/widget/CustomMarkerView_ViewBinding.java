/*
 * Connects a CustomMarkerView to its four child views. The constructor, reached through
 * ButterKnife.bind, finds each id in the inflated tree and assigns the matching public field.
 * unbind sets those fields to null again, after which the view's getters throw.
 */
package com.norvirix.faster.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.norvirix.faster.R;

import butterknife.internal.Utils;

public final class CustomMarkerView_ViewBinding implements Unbinder {
    private CustomMarkerView target;

    public CustomMarkerView_ViewBinding(CustomMarkerView customMarkerView, View view) {
        this.target = customMarkerView;
        // findRequiredViewAsType throws if an id is missing or its view has a different type, and
        // the message names the field.
        customMarkerView.mImageRepost = Utils.findRequiredViewAsType(view, R.id.image_marker_repost, "field 'mImageRepost'", ImageView.class);
        customMarkerView.mImageProfile = Utils.findRequiredViewAsType(view, R.id.image_profile, "field 'mImageProfile'", ImageView.class);
        customMarkerView.mTextUsername = Utils.findRequiredViewAsType(view, R.id.textview_username, "field 'mTextUsername'", CustomTextView.class);
        customMarkerView.mMarkerLayout = Utils.findRequiredViewAsType(view, R.id.marker_layout, "field 'mMarkerLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CustomMarkerView customMarkerView = this.target;
        if (customMarkerView == null) {
            // A second unbind fails because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        customMarkerView.mImageRepost = null;
        customMarkerView.mImageProfile = null;
        customMarkerView.mTextUsername = null;
        customMarkerView.mMarkerLayout = null;
    }
}
