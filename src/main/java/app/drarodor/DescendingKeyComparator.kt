package app.drarodor

import app.data.model.ThoughtExercise
import java.util.Comparator

class DescendingKeyComparator<T> : Comparator<T> {

    /**
     * Arguments are swapped so the newest dateTimeModified sorts first; every element must be a
     * ThoughtExercise.
     */
    override fun compare(o1: T?, o2: T?): Int = compareValues((o2 as ThoughtExercise).dateTimeModified, (o1 as ThoughtExercise).dateTimeModified)
}
