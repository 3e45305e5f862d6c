/*
 * Shows a payment panel as an editor board tab and, once a purchase succeeds, syncs the device's
 * credit balance before possibly starting video export. After a purchase, the server credit query
 * runs on the io scheduler and its result arrives on the main thread. The first local credit row
 * then takes the server's remaining value and is saved back. Any overdraft on that row is settled
 * through a device operation first, and only then are credits compared with the storyboard length.
 * If the credits are enough, export opens the export page and the host activity is finished. The
 * tab relies on activity, workSpace, tabController and rootView inherited from BaseBoard.
 */
package editor.tab.billing

import android.app.Activity
import android.view.View
import app.domain.DeviceInfoHelper
import app.export3.VideoEditLogger
import app.media.BehaviorEventNames
import app.media.ToastUtil
import app.storyboard.project.ProjectDatabase
import api.BillingApi
import com.velmetix.egm_editor.R
import com.velmetix.export.ExportIntentModel
import com.welvilio.face.base.module.edit.bean.BoardType
import com.dordeno.mobile.engine.project.IQEWorkSpace
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.support.CallbackAdapter
import com.xy.googlepaylib.activity.BillingPaymentView
import com.xy.googlepaylib.db.entity.DBCreditInfo
import com.xy.googlepaylib.vipPerform.BillingCreditQueryDeviceResponse
import com.xy.googlepaylib.vipPerform.BillingOperateDeviceBean
import credit.CreditDatabase
import dialog.ExportLimitDialog
import editor.board.tab.BaseBoard
import galberio.GalbeRioChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import io.reactivex.SingleObserver
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import subscribe.SubscribePreferences

/**
 * A board tab that wraps a BillingPaymentView and turns its callbacks into tab closing, credit
 * syncing and export.
 */
class BillingBoardTab(obstructInfo: HashMap<Class<*>, Any>?) : BaseBoard(obstructInfo) {

    /**
     * Null until initPaymentView finds it in rootView; every later use goes through a safe call.
     */
    private var paymentView: BillingPaymentView? = null

    /**
     * rootView must be inflated before initPaymentView runs, because that method looks the payment
     * view up inside it.
     */
    init {
        val fragmentActivity = activity
        // Fails construction with IllegalArgumentException when BaseBoard supplies no activity.
        require(fragmentActivity != null) { "content must be FragmentActivity" }
        rootView = View.inflate(fragmentActivity, R.layout.export_billing_layout, null)
        initPaymentView()
    }

    /**
     * Checks the length cap, logs the start event, then routes to the export page; the activity
     * closes only when routing succeeds.
     */
    private fun startExport() {
        //超过30分钟不给导出视频
        if (workSpace.getStoryboard().getDuration() > 30 * 60 * 1000) {
            // Storyboards longer than 1,800,000 ms (30*60*1000) get the limit dialog and no
            // export.
            val mBuilder = ExportLimitDialog(activity)
            mBuilder.show()
            return
        }

        val params = HashMap<String, String>(1)
        // Tags the analytics event with whether GalbeRioChecker matches the current workspace.
        params["is_galberio"] = if (GalbeRioChecker.isGalbeRio(workSpace)) "yes" else "no"
        params["entrance"] = "video"
        BehaviorEventNames.logEvent("Export_Start", params)
        // Export settings are fixed here: 30 fps, resolution mode 1 and not quick. A null project
        // URL throws at the `!!`.
        val exportIntentModel = ExportIntentModel().apply {
            projectUrl = workSpace.getProjectUrl()!!
            fps = 30
            resolutionMode = 1
            isQuick = false
        }
        // The saved project record, if any, supplies the id and cover; with no record the id is -1
        // and coverUrl keeps its default.
        val dbProject = ProjectDatabase.getInstance().findProject(workSpace.getProjectUrl()!!)
        exportIntentModel.projectId = if (dbProject == null) -1 else dbProject._id
        if (dbProject?.coverURL != null) {
            exportIntentModel.coverUrl = (dbProject?.coverURL ?: "")
        }
        // The same project id is passed both as a separate extra and inside the serialized model.
        Router.with(activity).hostAndPath("editor/export")
                .putLong("export_project_id", if (dbProject == null) -1 else dbProject._id)
                .putSerializable("EXPORT_INTENT_PARAMS", exportIntentModel)
                .forward(object : CallbackAdapter() {
                    override fun onError(error: RouterErrorResult) {
                        super.onError(error)
                    }

                    // Successful navigation logs the page exit and finishes the editor activity,
                    // so nothing in this tab runs after that.
                    override fun onSuccess(result: RouterResult) {
                        VideoEditLogger.logPageExit("export")
                        activity.finish()
                    }
                })
    }

    private fun initPaymentView() {
        paymentView = rootView.findViewById(R.id.billingPaymentView)
        // The listener maps close, cancel and success to closing this tab; only success does
        // further work.
        paymentView?.setListener(object : BillingPaymentView.PaymentListener {
            override fun onClose() {
                tabController.closeTab(BoardType.BILLING_VIEW)
            }

            // skipCount only controls whether a purchase is recorded in SubscribePreferences; the
            // credit sync runs either way.
            override fun onPurchaseSuccess(skipCount: Boolean) {
                tabController.closeTab(BoardType.BILLING_VIEW)
                // Network errors show a toast and end the flow; no export is tried.
                BillingApi.queryCreditByDevice()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<BillingCreditQueryDeviceResponse> {
                        override fun onSuccess(integerBillingCreditsQueryBean: BillingCreditQueryDeviceResponse) {
                            // An empty data list from the server ends the flow with no message.
                            if (integerBillingCreditsQueryBean.data.size > 0) {
                                val localContactRecordInfoList =
                                    Observable.fromCallable<List<DBCreditInfo?>?> {
                                        CreditDatabase.getInstance().getDao()!!.getAllCredits()
                                    }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                localContactRecordInfoList.subscribe { creditInfos ->
                                    if (creditInfos != null && !creditInfos.isEmpty()) {
                                        // Only the first server entry and the first local row are
                                        // used; leftValue is captured here and reused by both
                                        // branches below.
                                        val leftValue = integerBillingCreditsQueryBean.data[0].leftValue
                                        val creditInfo = creditInfos[0]!!
                                        creditInfo.creditCount = leftValue
                                        // The updated row is saved in the background, and the
                                        // branches below do not wait for this save.
                                        Observable.fromCallable<Long> {
                                            CreditDatabase.getInstance().getDao()!!.save(creditInfo)
                                        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                            .subscribe { }.isDisposed()

                                        //如果有未操作的，先进行硬件费用操作
                                        val overdraft = creditInfos[0]!!.overdraft
                                        // A positive overdraft on the local row must be reported
                                        // to the server before the balance check.
                                        if (overdraft > 0) {
                                            // The third argument joins the current millis with the
                                            // device id, so each call sends a different string.
                                            val bean = BillingOperateDeviceBean(
                                                1,
                                                "0",
                                                System.currentTimeMillis().toString() + DeviceInfoHelper.getDeviceId(),
                                                overdraft
                                            )
                                            // A failed overdraft report shows the network toast
                                            // and skips export.
                                            BillingApi.operateDevice(bean)
                                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                .subscribe(object : SingleObserver<BillingCreditQueryDeviceResponse> {
                                                    override fun onSuccess(integerBillingCreditsQueryBean: BillingCreditQueryDeviceResponse) {
                                                        // The flag query runs on the io scheduler and the
                                                        // balance check follows once it emits.
                                                        val creditFlag =
                                                            Observable.fromCallable<Boolean> { CreditDatabase.getInstance().getDao()!!.queryFlag(0) }
                                                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                        creditFlag.subscribe(
                                                            {
                                                                // Credits are counted in minutes rounded up: for a
                                                                // 90,000 ms storyboard, (90000+59000)/60000 = 2 in
                                                                // integer arithmetic, so leftValue must be at least
                                                                // 2.
                                                                if (leftValue >= (workSpace.getStoryboard().getDuration() + 59000) / 60000) {
                                                                    startExport()
                                                                    // The purchase counter is written on a new IO
                                                                    // coroutine after export starts.
                                                                    if (!skipCount) CoroutineScope(Dispatchers.IO).launch {
                                                                        SubscribePreferences.addPurchase()
                                                                    }
                                                                }

                                                            }, { })
                                                            .isDisposed()

                                                    }

                                                    // Only the toast is shown; the local credit row
                                                    // already holds the server value.
                                                    override fun onError(e: Throwable) {
                                                        ToastUtil.showToast(R.string.face_lite_network_error)
                                                    }

                                                    override fun onSubscribe(d: Disposable) {
                                                    }

                                                })
                                        } else {
                                            // Same balance rule as the overdraft branch, applied
                                            // right away when no overdraft is pending.
                                            if (leftValue >= (workSpace.getStoryboard().getDuration() + 59000) / 60000) {
                                                startExport()
                                                if (!skipCount) CoroutineScope(Dispatchers.IO).launch {
                                                    SubscribePreferences.addPurchase()
                                                }
                                            }
                                        }

                                    }
                                }.isDisposed()
                            }
                        }

                        // A failed credit query leaves local credits untouched.
                        override fun onError(e: Throwable) {
                            ToastUtil.showToast(R.string.face_lite_network_error)
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                    })
            }

            override fun onCancel() {
                tabController.closeTab(BoardType.BILLING_VIEW)
            }

            // Gives the payment view the activity it runs against.
            override fun getHostActivity(): Activity = activity
        })
    }

    /**
     * Returns the view inflated in init; createView builds nothing new.
     */
    override fun createView(): View {
        return rootView
    }

    /**
     * Base cleanup runs first, then the payment view is released.
     */
    override fun release() {
        super.release()
        paymentView?.release()
    }

    /**
     * Passes the template id of the current workspace to the payment view on each workspace
     * change.
     */
    override fun onWorkSpaceChanged(workSpace: IQEWorkSpace?) {
        super.onWorkSpaceChanged(workSpace)
        paymentView?.setTemplateId(this.workSpace.getTemplateId())
    }

    /**
     * Forwards resume so the payment view can refresh its own state.
     */
    override fun onResume() {
        super.onResume()
        paymentView?.onResume()
    }
}
