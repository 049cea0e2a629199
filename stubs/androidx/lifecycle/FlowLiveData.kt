// Stand-in for androidx.lifecycle's Flow.asLiveData: collects the flow on the main thread while the LiveData is observed.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun <T> Flow<T>.asLiveData(context: CoroutineContext = EmptyCoroutineContext, timeoutInMs: Long = 5000): LiveData<T> =
    object : LiveData<T>() {
        private var job: Job? = null

        override fun onActive() {
            job = CoroutineScope(Dispatchers.Main + context).launch { collect { setValue(it) } }
        }

        override fun onInactive() {
            job?.cancel()
        }
    }
