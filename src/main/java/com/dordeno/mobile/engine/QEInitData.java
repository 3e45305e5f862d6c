/*
 * Holds engine start-up settings gathered by the nested Builder. The Builder constructor takes the
 * app directory, and chained setters fill in the default subtitle text, the template resolver and
 * two flags. build() copies every Builder field into a new QEInitData through the private
 * constructor. Any value left unset keeps its Java default, null or false.
 */
package com.dordeno.mobile.engine;

import androidx.annotation.Keep;

import app.template5.TemplateFileResolver;

import jallarix.engine.base.IQFilePathModifier;

@Keep
public class QEInitData {
    /***
     * AppDirectory
     */
    public String mAppDir;
    public IQFilePathModifier mFilePathModifier;

    /***
     * 模版选择和搜索参数
     */
    public TemplateFileResolver mtemplateListener;
    //是否支持社区数据请求
    public boolean bSupportCommunity;
    //是否启用原子数据  true-启用
    public boolean bUseStuffScene;
    public String mDftSubtitleText;

    /**
     * Each setter returns the same Builder so calls can be chained. build() may be called more
     * than once, and each call yields a separate QEInitData from the values held at that moment.
     */
    public static final class Builder {
        public String mDftSubtitleText;

        public Builder setSupportCommunity(boolean bSupportCommunity) {
            this.bSupportCommunity = bSupportCommunity;
            return this;
        }

        public Builder setUseStuffScene(boolean bUseStuffScene) {
            this.bUseStuffScene = bUseStuffScene;
            return this;
        }

        public TemplateFileResolver templateListener;
        public boolean bSupportCommunity;
        public boolean bUseStuffScene;

        public String appDir;


        /**
         * appDir is the only value taken at construction, and it is stored as given, null
         * included.
         */
        public Builder(String appDir) {
            this.appDir = appDir;
        }

        /***
         * @param text 默认字幕文字
         */
        public Builder setDftSubtitleText(String text) {
            mDftSubtitleText = text;
            return this;
        }

        /***
         * 设置模版平台回调参数
         * @param listener 模版平台回调数据对象
         */
        public Builder setTemplateListener(TemplateFileResolver listener) {
            this.templateListener = listener;
            return this;
        }


        public QEInitData build() {
            return new QEInitData(this);
        }

    }

    /**
     * Private, so instances come only from Builder.build(). Values are copied at build time, so
     * later setter calls on the Builder do not reach an object already built.
     */
    private QEInitData(Builder builder) {
        this.mtemplateListener = builder.templateListener;
        this.bUseStuffScene = builder.bUseStuffScene;
        this.bSupportCommunity = builder.bSupportCommunity;
        this.mDftSubtitleText = builder.mDftSubtitleText;
        this.mAppDir = builder.appDir;
    }
}
