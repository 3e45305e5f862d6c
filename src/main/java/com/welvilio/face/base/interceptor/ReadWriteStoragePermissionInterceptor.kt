/*
 * Named router interceptor that holds navigation until storage permissions are granted. It asks
 * PermissionManager for every permission in StoragePermissions.all(). On success, ProceedAction
 * continues the chain. Errors go to PermissionErrorHandler, which either shows a dialog or calls
 * onPermissionError to fail the route with ReadWriteStorageException.
 */
package com.welvilio.face.base.interceptor

import androidx.fragment.app.FragmentActivity
import com.xiaojinzi.component.anno.InterceptorAnno
import com.xiaojinzi.component.impl.RouterInterceptor
import app.common2.PermissionManager
import io.reactivex.rxkotlin.subscribeBy
import storage.StoragePermissions
import ktx.util.ignoreCheckResult

@InterceptorAnno("permission.read_wirte_storage")
class ReadWriteStoragePermissionInterceptor : RouterInterceptor {

    override fun intercept(chain: RouterInterceptor.Chain) {
        val context = chain.request().rawOrTopActivity
        // Without a FragmentActivity the request fails at once, and no permission is asked for.
        if (context !is FragmentActivity) {
            chain.callback().onError(ReadWriteStorageException("context must be a FragmentActivity"))
            return
        }

        PermissionManager.request(context, *StoragePermissions.all())
            .subscribeBy(PermissionErrorHandler(context, this@ReadWriteStoragePermissionInterceptor, chain), ProceedAction(chain))
            .ignoreCheckResult()
    }

    fun onPermissionError(chain: RouterInterceptor.Chain) {
        chain.callback().onError(ReadWriteStorageException("申请权限失败：android.permission.READ_EXTERNAL_STORAGE and android.permission.WRITE_EXTERNAL_STORAGE"))
    }
}
