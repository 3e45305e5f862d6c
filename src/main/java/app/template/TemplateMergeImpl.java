/*
 * Combines two data-source results, the package list and the raw template list, into per-package
 * views. fetchMergeData groups visible templates by group code, and fetchTemplateMap runs it after
 * a successful package fetch. fetchPackageTemplates and fetchPackageChildren first fetch packages,
 * then call fetchTemplateMap and join both results through the Info and Child listener classes
 * using buildInfoMap and buildChildMap. The grouping and the joins run on Schedulers.io() threads,
 * and the helper classes call back into this instance for them.
 */
package app.template;

import com.dordeno.mobile.template.TemplateModel;
import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplateInfo;
import com.dordeno.mobile.template.model.QETemplatePackage;
import com.dordeno.mobile.template.model.TemplateChild;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

//分组数据 template信息 或者模板title，合并组信息
public class TemplateMergeImpl implements TemplatePackageService {

    public static final String TAG = "TemplateMergeImpl";

    /**
     * prepareTemplate and clearCache skip the source when it is null; the fetch methods call it
     * without a check and so need it set.
     */
    public TemplateService dataSource;


    public TemplateMergeImpl(TemplateService dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void prepareTemplate(TemplateModel templateModel) {
        if (dataSource != null) {
            dataSource.prepareTemplate(templateModel);
        }
    }

    @Override
    public void clearCache() {
        if (dataSource == null) {
            return;
        }
        // Clearing consists of calling prepareTemplate on the source once for each TemplateModel
        // constant; this class keeps no cached data of its own.
        for (TemplateModel model : TemplateModel.values()) {
            dataSource.prepareTemplate(model);
        }
    }

    @Override
    public void fetchTemplatePackages(TemplateModel templateModel, TemplateListener<List<QETemplatePackage>> resultListener) {
        // The packages are passed straight through a one-item stream so the caller's listener is
        // invoked on the thread chosen by AndroidSchedulers.mainThread() rather than on the data source's callback
        // thread.
        dataSource.fetchTemplatePackages(templateModel, new TemplateListener<List<QETemplatePackage>>() {
            @Override
            public void onResult(ResultType type, final List<QETemplatePackage> packages) {
                // The map step returns the captured packages unchanged. A null list makes RxJava's
                // map fail, which reaches onError below as code -1.
                Observable.just(true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(new Function<Boolean, List<QETemplatePackage>>() {
                            @Override
                            public List<QETemplatePackage> apply(Boolean aBoolean) throws Exception {
                                return packages;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<QETemplatePackage>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<QETemplatePackage> packages) {
                                if (resultListener != null) {
                                    resultListener.onResult(type, packages);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (resultListener != null) {
                                    resultListener.onError(-1, e.getMessage());
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @Override
            public void onError(int code, String message) {
                // Data source errors skip the stream and are forwarded on whatever thread the
                // source calls back on.
                if (resultListener != null) {

                    resultListener.onError(code, message);
                }
            }


        });

    }

    @Override
    public void fetchTemplateMap(final TemplateModel templateModel, final TemplateListener<LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>>> resultListener) {
        new StringBuilder().append(templateModel).append(" getMergeData Detail");
        // 首先请求Package信息
        // 然后请求Template信息
        dataSource.fetchTemplatePackages(templateModel, new TemplateListener<List<QETemplatePackage>>() {
            @Override
            public void onResult(ResultType type, List<QETemplatePackage> list) {
                // resultListener goes straight into fetchMergeData, so its onResult comes from
                // GroupDataObserver on the main thread.
                fetchMergeData(templateModel, resultListener);
            }

            @Override
            public void onError(int code, String message) {
                if (resultListener != null) {
                    resultListener.onError(code, message);
                }
            }
        });

    }


    @Override
    public void fetchPackageTemplates(TemplateModel templateModel, final TemplateListener<LinkedHashMap<QETemplatePackage, List<QETemplateInfo>>> listener) {
        // 首先请求Package信息
        // 然后请求Template信息
        dataSource.fetchTemplatePackages(templateModel, new InfoListListener(this,
                templateModel,listener));

    }


    @Override
    public void fetchPackageChildren(final TemplateModel templateModel, final TemplateListener<LinkedHashMap<QETemplatePackage, List<TemplateChild>>> listener) {
        new StringBuilder().append(templateModel).append(" getMergeData Detail");
        // 首先请求Package信息
        // 然后请求Template信息
        fetchTemplatePackages(templateModel, new ChildListListener(this,
                templateModel,listener));
    }

    /**
     * 获取所有组件信息
     */
    public final void fetchMergeData(final TemplateModel templateModel, final TemplateListener<LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>>> listener) {
        // 外层key是QETemplatePackage的groupCode
        // 内层是QETemplateInfo
        dataSource.fetchTemplateList(templateModel,new GroupDataListener(this,
                templateModel,listener));
    }

    /**
     * Walks the packages in list order and looks up each one's groupCode in the grouped map.
     * Packages without a group are left out, so the result can be smaller than the input. Example:
     * packages A (groupCode g1) and B (g2) with groups {g1: {t1, t2}} give {A: [t1, t2]}. A
     * package equal to one already added replaces that entry's list but keeps its first position.
     */
    public final LinkedHashMap<QETemplatePackage, List<QETemplateInfo>> buildInfoMap(List<QETemplatePackage> packages,
                                                                         LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>> stringLinkedHashMapLinkedHashMap) {
        LinkedHashMap<QETemplatePackage, List<QETemplateInfo>> packageListLinkedHashMap = new LinkedHashMap<>();
        for (QETemplatePackage item : packages) {
            LinkedHashMap<String, QETemplateInfo> linkedHashMapLinkedHashMap = stringLinkedHashMapLinkedHashMap.get(
                    item.groupCode);
            if (linkedHashMapLinkedHashMap == null) {
                continue;
            }
            // Copying the values gives each package its own list, ordered by insertion into the
            // group.
            ArrayList<QETemplateInfo> list = new ArrayList<>(linkedHashMapLinkedHashMap.values());
            packageListLinkedHashMap.put(item, list);
        }
        return packageListLinkedHashMap;
    }

    public final LinkedHashMap<QETemplatePackage, List<TemplateChild>> buildChildMap(List<QETemplatePackage> packages,
                                                                             LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>> stringLinkedHashMapLinkedHashMap,
                                                                             TemplateModel templateModel) {

        LinkedHashMap<QETemplatePackage, List<TemplateChild>> packageListLinkedHashMap = new LinkedHashMap<>();
        for (QETemplatePackage item : packages) {
            //将子项加进去
            ArrayList<TemplateChild> list = new ArrayList<>();

            LinkedHashMap<String, QETemplateInfo> linkedHashMapLinkedHashMap = stringLinkedHashMapLinkedHashMap.get(
                    item.groupCode);
            if (linkedHashMapLinkedHashMap == null) {
                continue;
            }
            // Each template is wrapped in a new TemplateChild, in the group's template-code
            // insertion order.
            for (QETemplateInfo info : linkedHashMapLinkedHashMap.values()) {
                list.add(new TemplateChild(info));
            }

            packageListLinkedHashMap.put(item, list);
        }
        return packageListLinkedHashMap;
    }

    //过滤不需要显示的模板
    //将模板按组归类
    public final LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>> groupVisibleTemplates(List<QETemplateInfo> mergeDatas,
                                                                                        TemplateModel templateModel) {

        // Outer keys are group codes in order of first appearance; inner maps go from templateCode
        // to template. Example: visible t1 (g1), t2 (g2), t3 (g1) give {g1: {t1, t3}, g2: {t2}}.
        LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>> stringLinkedHashMapLinkedHashMap = new LinkedHashMap<>();
        for (QETemplateInfo info : mergeDatas) {
            // A show-edit flag of 0 drops the template; any other value keeps it.
            if (info.getShowEditFlag() == 0) {
                continue;
            }

            LinkedHashMap<String, QETemplateInfo> linkedHashMapLinkedHashMap = stringLinkedHashMapLinkedHashMap.get(
                    info.groupCode);
            // Group maps are created on the first visible template of each group, so a group whose
            // templates are all hidden never appears.
            if (linkedHashMapLinkedHashMap == null) {
                linkedHashMapLinkedHashMap = new LinkedHashMap<>();
                stringLinkedHashMapLinkedHashMap.put(info.groupCode, linkedHashMapLinkedHashMap);
            }

            // A later template with the same templateCode in a group replaces the earlier one but
            // keeps its original position.
            linkedHashMapLinkedHashMap.put(info.templateCode, info);
        }
        return stringLinkedHashMapLinkedHashMap;
    }

}
