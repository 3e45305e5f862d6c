package coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The context of the home screen's background work: IO threads under a supervisor, so one failed
 * task does not cancel the others.
 */
class HomeCoroutineContext : CoroutineContext by (SupervisorJob() + Dispatchers.IO)
