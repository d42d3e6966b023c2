/*
 * Draws a swipe-to-mark background behind RecyclerView rows. As a row is swiped, onChildDraw fills
 * the uncovered area with backgroundColor and paints two centred white bold lines: the "mark as"
 * text above a target label. For MediaHolder rows, the label follows the post's reposted flag (new
 * when already reposted, reposted otherwise); other holders use the swipeLabel property. Dragging
 * is never accepted, and subclasses still supply onSwiped. The drawable and margin are created on
 * the first draw.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.TextPaint
import android.util.TypedValue

import com.norvirix.faster.R
import com.norvirix.faster.ui.detail.adapter.MediaHolder

/**
 * @param context App's context.
 * @param dragDirs the directions to which this Callback is interested in receiving callbacks.
 * @param swipeDirs the directions in which the View can be swiped.
 */
abstract class SwipeMarkCallback
(private val context: Context, dragDirs: Int, swipeDirs: Int): ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs)
{
    // Guards the one-time setup in initBackground; background is lateinit and must not be read
    // before that setup runs.
    private var backgroundInitialized: Boolean = false
    private lateinit var background: Drawable
    private var clearMargin: Int = 0

    // Color int used to fill the swiped area; the default 0 is fully transparent until it is
    // assigned.
    var backgroundColor = 0
    // Used only for holders that are not a MediaHolder.
    var swipeLabel: String = ""

    private fun initBackground () {
        background = ColorDrawable()
        clearMargin = context.resources.getDimensionPixelSize(R.dimen.ic_clear_margin)
        backgroundInitialized = true
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return super.getMovementFlags(recyclerView, viewHolder)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returning false means no drag move is ever applied.
        return false
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // Rows with no adapter position are skipped entirely, including the default translation
        // that super would apply.
        if (viewHolder.adapterPosition != RecyclerView.NO_POSITION)
        {
            val itemView = viewHolder.itemView

            if (!backgroundInitialized) {
                initBackground()
            }

            // If reading the holder's post throws UninitializedPropertyAccessException, an empty
            // label is drawn.
            val swipeLabel = if (viewHolder is MediaHolder) {
                try {
                    if (viewHolder.post.reposted == 1) context.getString(R.string.mark_new).uppercase()
                    else context.getString(R.string.mark_reposted).uppercase()
                } catch (e: UninitializedPropertyAccessException) {
                    ""
                }
            } else {
                this.swipeLabel
            }

            (background as ColorDrawable).color = backgroundColor

            // The fill covers x from 0 to dX, so it grows with a rightward swipe. Its color is
            // reapplied on every frame, so changes to backgroundColor show at once.
            background.setBounds(0, itemView.top, dX.toInt(), itemView.bottom)
            background.draw(c)

            val itemHeight = itemView.bottom - itemView.top

            val textPaint = TextPaint()

            textPaint.isAntiAlias = true

            textPaint.color = Color.WHITE
            // 16sp converted to pixels using the device's display metrics.
            textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.resources.displayMetrics)

            // Bold
            textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)


            // "Mark as" label
            val markAsRect = Rect()
            textPaint.getTextBounds(context.getString(R.string.mark_as).uppercase(),
                    0, context.getString(R.string.mark_as).length, markAsRect)
            val markAsHeight = markAsRect.height()
            val markAsWidth = markAsRect.width()
            // Each line starts from the row's vertical centre plus half its own text height; the
            // first is moved up and the second down by 0.75 of that height. E.g. a 100px row at
            // top 0 with 20px text gives baselines 50+10-15=45 and 50+10+15=75.
            val markAsStartY = itemView.top + itemHeight / 2 + markAsHeight / 2 - (markAsRect.height() * 0.75f).toInt()


            // Swipe label
            val markedRect = Rect()
            textPaint.getTextBounds(swipeLabel.uppercase(),
                    0, swipeLabel.length, markedRect)
            val markedHeight = markedRect.height()
            val markedWidth = markedRect.width()
            val markedStartY = itemView.top + itemHeight / 2 + markedHeight / 2 + (markedRect.height() * 0.75f).toInt()

            val markAsStartX: Int
            val markedStartX: Int

            // The wider text starts at clearMargin, and the narrower one is indented by half the
            // width difference so the two are centred on each other; e.g. widths 80 and 120 with a
            // 16px margin put the narrower text at 16+60-40=36.
            if (markAsWidth < markedWidth) {
                markAsStartX = clearMargin + (markedWidth / 2 - markAsWidth / 2)
                markedStartX = clearMargin
            } else {
                markAsStartX = clearMargin
                markedStartX = clearMargin + markAsWidth / 2 - markedWidth / 2
            }

            c.drawText(context.resources.getString(R.string.mark_as).uppercase(),
                    markAsStartX.toFloat(),
                    markAsStartY.toFloat(),
                    textPaint)

            c.drawText(swipeLabel.uppercase(),
                    markedStartX.toFloat(),
                    markedStartY.toFloat(),
                    textPaint)

            // super applies the normal swipe translation to the row after the background and text
            // have been painted.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }
}
