package goods

import com.xy.googlepaylib.vipPerform.VcmGoodsModelResponse
import io.reactivex.Single
import java.io.IOException

/**
 * Stand-in for the billing server's promoted-goods (VCM goods) query: no billing server is
 * reachable here, so the call fails with an IOException and no goods are offered.
 */
object GoodsApi {

    @JvmStatic
    fun request(goodsIds: Array<String>): Single<VcmGoodsModelResponse> =
        Single.error(IOException("billing server not available"))
}
