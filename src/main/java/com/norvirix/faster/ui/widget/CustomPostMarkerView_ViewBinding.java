/*
 * Fills nine public fields of a CustomPostMarkerView from its inflated view tree: four
 * CustomMarkerView corner markers, the image frame and its image, a play button, a video frame and
 * an ExoPlayer view. The constructor assigns all nine by id. unbind sets all nine to null and
 * drops the target, so each binding can be cleared only once.
 */
package com.norvirix.faster.ui.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.norvirix.faster.R;

import butterknife.internal.Utils;

public final class CustomPostMarkerView_ViewBinding implements Unbinder {
    private CustomPostMarkerView target;

    public CustomPostMarkerView_ViewBinding(CustomPostMarkerView customPostMarkerView, View view) {
        this.target = customPostMarkerView;
        // Each lookup throws if its id is absent from the view or the view found is not of the
        // given class, so the layout must contain all nine views.
        customPostMarkerView.markerBottomLeft = Utils.findRequiredViewAsType(view, R.id.markerBottomLeft, "field 'markerBottomLeft'", CustomMarkerView.class);
        customPostMarkerView.markerBottomRight = Utils.findRequiredViewAsType(view, R.id.markerBottomRight, "field 'markerBottomRight'", CustomMarkerView.class);
        customPostMarkerView.markerTopLeft = Utils.findRequiredViewAsType(view, R.id.markerTopLeft, "field 'markerTopLeft'", CustomMarkerView.class);
        customPostMarkerView.markerTopRight = Utils.findRequiredViewAsType(view, R.id.markerTopRight, "field 'markerTopRight'", CustomMarkerView.class);
        customPostMarkerView.frameImageLayout = Utils.findRequiredViewAsType(view, R.id.frame_image_layout, "field 'frameImageLayout'", FrameLayout.class);
        customPostMarkerView.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", ImageView.class);
        customPostMarkerView.ivPlayButton = Utils.findRequiredViewAsType(view, R.id.imageview_play_button, "field 'ivPlayButton'", ImageView.class);
        customPostMarkerView.layPlayVideo = Utils.findRequiredViewAsType(view, R.id.frame_play_video, "field 'layPlayVideo'", FrameLayout.class);
        customPostMarkerView.simpleExoPlayerView = Utils.findRequiredViewAsType(view, R.id.player_view, "field 'simpleExoPlayerView'", SimpleExoPlayerView.class);
    }

    @Override
    public void unbind() {
        CustomPostMarkerView customPostMarkerView = this.target;
        if (customPostMarkerView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind throw. The fields are then set to null so
        // the host no longer holds references to its child views.
        this.target = null;
        customPostMarkerView.markerBottomLeft = null;
        customPostMarkerView.markerBottomRight = null;
        customPostMarkerView.markerTopLeft = null;
        customPostMarkerView.markerTopRight = null;
        customPostMarkerView.frameImageLayout = null;
        customPostMarkerView.imageView = null;
        customPostMarkerView.ivPlayButton = null;
        customPostMarkerView.layPlayVideo = null;
        customPostMarkerView.simpleExoPlayerView = null;
    }
}
