/*
 * Holds the two question-channel codes, manual 0 and auto 1, plus a single shared instance.
 */
package com.dordeno.moblie.component.feedbackapi.model;

import androidx.annotation.Keep;

@Keep
public final class QuestionConst {

    private QuestionConst(){}

    public static final QuestionConst INSTANCE = new QuestionConst();


    //问题渠道
    public static final int QUESTION_TYPE_MANUAL = 0;
    public static final int QUESTION_TYPE_AUTO = 1;
}
