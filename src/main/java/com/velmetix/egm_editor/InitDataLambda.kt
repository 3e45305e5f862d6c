/*
 * Destroys AppContextHolder's global galbeRio when editor data initializes.
 */
package com.velmetix.egm_editor

import app.engine2.AppContextHolder

internal suspend fun EditorPicAct.InitDataLambda() {
    AppContextHolder.destroyGlobalGalbeRio()
}
