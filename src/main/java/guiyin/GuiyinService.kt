package guiyin

import app.mediasource.MediaSourceListener

/**
 * The attribution ("guiyin") service of module-guiyin: the listener that the program's start hands to
 * MediaSource. ServiceLocator.guiyinService() hands out the registered instance.
 */
interface GuiyinService : MediaSourceListener
