// Stand-in for androidx.paging: a source's pages loaded one after the other into a flow of PagingData, shown through PagingDataAdapter.
package androidx.paging

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class PagingConfig(val pageSize: Int)

abstract class PagingSource<K : Any, V : Any> {
    class LoadResult<K, V>(val data: List<V>, val nextKey: K?)

    var fetchDispatcher: CoroutineDispatcher = Dispatchers.IO

    // Blocking: at most loadSize items from key (null: the start) and the key of the next page (null at the end).
    abstract fun load(key: K?, loadSize: Int): LoadResult<K, V>
}

abstract class DataSource<K : Any, V : Any> {
    abstract class Factory<K : Any, V : Any> {
        abstract fun create(): PagingSource<K, V>

        fun asPagingSourceFactory(fetchDispatcher: CoroutineDispatcher = Dispatchers.IO): () -> PagingSource<K, V> =
            { create().also { it.fetchDispatcher = fetchDispatcher } }
    }
}

class PagingData<T : Any>(val items: List<T>)

class Pager<K : Any, V : Any>(private val config: PagingConfig, private val initialKey: K? = null,
                              private val pagingSourceFactory: () -> PagingSource<K, V>) {
    // Each page loaded adds to the items emitted so far.
    val flow: Flow<PagingData<V>> = flow {
        val source = pagingSourceFactory()
        val items = ArrayList<V>()
        var key = initialKey
        do {
            val page = withContext(source.fetchDispatcher) { source.load(key, config.pageSize) }
            items += page.data
            emit(PagingData(ArrayList(items)))
            key = page.nextKey
        } while (key != null)
    }
}

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(val diffCallback: DiffUtil.ItemCallback<T>) : RecyclerView.Adapter<VH>() {
    private var items: List<T> = emptyList()

    protected fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    // Shown at once: these lists hold all their items, so nothing is left to present later.
    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        items = pagingData.items
        notifyDataSetChanged()
    }
}
