/*
 * Shows one onboarding page from the arguments that OnboardingPageFactory stored. After the layout
 * is inflated, onViewCreated reads each argument and fills the image, title and content views. On
 * the page built with showActions, it reveals the button that marks onboarding done and navigates
 * to the thoughts screen.
 */
package app.onboarding

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.AppPrefs
import app.BaseFragment
import app.util.LoopCountListener
import com.melnetec.thoughteditor.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.button.MaterialButton
import common.extensions.getIntOrNull
import common.extensions.styledHtmlText

class OnboardingPageFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Each value is applied only when its key is present, so a missing argument leaves that
        // view as the layout defines it.
        arguments?.getIntOrNull("imageResId")?.let { imageResId ->
            // The GIF plays once and always restarts from its first frame.
            Glide.with(requireContext())
                .asGif()
                .listener(LoopCountListener(1))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .load(imageResId)
                .into(requireView().findViewById<ImageView>(R.id.onboardingPageImageView))
        }

        arguments?.getIntOrNull("titleResId")?.let { titleResId ->
            requireView().findViewById<TextView>(R.id.onboardingPageTitleTextView).text =
                getString(titleResId)
        }

        // styledHtmlText turns the resource into styled text, and LinkMovementMethod makes links
        // in it respond to taps.
        arguments?.getIntOrNull("contentResId")?.let { contentResId ->
            requireView().findViewById<TextView>(R.id.onboardingPageContentTextView).text =
                requireContext().styledHtmlText(contentResId, true)

            requireView().findViewById<TextView>(R.id.onboardingPageContentTextView)
                .movementMethod = LinkMovementMethod.getInstance()
        }

        // getBoolean gives false for a missing key, so this block is skipped only when there are
        // no arguments at all.
        arguments?.getBoolean("showActions")?.let { showActions ->
            if (showActions) {
                // The same button id is looked up three times: to make it visible, to relabel it
                // with the get-started string, and to attach the click handler.
                requireView().findViewById<MaterialButton>(R.id.exampleExerciseButton).run {
                    visibility = View.VISIBLE
                }

                requireView().findViewById<Button>(R.id.exampleExerciseButton).run {
                    text = getString(R.string.onboarding_part_7_title_get_started)
                }

                requireView().findViewById<MaterialButton>(R.id.exampleExerciseButton).setOnClickListener {
                    // The preference is set before navigation, so the flag is written even though
                    // the listener's work ends with leaving this screen.
                    AppPrefs.onboarded = true
                    findNavController().navigate(R.id.thoughtsFragment)
                }
            }
        }
    }
}
