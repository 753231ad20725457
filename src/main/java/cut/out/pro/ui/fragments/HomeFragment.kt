/*
 * Home screen with three feature cards, each opening featureFragment with its FeatureType id under
 * "feature_type". Enhancement is gated on Application.isPurchased: unpurchased users get a
 * PremiumDialog whose subscribe action starts the billing flow, and a pro icon marks the card. On
 * every resume, a host activity that implements MainActivityDelegate is told to show the bottom
 * navigation and mark Home active. The shared PhotoViewModel is obtained in onCreate.
 */
package cut.out.pro.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import cut.out.pro.Application
import cut.out.pro.R
import cut.out.pro.data.PhotoViewModel
import cut.out.pro.databinding.FragmentHomeBinding
import cut.out.pro.ui.MainActivityDelegate
import cut.out.pro.ui.NavItems
import cut.out.pro.ui.custom.PremiumDialog
import cut.out.pro.utils.BillingManager
import cut.out.pro.utils.Injector
import cut.out.pro.utils.addHapticClickListener

class HomeFragment : Fragment() {

    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding

    private lateinit var viewModel: PhotoViewModel

    companion object {
        const val TAG = "HomeFragment"
    }

    /**
     * Stays null when the host activity does not implement the delegate, and then the calls in
     * onResume do nothing.
     */
    private var mainActivityDelegate: MainActivityDelegate? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivityDelegate) {
            mainActivityDelegate = context
        }
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume rather than once, so it is reapplied each time this screen returns to
        // the foreground.
        mainActivityDelegate?.isBottomNavVisible(isVisible = true)
        mainActivityDelegate?.setActiveNavItem(NavItems.Home)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity scope gives this screen the same PhotoViewModel instance as the other fragments
        // built with this provider.
        viewModel =
            ViewModelProvider(
                requireActivity(),
                Injector.provideViewModelFactory(requireContext()),
            )[PhotoViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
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
        // Card titles and preview images are filled before the click listeners are attached.
        setupCards()
        // The completion callback is empty, so nothing on this screen waits for the consent
        // result.
        Application.googleMobileAdsConsentManager.init(requireActivity()) { }
        binding?.apply {
            // Read once per view setup, so the icon reflects a purchase only after the view is
            // created again.
            enhanceProIcon.isVisible = !Application.isPurchased
            docsInclude.apply {
                root.addHapticClickListener {
                    findNavController().navigate(
                        R.id.featureFragment,
                        bundleOf("feature_type" to FeatureType.Documents.id)
                    )
                }
            }
            enhancementInclude.apply {
                root.addHapticClickListener {
                    // Checked at click time, so a purchase made while this view exists unlocks the
                    // card on the next tap.
                    if (!Application.isPurchased) {
                        PremiumDialog.show(
                            fragmentManager = childFragmentManager,
                            onSubscribe = {
                                BillingManager.productDetails?.let { product ->
                                    BillingManager.launchPurchaseFlow(requireActivity(), product)
                                }
                            },
                            onLimited = {}
                        )
                    } else {
                        findNavController().navigate(
                            R.id.featureFragment,
                            bundleOf("feature_type" to FeatureType.Enhancement.id)
                        )
                    }
                }
            }
            backgroundRemovalInclude.apply {
                root.addHapticClickListener {
                    findNavController().navigate(
                        R.id.featureFragment,
                        bundleOf("feature_type" to FeatureType.BackgroundRemoval.id)
                    )
                }
            }
        }
    }

    private fun setupCards() {
        binding?.apply {
            docsInclude.apply {
                cardTitle.text = requireContext().getString(R.string.for_documents_title)
                firstImg.setImageResource(R.drawable.documents_card_first_preview)
                secondImg.setImageResource(R.drawable.documents_card_second_preview)
            }
            enhancementInclude.apply {
                cardTitle.text = requireContext().getString(R.string.enhancement_title)
                firstImg.setImageResource(R.drawable.enhancement_first)
                secondImg.setImageResource(R.drawable.enhancement_second)
            }
            backgroundRemovalInclude.apply {
                cardTitle.text = requireContext().getString(R.string.background_removal_title)
                firstImg.setImageResource(R.drawable.bg_removal_first)
                secondImg.setImageResource(R.drawable.bg_removal_second)
                // Only the background-removal card shows the transparent background behind its
                // previews.
                transparentBg.isVisible = true
            }
        }
    }
}
