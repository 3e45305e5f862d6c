package guiyin

/**
 * The attribution ("guiyin") service of module-guiyin. Nothing in the app calls a member of it
 * yet; ServiceLocator.guiyinService() hands out the registered instance.
 */
interface GuiyinService
