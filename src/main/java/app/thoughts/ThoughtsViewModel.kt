/*
 * Exposes the non-deleted thoughts as LiveData of paged lists built from the DAO's source factory,
 * loading pages on the IO executor. The fragment observes thoughts, and Room's source is
 * invalidated on table changes, so a fresh list is emitted.
 */
package app.thoughts

import android.app.Application
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.data.model.Thought
import app.data.repository.ThoughtRepository

class ThoughtsViewModel(application: Application, state: SavedStateHandle) : AndroidViewModel(application) {

    private val repository = ThoughtRepository.get(application)
    private val config: PagedList.Config
    private val thoughtsDataSourceFactory: DataSource.Factory<Int, Thought>
    val thoughts: LiveData<PagedList<Thought>>

    init {
        val pageSize = 20
        // With pageSize 20, the first load asks for about 60 rows, three pages, and later loads
        // fetch 20 each.
        val initialLoadSize = pageSize * 3

        config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(initialLoadSize)
            .setEnablePlaceholders(false)
            .setPrefetchDistance(pageSize)
            .build()

        thoughtsDataSourceFactory = repository.thoughtDao.getPagedThoughts()

        // Database reads run off the main thread on the shared IO executor.
        val fetchExecutor = ArchTaskExecutor.getIOThreadExecutor()
        thoughts = LivePagedListBuilder(thoughtsDataSourceFactory, config).setFetchExecutor(fetchExecutor)
            .build()
    }

}
