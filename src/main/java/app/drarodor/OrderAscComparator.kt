/*
 * Orders exercises by their order value, smallest first, for the unlinked exercise list.
 */
package app.drarodor

import app.data.model.ThoughtExercise

class OrderAscComparator : Comparator<ThoughtExercise> {
    override fun compare(o1: ThoughtExercise, o2: ThoughtExercise): Int {
        return compareValues(o1.order, o2.order)
    }
}
