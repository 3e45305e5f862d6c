package guiyinimpl

import guiyin.GuiyinService

/**
 * The [GuiyinService] that module-guiyin registers.
 */
class GuiyinServiceImpl : GuiyinService
