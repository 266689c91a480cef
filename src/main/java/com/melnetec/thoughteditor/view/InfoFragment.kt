/*
 * Renders a reusable information screen from its arguments: an optional analytics screen name,
 * title resource and HTML content resource, each step skipped when its argument is absent.
 */
package com.melnetec.thoughteditor.view

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.BaseFragment
import app.analytics.Analytics
import com.melnetec.thoughteditor.R
import common.extensions.getIntOrNull
import common.extensions.onLinkClick
import common.extensions.styledHtmlText

class InfoFragment : BaseFragment() {
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_info, container, false)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		
		// Screen views are logged only when a name is passed.
		arguments?.getString("analyticsScreenName")?.run {
			Analytics.logScreenView(this)
		}
		
		arguments?.getIntOrNull(
			"titleResId"
		)?.let {
			// Sets the toolbar title and clears the subtitle so only the title shows.
			titleResId ->
			val title = getString(titleResId)
			toolbar?.title = title
			toolbar?.subtitle = null
		}
		
		arguments?.getIntOrNull(
			"contentResId"
		)?.let {
			// Styled HTML with LinkMovementMethod so links in the content can be tapped.
			contentResId ->
			view.findViewById<TextView>(R.id.infoContentTextView).text = requireContext().
			styledHtmlText(contentResId, true)
			view.findViewById<TextView>(R.id.infoContentTextView).movementMethod = LinkMovementMethod.getInstance()
		}
		// Only the thoughts help screen sends its link taps to the cognitive distortions screen.
		if(arguments?.getString("analyticsScreenName") == "ThoughtsHelpFragment")
			view.findViewById<TextView>(R.id.infoContentTextView).onLinkClick {
				findNavController().navigate(R.id.cognitiveDistortionsFragment)
			}
	}
}
