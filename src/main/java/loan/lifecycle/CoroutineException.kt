package loan.lifecycle

// Custom exception for failed awaited calls (see com.mg.extenstions.await)
class CoroutineException(message: String?) : RuntimeException(message)
