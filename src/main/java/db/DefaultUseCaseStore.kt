package db

/**
 * UseCaseViewModel's default UseCaseStore.
 */
class DefaultUseCaseStore : UseCaseStore
