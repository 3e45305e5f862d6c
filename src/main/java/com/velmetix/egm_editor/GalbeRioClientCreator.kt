package com.velmetix.egm_editor

import com.dordeno.mobile.component.galberio.AIGalbeRio
import com.dordeno.mobile.component.galberio.QEGalbeRioClient
import kotlinx.coroutines.CoroutineScope

class GalbeRioClientCreator : suspend (CoroutineScope) -> AIGalbeRio {

    /**
     * Each call returns a new client from QEGalbeRioClient.create(); the scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope): AIGalbeRio {
        return QEGalbeRioClient.create()
    }
}
