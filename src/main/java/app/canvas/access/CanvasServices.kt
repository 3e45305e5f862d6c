/*
 * Looks up the CanvasDataSource registered with the component ServiceManager, anew on each call.
 */
package app.canvas.access

import com.velmetix.egm_editor.tab.canvas.datasource.CanvasDataSource
import com.xiaojinzi.component.impl.service.ServiceManager

fun canvasDataSource(): CanvasDataSource =
    ServiceManager.requiredGet(CanvasDataSource::class.java)
