/*
 * Draws swipe feedback for RecyclerView items: a colored strip and a bold white label behind a row
 * as the user slides it. The callback never reorders rows, since onMove refuses every drag target.
 * The color and label come from the setters and are read on each draw, so a change shows on the
 * next frame. The background drawable and margin are built on the first draw, using the context's
 * resources.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import com.norvirix.faster.R
import android.support.v7.widget.helper.ItemTouchHelper

abstract class SwipeLabelCallback(private val context: Context, dragDirs: Int, swipeDirs: Int) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /**
     * Created in initBackground on the first onChildDraw; the initialized flag stops that setup
     * from running again.
     */
    private lateinit var background: Drawable
    private var iconMargin: Int = 0
    private var initialized: Boolean = false
    private var color: Int = 0
    private var swipeLabel: String = ""

    fun getColor(): Int {
        return color
    }

    fun setColor(color: Int) {
        this.color = color
    }

    fun setSwipeLabel(label: String) {
        this.swipeLabel = label
    }

    private fun initBackground() {
        background = ColorDrawable()
        iconMargin = context.resources.getDimensionPixelSize(R.dimen.ic_clear_margin)
        initialized = true
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return super.getMovementFlags(recyclerView, viewHolder)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {

        // nothing is drawn for a view holder without an adapter position
        if (viewHolder.adapterPosition == -1) {
            return
        }

        val itemView = viewHolder.itemView

        if (!initialized) {
            initBackground()
        }

        val itemHeight = itemView.bottom - itemView.top
        // draw background in the configured color
        (background as ColorDrawable).setColor(color)
        // The left edge is right plus dX, so a leftward swipe with right=1080 and dX=-200 colors
        // only the 880 to 1080 area uncovered by the row.
        background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        background.draw(c)


        val paint = Paint()
        paint.color = Color.WHITE
        paint.isAntiAlias = true

        // Converts 16sp to pixels through the display metrics, so the label follows density and
        // the user's font scale.
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context
                .resources.displayMetrics)
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

        val bounds = Rect()
        paint.getTextBounds(swipeLabel, 0, swipeLabel.length, bounds)


        // Right-aligns the label iconMargin from the row's edge and puts its baseline half the
        // text height below the row's middle, which roughly centers it vertically.
        c.drawText(swipeLabel, (itemView.right - iconMargin - bounds.width()).toFloat(), (itemView.top + itemHeight / 2 + bounds.height() / 2).toFloat(), paint)

        // The base call moves the row by dX after the background is drawn, so the row is drawn
        // over the strip.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
