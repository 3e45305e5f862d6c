/*
 * Integer codes for feedback history entries: who sent a message, its content type, the issue
 * state and why the issue was completed, grouped under the existing headings.
 */
package com.dordeno.moblie.component.feedbackapi.model;

import androidx.annotation.Keep;

@Keep
public final class HistoryLogConst {

    private HistoryLogConst(){}

    /**
     * The private constructor makes this the only instance; the constants are static, so it holds
     * no state.
     */
    public static final HistoryLogConst INSTANCE=new HistoryLogConst();

    // 用户来源
    public static final int FROM_USER = 0;
    public static final int FROM_US = 1;
    //内容类型
    public static final int CONTENT_TYPE_TEXT = 0;
    public static final int CONTENT_TYPE_IMG = 1;
    public static final int CONTENT_TYPE_VIDEO = 2;
    public static final int CONTENT_TYPE_RICH_TEXT = 3;
    public static final int CONTENT_TYPE_FILE = 4;
    public static final int CONTENT_TYPE_MUSIC = 5;
    public static final int CONTENT_TYPE_FONT = 6;
    // 问题状态
    public static final int ISSUE_STATE_HANDLING = 2;
    public static final int ISSUE_STATE_CUSTOM_FINISH = 3;
    public static final int ISSUE_STATE_AUTO_FINISH = 4;

    // 问题解决类型
    public static final int COMPLETE_REASON_UNKNOW = 0;
    public static final int COMPLETE_REASON_CUSTOM = 1;
    public static final int COMPLETE_REASON_SUP = 2;
    public static final int COMPLETE_REASON_AUTO = 3;
}
