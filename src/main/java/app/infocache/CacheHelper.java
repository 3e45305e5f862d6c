/*
 * Wraps a request Observable with a read-through cache whose key is the model's cache path joined
 * with its cache key.
 */
package app.infocache;

import com.dordeno.mobile.platform.cache.CacheStrategy;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.google.gson.Gson;

import io.reactivex.Observable;

/**
 * Puts the InfoCache of DordeNoHttpCore in front of a request: with the DEFAULT strategy a
 * stored response younger than the model's cache time answers at once; otherwise the request
 * runs and a successful response is stored under the model's key.
 */
public class CacheHelper {

    public static <T extends BaseResponse> Observable<T> applyCache(final Observable<T> request, final CacheModel<T> model) {
        // A null model or the NO_CACHE strategy gets the request back unchanged.
        if (model == null || model.getStrategy() == CacheStrategy.NO_CACHE) {
            return request;
        }
        final String key = model.getCachePath() + model.getCacheKey();
        // defer checks the cache on each subscribe, so the entry's age is measured then: with a
        // cache time of 60000 ms, an entry saved 30 s ago is served and one saved 90 s ago is not.
        return Observable.defer(() -> {
            InfoCache cache = DordeNoHttpCore.getDordeNoHttpCache();
            if (cache.hasInfo(key) && System.currentTimeMillis() - cache.getTime(key) < model.getCacheTime()) {
                T cached = new Gson().fromJson(cache.getInfo(key), model.getClazz());
                // Stored JSON that Gson reads as null falls through to the network request.
                if (cached != null) {
                    return Observable.just(cached);
                }
            }
            return request.doOnNext(response -> {
                // Only successful responses are stored, so a failed request keeps the older entry.
                if (response != null && response.success) {
                    cache.saveInfo(key, new Gson().toJson(response));
                }
            });
        });
    }
}
