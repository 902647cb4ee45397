package loan.lifecycle

// Custom exception for launcher errors
class LauncherException(message: String) : RuntimeException(message)
