/*
 * Wraps another comparator and, when it reports a tie, puts the larger id first, so equal keys
 * still get a fixed order.
 */
package app.drarodor

import app.data.model.ThoughtExercise

class TieBreakComparator(
    private val comparator: Comparator<ThoughtExercise>
) : Comparator<ThoughtExercise> {
    override fun compare(o1: ThoughtExercise, o2: ThoughtExercise): Int {
        val result = comparator.compare(o1, o2)
        return if (result == 0) compareValues(o2.id, o1.id) else result
    }
}
