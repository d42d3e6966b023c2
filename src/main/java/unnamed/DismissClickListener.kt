package unnamed

import android.view.View

/**
 * Closes the dialog passed in and does nothing else.
 */
internal class DismissClickListener(private val dialog: mt): View.OnClickListener
{
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
