/*
 * Coroutine body that initializes SdkInitializer and then ThirdPartyInitializer, in that order,
 * each with the application returned by getApp.
 */
package com.velmetix.egm_home

import ktx.util.getApp
import kotlinx.coroutines.CoroutineScope
import sdk.SdkInitializer
import thirdparty.ThirdPartyInitializer

class HandleAgreePrivacyCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SdkInitializer.initialize(getApp())
        ThirdPartyInitializer.initialize(getApp())
    }
}
