/*
 * Serves template data (model package groups, per-model and per-group template lists, single
 * templates, text checks, search keywords and searches) by combining an in-memory map, a disk
 * cache store, the local TemplateStore database and remote API calls. Most entry points first read
 * local data on an IO thread, then answer the listener on the main thread with a Cache result.
 * After a cache hit they start a silent refresh (applyFilterHot true, no listener); when nothing
 * is stored they run the network request with the listener, which receives an Http result.
 * Successful network data is written back to the store, disk or memory and stamped, and silent
 * refreshes are skipped while their stamp is unexpired. Disk keys for a model's list are rebuilt
 * from the currently stored group codes, so the writers and readers of those keys must agree on
 * the package list.
 */
package app.template;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.cache.ExpiryUtils;
import app.cache.MmkvCacheStore;
import app.template.callback.TemplateGroupCallback;
import app.template3.MediaSourceInfo;
import app.template3.TemplateConverter;

import locale.LocaleProvider;

import com.google.gson.Gson;
import com.dordeno.engine.component.template.TellaVio;
import com.dordeno.mobile.platform.template.api.TemplateApiProxy;
import com.dordeno.mobile.platform.template.api.TemplateVivaApiProxy;
import com.dordeno.mobile.platform.template.api.model.CheckTextResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateInfoV2Response;
import com.dordeno.mobile.platform.template.api.model.TemplateGroupListResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchKeyResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchV2Response;
import com.dordeno.mobile.template.TemplateModel;
import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplateInfo;
import com.dordeno.mobile.template.model.QETemplatePackage;
import com.dordeno.mobile.template.model.TemplateException;
import com.dordeno.jallarix.common.LogUtilsV2;

import app.templatestore.TemplateStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import template.stats.TemplateBehaviorLog;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * memoryCache, declared below, is a ConcurrentHashMap because it is read and written both from
 * IO-scheduler callbacks and from main-thread callbacks; it maps each model to its converted
 * template list. Country and language are read from localeProvider on each call, so a locale
 * change alters the request bodies and every cache key built afterwards.
 */
public class TemplateDataCenterImpl implements TemplateService {
    public static final String TAG = "TemplateDataCenterImpl";
    /**
     * Joined with model.getValue() to name the disk cache namespace for one model's specific-group
     * data; if getValue() gives 5, the namespace is "editor_x_5". Save, read, remove and expiry
     * checks must all use the same namespace.
     */
    public static final String CACHE_KEY_PREFIX = "editor_x_";
    /**
     * Page number treated as the first page. queryTemplates attempts its silent refresh only for
     * this page, and requestModelPackageDetail and requestTemplateSearch always ask for it.
     */
    public static final int FIRST_PAGE = 1;
    public static final int GROUP_PAGE_SIZE = 500;
    /**
     * Page size for the single model-level request, so a model's list holds at most what one page
     * of up to 500 templates returns.
     */
    public static final int DETAIL_PAGE_SIZE = 500;
    /**
     * Multiplied by 15 in requestTemplateSearch, giving a search pageSize of 300.
     */
    public static final int SMALL_PAGE_SIZE = 20;
    /**
     * Code handed to listeners when a failure is neither an HttpException nor a TemplateException,
     * and when a local read inside a pipeline throws.
     */
    public static final int ERROR_CODE_UNKNOWN = -9999;

    /**
     * Set through setDownloadListener. When non-null, it receives raw group and specific-group
     * responses from doOnNext steps, which run on the IO scheduler before any success check or
     * conversion.
     */
    public TemplateGroupCallback observer;
    //缓存
    public ConcurrentHashMap<TemplateModel, List<QETemplateInfo>> memoryCache = new ConcurrentHashMap<>();
    /**
     * Supplies the country and language codes that go into every request body and every cache or
     * expiry key.
     */
    public LocaleProvider localeProvider;
    /**
     * Holds the Gson JSON of the whole model-level specific-group response. Entries are addressed
     * by namespace, endpoint path and a key, and freshness is tracked per namespace and path.
     */
    public MmkvCacheStore diskCache;

    public TemplateDataCenterImpl(Context context, @NonNull LocaleProvider provider) {
        this.localeProvider = provider;
        this.diskCache = new MmkvCacheStore(context);
    }

    // ================== 入口方法 ==================
    @Override
    public void fetchTemplateList(TemplateModel model, final TemplateListener<List<QETemplateInfo>> listener) {
        // Reads the model's list through getTemplateInfoList (memory, then disk) on the IO
        // scheduler. A non-empty list starts a silent model refresh and is then delivered as Cache
        // on the main thread. An empty list leads to requestModelPackageDetail with the listener,
        // so the caller gets the network list or an error. On a cache hit with a null listener,
        // only the silent refresh happens.
        Observable.just(model)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<TemplateModel, Boolean>() {
                    @Override
                    public Boolean apply(TemplateModel templateModel) throws Exception {
                        // getTemplateInfoList stores and returns an empty list on a miss rather
                        // than null, so size() can be called directly here.
                        List<QETemplateInfo> list = getTemplateInfoList(templateModel);
                        boolean hasCachedData = list.size() > 0;
                        if (hasCachedData) {
                            // The silent refresh is started from inside map, before the cached
                            // answer reaches the main thread. It returns at once while the disk
                            // namespace is unexpired, so repeated calls within that window do not
                            // hit the network.
                            requestModelPackageDetail(templateModel, true, null);
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean hasCachedData) {
                        if (hasCachedData) {
                            if (listener != null) {
                                // Memory is read again on the main thread instead of passing the
                                // list through the stream. If the silent refresh's doOnNext has
                                // already replaced the entry, the listener receives the refreshed
                                // list.
                                List<QETemplateInfo> downloadList = memoryCache.get(model);
                                listener.onResult(TemplateListener.ResultType.Cache, downloadList);
                            }
                        } else {
                            // Nothing cached: requestModelPackageDetail moves its own work to the
                            // IO scheduler and reports the network result or error to this
                            // listener.
                            requestModelPackageDetail(model, false, listener);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only exceptions thrown inside map arrive here, such as store or JSON
                        // parsing failures. They are reported with ERROR_CODE_UNKNOWN and the
                        // throwable's message.
                        String errorMsg = e.getMessage();
                        if (listener != null) {
                            listener.onError(ERROR_CODE_UNKNOWN, errorMsg);
                        }
                        new StringBuilder()
                                .append("getPackageDetail Cache onError code=").append(ERROR_CODE_UNKNOWN)
                                .append(",errorMsg=").append(errorMsg)
                                .toString();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Clears cached state for one model so the next fetch has to load again. It drops the memory
     * entry, removes the disk entry whose key is rebuilt from the packages stored now, and resets
     * the group-list stamp to 0. The rebuilt key matches the saved entry only if the stored
     * package list is unchanged since that entry was saved by requestModelPackageDetail.
     */
    @Override
    public void prepareTemplate(TemplateModel model) {
        // Both fields are public, so this checks them; if either is null the method returns
        // without clearing anything.
        if (memoryCache == null || diskCache == null) {
            return;
        }
        // Removing the memory copy makes the next getTemplateInfoList call fall through to disk or
        // to an empty placeholder.
        memoryCache.remove(model);

        List<QETemplatePackage> packageList = TemplateStore.getInstance().getPackageDao().queryByModel(model);
        String oldAllGroupCodeStr = joinGroupCodes(packageList);
        String country = localeProvider.getCountryCode();
        String language = localeProvider.getLanguageCode();
        String oldCacheKey = buildSpecificGroupCacheKey(country, language, model, oldAllGroupCodeStr);
        // The same namespace, endpoint path and key triple is used by diskCache.save in
        // requestModelPackageDetail and diskCache.getInfo in getTemplateInfoList.
        diskCache.remove2(CACHE_KEY_PREFIX + model.getValue(),
                "api/rest/tc/getSpecificTemplateGroup", oldCacheKey);

        // Same endpoint path, model value, country and language as the key that fetchPackageGroups
        // and fetchPackageGroupsCached check before a silent refresh. Marking it with time 0
        // rewinds the stamp those checks read.
        final String groupCacheKey = ExpiryUtils.buildKey(
                "api/rest/tc/getTemplateGroupList",
                model.getValue(), country, language);
        ExpiryUtils.markAt(groupCacheKey, 0L);
    }

    /**
     * Loads stored packages for the model on the IO scheduler. When some exist and a listener is
     * given, they are delivered as Cache and a silent group refresh follows. When none exist, the
     * group request runs with the listener, so the caller receives the network list or an error.
     * When packages exist but the listener is null, neither a callback nor a refresh happens.
     */
    @Override
    public void fetchTemplatePackages(TemplateModel model, final TemplateListener<List<QETemplatePackage>> listener) {
        String countryCode = localeProvider.getCountryCode();
        String langCode = localeProvider.getLanguageCode();

        Observable.just(model)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<TemplateModel, List<QETemplatePackage>>() {
                    @Override
                    public List<QETemplatePackage> apply(TemplateModel model) throws Exception {
                        List<QETemplatePackage> templatePackages = TemplateStore.getInstance().getPackageDao().queryByModel(model);
                        return templatePackages;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QETemplatePackage>>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(List<QETemplatePackage> packageList) {
                        if (packageList.size() > 0) {
                            if (listener != null) {
                                listener.onResult(TemplateListener.ResultType.Cache, packageList);
                                // TEMPLATE_MIX goes through fetchPackageGroups (the
                                // getTemplateGroupListV2 endpoint) and every other model goes
                                // through fetchPackageGroupsCached (getTemplateGroupListV2Cache).
                                // Both variants filter, store and stamp the result the same way.
                                if (model == TemplateModel.TEMPLATE_MIX) {
                                    fetchPackageGroups(model, true, null);
                                } else {
                                    fetchPackageGroupsCached(model, true, null);
                                }

                            }
                            new StringBuilder()
                                    .append(model).append(",getPackageGroup hit Cache,onResult size=").append(packageList.size())
                                    .toString();
                        } else {
                            // With an empty store, the listener is handed to the group request,
                            // which delivers an Http result only because applyFilterHot is false.
                            if (model == TemplateModel.TEMPLATE_MIX) {
                                fetchPackageGroups(model, false, listener);
                            } else {
                                fetchPackageGroupsCached(model, false, listener);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errorMsg = e.getMessage();
                        if (listener != null) {
                            listener.onError(ERROR_CODE_UNKNOWN, errorMsg);
                        }
                        new StringBuilder()
                                .append("getPackageGroup Cache onError code=").append(ERROR_CODE_UNKNOWN)
                                .append(",errorMsg=").append(errorMsg)
                                .toString();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the model's list from memory, then from disk, otherwise an empty list that is stored
     * in memory and returned; the result is non-null. The disk key is built from the packages
     * stored now, so it finds data only while those group codes, the locale and the model match
     * the values used when it was saved.
     */
    @Override
    public List<QETemplateInfo> getTemplateInfoList(TemplateModel model) {
        List<QETemplateInfo> memoryCacheInfoList = memoryCache.get(model);
        // An empty list stored by an earlier miss does not count as a hit. Each later call
        // re-reads the disk, so data saved since then can still be picked up.
        if (memoryCacheInfoList != null && memoryCacheInfoList.size() > 0) {
            new StringBuilder()
                    .append(model).append(",getPackageDetailList hit memory Cache,size=").append(memoryCacheInfoList.size())
                    .toString();
            return memoryCacheInfoList;
        }
        List<QETemplatePackage> cachePackageList = TemplateStore.getInstance().getPackageDao().queryByModel(model);
        String oldAllGroupCodeStr = joinGroupCodes(cachePackageList);
        String country = localeProvider.getCountryCode();
        String language = localeProvider.getLanguageCode();
        // Built with the same inputs and function as the key used by requestModelPackageDetail for
        // saving and by prepareTemplate for removal.
        String oldCacheKey = buildSpecificGroupCacheKey(country, language, model, oldAllGroupCodeStr);
        String data = diskCache.getInfo(CACHE_KEY_PREFIX + model.getValue(),
                "api/rest/tc/getSpecificTemplateGroup", oldCacheKey);
        // TextUtils.isEmpty treats both null and "" as no stored data.
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            // The stored text was produced by Gson from a SpecificTemplateGroupResponse, so it is
            // parsed back into the same class before conversion.
            SpecificTemplateGroupResponse response = gson.fromJson(data, SpecificTemplateGroupResponse.class);
            List<QETemplateInfo> diskCacheInfoList = TemplateConverter.toTemplateInfoList(response);
            // Only a non-empty converted list replaces the memory entry, so a disk copy that
            // converts to nothing leaves the empty placeholder path below in charge.
            if (diskCacheInfoList.size() > 0) {
                new StringBuilder()
                        .append(model).append(",getPackageDetailList hit disk Cache,size=").append(diskCacheInfoList.size())
                        .toString();
                memoryCache.put(model, diskCacheInfoList);
            }
        }
        if (memoryCache.get(model) == null) {
            List<QETemplateInfo> noCacheInfoList = new ArrayList<>();
            memoryCache.put(model, noCacheInfoList);
        }
        return memoryCache.get(model);
    }

    /**
     * Converts the numeric code to its string form with ttidLongToHex. It scans the model's list
     * for an entry whose templateCode equals that string exactly, and otherwise looks the string
     * up in the template store. It returns null if neither matches. The scan calls
     * getTemplateInfoList, so it may read the disk and fill memory as a side effect.
     */
    @Override
    public QETemplateInfo getTemplateInfo(TemplateModel model, long templateCode) {
        String ttidStr = TellaVio.ttidLongToHex(templateCode);
        QETemplateInfo templateInfo = null;
        List<QETemplateInfo> packageList = getTemplateInfoList(model);
        for (QETemplateInfo info : packageList) {
            String itemTtidStr = info.templateCode;
            if (itemTtidStr != null && ttidStr.equals(itemTtidStr)) {
                templateInfo = info;
                break;
            }
        }
        if (templateInfo == null) {
            templateInfo = TemplateStore.getInstance().getTemplateDao().findByCode(ttidStr);
        }

        // The title is read only for the log text, and is skipped when nothing was found.
        String name = templateInfo != null ? templateInfo.getTitleFromTemplate() : null;
        new StringBuilder()
                .append(model).append(",query ttidStr=").append(ttidStr).append(",resultName=").append(name)
                .toString();
        return templateInfo;
    }

    /**
     * Holds one observer at a time; a later call replaces the earlier one, and passing null stops
     * the raw-response notifications.
     */
    @Override
    public void setDownloadListener(TemplateGroupCallback observer) {
        this.observer = observer;
    }

    /**
     * Sends the text with the country and language to checkText, with no retry, and reports the
     * result on the main thread. On a success flag the listener gets data.pass as an Http result.
     * On a failure flag it gets the server's code and message. An HttpException gives its HTTP
     * status and message, and any other throwable gives ERROR_CODE_UNKNOWN.
     */
    @Override
    public void checkTemplate(String templateCode, final TemplateListener<Boolean> listener) {
        Observable.just(templateCode).map(new Function<String, JSONObject>() {
            @Override
            public JSONObject apply(String s) throws Exception {
                JSONObject jsonObject = new JSONObject();
                String countryCode = localeProvider.getCountryCode();
                String langCode = localeProvider.getLanguageCode();
                try {
                    // The captured templateCode parameter is written as the "text" field; it is
                    // the same value map receives as s.
                    jsonObject.put("text", templateCode);
                    jsonObject.put("countryCode", countryCode);
                    jsonObject.put("lang", langCode);
                    jsonObject.put("templateVersion", 393216);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject;
            }
        }).flatMap(new Function<JSONObject, ObservableSource<CheckTextResponse>>() {
            @Override
            public ObservableSource<CheckTextResponse> apply(JSONObject jsonObject) throws Exception {
                return TemplateApiProxy.checkText(jsonObject);
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckTextResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(CheckTextResponse checkTextResponse) {
                        if (checkTextResponse.success) {
                            if (listener != null) {
                                listener.onResult(TemplateListener.ResultType.Http, checkTextResponse.data.pass);
                            }
                            new StringBuilder()
                                    .append(templateCode).append(",getSearchCheckText onResult after network,size=").append(checkTextResponse.data.toString())
                                    .toString();
                        } else {
                            if (listener != null) {
                                listener.onError(checkTextResponse.code, checkTextResponse.message);
                            }
                            new StringBuilder()
                                    .append(templateCode).append(",getSearchCheckText onError after network,response.code=").append(checkTextResponse.code).append(",msg=").append(checkTextResponse.message)
                                    .toString();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        int errorCode = ERROR_CODE_UNKNOWN;
                        String errorMsg = e.getMessage();
                        // For HTTP error responses, the status code and reason from the response
                        // replace the throwable's generic message.
                        if (e instanceof HttpException) {
                            HttpException hrE = (HttpException) e;
                            errorCode = hrE.code();
                            errorMsg = hrE.message();
                        }
                        if (listener != null) {
                            listener.onError(errorCode, errorMsg);
                        }
                        new StringBuilder()
                                .append("getSearchCheckText NetWork onError code=").append(errorCode)
                                .append(",errorMsg=").append(errorMsg)
                                .toString();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Serves one page of one group. If forceRequest is false, the page is FIRST_PAGE and the store
     * has rows for the group, those rows are delivered as Cache and a silent refresh of that page
     * is started. In every other case (forced, a store miss, or any page other than 1) the network
     * request runs with the listener and the caller's filters. For example, page 2 always goes to
     * the network, because the store keeps only one list per group.
     */
    @Override
    public void queryTemplates(String groupCode, int page, int size, boolean forceRequest, final boolean applyFilterHot, final String filterCountry, final String filterLanguage, final TemplateListener<List<QETemplateInfo>> listener, final boolean isDiyGroup) {
        // An empty or null group code is rejected on the calling thread before any scheduler
        // switch.
        if (TextUtils.isEmpty(groupCode)) {
            if (listener != null) {
                listener.onError(ERROR_CODE_UNKNOWN, "groupCode is Null when getPackageDetailList");
            }
            return;
        }
        Observable.just(groupCode).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<String, List<QETemplateInfo>>() {
                    @Override
                    public List<QETemplateInfo> apply(String s) throws Exception {
                        List<QETemplateInfo> detailList = new ArrayList<>();
                        // Returning an empty list makes onNext take the network branch without
                        // touching the store.
                        if (forceRequest) {
                            return detailList;
                        }
                        // queryGroup may return null, which the following check treats as a miss.
                        detailList = TemplateStore.getInstance().getTemplateDao().queryGroup(groupCode);
                        //仅对第一页尝试静默更新
                        if (detailList != null && detailList.size() != 0 && page == FIRST_PAGE) {
                            // The silent refresh passes applyFilterHotExtra false and null
                            // filters, so it never sends SearchObjectParam. The stored rows
                            // returned here are the unfiltered group list even when the caller
                            // asked for filters.
                            requestPackageDetail(groupCode, true, page, size, false, null, null, null, isDiyGroup);
                            new StringBuilder()
                                    .append(groupCode).append(",getPackageDetailList hit disk Cache,size=").append(detailList.size())
                                    .toString();
                            return detailList;
                        }
                        return new ArrayList<>();
                    }
                }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<List<QETemplateInfo>>() {

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(List<QETemplateInfo> diskCacheInfoList) {
                // A size of 0 covers a forced request, a store miss and any page other than
                // FIRST_PAGE.
                if (diskCacheInfoList.size() != 0) {
                    if (listener != null) {
                        listener.onResult(TemplateListener.ResultType.Cache, diskCacheInfoList);
                    }
                } else {
                    requestPackageDetail(groupCode, false, page, size, applyFilterHot, filterCountry, filterLanguage, listener, isDiyGroup);
                }
            }

            @Override
            public void onError(Throwable e) {
                String errorMsg = e.getMessage();
                if (listener != null) {
                    listener.onError(ERROR_CODE_UNKNOWN, errorMsg);
                }
                new StringBuilder()
                        .append("getPackageDetail Cache onError code=").append(ERROR_CODE_UNKNOWN)
                        .append(",errorMsg=").append(errorMsg)
                        .toString();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts country, language and type to getSearchKeyWord and forwards the whole response on a
     * success flag. Without subscribeOn, just(type) emits on the calling thread, and observeOn
     * moves the body building and network call to the IO scheduler. Error reporting follows the
     * same code and message rules as checkTemplate.
     */
    @Override
    public void fetchSearchKeys(int type, final TemplateListener<TemplateSearchKeyResponse> listener) {
        Observable.just(type)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<Integer, JSONObject>() {
                    @Override
                    public JSONObject apply(@NonNull Integer integer) throws Exception {
                        JSONObject jsonObject = new JSONObject();
                        String country = localeProvider.getCountryCode();
                        String language = localeProvider.getLanguageCode();
                        try {
                            jsonObject.put("country", country);
                            jsonObject.put("lang", language);
                            jsonObject.put("type", type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;
                    }
                })
                .flatMap(new Function<JSONObject, ObservableSource<TemplateSearchKeyResponse>>() {
                    @Override
                    public ObservableSource<TemplateSearchKeyResponse> apply(@NonNull JSONObject jsonObject) throws Exception {
                        // retry(1L) resubscribes to the API call once after an error, so the
                        // request is attempted at most twice before onError.
                        return TemplateApiProxy.getSearchKeyWord(jsonObject).retry(1L);
                    }

                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<TemplateSearchKeyResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(TemplateSearchKeyResponse templateSearchKeyResponse) {

                        if (templateSearchKeyResponse.success) {
                            if (listener != null) {
                                listener.onResult(TemplateListener.ResultType.Http, templateSearchKeyResponse);
                            }
                            new StringBuilder()
                                    .append(type).append(",requestSpecificTemplateInfoV2 onResult after network,size=").append(templateSearchKeyResponse.data.toString())
                                    .toString();
                        } else {
                            if (listener != null) {
                                listener.onError(templateSearchKeyResponse.code, templateSearchKeyResponse.message);
                            }
                            new StringBuilder()
                                    .append(type).append(",requestSpecificTemplateInfoV2 onError after network,response.code=").append(templateSearchKeyResponse.code).append(",msg=").append(templateSearchKeyResponse.message)
                                    .toString();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        int errorCode = ERROR_CODE_UNKNOWN;
                        String errorMsg = e.getMessage();
                        if (e instanceof HttpException) {
                            HttpException hrE = (HttpException) e;
                            errorCode = hrE.code();
                            errorMsg = hrE.message();
                        }
                        if (listener != null) {
                            listener.onError(errorCode, errorMsg);
                        }
                        new StringBuilder()
                                .append("requestSpecificTemplateInfoV2 NetWork onError code=").append(errorCode)
                                .append(",errorMsg=").append(errorMsg)
                                .toString();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Looks the code up in the template store on the IO scheduler. A hit is delivered as Cache; a
     * miss goes to requestSpecificTemplateInfo. The network result is not written back to the
     * store, so repeated calls for an unknown code each reach the network. An empty or null code
     * is rejected at once on the calling thread.
     */
    @Override
    public void fetchTemplateInfo(final String templateCode, final TemplateListener<QETemplateInfo> listener) {
        if (TextUtils.isEmpty(templateCode)) {
            if (listener != null) {
                listener.onError(ERROR_CODE_UNKNOWN, "templateCode is Null when getSpecificTemplateInfoV2");
            }
            return;
        }
        Observable.just(templateCode).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<String, QETemplateInfo>() {
                    @Override
                    public QETemplateInfo apply(String s) throws Exception {
                        QETemplateInfo info = TemplateStore.getInstance().getTemplateDao().findByCode(templateCode);
                        if (info != null) {
                            // RxJava 2 does not allow map to return null. A miss is therefore
                            // carried as a new object, and onNext treats a null get_id() as a
                            // miss.
                            return info;
                        }
                        //无命中的占位，便于下个obser接受
                        return new QETemplateInfo();
                    }
                }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<QETemplateInfo>() {

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(QETemplateInfo templateInfo) {
                // A stored row whose id is null also triggers the network request, the same as a
                // miss.
                if (templateInfo == null || templateInfo.get_id() == null) {
                    requestSpecificTemplateInfo(templateCode, listener);
                } else {
                    if (listener != null) {
                        listener.onResult(TemplateListener.ResultType.Cache, templateInfo);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                String errorMsg = e.getMessage();
                if (listener != null) {
                    listener.onError(ERROR_CODE_UNKNOWN, errorMsg);
                }
                new StringBuilder()
                        .append("getSpecificTemplateInfoV2 Cache onError code=").append(ERROR_CODE_UNKNOWN)
                        .append(",errorMsg=").append(errorMsg)
                        .toString();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads a model's package groups from getTemplateGroupListV2 with one retry. With
     * applyFilterHot true and an unexpired stamp, it only logs the hit and returns. Otherwise the
     * observer gets the raw response, and a successful one is filtered to the model, replaces the
     * stored packages and stamps the key with the current time. The listener is called only when
     * applyFilterHot is false. Failures leave the stamp untouched, so the next silent call tries
     * again.
     */
    public final void fetchPackageGroups(TemplateModel model, boolean applyFilterHot, final TemplateListener<List<QETemplatePackage>> listener) {
        String countryCode = localeProvider.getCountryCode();
        String langCode = localeProvider.getLanguageCode();
        JSONObject params = new JSONObject();
        try {
            params.put("countryCode", countryCode);
            params.put("lang", langCode);
            params.put("model", model.getValue());
            // The model value is sent both as "model" and as "modelCodeList".
            params.put("modelCodeList", model.getValue());
            // deliveryType is 3 when MediaSourceInfo.isAudienceBuyUser() is true and 2 otherwise;
            // the same choice appears in every request that sends it.
            int deliveryCode = MediaSourceInfo.isAudienceBuyUser() ? 3 : 2;
            params.put("deliveryType", deliveryCode);
            params.put("detailDelivery", MediaSourceInfo.getMediaSourceName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This key is shared with fetchPackageGroupsCached and reset by prepareTemplate. A fresh
        // stamp from either fetch variant suppresses the silent refresh in both.
        String cacheKey = ExpiryUtils.buildKey(
                "api/rest/tc/getTemplateGroupList",
                model.getValue(),
                countryCode,
                langCode);

        // applyFilterHot marks a silent refresh. It allows this early return while the stamp is
        // fresh, and it suppresses listener delivery in onNext below.
        if (applyFilterHot && !ExpiryUtils.isExpired(cacheKey)) {
            long remain = ExpiryUtils.elapsedSince(cacheKey);
            TemplateBehaviorLog.logPackageCacheHit(model, remain);
            return;
        }
        // retry(1L) wraps only the API observable. doOnNext runs before map's success check, so
        // the observer also sees responses whose success flag is false.
        TemplateApiProxy.getTemplateGroupListV2(params).retry(1L)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).doOnNext(new Consumer<TemplateGroupListResponse>() {
            @Override
            public void accept(TemplateGroupListResponse templateGroupListResponse) throws Exception {
                LogUtilsV2.i("TemplateFragment : requestPackageGroupApi accept");
                if (observer != null) {
                    observer.onGroupList(templateGroupListResponse);
                }
            }

        }).map(new Function<TemplateGroupListResponse, List<QETemplatePackage>>() {
            @Override
            public List<QETemplatePackage> apply(TemplateGroupListResponse templateGroupListResponse) throws Exception {
                LogUtilsV2.i("TemplateFragment : requestPackageGroupApi apply");
                if (!templateGroupListResponse.success) {
                    // Throwing inside map ends the stream with a TemplateException that carries
                    // the server's code and message; onError unpacks them.
                    throw new TemplateException(templateGroupListResponse.code, templateGroupListResponse.message);
                } else {
                    List<QETemplatePackage> groupList = TemplateConverter.filterPackagesByModel(model, templateGroupListResponse);
                    // The store is replaced before the stamp is set. If replaceByModel throws, no
                    // stamp is written and the error reaches the listener.
                    TemplateStore.getInstance().getPackageDao().replaceByModel(model, groupList);
                    ExpiryUtils.markNow(cacheKey);
                    return groupList;
                }
            }
        })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QETemplatePackage>>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(List<QETemplatePackage> packageList) {
                        LogUtilsV2.i("TemplateFragment : requestPackageGroupApi onNext");
                        // In a silent refresh the packages are already stored by map, so nothing
                        // is delivered.
                        if (applyFilterHot) {
                            return;
                        }
                        if (listener != null) {
                            listener.onResult(TemplateListener.ResultType.Http, packageList);
                        }
                        new StringBuilder()
                                .append(model).append(",getPackageGroup onResult after network,size=").append(packageList.size())
                                .toString();
                    }

                    @Override
                    public void onError(Throwable e) {
                        int errorCode = ERROR_CODE_UNKNOWN;
                        String errorMsg = e.getMessage();
                        if (e instanceof HttpException) {
                            HttpException hrE = (HttpException) e;
                            errorCode = hrE.code();
                            errorMsg = hrE.message();
                        } else if (e instanceof TemplateException) {
                            TemplateException ste = (TemplateException) e;
                            errorCode = ste.code;
                            errorMsg = ste.message;
                        }
                        LogUtilsV2.i("TemplateFragment : requestPackageGroupApi onError errorCode = " + errorCode + " ，errorMsg = " + errorMsg);
                        if (listener != null) {
                            listener.onError(errorCode, errorMsg);
                        }
                        new StringBuilder()
                                .append("getPackageGroup Network onError code=").append(errorCode)
                                .append(",errorMsg=").append(errorMsg)
                                .toString();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as fetchPackageGroups, but it calls the getTemplateGroupListV2Cache endpoint.
     * Every model except TEMPLATE_MIX is routed here by fetchTemplatePackages. The request body,
     * stamp key, observer call, store replacement and error mapping are identical, so a change to
     * one variant's params or key needs the same change in the other.
     */
    public final void fetchPackageGroupsCached(final TemplateModel model, boolean applyFilterHot, final TemplateListener<List<QETemplatePackage>> listener) {
        String countryCode = localeProvider.getCountryCode();
        String langCode = localeProvider.getLanguageCode();
        JSONObject params = new JSONObject();
        try {
            params.put("countryCode", countryCode);
            params.put("lang", langCode);
            params.put("model", model.getValue());
            params.put("modelCodeList", model.getValue());
            int deliveryCode = MediaSourceInfo.isAudienceBuyUser() ? 3 : 2;
            params.put("deliveryType", deliveryCode);
            params.put("detailDelivery", MediaSourceInfo.getMediaSourceName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cacheKey = ExpiryUtils.buildKey(
                "api/rest/tc/getTemplateGroupList",
                model.getValue(),
                countryCode,
                langCode);

        // The stamp checked here may have been written by either fetch variant, because both build
        // the same key.
        if (applyFilterHot && !ExpiryUtils.isExpired(cacheKey)) {
            long remain = ExpiryUtils.elapsedSince(cacheKey);
            TemplateBehaviorLog.logPackageCacheHit(model, remain);
            return;
        }
        TemplateApiProxy.getTemplateGroupListV2Cache(params).retry(1L)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).doOnNext(new Consumer<TemplateGroupListResponse>() {
            @Override
            public void accept(TemplateGroupListResponse templateGroupListResponse) throws Exception {
                LogUtilsV2.i("TemplateFragment : requestPackageGroupApi accept");
                if (observer != null) {
                    observer.onGroupList(templateGroupListResponse);
                }
            }

        }).map(new Function<TemplateGroupListResponse, List<QETemplatePackage>>() {
            @Override
            public List<QETemplatePackage> apply(TemplateGroupListResponse templateGroupListResponse) throws Exception {
                LogUtilsV2.i("TemplateFragment : requestPackageGroupApi apply");
                if (!templateGroupListResponse.success) {
                    throw new TemplateException(templateGroupListResponse.code, templateGroupListResponse.message);
                } else {
                    List<QETemplatePackage> groupList = TemplateConverter.filterPackagesByModel(model, templateGroupListResponse);
                    // Replaces all stored packages for the model. Later getTemplateInfoList and
                    // prepareTemplate calls build their disk keys from these new group codes.
                    TemplateStore.getInstance().getPackageDao().replaceByModel(model, groupList);
                    ExpiryUtils.markNow(cacheKey);
                    return groupList;
                }
            }
        })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QETemplatePackage>>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(List<QETemplatePackage> packageList) {
                        LogUtilsV2.i("TemplateFragment : requestPackageGroupApi onNext");
                        if (applyFilterHot) {
                            return;
                        }
                        if (listener != null) {
                            listener.onResult(TemplateListener.ResultType.Http, packageList);
                        }
                        new StringBuilder()
                                .append(model).append(",getPackageGroup onResult after network,size=").append(packageList.size())
                                .toString();
                    }

                    @Override
                    public void onError(Throwable e) {
                        int errorCode = ERROR_CODE_UNKNOWN;
                        String errorMsg = e.getMessage();
                        if (e instanceof HttpException) {
                            HttpException hrE = (HttpException) e;
                            errorCode = hrE.code();
                            errorMsg = hrE.message();
                        } else if (e instanceof TemplateException) {
                            TemplateException ste = (TemplateException) e;
                            errorCode = ste.code;
                            errorMsg = ste.message;
                        }
                        LogUtilsV2.i("TemplateFragment : requestPackageGroupApi onError errorCode = " + errorCode + " ，errorMsg = " + errorMsg);
                        if (listener != null) {
                            listener.onError(errorCode, errorMsg);
                        }
                        new StringBuilder()
                                .append("getPackageGroup Network onError code=").append(errorCode)
                                .append(",errorMsg=").append(errorMsg)
                                .toString();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the full template list for a model: all stored group codes in one request, page
     * FIRST_PAGE, size DETAIL_PAGE_SIZE, one retry. Freshness is checked on the disk namespace and
     * path, not through ExpiryUtils. A successful non-empty response is saved to disk as JSON
     * under the key built from the same inputs, converted, put in memory and passed to the
     * observer. On a success flag, the listener gets the memory list.
     */
    public void requestModelPackageDetail(final TemplateModel model, boolean applyFilterHot, final TemplateListener<List<QETemplateInfo>> listener) {
        // Silent calls return here while the disk entry for this namespace and path is unexpired,
        // whatever group codes it was saved under.
        if (applyFilterHot && !diskCache.isExpired(CACHE_KEY_PREFIX + model.getValue(), "api/rest/tc/getSpecificTemplateGroup")) {
            long remain = diskCache.elapsedSince(CACHE_KEY_PREFIX + model.getValue(), "api/rest/tc/getSpecificTemplateGroup");
            TemplateBehaviorLog.logEditDetailCacheHit(model, remain);
            return;
        }

        // Carries the key computed in map to doOnNext within one call. retry sits inside flatMap,
        // so map runs once per call and the key is appended only once.
        final StringBuilder cacheKeyBuilder = new StringBuilder();
        Observable.just(model)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<TemplateModel, JSONObject>() {
                    @Override
                    public JSONObject apply(@NonNull TemplateModel templateModel) throws Exception {
                        // Packages are read at request time. An empty store yields an empty
                        // groupCodes string, and then a key made of the endpoint path, country,
                        // language and model value only.
                        List<QETemplatePackage> packageList = TemplateStore.getInstance().getPackageDao().queryByModel(model);
                        JSONObject jsonObject = new JSONObject();
                        String allGroupCodeStr = joinGroupCodes(packageList);
                        String country = localeProvider.getCountryCode();
                        String language = localeProvider.getLanguageCode();
                        try {
                            jsonObject.put("countryCode", country);
                            jsonObject.put("lang", language);
                            jsonObject.put("applyTopRule", true);
                            jsonObject.put("groupCodes", allGroupCodeStr);
                            jsonObject.put("templateType", "1");
                            jsonObject.put("templateVersion", 393216);
                            jsonObject.put("pageNum", FIRST_PAGE);
                            jsonObject.put("pageSize", DETAIL_PAGE_SIZE);
                            jsonObject.put("modelCodeList", model.getValue());
                            int deliveryCode = MediaSourceInfo.isAudienceBuyUser() ? 3 : 2;
                            jsonObject.put("deliveryType", deliveryCode);
                            jsonObject.put("detailDelivery", MediaSourceInfo.getMediaSourceName());
                            // Same function and inputs as the keys in getTemplateInfoList and
                            // prepareTemplate, so all three address the same disk entry.
                            String cacheKey = buildSpecificGroupCacheKey(country, language, model, allGroupCodeStr);
                            cacheKeyBuilder.append(cacheKey);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;
                    }
                })
                .flatMap(new Function<JSONObject, ObservableSource<SpecificTemplateGroupResponse>>() {
                    @Override
                    public ObservableSource<SpecificTemplateGroupResponse> apply(@NonNull JSONObject jsonObject) throws Exception {
                        return TemplateVivaApiProxy.getSpecificSizeTemplateGroupV2Cache(jsonObject).retry(1L);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(new Consumer<SpecificTemplateGroupResponse>() {
                    @Override
                    public void accept(SpecificTemplateGroupResponse specificTemplateGroupResponse) throws Exception {
                        // An unsuccessful or empty response is neither saved nor passed to the
                        // observer. If the success flag is true but the data is empty, onNext
                        // still delivers whatever memory already holds for the model (the empty
                        // placeholder when reached from fetchTemplateList).
                        if (!specificTemplateGroupResponse.success
                                || specificTemplateGroupResponse.data == null
                                || specificTemplateGroupResponse.data.size() == 0) {
                            return;
                        }
                        Gson gson = new Gson();
                        String detailResponseJson = gson.toJson(specificTemplateGroupResponse);
                        // The key stored with the entry must be passed again to getInfo and
                        // remove2 to read or remove it.
                        diskCache.save(CACHE_KEY_PREFIX + model.getValue(),
                                "api/rest/tc/getSpecificTemplateGroup",
                                detailResponseJson, cacheKeyBuilder.toString());
                        // The converted list is copied into a new ArrayList before it is placed in
                        // memory.
                        List<QETemplateInfo> downloadList = new ArrayList<>(TemplateConverter.toTemplateInfoList(specificTemplateGroupResponse));
                        new StringBuilder()
                                .append(model).append(",getPackageDetail save after network,size=").append(downloadList.size())
                                .toString();
                        // A response that converts to nothing leaves any earlier memory list in
                        // place instead of replacing it with an empty one.
                        if (downloadList.size() > 0) {
                            memoryCache.put(model, downloadList);
                        }
                        if (observer != null) {
                            observer.onSpecificGroup(specificTemplateGroupResponse);
                        }
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<SpecificTemplateGroupResponse>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(SpecificTemplateGroupResponse specificTemplateGroupResponse) {
                        if (specificTemplateGroupResponse.success) {
                            if (listener != null) {
                                // Reads the list that doOnNext has just stored on the IO
                                // scheduler, because observeOn delivers this call after doOnNext
                                // has finished.
                                List<QETemplateInfo> downloadList = memoryCache.get(model);
                                listener.onResult(TemplateListener.ResultType.Http, downloadList);
                            }
                            new StringBuilder()
                                    .append(model).append(",getPackageDetail onResult after network,size=").append(specificTemplateGroupResponse.data == null ? 0 : specificTemplateGroupResponse.data.size())
                                    .toString();
                        } else {
                            if (listener != null) {
                                listener.onError(specificTemplateGroupResponse.code, specificTemplateGroupResponse.message);
                            }
                            new StringBuilder()
                                    .append(model).append(",getPackageDetail onError after network,response.code=").append(specificTemplateGroupResponse.code).append(",msg=").append(specificTemplateGroupResponse.message)
                                    .toString();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        int errorCode = ERROR_CODE_UNKNOWN;
                        String errorMsg = e.getMessage();
                        if (e instanceof HttpException) {
                            HttpException hrE = (HttpException) e;
                            errorCode = hrE.code();
                            errorMsg = hrE.message();
                        }
                        if (listener != null) {
                            listener.onError(errorCode, errorMsg);
                        }
                        new StringBuilder()
                                .append("getPackage NetWork onError code=").append(errorCode)
                                .append(",errorMsg=").append(errorMsg)
                                .toString();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches one page of one group. Its stamp key includes the page index, so pages 1 and 2 go
     * stale separately. With applyFilterHot true and a fresh stamp for this page, it returns after
     * logging. When applyFilterHotExtra is true, a SearchObjectParam with the non-empty filter
     * country and language is added. Only pages 0 and 1 replace the stored group, but every
     * successful page is stamped. A response with no data is reported as an error.
     */
    public final void requestPackageDetail(final String groupCode, boolean applyFilterHot, final int page, int size,
                                      boolean applyFilterHotExtra, final String filterCountry, final String filterLanguage,
                                      final TemplateListener<List<QETemplateInfo>> listener, final boolean isDiyGroup) {

        // An empty or null group code is reported to the listener and nothing is requested or
        // stamped.
        if (TextUtils.isEmpty(groupCode)) {
            if (listener != null) {
                listener.onError(ERROR_CODE_UNKNOWN, "groupCode is Null when requestPackageDetailApi");
            }
            return;
        }

        final String countryCode = localeProvider.getCountryCode();
        final String langCode = localeProvider.getLanguageCode();
        // Country and language are captured for the key at call time; map reads them again for the
        // body on the IO scheduler.
        final String cacheKey = ExpiryUtils.buildIndexedKey(
                "api/rest/tc/getSpecificTemplateGroup",
                groupCode,
                countryCode,
                langCode,
                page);

        if (applyFilterHot && !ExpiryUtils.isExpired(cacheKey)) {
            long remain = ExpiryUtils.elapsedSince(cacheKey);
            TemplateBehaviorLog.logSingleGroupCacheHit(remain);
            return;
        }

        Observable.just(groupCode).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<String, JSONObject>() {
                    @Override
                    public JSONObject apply(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject searchJsonObject = new JSONObject();
                        String country = localeProvider.getCountryCode();
                        String language = localeProvider.getLanguageCode();
                        try {
                            jsonObject.put("countryCode", country);
                            jsonObject.put("lang", language);
                            jsonObject.put("applyTopRule", true);
                            jsonObject.put("groupCodes", s);
                            jsonObject.put("templateType", "1");
                            jsonObject.put("applyPagination", true);
                            jsonObject.put("templateVersion", 393216);
                            jsonObject.put("pageNum", page);
                            jsonObject.put("pageSize", size);
                            int deliveryCode = MediaSourceInfo.isAudienceBuyUser() ? 3 : 2;
                            jsonObject.put("deliveryType", deliveryCode);
                            jsonObject.put("detailDelivery", MediaSourceInfo.getMediaSourceName());
                            // When the flag is set, SearchObjectParam is sent even if both filters
                            // are empty; it is then an empty object.
                            if (applyFilterHotExtra) {
                                if (filterCountry != null && !filterCountry.isEmpty()) {
                                    searchJsonObject.put("countryCode", filterCountry);
                                }
                                if (filterLanguage != null && !filterLanguage.isEmpty()) {
                                    searchJsonObject.put("lang", filterLanguage);
                                }
                                jsonObject.put("SearchObjectParam", searchJsonObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;
                    }
                }).flatMap(new Function<JSONObject, ObservableSource<SpecificTemplateGroupResponse>>() {
            @Override
            public ObservableSource<SpecificTemplateGroupResponse> apply(@NonNull JSONObject jsonObject) throws Exception {
                return TemplateApiProxy.getSpecificTemplateGroupV2Cache(jsonObject).retry(1L);
            }

        }).doOnNext(new Consumer<SpecificTemplateGroupResponse>() {
            @Override
            public void accept(SpecificTemplateGroupResponse templateGroupListResponse) throws Exception {
                if (observer != null) {
                    observer.onSpecificGroup(templateGroupListResponse);
                }
            }

        }).map(new Function<SpecificTemplateGroupResponse, List<QETemplateInfo>>() {
            @Override
            public List<QETemplateInfo> apply(SpecificTemplateGroupResponse templateGroupListResponse) throws Exception {
                // Empty data counts as a failure even when success is true. The listener then gets
                // onError with the server's code and message instead of an empty list.
                if (!templateGroupListResponse.success
                        || templateGroupListResponse.data == null
                        || templateGroupListResponse.data.size() == 0) {
                    throw new TemplateException(templateGroupListResponse.code, templateGroupListResponse.message);
                } else {
                    List<QETemplateInfo> downloadList = TemplateConverter.toTemplateInfoList(templateGroupListResponse);

                    // The store keeps a single list per group, holding the page-0 or page-1
                    // result. That is the list queryTemplates reads for FIRST_PAGE.
                    if (1 == page || 0 == page) {
                        TemplateStore.getInstance().getTemplateDao().replaceGroup(groupCode, downloadList);
                    }
                    // The stamp is set for every successful page, including pages that were not
                    // written to the store.
                    ExpiryUtils.markNow(cacheKey);
                    new StringBuilder()
                            .append(groupCode).append(",getPackageDetail save after network,size=").append(downloadList.size())
                            .toString();
                    return downloadList;
                }
            }
        })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QETemplateInfo>>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(List<QETemplateInfo> downloadList) {
                        if (listener != null) {
                            listener.onResult(TemplateListener.ResultType.Http, downloadList);
                        }
                        new StringBuilder()
                                .append(groupCode).append(",getPackageDetail onResult after network,size=").append(downloadList.size())
                                .toString();
                    }

                    @Override
                    public void onError(Throwable e) {
                        int errorCode = ERROR_CODE_UNKNOWN;
                        String errorMsg = e.getMessage();
                        if (e instanceof HttpException) {
                            HttpException hrE = (HttpException) e;
                            errorCode = hrE.code();
                            errorMsg = hrE.message();
                        } else if (e instanceof TemplateException) {
                            TemplateException ste = (TemplateException) e;
                            errorCode = ste.code;
                            errorMsg = ste.message;
                        }
                        if (listener != null) {
                            listener.onError(errorCode, errorMsg);
                        }
                        new StringBuilder()
                                .append("getPackage NetWork onError code=").append(errorCode)
                                .append(",errorMsg=").append(errorMsg)
                                .toString();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches one template by code from getSpecificTemplateInfoV2, with one retry, and does not
     * store the result. Conversion with toTemplateInfoV2 happens only when a listener is present.
     * The just() emission happens on the calling thread, and observeOn moves body building and the
     * network call to the IO scheduler.
     */
    public final void requestSpecificTemplateInfo(final String templateCode, final TemplateListener<QETemplateInfo> listener) {
        Observable.just(templateCode).observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<String, JSONObject>() {
                    @Override
                    public JSONObject apply(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject();
                        String countryCode = localeProvider.getCountryCode();
                        String langCode = localeProvider.getLanguageCode();
                        try {
                            /** getSpecificTemplateInfo */
                            jsonObject.put("templateCode", templateCode);
                            jsonObject.put("applyTopRule", true);
                            jsonObject.put("countryCode", countryCode);
                            jsonObject.put("lang", langCode);
                            jsonObject.put("templateVersion", 393216);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;
                    }
                }).flatMap(new Function<JSONObject, ObservableSource<SpecificTemplateInfoV2Response>>() {

            @Override
            public ObservableSource<SpecificTemplateInfoV2Response> apply(JSONObject jsonObject) throws Exception {
                return TemplateApiProxy.getSpecificTemplateInfoV2(jsonObject).retry(1L);

            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<SpecificTemplateInfoV2Response>() {

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(SpecificTemplateInfoV2Response infoV2Response) {
                // A false success flag yields the server's code and message. A thrown
                // HttpException yields the HTTP status; any other throwable yields
                // ERROR_CODE_UNKNOWN.
                if (infoV2Response.success) {
                    if (listener != null) {
                        QETemplateInfo qeTemplateInfo = TemplateConverter.toTemplateInfoV2(infoV2Response);
                        listener.onResult(TemplateListener.ResultType.Http, qeTemplateInfo);
                    }
                    new StringBuilder()
                            .append(templateCode).append(",requestSpecificTemplateInfoV2 onResult after network,size=").append(infoV2Response.data.toString())
                            .toString();
                } else {
                    if (listener != null) {
                        listener.onError(infoV2Response.code, infoV2Response.message);
                    }
                    new StringBuilder()
                            .append(templateCode).append(",requestSpecificTemplateInfoV2 onError after network,response.code=").append(infoV2Response.code).append(",msg=").append(infoV2Response.message)
                            .toString();
                }
            }

            @Override
            public void onError(Throwable e) {
                int errorCode = ERROR_CODE_UNKNOWN;
                String errorMsg = e.getMessage();
                if (e instanceof HttpException) {
                    HttpException hrE = (HttpException) e;
                    errorCode = hrE.code();
                    errorMsg = hrE.message();
                }
                if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
                new StringBuilder()
                        .append("requestSpecificTemplateInfoV2 NetWork onError code=").append(errorCode)
                        .append(",errorMsg=").append(errorMsg)
                        .toString();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs one keyword search on the IO scheduler with one retry, asking for page FIRST_PAGE of
     * 300 results (SMALL_PAGE_SIZE 20 × 15). On a success flag the response's data list is
     * forwarded as an Http result. Failures map to codes the same way as
     * requestSpecificTemplateInfo.
     */
    public final void requestTemplateSearch(final String keyword, final boolean building,
                                 final TemplateListener<List<TemplateSearchV2Response.Data>> listener) {

        Observable.just(keyword)
                .map(new Function<String, JSONObject>() {
                    @Override
                    public JSONObject apply(String keyword) throws Exception {
                        JSONObject jsonObject = new JSONObject();
                        String countryCode = localeProvider.getCountryCode();
                        String langCode = localeProvider.getLanguageCode();
                        try {
                            /** searchTemplate */
                            jsonObject.put("keyword", keyword);
                            jsonObject.put("countryCode", countryCode);
                            jsonObject.put("lang", langCode);
                            jsonObject.put("templateVersion", 393216);
                            jsonObject.put("pageNo", FIRST_PAGE);
                            jsonObject.put("pageSize", SMALL_PAGE_SIZE * 15);
                            // building true sends searchType 2 and false sends 1; searchTemplates
                            // issues one request of each kind.
                            jsonObject.put("searchType", building ? 2 : 1);
                            int deliveryCode = MediaSourceInfo.isAudienceBuyUser() ? 3 : 2;
                            jsonObject.put("deliveryType", deliveryCode);
                            jsonObject.put("detailDelivery", MediaSourceInfo.getMediaSourceName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;
                    }
                }).flatMap(new Function<JSONObject, ObservableSource<TemplateSearchV2Response>>() {
            @Override
            public ObservableSource<TemplateSearchV2Response> apply(JSONObject jsonObject) throws Exception {
                return TemplateApiProxy.getTemplateSearchV2(jsonObject).retry(1L);
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<TemplateSearchV2Response>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(TemplateSearchV2Response searchV2Response) {
                if (searchV2Response.success) {
                    if (listener != null) {
                        listener.onResult(TemplateListener.ResultType.Http, searchV2Response.data);
                    }
                    new StringBuilder()
                            .append(keyword).append(",templateSearchV2Response onResult after network,size=").append(searchV2Response.data.toString())
                            .toString();
                } else {
                    if (listener != null) {
                        listener.onError(searchV2Response.code, searchV2Response.message);
                    }
                    new StringBuilder()
                            .append(keyword).append(",templateSearchV2Response onError after network,response.code=").append(searchV2Response.code).append(",msg=").append(searchV2Response.message)
                            .toString();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                int errorCode = ERROR_CODE_UNKNOWN;
                String errorMsg = e.getMessage();
                if (e instanceof HttpException) {
                    HttpException hrE = (HttpException) e;
                    errorCode = hrE.code();
                    errorMsg = hrE.message();
                }
                if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
                new StringBuilder()
                        .append("templateSearchV2Response NetWork onError code=").append(errorCode)
                        .append(",errorMsg=").append(errorMsg)
                        .toString();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 为搜索生成可观察数据
     *
     * @param keyword  搜索关键词
     * @param building 为 true 时使用第二种搜索类型
     * @return 搜索结果数据的可观察对象
     */
    public final Observable<List<TemplateSearchV2Response.Data>> createSearchObservable(final String keyword, final boolean building) {

        // Each subscription starts its own requestTemplateSearch call. The listener's result is
        // emitted as one onNext, and a listener error becomes onError with only the message kept,
        // so the error code is lost. onComplete is not called, so a consumer sees the single item
        // or an error.
        return Observable.create(new ObservableOnSubscribe<List<TemplateSearchV2Response.Data>>() {

            @Override
            public void subscribe(final ObservableEmitter<List<TemplateSearchV2Response.Data>> emitter) throws Exception {
                TemplateDataCenterImpl.this.requestTemplateSearch(keyword, building, new TemplateListener<List<TemplateSearchV2Response.Data>>() {

                    @Override
                    public void onResult(ResultType resultType, List<TemplateSearchV2Response.Data> result) {
                        emitter.onNext(result);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        emitter.onError(new Exception(errorMsg));
                    }

                });
            }

        });
    }

    /**
     * Subscribes to both search kinds for the keyword. zip combines the first list of each into
     * one list, with the first kind's results before the second kind's. Only items whose tcid is
     * "1" are kept, grouped under TEMPLATE_MIX, so the map has either no entry or one. For
     * example, first-kind tcids 1,1,2 and second-kind tcid 1 give a map with three items under
     * TEMPLATE_MIX. If either search fails, the listener gets onError and the other result is
     * dropped.
     */
    @Override
    public void searchTemplates(String keyword, final TemplateListener<HashMap<TemplateModel, List<TemplateSearchV2Response.Data>>> listener) {
        // 合并两种搜索类型的结果
        Observable.zip(
                createSearchObservable(keyword, false),
                createSearchObservable(keyword, true),

                new io.reactivex.functions.BiFunction<List<TemplateSearchV2Response.Data>, List<TemplateSearchV2Response.Data>, List<TemplateSearchV2Response.Data>>() {

                    @Override
                    public List<TemplateSearchV2Response.Data> apply(List<TemplateSearchV2Response.Data> listPublished, List<TemplateSearchV2Response.Data> listBuilding)
                            throws Exception {
                        List<TemplateSearchV2Response.Data> result = new ArrayList<>();
                        result.addAll(listPublished);
                        result.addAll(listBuilding);
                        return result;
                    }

                })
                // 一次性将搜索的原始数据，按分类存入Map
                .map(new Function<List<TemplateSearchV2Response.Data>, HashMap<TemplateModel, List<TemplateSearchV2Response.Data>>>() {
                    @Override
                    public HashMap<TemplateModel, List<TemplateSearchV2Response.Data>> apply(List<TemplateSearchV2Response.Data> templateList) throws Exception {
                        HashMap<TemplateModel, List<TemplateSearchV2Response.Data>> datas = new HashMap<>();
                        for (TemplateSearchV2Response.Data db : templateList) {
                            // Calling equals on the literal means a null tcid is simply skipped
                            // instead of throwing.
                            if ("1".equals(db.tcid)) {
                                addDataToMap(datas, TemplateModel.TEMPLATE_MIX, db);
                            }
                        }
                        return datas;
                    }

                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashMap<TemplateModel, List<TemplateSearchV2Response.Data>>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(HashMap<TemplateModel, List<TemplateSearchV2Response.Data>> listHashMap) {
                        if (listener != null) {
                            listener.onResult(TemplateListener.ResultType.Http, listHashMap);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // e.toString() includes the exception class name before its message,
                            // for example "java.lang.Exception: " followed by the search error
                            // message.
                            listener.onError(ERROR_CODE_UNKNOWN, e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 将模板存入Map中，便于分类
     */
    public final void addDataToMap(HashMap<TemplateModel, List<TemplateSearchV2Response.Data>> map, TemplateModel title,
                              TemplateSearchV2Response.Data item) {
        // Appends the item to the list already mapped to that model, or creates the list on first
        // use, so items keep the order they arrive in.
        if (map.get(title) != null) {
            map.get(title).add(item);
        } else {
            List<TemplateSearchV2Response.Data> list = new ArrayList<>();
            list.add(item);
            map.put(title, list);
        }
    }

    /**
     * Plain concatenation with no separators between the parts. Country "US", language "en", codes
     * "a,b" and a model value of 5 give "api/rest/tc/getSpecificTemplateGroupUSena,b5".
     */
    public final String buildSpecificGroupCacheKey(String country, String language, TemplateModel model, String allGroupCodeStr) {
        return "api/rest/tc/getSpecificTemplateGroup" + country + language + allGroupCodeStr + model.getValue();
    }

    /**
     * Joins each package's groupCode with commas in list order and trims the trailing comma. For
     * example, codes a and b give "a,b", and an empty list gives "". A null groupCode is appended
     * as the text "null" by StringBuilder.
     */
    public final String joinGroupCodes(List<QETemplatePackage> packageList) {

        StringBuilder allGroupCodeStrBuilder = new StringBuilder();
        for (QETemplatePackage qetp : packageList) {
            allGroupCodeStrBuilder.append(qetp.groupCode);
            allGroupCodeStrBuilder.append(",");
        }
        String allGroupCodeStr = allGroupCodeStrBuilder.toString();
        if (allGroupCodeStr.endsWith(",")) {
            // The builder's length equals the string's length here, so this removes exactly the
            // final comma.
            allGroupCodeStr = allGroupCodeStr.substring(0, allGroupCodeStrBuilder.length() - 1);
        }
        return allGroupCodeStr;
    }

}
