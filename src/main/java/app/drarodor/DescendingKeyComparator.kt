/*
 * Sorts exercises newest first by swapping compareValues arguments; null modification times sort
 * last.
 */
package app.drarodor

import app.data.model.ThoughtExercise
import java.util.Comparator

class DescendingKeyComparator : Comparator<ThoughtExercise> {

    override fun compare(o1: ThoughtExercise, o2: ThoughtExercise): Int = compareValues(o2.dateTimeModified, o1.dateTimeModified)
}
