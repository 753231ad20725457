/*
 * Hosts the app's navigation graph in one edge-to-edge activity and drives a three-item bottom
 * bar. On the first launch it reveals the content, calls Application.setOnboardLaunchData() and
 * opens onboarding. Otherwise it waits for billing state, either at once or through
 * Application.purchaseUpdated, and routes non-purchasers through the premium dialog before the
 * content is shown. Fragments reach the bar through MainActivityDelegate: setActiveNavItem
 * recolors items, and isBottomNavVisible works only after showMainContent has set
 * canManipulateBottomNav.
 */
package cut.out.pro.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import cut.out.pro.Application
import cut.out.pro.R
import cut.out.pro.data.PhotoViewModel
import cut.out.pro.databinding.ActivityMainBinding
import cut.out.pro.ui.custom.PremiumDialog
import cut.out.pro.utils.BillingManager
import cut.out.pro.utils.Injector
import cut.out.pro.utils.addHapticClickListener

class MainActivity : AppCompatActivity(), MainActivityDelegate {

    /**
     * Every use goes through ?. or let, so calls made while this is null do nothing.
     */
    private var _binding: ActivityMainBinding? = null
    private val binding get() = _binding

    /**
     * Built on first access with the factory from Injector and scoped to this activity.
     */
    private val viewModel: PhotoViewModel by lazy {
        ViewModelProvider(this, Injector.provideViewModelFactory(this)).get(PhotoViewModel::class.java)
    }

    private var navController: NavController? = null
    /**
     * Because this starts at Home, calling setActiveNavItem(Home) before any other item returns
     * early and recolors nothing.
     */
    private var currentNavItem: NavItems = NavItems.Home

    /**
     * Until showMainContent sets this, isBottomNavVisible ignores requests, so fragments cannot
     * show the bar while the premium decision is pending.
     */
    private var canManipulateBottomNav = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The window resizes for the soft keyboard instead of being covered by it.
        @Suppress("DEPRECATION")
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        _binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // enableEdgeToEdge draws behind the system bars, so the root is padded by their insets.
        // Returning the insets unconsumed still passes them to child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = systemBars.left, top = systemBars.top, right = systemBars.right, bottom = systemBars.bottom)
            insets
        }

        // The cast throws if nav_host_main is not a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        navController = navHostFragment.navController
        navController?.setGraph(R.navigation.main_navigation)

        // First-launch path: the content is shown before onboarding is pushed on top of the
        // graph's start destination.
        if (Application.onboardLaunchData) {
            showMainContent()
            Application.setOnboardLaunchData()
            navController?.navigate(R.id.onboardingFragment)
        }

        setupBottomNavComponent()

        // When the back stack has nothing left to pop, popBackStack returns false and the activity
        // finishes.
        this.onBackPressedDispatcher.addCallback(this) {
            if (navController?.popBackStack() == false) {
                finish()
            }
        }

        // If billing is still loading, the callback stored on Application runs showPremiumIfNeeded
        // once the purchase state arrives.
        if (binding != null && !Application.onboardLaunchData) {
            if (Application.isBillingLoaded)
                showPremiumIfNeeded(Application.isPurchased)
            else
                Application.purchaseUpdated = { isPurchased ->
                    showPremiumIfNeeded(isPurchased)
                }
        }
    }

    /**
     * Called with false it still sets canManipulateBottomNav, which then stays true for the
     * activity's lifetime.
     */
    private fun showMainContent(isVisible: Boolean = true) {
        canManipulateBottomNav = true
        binding?.let {
            it.navHostMain.isVisible = isVisible
            it.bottomNav.isVisible = isVisible
        }
    }

    /**
     * Purchasers go straight to the content. In the dialog, subscribing does nothing while
     * productDetails is null. The limited choice asks for an app-open ad and reveals the content
     * without waiting for the ad to finish.
     */
    private fun showPremiumIfNeeded(isPurchased: Boolean) {
        if (!isPurchased) {
            PremiumDialog.show(supportFragmentManager, true,
                onSubscribe = {
                    BillingManager.productDetails?.let { product ->
                        BillingManager.launchPurchaseFlow(this, product)
                    }
                },
                onLimited = {
                    Application.appOpenAdManager.showAdIfAvailable(this, object :
                        Application.OnShowAdCompleteListener {
                        override fun onShowAdComplete() {
                            Log.d("ADS_MANAGER", "Ad successful shown")
                        }
                    })
                    showMainContent()
                }
            )
        } else {
            showMainContent()
        }
    }

    /**
     * These listeners only navigate; highlighting the tapped item is left to callers of
     * setActiveNavItem.
     */
    private fun setupBottomNavComponent() {
        binding?.let { bindings ->
            bindings.homeItem.addHapticClickListener {
                navController?.navigate(R.id.homeFragment)
            }
            bindings.projectsItem.addHapticClickListener {
                navController?.navigate(R.id.projectsListFragment)
            }
            bindings.settingsItem.addHapticClickListener {
                navController?.navigate(R.id.settingsFragment)
            }
        }
    }

    /**
     * Paints all three items gray400 so that setActiveNavItem can then mark exactly one in
     * primaryBase.
     */
    private fun resetNavItems() {
        binding?.let { bindings ->
            bindings.homeItem.apply {
                setTextColor(getColor(R.color.gray400))
                compoundDrawableTintList = ColorStateList.valueOf(getColor(R.color.gray400))
            }
            bindings.projectsItem.apply {
                setTextColor(getColor(R.color.gray400))
                compoundDrawableTintList = ColorStateList.valueOf(getColor(R.color.gray400))
            }
            bindings.settingsItem.apply {
                setTextColor(getColor(R.color.gray400))
                compoundDrawableTintList = ColorStateList.valueOf(getColor(R.color.gray400))
            }
        }
    }

    override fun setActiveNavItem(item: NavItems) {
        if (currentNavItem == item) return
        // currentNavItem is updated only after this check, so a call made while the binding is
        // null is not recorded.
        val binding = this.binding ?: return
        resetNavItems()
        currentNavItem = item
        when (item) {
            NavItems.Home -> {
                binding.homeItem.apply {
                    setTextColor(getColor(R.color.primaryBase))
                    compoundDrawableTintList = ColorStateList.valueOf(getColor(R.color.primaryBase))
                }
            }

            NavItems.Projects -> {
                binding.projectsItem.apply {
                    setTextColor(getColor(R.color.primaryBase))
                    compoundDrawableTintList = ColorStateList.valueOf(getColor(R.color.primaryBase))
                }
            }

            NavItems.Settings -> {
                binding.settingsItem.apply {
                    setTextColor(getColor(R.color.primaryBase))
                    compoundDrawableTintList = ColorStateList.valueOf(getColor(R.color.primaryBase))
                }
            }
        }
    }

    override fun getActiveNavItem(): NavItems {
        return currentNavItem
    }

    /**
     * Despite the name, this sets the bar's visibility.
     */
    override fun isBottomNavVisible(isVisible: Boolean) {
        if (!canManipulateBottomNav) return
        binding?.bottomNav?.isVisible = isVisible
    }
}
