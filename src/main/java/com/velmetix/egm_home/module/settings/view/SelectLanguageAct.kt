/*
 * Shows five language rows, highlights the one that matches the stored language and country, and
 * on a tap switches the app to the chosen locale and restarts it. The stored pair is read once
 * into languageBean when the activity is built. onCreate inflates the layout, and initViews binds
 * the rows, paints the starting highlight and only then attaches the click handlers. Each tap runs
 * clearSelection on the old languageBean values. A select method then overwrites those values,
 * highlights its row and calls restartApp, which applies Locale(language, country) and relaunches
 * the app.
 */
package com.velmetix.egm_home.module.settings.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.audiowave.LocaleUtils
import app.viewmodel.BaseViewModel
import com.velmetix.egm_home.R
import com.welvilio.face.base.extend.setWindowTransparent
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import subscribe.SubscribePreferences
import java.util.Locale

@RouterAnno(
    hostAndPath = "home/language"
)
class SelectLanguageAct:BaseActivity<BaseViewModel>() {

    /**
     * Read from SubscribePreferences when the activity is constructed, falling back to "en" and
     * "US" when nothing is stored. The select methods change it in place, and restartApp builds
     * its Locale from it, so it is the only state shared across the screen.
     */
    private val languageBean: LanguageBean = LanguageBean(
        SubscribePreferences.getString(
            "local_language",
            "en"
        ),
        SubscribePreferences.getString("local_country", "US")
    )

    private lateinit var tvCN: TextView
    private lateinit var tvUS: TextView
    private lateinit var tvKO: TextView
    private lateinit var tvCHT: TextView
    private lateinit var tvJP: TextView

    // 选择的标记
    private lateinit var ivUSSelected: AppCompatImageView
    private lateinit var ivCNSelected: AppCompatImageView
    private lateinit var ivKOSelected: AppCompatImageView
    private lateinit var ivCHTSelected: AppCompatImageView
    private lateinit var ivJPSelected: AppCompatImageView

    fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Every handler clears the row chosen by the current languageBean before the select method
     * overwrites it; swapping the two calls would clear the newly chosen row instead. Tapping the
     * row that is already selected still runs the whole path and restarts the app.
     */
    fun onChineseClicked(view: View) {
        clearSelection(languageBean)
        selectChinese()
    }

    fun onUsClicked(view: View) {
        clearSelection(languageBean)
        selectUsa()
    }

    fun onKoreanClicked(view: View) {
        clearSelection(languageBean)
        selectKorea()
    }

    fun onTaiwanClicked(view: View) {
        clearSelection(languageBean)
        selectTaiwan()
    }

    fun onJapanClicked(view: View) {
        clearSelection(languageBean)
        selectJapan()
    }

    /**
     * Runs on the main dispatcher, so the loading dialog and both LocaleUtils calls happen on the
     * UI thread; the job belongs to a new CoroutineScope, not to the activity. Example: after
     * selectTaiwan the Locale passed is Locale("zh", "TW"), and the dialog stays up for 2000 ms
     * before the restart.
     */
    fun restartApp() {
        CoroutineScope(Dispatchers.Main).launch {
            // 1. 弹窗
            showLoading()

            // 2. 保存
            LocaleUtils.instance.applyLocale(
                this@SelectLanguageAct,
                Locale(languageBean.language, languageBean.country),
                true
            )

            // 3. 等待一下
            delay(2000)

            // 4. 退出弹窗
            hideLoading()

            // 5.重新启动
            LocaleUtils.instance.restartApp(this@SelectLanguageAct)
        }
    }

    /**
     * Sets the pair to zh/CN, paints the row in the theme color, shows its check mark, then starts
     * the restart. selectUsa, selectKorea, selectTaiwan and selectJapan repeat these three steps
     * with their own pair and row.
     */
    private fun selectChinese() {
        languageBean.language = "zh"
        languageBean.country = "CN"

        tvCN.setTextColor(resources.getColor(R.color.fr_color_theme))
        ivCNSelected.visibility = View.VISIBLE

        restartApp()
    }

    private fun selectUsa() {
        languageBean.language = "en"
        languageBean.country = "US"

        tvUS.setTextColor(resources.getColor(R.color.fr_color_theme))
        ivUSSelected.visibility = View.VISIBLE

        restartApp()
    }

    private fun selectKorea() {
        languageBean.language = "ko"
        languageBean.country = "KR"

        tvKO.setTextColor(resources.getColor(R.color.fr_color_theme))
        ivKOSelected.visibility = View.VISIBLE

        restartApp()
    }

    private fun selectTaiwan() {
        languageBean.language = "zh"
        languageBean.country = "TW"

        tvCHT.setTextColor(resources.getColor(R.color.fr_color_theme))
        ivCHTSelected.visibility = View.VISIBLE

        restartApp()
    }

    private fun selectJapan() {
        languageBean.language = "ja"
        languageBean.country = "JP"

        tvJP.setTextColor(resources.getColor(R.color.fr_color_theme))
        ivJPSelected.visibility = View.VISIBLE

        restartApp()
    }

    /**
     * setContentView must come before initViews, since findViewById only finds views in the
     * inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindowTransparent(window)
        setContentView(R.layout.home_setting_change_language_layout)
        initViews()
    }

    /**
     * Resets one row only, chosen from the pair passed in; the other rows are assumed to be
     * unhighlighted already. Branches are tested top to bottom. Example: "zh" with "TW" fails the
     * first test because the country is TW, fails ja and ko, and matches "zh" in the fourth, so
     * the CHT row turns white. A language in no list, such as "fr", resets the US row.
     */
    private fun clearSelection(language: LanguageBean) {
        when {
            // 清除当前选择的视图状态
            (language.language == "zh" && language.country != "TW") || language.language == "zh-Hans" -> {
                tvCN.setTextColor(resources.getColor(R.color.white))
                ivCNSelected.visibility = View.GONE
            }

            language.language == "ja" || language.language == "jp" -> {
                tvJP.setTextColor(resources.getColor(R.color.white))
                ivJPSelected.visibility = View.GONE
            }

            language.language == "ko" || language.language == "kor" -> {
                tvKO.setTextColor(resources.getColor(R.color.white))
                ivKOSelected.visibility = View.GONE
            }

            language.language == "zh" || language.language == "zh-Hant" || language.language == "cht" -> {
                tvCHT.setTextColor(resources.getColor(R.color.white))
                ivCHTSelected.visibility = View.GONE
            }

            else -> {
                tvUS.setTextColor(resources.getColor(R.color.white))
                ivUSSelected.visibility = View.GONE
            }
        }
    }

    /**
     * Looks up all ten row views before anything reads them and attaches the row listeners last,
     * so no tap can reach clearSelection before the lateinit fields are set. Here only zh, ja, jp,
     * ko and kor have their own rows, and any other stored language highlights the US row.
     */
    private fun initViews() {

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackClicked(it) }

        tvCHT = findViewById(R.id.tvCHT)
        ivCHTSelected = findViewById(R.id.ivCHTSelected)

        tvCN = findViewById(R.id.tvCN)
        ivCNSelected = findViewById(R.id.ivCNSelected)

        tvJP = findViewById(R.id.tvJP)
        ivJPSelected = findViewById(R.id.ivJPSelected)

        tvKO = findViewById(R.id.tvKO)
        ivKOSelected = findViewById(R.id.ivKOSelected)

        tvUS = findViewById(R.id.tvUS)
        ivUSSelected = findViewById(R.id.ivUSSelected)

        when {
            // zh is split by country: TW highlights the CHT row and any other country highlights
            // the CN row.
            languageBean.language == "zh" -> {
                if (languageBean.country == "TW") {
                    tvCHT.setTextColor(resources.getColor(R.color.fr_color_theme))
                    ivCHTSelected.visibility = View.VISIBLE
                } else {
                    tvCN.setTextColor(resources.getColor(R.color.fr_color_theme))
                    ivCNSelected.visibility = View.VISIBLE
                }
            }

            languageBean.language == "ja" || languageBean.language == "jp" -> {
                tvJP.setTextColor(resources.getColor(R.color.fr_color_theme))
                ivJPSelected.visibility = View.VISIBLE
            }

            languageBean.language == "ko" || languageBean.language == "kor" -> {
                tvKO.setTextColor(resources.getColor(R.color.fr_color_theme))
                ivKOSelected.visibility = View.VISIBLE
            }

            else -> {
                tvUS.setTextColor(resources.getColor(R.color.fr_color_theme))
                ivUSSelected.visibility = View.VISIBLE
            }
        }

        findViewById<LinearLayout>(R.id.btnCNSelected).setOnClickListener { onChineseClicked(it) }

        findViewById<LinearLayout>(R.id.btnUSSelected).setOnClickListener { onUsClicked(it) }

        findViewById<LinearLayout>(R.id.btnKOSelected).setOnClickListener { onKoreanClicked(it) }

        findViewById<LinearLayout>(R.id.btnCHTSelected).setOnClickListener { onTaiwanClicked(it) }

        findViewById<LinearLayout>(R.id.btnJPSelected).setOnClickListener { onJapanClicked(it) }
    }

    /**
     * 一个数据类 (Data Class) 用于存储用户选择的语言和国家。
     */
    data class LanguageBean(var language: String, var country: String)
}
