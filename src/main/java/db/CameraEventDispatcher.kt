package db

/**
 * UseCaseViewModel's default UseCaseStore.
 */
class CameraEventDispatcher : UseCaseStore
