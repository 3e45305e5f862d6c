/*
 * Each read of routerApi calls Router.withApi for MbRouterApi; nothing is cached here.
 */
@file:JvmName("RouterApiHolder")

package app.router

import com.welvilio.face.base.route.MbRouterApi
import com.xiaojinzi.component.impl.Router

val routerApi: MbRouterApi
    get() = Router.withApi(MbRouterApi::class.java)
