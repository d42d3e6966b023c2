/*
 * Single-row RecyclerView adapter for the settings page. Binding fills the row's content, hides
 * the upgrade entry when purchased is true, wires it to the optional listener, and opens the
 * changelog dialog, keeping it so dismissDialog can close it.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.norvirix.faster.ui.settings.SettingHolder

/**
 * The settings page's one row: version, rate, changelog and, until pro is bought, upgrade.
 */
class SettingsAdapter(private val context: Context, private val purchased: Boolean) :
        RecyclerView.Adapter<SettingHolder>() {

    interface OnActionSettingsListener {
        fun onAction()
    }

    private var listener: OnActionSettingsListener? = null
    /**
     * Only the most recently opened changelog dialog is held, so dismissDialog closes that one.
     */
    private var dialog: Dialog? = null

    fun setOnActionSettingsListener(listener: OnActionSettingsListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SettingHolder(context, parent)

    override fun onBindViewHolder(holder: SettingHolder, position: Int) {
        holder.bindContent()
        holder.layChangelog.setOnClickListener {
            dialog = RepostUtils.createChangelogDialog(context).also { it.show() }
        }
        // purchased is fixed at construction, so a later purchase hides the upgrade entry only in
        // a newly built adapter.
        holder.layUpgrade.visibility = if (purchased) View.GONE else View.VISIBLE
        holder.layUpgrade.setOnClickListener { listener?.onAction() }
    }

    override fun getItemCount() = 1

    fun dismissDialog() {
        dialog?.dismiss()
    }
}
