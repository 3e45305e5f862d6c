package com.velmetix.egm_editor

import app.App

private suspend fun EditorPicAct.InitDataLambda() {
    // Drops the shared face-swap instance; nothing else is set up here.
    App.destroyGlobalGalbeRio()
}
