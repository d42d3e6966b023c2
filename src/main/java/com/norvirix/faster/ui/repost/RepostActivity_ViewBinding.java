/*
 * Connects RepostActivity to its inflated layout. The constructor looks up each required view by
 * id, fills the activity's seven @BindView fields, and installs debouncing click listeners that
 * forward to onClickFrame, onRepostClick and onRadioButtonClicked. The ten clickable views are
 * kept in fields so that unbind can remove their listeners and drop every reference. unbind may
 * run only once; a second call throws.
 */
package com.norvirix.faster.ui.repost;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.norvirix.faster.R;
import com.norvirix.faster.ui.widget.CustomPostMarkerView;
import com.norvirix.faster.ui.widget.TintableImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RepostActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null target means the bindings have already been cleared.
     */
    private RepostActivity target;

    private View frameBottomLeftView;

    private View btnRepostView;

    private View btnSaveView;

    private View btnShareView;

    private View frameBottomRightView;

    private View frameDefaultView;

    private View frameTopLeftView;

    private View frameTopRightView;

    private View radioDarkView;

    private View radioLightView;

    /**
     * A missing id or a view of the wrong type makes the Utils lookup throw. The layout must
     * therefore contain every id listed here, including the frame tiles and radio buttons that
     * have no field.
     */
    public RepostActivity_ViewBinding(final RepostActivity target, View view) {
        this.target = target;

        target.rootLayout = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.toolbarContainer = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);

        // The bottom-left tile is the only view used both as a field and as a click target, so it
        // is looked up once and then cast to its field type.
        View frameView = Utils.findRequiredView(view, R.id.image_frame_bottom_left, "field 'frameBottomLeft' and method 'onClickFrame'");
        target.frameBottomLeft = (TintableImageView) Utils.castView(frameView, R.id.image_frame_bottom_left, "field 'frameBottomLeft'", TintableImageView.class);
        frameBottomLeftView = frameView;

        // DebouncingOnClickListener ignores a further click until the main thread has run the
        // re-enable step posted after the previous one, so rapid taps do not run the handler
        // twice.
        frameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFrame(v);
            }
        });

        target.linearMarkerLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.linear_marker_layout, "field 'linearMarkerLayout'", LinearLayout.class);
        target.mCustomPostMarkerView = (CustomPostMarkerView) Utils.findRequiredViewAsType(view, R.id.photo_marker_view, "field 'mCustomPostMarkerView'", CustomPostMarkerView.class);
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layHide = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.layHide, "field 'layHide'", FrameLayout.class);

        // The three action buttons share one handler, which tells them apart by view id.
        btnRepostView = Utils.findRequiredView(view, R.id.btnRepost, "method 'onRepostClick'");

        btnRepostView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRepostClick(v);
            }
        });

        btnSaveView = Utils.findRequiredView(view, R.id.btnSave, "method 'onRepostClick'");

        btnSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRepostClick(v);
            }
        });

        btnShareView = Utils.findRequiredView(view, R.id.btnShare, "method 'onRepostClick'");

        btnShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRepostClick(v);
            }
        });

        // The other four frame tiles have no activity field; only their listener is kept, and it
        // is routed to onClickFrame like the bottom-left tile.
        frameBottomRightView = Utils.findRequiredView(view, R.id.image_frame_bottom_right, "method 'onClickFrame'");

        frameBottomRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFrame(v);
            }
        });

        frameDefaultView = Utils.findRequiredView(view, R.id.image_frame_default, "method 'onClickFrame'");

        frameDefaultView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFrame(v);
            }
        });

        frameTopLeftView = Utils.findRequiredView(view, R.id.image_frame_top_left, "method 'onClickFrame'");

        frameTopLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFrame(v);
            }
        });

        frameTopRightView = Utils.findRequiredView(view, R.id.image_frame_top_right, "method 'onClickFrame'");

        frameTopRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFrame(v);
            }
        });

        radioDarkView = Utils.findRequiredView(view, R.id.radio_group_dark, "method 'onRadioButtonClicked'");

        radioDarkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam checks that the clicked view is a RadioButton before passing it on,
                // and throws otherwise.
                target.onRadioButtonClicked(Utils.castParam(v, "doClick",
                        0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });

        radioLightView = Utils.findRequiredView(view, R.id.radio_group_light, "method 'onRadioButtonClicked'");

        radioLightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRadioButtonClicked(Utils.castParam(v, "doClick",
                        0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
    }

    /**
     * First nulls the target and its view fields. Then it removes each stored listener and drops
     * the view, so the views no longer reference listeners that capture the activity.
     */
    @Override
    public void unbind() {
        RepostActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rootLayout = null;
            target.toolbarContainer = null;
            target.frameBottomLeft = null;
            target.linearMarkerLayout = null;
            target.mCustomPostMarkerView = null;
            target.toolbar = null;
            target.layHide = null;
            frameBottomLeftView.setOnClickListener(null);
            frameBottomLeftView = null;
            btnRepostView.setOnClickListener(null);
            btnRepostView = null;
            btnSaveView.setOnClickListener(null);
            btnSaveView = null;
            btnShareView.setOnClickListener(null);
            btnShareView = null;
            frameBottomRightView.setOnClickListener(null);
            frameBottomRightView = null;
            frameDefaultView.setOnClickListener(null);
            frameDefaultView = null;
            frameTopLeftView.setOnClickListener(null);
            frameTopLeftView = null;
            frameTopRightView.setOnClickListener(null);
            frameTopRightView = null;
            radioDarkView.setOnClickListener(null);
            radioDarkView = null;
            radioLightView.setOnClickListener(null);
            radioLightView = null;
        }
    }
}
