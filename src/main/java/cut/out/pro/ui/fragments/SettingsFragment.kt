/*
 * Builds the settings screen: rating, sharing the store link, the policy and terms pages, copying
 * the support address, resetting ad consent, and buying premium. Each time the screen resumes, it
 * asks the host to show the bottom navigation and mark Settings as active. setupViews, called from
 * onViewCreated, wires every button. The binding is cleared in onDestroyView. The premium and
 * manage-data buttons get their visibility from Application-level state only when the view is
 * built, so a change while the screen stays open does not show until the view is recreated.
 */
package cut.out.pro.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import cut.out.pro.Application
import cut.out.pro.R
import cut.out.pro.databinding.FragmentSettingsBinding
import cut.out.pro.ui.MainActivityDelegate
import cut.out.pro.ui.NavItems
import cut.out.pro.ui.custom.PremiumDialog
import cut.out.pro.ui.custom.RateUsDialog
import cut.out.pro.utils.BillingManager
import cut.out.pro.utils.addHapticClickListener
import cut.out.pro.utils.copyEmailToClipboard
import cut.out.pro.utils.openShareDialog
import cut.out.pro.utils.openUrl

class SettingsFragment : Fragment() {
    companion object {
        const val TAG = "SettingsFragment"
    }

    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = _binding
    /**
     * Null when the host does not implement MainActivityDelegate, and the onResume calls then do
     * nothing.
     */
    private var mainActivityDelegate: MainActivityDelegate? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivityDelegate) {
            mainActivityDelegate = context
        }
    }

    /**
     * Done in onResume rather than at view creation, so the navigation state is reapplied after
     * returning from a screen that changed it.
     */
    override fun onResume() {
        super.onResume()
        // Ensure bottom nav visible and active
        mainActivityDelegate?.isBottomNavVisible(true)
        mainActivityDelegate?.setActiveNavItem(NavItems.Settings)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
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
        binding?.let { b ->
            b.btnBack.addHapticClickListener {
                findNavController().popBackStack()
            }
            
            val versionName = "1.07"
            // Inserts the version name into the version_template string resource.
            b.txtVersion.text = getString(R.string.version_template, versionName)

            // Read once here, so a purchase made while this view exists does not hide the button
            // until the view is built again.
            b.premBtn.visibility =
                if (Application.isPurchased) View.GONE
                else View.VISIBLE

            b.btnRate.addHapticClickListener {
                // Only a rating above 3, meaning 4 or 5, opens the store page. Lower ratings close
                // without any further action.
                RateUsDialog.show(childFragmentManager) { rating ->
                    if (rating > 3) {
                        requireContext().openUrl(
                            "market://details?id=id.photo.maker.passport.photo"
                        )
                    }
                }
            }

            b.btnShare.addHapticClickListener {
                // Passes the app name and the store link to the shared share helper.
                requireContext().openShareDialog(
                    getString(R.string.app_name),
                    "http://play.google.com/store/apps/details?id=id.photo.maker.passport.photo"
                )
            }

            b.privacyBtn.addHapticClickListener {
                requireContext().openUrl(
                    "https://studio.example/privacy-policy"
                )
            }

            b.termsBtn.addHapticClickListener {
                requireContext().openUrl(
                    "https://studio.example/terms"
                )
            }

            b.supportBtn.addHapticClickListener {
                // Hands the support address to copyEmailToClipboard rather than opening a mail
                // app.
                requireContext().copyEmailToClipboard(
                    "support@studio.example"
                )
            }

            // The button is shown only when the consent information reports that a consent form is
            // available.
            if (Application.googleMobileAdsConsentManager.consentInformation.isConsentFormAvailable)
                b.manageDataBtn.visibility = View.VISIBLE
            else
                b.manageDataBtn.visibility = View.GONE

            b.manageDataBtn.addHapticClickListener {
                // The progress bar shows while the stored consent state is reset and init runs
                // again with the activity. The init callback hides the progress bar once it
                // finishes.
                b.progressBar.visibility = View.VISIBLE
                Application.googleMobileAdsConsentManager.consentInformation.reset()
                Application.googleMobileAdsConsentManager.init(requireActivity()) {
                    b.progressBar.visibility = View.GONE
                }
            }

            b.premBtn.setOnClickListener {
                // Checked again at click time because the visibility set above can be out of date.
                // If BillingManager has no productDetails, onSubscribe starts no purchase flow.
                if (!Application.isPurchased) {
                    PremiumDialog.show(
                        childFragmentManager,
                        onSubscribe = {
                            BillingManager.productDetails?.let { details ->
                                BillingManager.launchPurchaseFlow(requireActivity(), details)
                            }
                        },
                        onLimited = {
                            // On close
                        }
                    )
                }
            }
        }
    }
}
