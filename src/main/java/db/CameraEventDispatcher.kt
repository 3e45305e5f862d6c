package db

/**
 * UseCaseViewModel's default RecorderParamsHolder.
 */
class CameraEventDispatcher : RecorderParamsHolder
