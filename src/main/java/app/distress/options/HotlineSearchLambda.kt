/*
 * A string callback that ignores its argument and opens a web search for crisis hotlines. The
 * search starts only when some activity on the device can handle the intent.
 */
package app.distress.options

import android.app.SearchManager
import android.content.Intent

class HotlineSearchLambda(private val holder: ExerciseViewHolder) : (String) -> Unit {

    override fun invoke(it: String) {
        Intent(Intent.ACTION_WEB_SEARCH).apply {
            putExtra(SearchManager.QUERY, "anxiety depression crisis hotline")
        }.run {
            if (resolveActivity(holder.itemContext.packageManager) != null) {
                holder.itemContext.startActivity(this, null)
            }
        }
    }
}
