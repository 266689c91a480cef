/*
 * Builds a new LiveData for each exercise list given by the view model's switchMap. It holds only
 * exercises whose parent exercise id is null, sorted by order ascending.
 */
package app.drarodor

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.model.ThoughtExercise

object UnlinkedExercisesMapper : Function<List<ThoughtExercise>, LiveData<List<ThoughtExercise>>> {
    override fun apply(input: List<ThoughtExercise>): LiveData<List<ThoughtExercise>> {
        val list = input.filter { it.parentThoughtExerciseId == null }
        return MutableLiveData(list.sortedWith(OrderAscComparator()))
    }
}
