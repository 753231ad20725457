/*
 * Supplies ViewPager2 with the onboarding pages, each an OnboardObjectFragment built from a single
 * layout resource chosen by position.
 */
package cut.out.pro.ui.fragments

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cut.out.pro.R

/**
 * Must match the number of position branches in createFragment.
 */
private const val AMOUNT_OF_PAGES = 5

class OnboardCollectionAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = AMOUNT_OF_PAGES

    override fun createFragment(position: Int): Fragment {
        return OnboardObjectFragment.newInstance(
            when (position) {
                0 -> R.layout.onboard_first_page
                1 -> R.layout.onboard_second_page
                2 -> R.layout.onboard_third_page
                3 -> R.layout.onboard_fourth_page
                4 -> R.layout.onboard_fifth_page
                else -> R.layout.onboard_first_page
            },
        )
    }
}
