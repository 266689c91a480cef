/*
 * Runs the onboarding pager with tab indicators and a next button, and hides the toolbar and
 * banner ad while this screen is the current destination. The fragment registers itself as a
 * destination listener in onViewCreated and removes itself in onDestroyView. It restores the
 * toolbar and ad as soon as navigation moves to another destination. The row of pager controls is
 * hidden once the last page is shown.
 */
package com.melnetec.thoughteditor.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.BaseFragment
import app.analytics.Analytics
import app.onboarding.OnboardingAdapter
import com.melnetec.thoughteditor.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayoutMediator

class OnboardingFragment : BaseFragment(), NavController.OnDestinationChangedListener {
    private lateinit var onboardingAdapter : OnboardingAdapter

    /**
     * With 4 pages the last index is 3, so this is true for pages 0 through 2. It needs the view
     * and the adapter, so it is valid only after onViewCreated.
     */
    private fun isNotLastPage() : Boolean {
        return requireView().findViewById<ViewPager2>(R.id.onboardingViewPager).currentItem != onboardingAdapter.itemCount-1
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // hide the banner ad container while onboarding is shown
        mainActivity?.bannerAdManager?.also {
            it.bannerAdContainer?.isVisible = false
            it.refreshStatusBar()
        }

        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }
    
    override fun onDestroyView() {
        // Without this, the controller would keep calling back into this fragment after its view
        // is gone.
        findNavController().removeOnDestinationChangedListener(this)
        super.onDestroyView()
    }

    /**
     * Both the toolbar and the banner container are visible only when the destination is not the
     * onboarding screen.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        toolbar?.isVisible = (destination.id != R.id.onboardingFragment)
        
        mainActivity?.bannerAdManager?.also {
            it.bannerAdContainer?.isVisible = (destination.id != R.id.onboardingFragment)
            it.refreshStatusBar()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Analytics.logScreenView("OnboardingFragment")
        
        onboardingAdapter = OnboardingAdapter(this)
        
        findNavController().addOnDestinationChangedListener(this)

        (view.findViewById<ViewPager2>(R.id.onboardingViewPager).apply {
            // turn off item prefetching and the view cache of the pager's inner RecyclerView
            (this.getChildAt(0) as? RecyclerView)?.apply {
                layoutManager?.isItemPrefetchEnabled = false

                setItemViewCacheSize(0)
            }
        }).also { pager ->
            pager.adapter = onboardingAdapter

        }.also { pager ->
            TabLayoutMediator(
                requireView().findViewById(R.id.onboardingTabLayout),
                pager
            ) { _, _ ->

            }.attach()
        }.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // This runs for swipes as well as button presses, so reaching the last page by swiping
            // also hides the controls.
            override fun onPageSelected(position: Int) {
                requireView().findViewById<LinearLayout>(R.id.onboardingViewPagerControls)
                    .visibility = if (isNotLastPage()) View.VISIBLE else View.GONE
            }
        })

        requireView().findViewById<MaterialButton>(R.id.nextOnboardingPageButton).setOnClickListener {
            // This check uses the page before advancing. The visibility for the new page is then
            // set by onPageSelected after setCurrentItem.
            view.findViewById<LinearLayout>(R.id.onboardingViewPagerControls)
                .visibility = if (isNotLastPage()) View.VISIBLE else View.GONE

            if (isNotLastPage()) {
                requireView().findViewById<ViewPager2>(R.id.onboardingViewPager).also {
                    it.setCurrentItem(it.currentItem + 1, true)
                }
            }
        }
    }
}
