/*
 * Runs the editing screen for one thought. The screen has a snapping carousel of exercise cards, a
 * list of exercise bubbles and a text field for the selected exercise. Once the thought exists,
 * all wiring happens on the main thread: keyboard height drives the carousel's height and
 * visibility, the view model's live data fills both lists, and the selected exercise drives the
 * input field and the skip button. Back, Up and delete all decide between discarding an empty
 * thought and leaving or soft-deleting a filled one. Drafts are written through on pause.
 */
package com.melnetec.thoughteditor.view.drarodor

import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.melnetec.thoughteditor.MainActivity
import com.melnetec.thoughteditor.R
import com.melnetec.thoughteditor.view.drarodor.instructions.LowerDragSensitivityRecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.billing.BillingFragment
import app.drarodor.DeleteSnackbarVisibility
import app.drarodor.getIconForType
import app.drarodor.iconSize32Dp
import app.drarodor.showEditedMessageCoroutine
import app.drarodor.PermanentDeleteAction
import app.drarodor.IsNotThoughtsFragment
import app.drarodor.KeyboardHeightHolder
import app.drarodor.DraroDorFragmentArgs
import app.drarodor.DraroDorViewModel
import app.drarodor.FirstExerciseScrollTask
import app.drarodor.ThoughtTextWatcher
import app.drarodor.PublishClickListener
import app.drarodor.KeyboardListener
import app.drarodor.CognitiveDistortionObserver
import app.drarodor.InstructionsVisibilityObserver
import app.drarodor.UndoDeleteSnackbarCallback
import app.drarodor.UndoDeleteAction
import app.thought.list.ThoughtItemClickListener
import app.thought.list.ThoughtListAdapter
import app.thought.list.ThoughtSmoothScrollerHolder
import app.distress.options.InstructionsAdapter
import app.distress.options.InstructionsListener
import app.data.model.ThoughtExercise
import app.util.ScrollToPositionObserver
import app.ui.SnapScrollListener
import app.analytics.Analytics
import app.SnackbarCallback
import app.LambdaClickListener
import common.extensions.hasContent
import common.extensions.hideKeyboard
import common.extensions.resolveColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts the screen and also receives instruction-card callbacks (option chosen, dismiss, next
 * step). Most state is public so the helper listeners and observers, which are each given this
 * fragment, can read and change it.
 */
class DraroDorFragment : BillingFragment(),
    ThoughtItemClickListener, InstructionsListener {

    /**
     * What the tasks that fill the instructions carousel reach the fragment through.
     */
    class ExercisesLoader(val fragment: DraroDorFragment)

    /**
     * Shared with every helper object built with this fragment; thoughtId must be set on it before
     * createThoughtIfNeeded runs.
     */
    val viewModel: DraroDorViewModel by viewModels()
    private val args: DraroDorFragmentArgs by navArgs()
    /**
     * Sizes the carousel in onCreateView. It watches the root layout from the start of view setup
     * until onDestroyView, and its height live data decides when the carousel shows.
     */
    internal val heightSpec = KeyboardHeightHolder()
    private lateinit var thoughtBubbleAdapter: ThoughtListAdapter
    private lateinit var instructionsAdapter: InstructionsAdapter
    private lateinit var thoughtBubbleSmoothScroller: ThoughtSmoothScrollerHolder
    /**
     * Starts true and this class never changes it, so any change comes from code that holds a
     * reference to the fragment.
     */
    var firstExerciseScrollPending = true
    /**
     * Switched off when the observed thought turns out to be deleted, and never switched back on
     * here.
     */
    var autoScrollEnabled = true
    /**
     * Shrinks the target from 1.5x to normal size about its centre over 750 ms. fillAfter keeps
     * the final 1.0 scale once it ends. It is played on the bubble list when the thought is
     * deleted.
     */
    val pulseAnimation = ScaleAnimation(
        1.5f, 1.0f, 1.5f, 1.0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        fillAfter = true
        duration = 750
    }

    /**
     * Starts false and is never written in this class.
     */
    var pulseRunning = false
    /**
     * Bubble taps are deliberately ignored on this screen.
     */
    override fun onThoughtClick(thought: ThoughtExercise?) {}

    /**
     * Whether the instructions carousel may show while the keyboard is closed.
     */
    var showInstructions = true

    /**
     * Is false only when the system animator duration scale is exactly 0; an unset value counts as
     * 1. Needs an attached context, because requireContext throws otherwise.
     */
    val animationsEnabled: Boolean
        get() = Settings.Global.getFloat(requireContext().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f

    /**
     * Set once the distress recheck came out low; the finished message shows when it first becomes true.
     */
    var isLowDistress = false
        set(value) {
            // Launches the message only on a false-to-true change, so setting true twice shows it
            // once. It runs in the view's scope, so it is cancelled with the view and can only be
            // set while a view exists.
            if (value && !field) viewLifecycleOwner.lifecycleScope.launch { showEditedMessageCoroutine(this@DraroDorFragment) }
            field = value
        }

    /**
     * Set by onDismiss once the repeat set of exercises (types above 3) has been queued for
     * saving.
     */
    var repeatExercisesStarted = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, as onCreateView requires; the fragment manager adds it to
        // the container.
        val view = inflater.inflate(R.layout.fragment_thought_detail, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.instructionsRecyclerView)
        // Assumes the carousel's parent is a LinearLayout; any other parent makes this cast throw.
        val params = recyclerView.layoutParams as LinearLayout.LayoutParams

        // Uses the live keyboard height first, then a saved height, then the default. For example,
        // with no live height and a saved 600, the carousel starts 600 px tall, so it does not
        // jump when the keyboard first reports.
        val initialHeight = heightSpec.keyboardHeight
            ?: heightSpec.savedHeight
            ?: heightSpec.defaultHeightPx

        params.height = initialHeight
        recyclerView.layoutParams = params

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Analytics.logScreenView("DraroDorFragment")

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true)

        // Must come before the creation call below, which works from this id.
        viewModel.thoughtId = args.thoughtId

        // Sends the system back button through the same empty-thought check as the Up arrow. Tying
        // it to viewLifecycleOwner removes it when the view is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPressed()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        // Waits until the fragment is started. It then creates the thought off the main thread and
        // only afterwards wires views and observers, so no observer runs before the thought row
        // exists.
        lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.IO) {
                viewModel.createThoughtIfNeeded()

                withContext(Dispatchers.Main) {
                    with(requireView().findViewById<LinearLayout>(R.id.draroDorRootView)) {
                        // Paired with stopWatching in onDestroyView; a missing stop would keep
                        // measuring a dead layout.
                        heightSpec.startWatching(this)
                    }

                    // distinctUntilChanged keeps repeated reports of the same height from
                    // re-running the visibility logic.
                    heightSpec.heightLiveData.distinctUntilChanged().observe(viewLifecycleOwner, InstructionsVisibilityObserver(this@DraroDorFragment))

                    // Must be assigned before setUpRecyclerViews: its observers, goToNextStep and
                    // scrollToExercise all use this lateinit adapter, and touching it earlier
                    // throws.
                    instructionsAdapter = InstructionsAdapter(requireContext(), this@DraroDorFragment)
                    requireView().findViewById<LowerDragSensitivityRecyclerView>(R.id.instructionsRecyclerView).adapter =
                        instructionsAdapter

                    // Makes the carousel settle on one card. The scroll listener gets the same
                    // helper so it can tell which card is snapped and hand that to the keyboard
                    // listener.
                    val snapHelper = LinearSnapHelper()
                    snapHelper.attachToRecyclerView(requireView().findViewById<LowerDragSensitivityRecyclerView>(R.id.instructionsRecyclerView))

                    val scrollListener = SnapScrollListener(
                        snapHelper,
                        KeyboardListener(this@DraroDorFragment)
                    )
                    requireView().findViewById<LowerDragSensitivityRecyclerView>(R.id.instructionsRecyclerView)
                        .addOnScrollListener(scrollListener)

                    setUpRecyclerViews()

                    requireView().findViewById<TextInputEditText>(R.id.thoughtsInputEditText)
                        .addTextChangedListener(ThoughtTextWatcher(this@DraroDorFragment))
                    requireView().findViewById<TextInputLayout>(R.id.thoughtsInputLayout)
                        .setEndIconOnClickListener(
                            PublishClickListener(this@DraroDorFragment)
                        )

                    // Skip only moves the carousel on; it saves nothing itself.
                    requireView().findViewById<MaterialButton>(R.id.skipExerciseButton).setOnClickListener {
                        goToNextStep()
                    }

                    // Hides the carousel, divider and input row once the thought is soft-deleted,
                    // leaving only the bubbles visible.
                    viewModel.thoughtLive.observe(viewLifecycleOwner, { thought ->
                        // A discarded thought's row is gone, and Room then emits null.
                        if (thought == null) return@observe
                        val thoughtIsVisible = !thought.isDeleted

                        requireView().findViewById<LowerDragSensitivityRecyclerView>(R.id.instructionsRecyclerView)
                            .visibility =
                            if (thoughtIsVisible) View.VISIBLE else View.GONE

                        requireView().findViewById<View>(R.id.instructionsDivider).visibility =
                            if (thoughtIsVisible) View.VISIBLE else View.GONE

                        requireView().findViewById<LinearLayout>(R.id.inputContainer)
                            .visibility =
                            if (thoughtIsVisible) View.VISIBLE else View.GONE

                        // Stops automatic scrolling and pulses the bubble list to show the thought
                        // is now read-only.
                        if (thought.isDeleted) {
                            autoScrollEnabled = false
                            lifecycleScope.launch {
                                requireView().findViewById<RecyclerView>(R.id.thoughtExercisesRecyclerView)
                                    .startAnimation(pulseAnimation)
                            }
                        }
                    })

                    // Loads the selected card's draft into the field, or clears the field when the
                    // card has no draft. Focus is cleared in both cases so the keyboard does not
                    // stay bound to the old card's text.
                    viewModel.selectedExerciseLive.observe(viewLifecycleOwner, { exercise ->
                        if (exercise != null) {
                            // Update UI
                            if (exercise.hasDraft()) {
                                val iconSize = iconSize32Dp
                                val icon = getIconForType(
                                    requireContext(),
                                    exercise.type,
                                    exercise.draftValue,
                                    iconSize
                                )
                                val inputLayout =
                                    requireView().findViewById<TextInputLayout>(R.id.thoughtsInputLayout)
                                // Older platforms cannot size a single layer, so the icon is used as is there
                                inputLayout.startIconDrawable = icon?.let {
                                    // setLayerSize needs API 23, the M release.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        LayerDrawable(arrayOf(it)).apply { setLayerSize(0, iconSize, iconSize) }
                                    } else {
                                        it
                                    }
                                }
                                requireView().findViewById<TextInputEditText>(R.id.thoughtsInputEditText)
                                    .setText(exercise.draftText)
                            } else {
                                val inputLayout =
                                    requireView().findViewById<TextInputLayout>(R.id.thoughtsInputLayout)
                                inputLayout.startIconDrawable =
                                    null
                                requireView().findViewById<TextInputEditText>(R.id.thoughtsInputEditText)
                                    .setText(null)
                            }
                            requireView().findViewById<TextInputEditText>(R.id.thoughtsInputEditText)
                                .clearFocus()
                        }
                        // Shows Next when the card is type 4 or 5 and already published, or type 8
                        // with draftValue "true" (what onDismiss writes). Every other case,
                        // including a null exercise, shows Skip.
                        requireView().findViewById<MaterialButton>(R.id.skipExerciseButton).text =
                            if ((isTerminalExercise(exercise) && exercise?.hasPublished() == true)
                                || (exercise?.type == 8 && exercise.draftValue == true.toString())
                            )
                                getString(R.string.next)
                            else
                                getString(R.string.skip)
                    })

                    // Receives the type picked on another destination through this entry's saved
                    // state. If there is no current entry, nothing is observed.
                    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Int>(
                        "selectedCognitiveDistortionType"
                    )?.observe(viewLifecycleOwner, CognitiveDistortionObserver(this@DraroDorFragment))
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_thought_detail, menu)

        val upgradeItem = menu.findItem(R.id.action_premium_upgrade)
        // Read only when the menu is built. A null premium value counts as not premium, so the
        // upgrade item shows.
        upgradeItem.isVisible = billingViewModel.isPremium.value != true
    }

    /**
     * Returns true for the four handled ids and false otherwise, so unhandled items reach the
     * activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {

        // Up behaves exactly like system back.
        android.R.id.home -> {
            handleBackPressed()
            true
        }

        R.id.action_help -> {
            // The info screen receives string resource ids, not text, plus the name it should log.
            findNavController().navigate(
                R.id.infoFragment,
                bundleOf(
                    "titleResId" to R.string.thought_detail_help_title,
                    "contentResId" to R.string.thought_detail_help_content,
                    "analyticsScreenName" to "DraroDorHelpFragment"
                )
            )
            true
        }

        R.id.action_premium_upgrade -> {
            Analytics.logEvent("premium_upgrade_from_thought_menu")
            showUpgradeDialog()
            true
        }

        R.id.action_delete -> {

            Analytics.logEvent("delete_thought")

            // An untouched thought is hard-deleted without undo. Otherwise it is only flagged
            // deleted, and the flag can be reversed from the snackbar.
            if (isThoughtEmpty()) {
                discardThought()

            } else {

                viewModel.currentThought?.let { thought ->

                    performDbOperation {
                        // The flag is set on the cached thought before the write. The observer
                        // above then sees isDeleted once the row reloads.
                        thought.isDeleted = true
                        viewModel.persistThought(thought)
                    }
                    viewModel.currentThought?.let { thought ->
                        val message = getString(R.string.delete_thought_success_message)
                        val undoAction = UndoDeleteAction(thought)
                        val permanentDeleteAction = PermanentDeleteAction(thought)
                        val mainActivity = activity as? MainActivity
                        val context = requireContext()

                        val snackbar = Snackbar.make(requireView(), message, Snackbar.LENGTH_INDEFINITE)
                        // A duration in milliseconds overrides LENGTH_INDEFINITE, so the undo
                        // offer lasts six seconds.
                        snackbar.duration = 6000
                        snackbar.setAction(context.getString(R.string.undo), LambdaClickListener(undoAction))
                        snackbar.setActionTextColor(context.resolveColor(R.attr.colorAccentBright))
                        // Dismissal without undo runs PermanentDeleteAction on the thought.
                        snackbar.addCallback(SnackbarCallback(permanentDeleteAction, mainActivity))
                        // Handed to the activity because this fragment is popped right after. The
                        // snackbar and its callbacks must outlive this screen.
                        mainActivity?.snackbar = snackbar
                        mainActivity?.visibilityListener = DeleteSnackbarVisibility
                        snackbar.show()
                    }
                    // Then navigate back
                    findNavController().popBackStack()
                }
            }
            // Reports the item as handled even when there is no current thought and nothing
            // happened.
            true
        }

        else -> false
    }

    fun goToNextStep() {
        val thoughtsInputEditText =
            requireView().findViewById<TextInputEditText>(R.id.thoughtsInputEditText)
        // Read before the coroutine, so the delay decision uses the text as it was at the click.
        val textExists = thoughtsInputEditText.hasContent()

        // Tied to the view, so leaving the screen during the delay cancels the scroll.
        viewLifecycleOwner.lifecycleScope.launch {
            if (textExists) {
                // Gives typed text a moment before the card scrolls away.
                delay(200)
            }

            val recyclerView =
                requireView().findViewById<LowerDragSensitivityRecyclerView>(R.id.instructionsRecyclerView)
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            layoutManager?.let {
                // Advances one past the last visible card. For example, with last visible 2 and 8
                // cards it scrolls to 3. With last visible 7, 8 is not below 8, so nothing moves.
                // With no card visible the position is -1, so it scrolls to 0.
                val next = it.findLastVisibleItemPosition() + 1
                if (next < instructionsAdapter.itemCount) {
                    recyclerView.smoothScrollToPosition(next)
                }
            }
        }
    }

    /**
     * Builds the bubble list and subscribes both lists to the view model. It must run after
     * instructionsAdapter is set.
     */
    fun setUpRecyclerViews() {
        thoughtBubbleSmoothScroller = ThoughtSmoothScrollerHolder(requireContext())
        thoughtBubbleAdapter = ThoughtListAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.thoughtExercisesRecyclerView).adapter =
            thoughtBubbleAdapter
        // Registered on the adapter just set, so inserts into the bubble list trigger the observer
        // bound to that RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.thoughtExercisesRecyclerView).adapter
            ?.registerAdapterDataObserver(
                ScrollToPositionObserver(
                    requireView().findViewById<RecyclerView>(R.id.thoughtExercisesRecyclerView)
                )
            )
        viewModel.activeExercisesLive.observe(viewLifecycleOwner, { exercises ->
            thoughtBubbleAdapter.submitList(exercises)
        })

        // An empty carousel for a saved thought (id not 0) is seeded with the full eight-card set.
        // A non-empty list goes to the carousel together with a FirstExerciseScrollTask over this
        // fragment.
        viewModel.unlinkedExercisesLive.observe(viewLifecycleOwner, { activeExercises ->
            if (activeExercises.isEmpty()) {
                if (viewModel.thoughtId != 0L) {
                    performDbOperation {
                        viewModel.repository.saveExercises(buildInstructionList())
                    }
                }
            } else {
                instructionsAdapter.submitList(activeExercises, FirstExerciseScrollTask(ExercisesLoader(this), activeExercises))
            }
        })
    }

    override fun onDestroyView() {
        // Runs before super so requireView still returns the view whose watcher must be stopped.
        with(requireView().findViewById<LinearLayout>(R.id.draroDorRootView)) {
            heightSpec.stopWatching(this)
        }
        super.onDestroyView()
    }

    fun isThoughtEmpty(): Boolean {
        val editText = requireView().findViewById<TextInputEditText>(R.id.thoughtsInputEditText)
        // A null Editable makes this false, so the thought is then treated as not empty.
        val hasNoText = editText.text?.isBlank() == true
        // Empty means blank text and no exercise with a draft or a published answer. If the
        // exercises have not loaded yet, the result is false, so nothing is discarded. An empty
        // loaded list counts as empty.
        return hasNoText &&
            (viewModel.thoughtExercisesLive.value?.all { !it.hasDraft() && !it.hasPublished() } ?: false)
    }

    /**
     * Types 4 and 5 are the ones that switch Skip to Next once published.
     */
    fun isTerminalExercise(exercise: ThoughtExercise?) = (exercise?.type == 4 || exercise?.type == 5)

    fun scrollToExercise(pos: Int) {

        // Selecting through the live data also refreshes the input field and button via the
        // observer in onViewCreated.
        val selectedExercise = instructionsAdapter.getItemOrNull(pos)
        viewModel.selectedExerciseLive.value = selectedExercise
        // Finds the bubble for the card itself or for a child whose parent is that card. A null or
        // -1 index leaves the bubble list where it is.
        val bubbleIndex = viewModel.activeExercisesLive.value?.indexOfFirst {
            (selectedExercise != null && it.id == selectedExercise.id) || it.parentThoughtExerciseId == selectedExercise?.id
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.thoughtExercisesRecyclerView)
        if (bubbleIndex != null && bubbleIndex != -1) {
            thoughtBubbleSmoothScroller.smoothScroller.targetPosition = bubbleIndex
            recyclerView.layoutManager?.startSmoothScroll(thoughtBubbleSmoothScroller.smoothScroller)
        }
    }

    fun handleBackPressed() {

        // Hidden first so the keyboard does not linger over the previous screen.
        hideKeyboard()

        if (isThoughtEmpty()) {
            discardThought()
        } else {
            findNavController().popBackStack()
        }
    }

    /**
     * Keeps the thought's initialThought in step with the first card. It writes only in the two
     * branches below and does nothing when there is no current thought.
     */
    suspend fun syncInitialThoughtDraftIfNeeded(
        thoughtExercise: ThoughtExercise
    ) {
        val thought = viewModel.currentThought ?: return

        // A type 1 card still in draft copies its draft, or "" when that is null, into the
        // thought.
        if (thoughtExercise.type == 1 && !thoughtExercise.hasPublished()) {
            // User is working on the initial thought bubble
            thought.initialThought = thoughtExercise.draftText.orEmpty()
            viewModel.persistThought(thought)
        } else if (thought.initialThought.isBlank()) {
            // The thought has no text
            thought.initialThought = "(unfinished thought)"
            viewModel.persistThought(thought)
        }
    }

    override fun onOptionSelected(value: String, text: String) {

        // Ignored when no card is selected.
        val thoughtExercise = viewModel.selectedExerciseLive.value ?: return
        thoughtExercise.apply {
            draftValue = value
            draftText = text
        }

        performDbOperation {
            viewModel.saveThoughtExercise(thoughtExercise)
        }
        // Re-setting the same object still notifies observers, so the icon, text and button label
        // refresh at once.
        viewModel.selectedExerciseLive.value = thoughtExercise
    }

    override fun onDismiss() {

        viewModel.selectedExerciseLive.value?.let { thoughtExercise ->
            thoughtExercise.apply {
                // This "true" is the type 8 check that turns Skip into Next.
                draftValue = true.toString()
            }
            performDbOperation {
                viewModel.saveThoughtExercise(thoughtExercise)
            }
            repeatExercisesStarted = true

            // Keeps only types 4 to 8, with orders continuing past the highest existing one. With
            // a current maximum of 8, the eight built cards get 9 to 16 and the five kept get 12
            // to 16.
            val freshExercises = buildInstructionList().filter {
                it.type > 3
            }
            performDbOperation {
                viewModel.repository.saveExercises(freshExercises)
            }
        }
    }

    override fun onPause() {

        // Flushes the field into the selected card before the screen can go away, since text is
        // otherwise saved by the watcher and publish actions.
        viewModel.selectedExerciseLive.value?.let { thoughtExercise ->

            // make sure the exercise matches current text
            val currentText = requireView().findViewById<TextInputEditText>(R.id.thoughtsInputEditText).text.toString()
                .ifBlank {
                    // Blank text is stored as null, which matches a card with no draft, so
                    // clearing the field does not count as a change.
                    null
                }

            if (thoughtExercise.draftText != currentText) {

                thoughtExercise.draftText = currentText
                // Saves the card before syncing, so the thought's initial text follows the stored
                // draft.
                guaranteeDbOperation {
                    viewModel.saveThoughtExercise(thoughtExercise)
                    syncInitialThoughtDraftIfNeeded(thoughtExercise)
                }
            } else if (!isThoughtEmpty()) {

                guaranteeDbOperation {
                    syncInitialThoughtDraftIfNeeded(thoughtExercise)
                }
            }
        }

        super.onPause()
    }

    override fun onNextStep() {

        val thoughtExercise = viewModel.selectedExerciseLive.value
        // Passes the thought id only from a type 4 card; every other case passes 0.
        val target = if (thoughtExercise?.type == 4) viewModel.thoughtId else 0L
        findNavController().navigate(R.id.learnMoreAboutCognitiveDistortionsAction, Bundle().apply { putLong("thoughtId", target) })
    }

    /**
     * Starts viewModel.counter at the highest existing order, or 0, and numbers eight new cards of
     * types 1 to 8 from there. With no exercises loaded they get orders 1 to 8, and the counter is
     * left at 8. Only type 1 starts published, with the thought's current initial text.
     */
    fun buildInstructionList() = viewModel.thoughtExercisesLive.value?.maxOfOrNull {
        it.order
    }.let {
        // Overwrites any earlier counter value. Orders depend only on what is loaded now.
        viewModel.counter = it ?: 0
        val thought = viewModel.currentThought
        listOf(
            ThoughtExercise(0, viewModel.thoughtId,1, publishedText = thought?.initialThought, order = ++viewModel.counter),
            ThoughtExercise(0, viewModel.thoughtId,2, order = ++viewModel.counter),
            ThoughtExercise(0, viewModel.thoughtId,3, order = ++viewModel.counter),
            ThoughtExercise(0, viewModel.thoughtId,4, order = ++viewModel.counter), // Cognitive Distortion
            ThoughtExercise(0, viewModel.thoughtId,5, order = ++viewModel.counter),
            ThoughtExercise(0, viewModel.thoughtId,6, order = ++viewModel.counter),
            ThoughtExercise(0, viewModel.thoughtId,7, order = ++viewModel.counter),
            ThoughtExercise(0, viewModel.thoughtId,8, order = ++viewModel.counter)
        )
    }

    /**
     * Unlike delete from the menu, this removes the thought through deleteThought rather than
     * flagging it. The short snackbar's callback gets this fragment.
     */
    private fun discardThought() {

        viewModel.currentThought?.let {
            performDbOperation {
                viewModel.deleteThought(it)
            }
            val snackbar = Snackbar.make(
                requireView(),
                requireView().resources.getText(R.string.blank_thought_discarded),
                Snackbar.LENGTH_SHORT
            )
            snackbar.addCallback(UndoDeleteSnackbarCallback(this))
            mainActivity?.snackbar = snackbar
            mainActivity?.visibilityListener = IsNotThoughtsFragment
            snackbar.show()
            // and then navigate back...discarding the thought
            findNavController().popBackStack()
        }

    }

}
