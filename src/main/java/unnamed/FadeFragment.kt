/*
 * Base fragment that exposes its host activity's component, unbinds views registered through
 * setUnbinder when the view is destroyed, and plays fade animations on its root view. The host is
 * captured in onAttach only when the context is a BaseActivity and cleared in onDetach, so
 * component is null outside that window or for any other host. attachOwner and onReady do nothing
 * here.
 */
package unnamed

import android.content.Context
import android.support.v4.app.Fragment
import android.view.animation.AnimationUtils
import butterknife.Unbinder
import com.norvirix.faster.R

abstract class FadeFragment : Fragment() {

    val component get() = host?.component

    private var host: BaseActivity? = null
    /**
     * Set by a subclass after binding its views and released in onDestroyView; if never set,
     * nothing is unbound.
     */
    private var unbinder: Unbinder? = null

    fun setUnbinder(unbinder: Unbinder) {
        this.unbinder = unbinder
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    override fun onAttach(ctx: Context) {
        super.onAttach(ctx)
        if (ctx is BaseActivity)
            host = ctx
    }

    override fun onDetach() {
        host = null
        super.onDetach()
    }

    open fun attachOwner(owner: Owner) {}

    open fun onReady() {}

    open fun fadeIn() {
        val fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
        val callback = AnimationCallbacks().also {
            // Clearing on end detaches the finished animation from the view; if the view is
            // already gone, nothing happens.
            it.setOnAnimationEnd { view?.clearAnimation() }
        }

        fadeIn.setAnimationListener(callback)
        view?.startAnimation(fadeIn)
    }

    open fun fadeOut() {
        val fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out)
        val callback = AnimationCallbacks().also {
            it.setOnAnimationEnd { view?.clearAnimation() }
        }

        fadeOut.setAnimationListener(callback)
        view?.startAnimation(fadeOut)
    }

}
