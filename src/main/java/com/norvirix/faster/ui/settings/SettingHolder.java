/*
 * RecyclerView row holder for the settings list, built on the item_settings layout. Its four view
 * fields stay null until ButterKnife.bind runs in the constructor. bindContent shows a fixed
 * version string and makes the rate row open the app's own store listing through RepostUtils. The
 * changelog and upgrade rows get no handler here; the getters hand them out so other code can
 * attach behaviour.
 */
package com.norvirix.faster.ui.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirix.faster.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.RepostUtils;

public final class SettingHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text_version) public TextView textVersion;
    @BindView(R.id.layChangelog) public LinearLayout layChangelog;
    @BindView(R.id.layRateApp) public LinearLayout layRateApp;
    @BindView(R.id.layUpgrade) public LinearLayout layUpgrade;
    private final Context context;

    public SettingHolder(Context context, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        super(LayoutInflater.from(context)
                .inflate(R.layout.item_settings, parent, false));
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        this.context = context;
        // This must run after super(), which sets itemView; it fills the four @BindView fields
        // from that row.
        ButterKnife.bind(this, this.itemView);
    }

    /**
     * Each call sets the version text again and replaces the rate row's click listener, so calling
     * it on every bind is harmless.
     */
    public final void bindContent() {
        TextView textVersion = this.textVersion;
        // This mirrors a Kotlin lateinit check: reading the field before binding throws
        // UninitializedPropertyAccessException naming the field, not a bare NullPointerException.
        if (textVersion == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textVersion");
        }
        textVersion.setText("1.0.2");
        LinearLayout layRateApp = this.layRateApp;
        if (layRateApp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layRateApp");
        }
        layRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RepostUtils repostUtils = RepostUtils.INSTANCE;
                // The listener uses the Context captured in the constructor, so the store listing
                // is looked up by that context's package name.
                Context holderContext = context;
                String packageName = context.getPackageName();
                Intrinsics.checkExpressionValueIsNotNull(packageName, "context.packageName");
                repostUtils.openInMarket(holderContext, packageName);
            }
        });
    }

    /**
     * The null check fails the same way as in bindContent when the views are not bound yet.
     */
    public final LinearLayout getLayChangelog() {
        LinearLayout linearLayout = this.layChangelog;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layChangelog");
        }
        return linearLayout;
    }

    public final LinearLayout getLayUpgrade() {
        LinearLayout linearLayout = this.layUpgrade;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layUpgrade");
        }
        return linearLayout;
    }
}
