/*
 * Orders exercises by their order value, largest first, by comparing the arguments swapped.
 */
package app.drarodor

import app.data.model.ThoughtExercise

class OrderDescComparator : Comparator<ThoughtExercise> {
    override fun compare(o1: ThoughtExercise, o2: ThoughtExercise): Int {
        return compareValues(o2.order, o1.order)
    }
}
