/*
 * Declares, as top-level values, the developer settings screens: int options, per-key defaults,
 * groups of checkbox, single-select and state rows, and the pages built from those groups. Most
 * rows carry a string key, and keyDefaults gives defaults for some of those keys. The Dark Theme
 * row and the network state row have no key and instead get their state and actions from the
 * callable objects in this package. Groups are plain lists, so a page joins several with +, and
 * the same group objects can sit on more than one page. Groups must stay above the pages that use
 * them, because top-level properties in one file are initialized in textual order.
 */
package app.develop

import com.welvilio.face.base.service.common.MdDevelopService
import com.welvilio.face.base.service.vcm.AppConfigService
import com.welvilio.face.develop.R
import com.welvilio.face.develop.module.module.dev.bean.MdBusinessGroupItemCheckBoxVOMd
import com.welvilio.face.develop.module.module.dev.bean.MdDevelopGroupItemCheckBoxVO
import com.welvilio.face.develop.module.module.dev.bean.MdDevelopGroupItemSingleSelectVO
import com.welvilio.face.develop.module.module.dev.bean.MdDevelopGroupVO
import com.welvilio.face.develop.module.module.dev.bean.MdDevelopPageVO
import com.welvilio.face.develop.module.module.dev.bean.MdDevelopStateGroupItemVO
import com.welvilio.face.develop.module.module.dev.bean.MdIntOptionVO

/**
 * Most entries default to false; propage_popup instead uses the named defInt of -1, the same value
 * its single-select row offers as the unset option.
 */
val keyDefaults: List<MdDevelopService.KeyAndDefValue> = listOf(
    MdDevelopService.KeyAndDefValue("isDevelopViewVisible",     false),
    MdDevelopService.KeyAndDefValue("adMain",                   false),
    MdDevelopService.KeyAndDefValue("propage_popup",            defInt = -1),
    MdDevelopService.KeyAndDefValue("isForceUseLightTheme",     false),
    MdDevelopService.KeyAndDefValue("closeBootWait",            false),
)

/**
 * Across the single-select rows, -1 is the unset choice, and the other options use distinct ints
 * such as 1 and 2.
 */
val tsUnsetOption = MdIntOptionVO("TS", -1)
/**
 * Paired with tsUnsetOption and tsOption in the tsSet row; the three are told apart by int value,
 * since two of them share the label TS.
 */
val formalOption = MdIntOptionVO("正式",1)
/**
 * Offered by the env selector alongside tsUnsetOption and formalOption.
 */
val tsOption = MdIntOptionVO("TS",2)

/**
 * Mixes two kinds of row. The keyed checkboxes closeBootWait and isForceUseLightTheme differ in
 * that the latter runs DarkThemeToggleHandler after it changes. The keyless Dark Theme row reads
 * from DarkThemeSupplier and runs DarkThemeResetter on click.
 */
val systemBasicGroups: List<MdDevelopGroupVO> = listOf(
    MdDevelopGroupVO(
    "System Basic",
    listOf(
        MdDevelopGroupItemCheckBoxVO(key = "closeBootWait", content = "关闭启动等待", tip = "只需等待一秒"),
        MdBusinessGroupItemCheckBoxVOMd(content = "Dark Theme", observableCallable = DarkThemeSupplier, clickAction = DarkThemeResetter),
        MdDevelopGroupItemCheckBoxVO(key = "isForceUseLightTheme", content = "是否强制使用亮色模式",afterChangedAction = DarkThemeToggleHandler),
    ),
)
)

/**
 * Holds a single read-only state row whose text is the string stream produced by
 * NetworkStateSupplier.
 */
val systemGroups: List<MdDevelopGroupVO> = listOf(
    MdDevelopGroupVO(
        "System",
        listOf(
            MdDevelopStateGroupItemVO(content = "网络连接状态", stateContentObservableCallable = NetworkStateSupplier)
        )
    )
)


/**
 * The tsSet selector is the only row in this file with needVerify set to true.
 */
val envGroups: List<MdDevelopGroupVO> = listOf(
    MdDevelopGroupVO(
        title = "环境",
        itemListMd = listOf(
            MdDevelopGroupItemSingleSelectVO(
                key = "tsSet",
                content = "切换 TS 环境. 方便访问 正式和 TS 环境 \n为了安全考虑 \nRelease 包切换需连 Wifi 进行验证",
                optionMds = listOf(tsUnsetOption,formalOption,tsOption),
                needVerify = true
            )
        )
    )
)


/**
 * The removeWaterSet and vipSet selectors follow the -1 unset, 1 off, 2 on pattern.
 */
val subscribeGroups: List<MdDevelopGroupVO> = listOf(
    MdDevelopGroupVO(
        title = "订阅",
        itemListMd = listOf(
            MdDevelopGroupItemCheckBoxVO(key = "isAskToIrregularity", content = "是否询问去(不合规/合规)页面"),
            MdDevelopGroupItemSingleSelectVO(
                key = "removeWaterSet", content = "切换 去水印",
                optionMds = listOf(MdIntOptionVO("未设置",-1),MdIntOptionVO("非 去水印",1), MdIntOptionVO("去水印", 2))
            ),
            MdDevelopGroupItemSingleSelectVO(
                key = "vipSet", content = "切换 Vip",
                optionMds = listOf(MdIntOptionVO("未设置",-1),MdIntOptionVO("非 VIP",1), MdIntOptionVO("VIP", 2))
            ),
            MdDevelopGroupItemCheckBoxVO(key = "isSwitchToVipWhenBug", content = "购买的时候切换到 VIP"),
            MdDevelopGroupItemCheckBoxVO(key = "isSwitchRecordScreen", content = "是否可以录屏"),
        )
    )
)


/**
 * Of these three keys, only adMain has an entry in keyDefaults.
 */
val adGroups: List<MdDevelopGroupVO> = listOf(
    MdDevelopGroupVO(
        title = "广告",
        itemListMd = listOf(
            MdDevelopGroupItemCheckBoxVO(key = "adMain", content = "关闭全部广告", ),
            MdDevelopGroupItemCheckBoxVO(key = "adSplash", content = "关闭开屏广告", ),
            MdDevelopGroupItemCheckBoxVO(key = "adReward", content = "关闭激励广告", ),
        )
    )
)


/**
 * Apart from the -1 unset option, each option takes its int from the value of an AppConfigService
 * constant, so the stored choice matches those constants.
 */
val vcmGroups: List<MdDevelopGroupVO> = listOf(
    MdDevelopGroupVO(
        title = "vcm 配置",
        itemListMd = listOf(
            MdDevelopGroupItemSingleSelectVO(
                content = "首页 banner 跳转", key = "tutorials_open",
                optionMds = listOf(
                    MdIntOptionVO(
                        "未设置", -1
                    ),
                    MdIntOptionVO(
                        "Pro", AppConfigService.TutorialsOpen.Pro.value
                    ),
                    MdIntOptionVO(
                        "InsTutorial", AppConfigService.TutorialsOpen.InsTutorial.value
                    )
                ), tip = "需要重新启动进入首页才能看到效果"
            ),
            MdDevelopGroupItemSingleSelectVO(content = "订阅页不合规开关", key = "subscribe_review_ui", optionMds = listOf(
                MdIntOptionVO(
                    "未设置", -1
                ),
                MdIntOptionVO(
                    "打开", AppConfigService.ValueSubscribeReviewUi.Open.value
                ),
                MdIntOptionVO(
                    "关闭", AppConfigService.ValueSubscribeReviewUi.Close.value
                )
            ), tip = "第一次进入会生效, 第二次进入需要重启 App 才能生效! 因为控制的变量会被缓存(需求保证一次 App 的运行只能进入合规/不合规的其中一个) \n并且订阅配置的是否询问去(合规/不合规)开关 优先于此配置"),
            MdDevelopGroupItemSingleSelectVO(
                content = "素材详情页分享开关", key = "i_like_it",

                optionMds = listOf(
                    MdIntOptionVO(
                        "未设置", -1
                    ),
                    MdIntOptionVO(
                        "打开", AppConfigService.ValueILikeIt.Open.value
                    ),
                    MdIntOptionVO(
                        "关闭", AppConfigService.ValueILikeIt.Close.value
                    )
                )
            ),
            MdDevelopGroupItemSingleSelectVO(content = "首页自动弹会员开关", key = "propage_popup", optionMds = listOf(
                MdIntOptionVO(
                    "未设置", -1
                ),
                MdIntOptionVO(
                    "打开", AppConfigService.ValueProPagePopup.Open.value
                ),
                MdIntOptionVO(
                    "关闭", AppConfigService.ValueProPagePopup.Close.value
                )
            ), tip = "需要重新启动进入首页才能看到效果"),
            MdDevelopGroupItemSingleSelectVO(content = "素材详情页 TikTok/Ins 显示 配置", key = "follow_me_plz", optionMds = listOf(
                MdIntOptionVO(
                    "未设置", -1
                ),
                MdIntOptionVO("None", AppConfigService.ValueFollowMePlz.None.value),
                MdIntOptionVO("Ins", AppConfigService.ValueFollowMePlz.InsFollow.value),
                MdIntOptionVO(
                    "TikTok", AppConfigService.ValueFollowMePlz.TikTokFollow.value
                )
            ))
        )
    )
)


/**
 * Both album rows are plain keyed checkboxes with no extra action.
 */
val albumGroups: List<MdDevelopGroupVO> = listOf(
    MdDevelopGroupVO(
        "相册",
        listOf(
            MdDevelopGroupItemCheckBoxVO(key = "video_transcode", content = "关闭转码缓存(转码过的视频下次会直接使用上一次转码好的视频)"),
            MdDevelopGroupItemCheckBoxVO(key = "video_trim", content = "当选择一个视频的时候, 去 trim 的页面"),
        )
    )
)

/**
 * Holds the checkboxes shown on rxJavaPage, next to that page's note.
 */
val rxJavaGroups: List<MdDevelopGroupVO> = listOf(
    MdDevelopGroupVO(
        title = "RxJava",
        itemListMd = listOf(
            MdDevelopGroupItemCheckBoxVO(key = "subDelay", content = "subscribeOn 延迟"),
            MdDevelopGroupItemCheckBoxVO(key = "signalDelay", content = "observeOn 延迟"),
        )
    )
)

val anrGroups: List<MdDevelopGroupVO> = listOf(
    MdDevelopGroupVO(
        "ANR",
        listOf(
            MdDevelopGroupItemCheckBoxVO(key = "isCatchANR", content = "是否捕获 ANR"),
        )
    )
)

/**
 * Concatenation keeps list order, so this page shows the System Basic group, then the env group,
 * then the subscribe group.
 */
val developMainPage: MdDevelopPageVO = MdDevelopPageVO(
    title = "DevelopMain",
    groupMds = systemBasicGroups + envGroups + subscribeGroups,
)

val envPage: MdDevelopPageVO = MdDevelopPageVO(title = "环境", groupMds = envGroups)

val subscribePage: MdDevelopPageVO = MdDevelopPageVO(title = "变现", groupMds = subscribeGroups)

/**
 * Reuses the same systemBasicGroups list as developMainPage and appends the network state group
 * after it.
 */
val systemPage: MdDevelopPageVO = MdDevelopPageVO(
    title = "系统配置",
    groupMds = systemBasicGroups + systemGroups,
    icon = R.drawable.md_develop_setting1
)


val adPage: MdDevelopPageVO = MdDevelopPageVO(
    title = "广告配置",
    groupMds = adGroups,
    icon = R.drawable.md_develop_ad1,
)


val vcmPage: MdDevelopPageVO = MdDevelopPageVO(
    title = "vcm 配置",
    groupMds = vcmGroups,
    icon = R.drawable.md_develop_vcm_config1
)

/**
 * Unlike the other pages, this one sets a note string and no icon.
 */
val rxJavaPage: MdDevelopPageVO = MdDevelopPageVO(
    title = "RxJava",
    groupMds = rxJavaGroups,
    note = "只要你使用 Observable 和 Single, 并且有切换到 IO 线程的动作, 此功能就能发挥作用. \\n此功能仅在 develop 状态下有效. 是一个实验性功能, 为了提升开发的测试效率.",
)

val anrPage: MdDevelopPageVO = MdDevelopPageVO(
    title = "ANR",
    groupMds = anrGroups,
)

val albumPage: MdDevelopPageVO = MdDevelopPageVO(title = "相册", groupMds = albumGroups)

/**
 * Contains five pages in this order: vcm, system, ad, RxJava and album.
 */
val pages: List<MdDevelopPageVO> = listOf(vcmPage, systemPage, adPage, rxJavaPage, albumPage)
