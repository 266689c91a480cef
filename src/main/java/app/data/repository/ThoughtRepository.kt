/*
 * Gives the app one shared entry point to thought and exercise storage through a lazily built
 * repository obtained from get. Its suspend methods forward to the two DAOs taken from the
 * database. Saving with a timestamp stamps the exercise before writing it, and upsert picks insert
 * or update by whether the id is still zero.
 */
package app.data.repository

import android.content.Context
import androidx.annotation.WorkerThread
import app.data.dao.ThoughtDao
import app.data.dao.ThoughtExerciseDao
import app.data.model.Thought
import app.data.model.ThoughtExercise
import com.melnetec.thoughteditor.data.database.MainDatabase
import java.time.LocalDateTime

class ThoughtRepository(db: MainDatabase) {

    val thoughtDao: ThoughtDao = db.getThoughtDao()
    val thoughtExerciseDao: ThoughtExerciseDao = db.getThoughtExerciseDao()

    @WorkerThread
    suspend fun update(thought: Thought) = thoughtDao.updateThought(thought)

    @WorkerThread
    suspend fun saveWithTimestamp(exercise: ThoughtExercise) {
        // The time is set on the passed object itself, so the caller's instance also holds the new
        // value after the call.
        exercise.dateTimeModified = LocalDateTime.now()
        thoughtExerciseDao.updateThoughtExercise(exercise)
    }

    @WorkerThread
    suspend fun saveExercises(exercises: List<ThoughtExercise>) = thoughtExerciseDao.insertThoughtExercises(exercises)

    /**
     * A new exercise (id 0) is inserted, any other is updated.
     */
    @WorkerThread
    suspend fun upsertExercise(exercise: ThoughtExercise) {
        if (exercise.id == 0L) thoughtExerciseDao.insertThoughtExercise(exercise) else thoughtExerciseDao.updateThoughtExercise(exercise)
    }


    companion object Factory {
        @Volatile
        var instance: ThoughtRepository? = null
            /**
             * Only get assigns it, so outside code can read the instance but not replace it.
             */
            private set

        /**
         * This is double-checked locking. The volatile read skips the lock once the instance
         * exists. The second read inside synchronized stops two threads that both saw null from
         * each building a repository.
         */
        fun get(context: Context): ThoughtRepository = instance
                ?: synchronized(this) {
                    instance
                            ?: ThoughtRepository(MainDatabase.getInstance(context)).also {
                                instance = it
                            }
                }
    }
}
