/*
 * Gives ViewPager2 five onboarding pages, each a new OnboardObjectFragment built from one of five
 * instruction layouts chosen by position. The count of 5 must match the when branches and the
 * last-page index 4 that InstructionsSheet checks.
 */
package cut.out.pro.ui.custom

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cut.out.pro.R
import cut.out.pro.ui.fragments.OnboardObjectFragment

class InstructionCollectionAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return 5
    }

    override fun createFragment(position: Int): Fragment {
        // Return a NEW fragment instance in createFragment(int)
        val layoutId = when (position) {
            0 -> R.layout.instruction_first_page
            1 -> R.layout.instruction_second_page
            2 -> R.layout.instruction_third_page
            3 -> R.layout.instruction_fourth_page
            4 -> R.layout.instruction_fifth_page
            else -> R.layout.instruction_first_page
        }
        return OnboardObjectFragment.newInstance(layoutId)
    }
}
