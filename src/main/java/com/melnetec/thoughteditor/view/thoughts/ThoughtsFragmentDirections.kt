/*
 * Builds the NavDirections that open a thought from the list: the companion's factory wraps the id
 * in a private data class, which supplies the graph action id and a Bundle holding the id under
 * thoughtId.
 */
package com.melnetec.thoughteditor.view.thoughts

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melnetec.thoughteditor.R

/**
 * The navigation graph's actions from the thoughts list, with their arguments.
 */
class ThoughtsFragmentDirections private constructor() {

    private data class ViewDraroDor(val thoughtId: Long) : NavDirections {
        override fun getActionId(): Int = R.id.viewDraroDor

        override fun getArguments(): Bundle = Bundle().apply { putLong("thoughtId", thoughtId) }
    }

    companion object {
        fun viewDraroDor(thoughtId: Long): NavDirections = ViewDraroDor(thoughtId)
    }
}
