/*
 * One constant and no logic, so date is the only grouping this type offers.
 */
package com.elnerex.mediasourcelib.enums;

/**
 * How loaded media is grouped.
 */
public enum GROUP_MEDIA_TYPE {
    GROUP_MEDIA_TYPE_DATE
}
