/*
 * Shows the user's thoughts, but first sends anyone who has not finished onboarding to the
 * onboarding screen. Once onboarded, it sets up the list adapter, a date decoration, an observer
 * on the view model's thoughts and a data observer on the adapter. It then turns the activity's
 * floating action button into the button for creating a thought. The options menu offers a premium
 * upgrade only to users not known to be premium, and tapping a thought navigates to its DraroDor
 * screen by id.
 */
package com.melnetec.thoughteditor.view.thoughts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.AppPrefs
import app.analytics.Analytics
import app.billing.BillingFragment
import app.data.model.Thought
import app.thoughts.CreateThoughtClickListener
import app.thoughts.OnThoughtClickListener
import app.thoughts.ThoughtAdapter
import app.thoughts.ThoughtDateDecoration
import app.thoughts.ThoughtsDataObserver
import app.thoughts.ThoughtsObserver
import app.thoughts.ThoughtsViewModel
import app.util.alwaysScrollToNewItemsAtStartOfList
import com.melnetec.thoughteditor.R
import kotlinx.android.synthetic.main.activity_main.extendedFab
import kotlinx.android.synthetic.main.fragment_thoughts.*

class ThoughtsFragment : BillingFragment(), OnThoughtClickListener {
    private val viewModel: ThoughtsViewModel by viewModels()

    lateinit var thoughtAdapter: ThoughtAdapter
    lateinit var dateRecyclerViewItemDecoration: ThoughtDateDecoration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_thoughts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This reads the same "onboarded" key as AppPrefs.onboarded, with the same false default.
        // On this early return thoughtAdapter and the decoration stay uninitialized, and reading
        // either lateinit field would throw.
        if (!AppPrefs.sharedPrefs.getBoolean("onboarded", false)) {
            findNavController().navigate(R.id.onboardingFragment)
            return
        }

        Analytics.logScreenView("ThoughtsFragment")
        setHasOptionsMenu(true)

        // Recycler view
        thoughtAdapter = ThoughtAdapter(requireContext(), this)
        thoughtRecyclerView.adapter = thoughtAdapter
        thoughtRecyclerView.alwaysScrollToNewItemsAtStartOfList()
        // Binding to viewLifecycleOwner stops updates once the fragment's view is destroyed.
        viewModel.thoughts.observe(viewLifecycleOwner, ThoughtsObserver(this))
        thoughtAdapter.registerAdapterDataObserver(ThoughtsDataObserver(this))

        // Decoration
        dateRecyclerViewItemDecoration = ThoughtDateDecoration(thoughtRecyclerView, thoughtAdapter)
        thoughtRecyclerView.addItemDecoration(dateRecyclerViewItemDecoration)

        // Setup FAB
        mainActivity?.let {
            it.extendedFab.text = resources.getText(R.string.add_thoughts_fab_text)
            it.extendedFab.visibility = View.VISIBLE
            it.extendedFab.setOnClickListener(CreateThoughtClickListener(this))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_thought, menu)
        // The item is hidden only when isPremium is exactly true, so a null value still shows the
        // upgrade option.
        menu.findItem(R.id.action_premium_upgrade).isVisible = billingViewModel.isPremium.value != true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_premium_upgrade -> {
                Analytics.logEvent("premium_upgrade_from_thought_menu")
                showUpgradeDialog()
                return true
            }
            else -> false
        }
    }

    override fun onThoughtClick(thought: Thought?) {
        // A null thought is ignored.
        thought?.let { findNavController().navigate(ThoughtsFragmentDirections.viewDraroDor(it.id)) }
    }
}
