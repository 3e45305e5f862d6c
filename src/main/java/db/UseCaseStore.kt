package db

/**
 * The use-case store that develop.viewmodel.UseCaseViewModel forwards to; callers use no member of its own.
 */
interface UseCaseStore
