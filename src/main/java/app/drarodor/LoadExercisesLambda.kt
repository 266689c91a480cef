package app.drarodor

import app.data.model.ThoughtExercise
import com.melnetec.thoughteditor.view.drarodor.DraroDorFragment

class LoadExercisesLambda(
    private val owner: DraroDorFragment.ExercisesLoader
) : suspend () -> Unit {
    override suspend fun invoke() {
        val viewModel = owner.fragment.viewModel
        val exercises: List<ThoughtExercise> = owner.fragment.buildInstructionList()
        // The list the fragment builds is written straight through the thought exercise DAO, without
        // saveWithTimestamp.
        viewModel.repository.thoughtExerciseDao.insertThoughtExercises(exercises)
    }
}
