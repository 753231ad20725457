/*
 * Builds the argument-free navigation action from onboarding to home; the private constructor
 * leaves only the companion factory.
 */
package cut.out.pro.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cut.out.pro.R

class OnboardingFragmentDirections private constructor() {
    companion object {
        fun actionOnboardingFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_onboardingFragment_to_homeFragment)
    }
}
