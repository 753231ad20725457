/*
 * Walks the user through onboarding pages that only the Continue button can advance, with
 * indicator cards marking the current page. On the page at index 4 the button goes home when
 * Application.isPurchased is set. Otherwise it hides the onboarding views and opens PremiumDialog:
 * subscribing starts a purchase through BillingManager, and the limited choice goes home. The
 * binding lives only between onCreateView and onDestroyView, and the bottom navigation is hidden
 * on every resume.
 */
package cut.out.pro.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.card.MaterialCardView
import cut.out.pro.Application
import cut.out.pro.R
import cut.out.pro.databinding.FragmentOnboardingBinding
import cut.out.pro.ui.MainActivityDelegate
import cut.out.pro.ui.custom.PremiumDialog
import cut.out.pro.utils.BillingManager
import cut.out.pro.utils.addHapticClickListener

class OnboardingFragment : Fragment() {
    private var _binding: FragmentOnboardingBinding? = null
    private val binding get() = _binding
    /**
     * Set only when the host context implements MainActivityDelegate; otherwise it stays null and
     * the delegate calls are skipped.
     */
    private var mainActivityDelegate: MainActivityDelegate? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        when (context) {
            is MainActivityDelegate -> mainActivityDelegate = context
        }
    }

    override fun onResume() {
        super.onResume()
        mainActivityDelegate?.isBottomNavVisible(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding?.apply {
            val adapter = OnboardCollectionAdapter(this@OnboardingFragment)
            onboardPager.adapter = adapter
            // Swiping is off, so the page changes only through the button below, which keeps the
            // indicators in step with the pager.
            onboardPager.isUserInputEnabled = false
            setActiveIndicator(0)

            btnContinue.addHapticClickListener {
                // The last onboarding page leads to the paywall unless already purchased
                if (onboardPager.currentItem == 4) {
                    if (Application.isPurchased) findNavController().navigate(R.id.action_onboardingFragment_to_homeFragment)
                    else {
                        btnContinue.isInvisible = true
                        onboardPager.isInvisible = true
                        indicators.isInvisible = true
                        // If BillingManager has no productDetails, the subscribe choice launches
                        // nothing; the limited choice navigates home without a purchase.
                        PremiumDialog.show(childFragmentManager, onSubscribe = {
                            BillingManager.productDetails?.let { details ->
                                BillingManager.launchPurchaseFlow(requireActivity(), details)
                            }
                        }, onLimited = {
                            findNavController().navigate(R.id.action_onboardingFragment_to_homeFragment)
                        })
                    }
                }
                else  {
                    // ViewPager2 updates currentItem at once even while the scroll animates, so
                    // the next line reads the new index, for example 1 after moving from page 0.
                    onboardPager.setCurrentItem(onboardPager.currentItem + 1, true)
                    setActiveIndicator(onboardPager.currentItem)
                }
            }

        }
    }
    /**
     * Shows the first child of the card whose tag equals currentItem as a string, and hides it in
     * every other card; for 2, only the card tagged "2" shows its child. Children that are not
     * MaterialCardView are left alone.
     */
    private fun setActiveIndicator(currentItem: Int) {
        binding?.indicators?.children?.forEach { indicator ->
            when (indicator) {
                is MaterialCardView -> {
                    val indicatorChild = indicator.children.firstOrNull()
                    indicatorChild?.isVisible = currentItem.toString() == indicator.tag
                }
            }
        }
    }

    companion object {
        const val TAG = "OnboardingFragment"
    }
}
