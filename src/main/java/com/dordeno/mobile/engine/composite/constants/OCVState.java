/*
 * Three constants passed with each progress value of IOCVCompositeListener.onCompositing.
 */
package com.dordeno.mobile.engine.composite.constants;

/** The steps of a one-click-video composite that its progress is reported under. */
public enum OCVState {
    OCV_IDENTITY,
    OCV_GENERATE_TEMPLATE,
    OCV_COMPOSE_EFFECT
}
