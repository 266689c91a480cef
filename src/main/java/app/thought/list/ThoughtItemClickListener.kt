/*
 * Receives the exercise of a tapped row, or null when none is bound.
 */
package app.thought.list

import app.data.model.ThoughtExercise

interface ThoughtItemClickListener {

    fun onThoughtClick(thought: ThoughtExercise?)
}
