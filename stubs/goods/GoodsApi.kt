package goods

import com.xy.googlepaylib.vipPerform.VcmGoodsModelResponse
import io.reactivex.Single
import java.io.IOException

/**
 * Stand-in for the billing server's promoted-goods (VCM goods) query: no billing server is
 * reachable here, so the call fails with an IOException and no goods are offered, unless a test's
 * own call has put a reply in [offered].
 */
object GoodsApi {

    /** The reply the next queries give; null (as the program leaves it) fails them. */
    @JvmField
    var offered: VcmGoodsModelResponse? = null

    @JvmStatic
    fun request(goodsIds: Array<String>): Single<VcmGoodsModelResponse> =
        offered?.let { Single.just(it) } ?: Single.error(IOException("billing server not available"))
}
