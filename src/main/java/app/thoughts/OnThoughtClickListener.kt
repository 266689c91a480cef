/*
 * Callback through which list rows report a tapped thought, possibly null.
 */
package app.thoughts

import app.data.model.Thought

interface OnThoughtClickListener {
    fun onThoughtClick(thought: Thought?)
}
