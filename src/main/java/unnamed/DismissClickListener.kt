/*
 * Click handler that only dismisses the dialog it holds.
 */
package unnamed

import android.app.Dialog
import android.view.View

internal class DismissClickListener(private val dialog: Dialog): View.OnClickListener
{
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
