/*
 * Shows a thought's opening text and a list of cognitive distortions to choose from, and returns
 * the chosen distortion to the screen below it on the back stack. In onViewCreated, a coroutine
 * tied to the started state loads the thought through the view model. It then fills the text card
 * and installs the adapter on the main thread. The adapter calls back into onDistortionSelected,
 * which stores the chosen type in the saved state of the previous non-graph back-stack entry and
 * pops this screen.
 */
package com.melnetec.thoughteditor.view.cognitivedistortions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.BaseFragment
import app.analytics.Analytics
import app.cognitive.distortions.CognitiveDistortionAdapter
import app.cognitive.distortions.CognitiveDistortionClickListener
import app.cognitive.distortions.CognitiveDistortionsFragmentArgs
import app.cognitive.distortions.CognitiveDistortionsViewModel
import com.melnetec.thoughteditor.R
import com.melnetec.thoughteditor.view.drarodor.instructions.LowerDragSensitivityRecyclerView
import com.melnetec.thoughteditor.view.thoughtscommon.MaterialTextCardView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CognitiveDistortionsFragment : BaseFragment(), CognitiveDistortionClickListener {

    private val args : CognitiveDistortionsFragmentArgs by navArgs()
    private val viewModel : CognitiveDistortionsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_cognitive_distortions, container, false)
    }

    /**
     * For a back stack of root graph, ThoughtScreen, this screen, the descending walk skips this
     * screen and stops at ThoughtScreen. If only NavGraph entries lie below, the type is not
     * delivered, but the pop still happens.
     */
    override fun onDistortionSelected(distortionType: Int) {

        // The selected type is handed to the first entry below the top one
        // whose destination is not a NavGraph, before the top entry is popped.
        var cognitiveTrapsFragmentEntry : NavBackStackEntry? = null
        val iterator = findNavController().backStack.descendingIterator()
        if (iterator.hasNext()) {
            iterator.next() // skipping the top entry of the stack, which is popped below.
        }
        while (iterator.hasNext()) {
            val item = iterator.next()

            if (item.destination !is NavGraph) {
                cognitiveTrapsFragmentEntry = item

                break
            }
        }

        // The receiving screen must read the same key from its own savedStateHandle. A null entry
        // silently drops the value.
        cognitiveTrapsFragmentEntry?.savedStateHandle?.set("selectedCognitiveDistortionType", distortionType)

        findNavController().popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Analytics.logScreenView("CognitiveDistortionsFragment")

        // The block pauses while the fragment is below STARTED, so the views it touches below
        // exist when it resumes.
        lifecycleScope.launchWhenStarted {

            // Only take the thought id from the arguments when the view model has none yet.
            if (viewModel.thoughtId == 0L ) {
                // Zero is the "not set" marker, so an id already kept by the view model across
                // view recreation is not overwritten.
                viewModel.thoughtId = args.thoughtId
            }
            viewModel.fetchAndSetThoughtWithExercises()

            withContext(Dispatchers.Main) {
                val thought = viewModel.thought

                // The placeholder text is shown as an empty string instead of being displayed.
                val initialThought = if(thought?.thought?.initialThought.orEmpty() == "(unfinished thought)") {
                    ""
                } else {
                    thought?.thought?.initialThought.orEmpty()
                }

                // Only exercises whose type equals 2 and whose publishedText is non-null are kept.
                // A null thought or exercise list yields an empty string below.
                val bubbleExercisesList = thought?.thoughtExercises
                    ?.filter { it.type == 2 }
                    ?.mapNotNull { it.publishedText }

                val bubbleExercisesStr = bubbleExercisesList?.joinToString(" ") ?: ""

                // separate the initial thought and the bubble exercises only when both have text
                var separator = ""
                // Example: "A" and "B C" give "A\n\nB C", while a blank initial thought gives just
                // "B C".
                if(!initialThought.isNullOrBlank() && bubbleExercisesStr.isNotBlank()) {
                    separator = "\n\n"
                }

                requireView().findViewById<MaterialTextCardView>(R.id.initialThoughtBubbleView).text = initialThought + separator + bubbleExercisesStr

                // This depends on the navigation argument, not the view model's id, so a thought
                // id restored only in the view model does not count.
                val isCompletedThought = args.thoughtId != 0L

                requireView().findViewById<LowerDragSensitivityRecyclerView>(R.id.cognitiveDistortionsRecyclerView).also {
                    it.adapter = CognitiveDistortionAdapter(requireContext(), isCompletedThought, this@CognitiveDistortionsFragment)
                }
            }
        }
    }
}
