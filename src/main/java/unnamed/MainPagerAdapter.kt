/*
 * Supplies four pages to a view pager and records which page the pager makes primary, so callers
 * can reach the visible fragment through currentFragment.
 */
package unnamed

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.norvirix.faster.ui.detail.UserDetailFragment
import com.norvirix.faster.ui.newpost.NewPostFragment
import com.norvirix.faster.ui.settings.SettingsFragment

class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    var currentFragment: FadeFragment? = null
        private set

    /**
     * Positions 0 and 1 both build NewPostFragment, with true and false respectively; any position
     * outside 0..3 throws.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> NewPostFragment.newInstance(true)
        1 -> NewPostFragment.newInstance(false)
        2 -> SettingsFragment()
        3 -> UserDetailFragment()
        else -> throw Exception("")
    }

    override fun getCount() = 4

    override fun setPrimaryItem(container: ViewGroup?, position: Int,
                                any: Any?) {
        // The cast requires the primary item to be a FadeFragment; the check skips reassigning
        // when the item is unchanged.
        if (currentFragment != any) {
            currentFragment = any as FadeFragment
        }
        super.setPrimaryItem(container, position, any)
    }

}
