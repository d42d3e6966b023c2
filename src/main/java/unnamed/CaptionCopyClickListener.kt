/*
 * Click handler that passes the post's caption to the callback and then dismisses its dialog.
 */
package unnamed

import android.app.Dialog
import android.view.View

internal class CaptionCopyClickListener (
        private val callback: RepostUtils.CaptionCallback,
        private val post: Post,
        private val dialog: Dialog
): View.OnClickListener
{
    override fun onClick(v: View?) {
        callback.onCaptionCopied(post.caption)
        dialog.dismiss()
    }
}
