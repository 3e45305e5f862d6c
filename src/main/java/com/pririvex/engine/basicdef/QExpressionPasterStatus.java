package com.pririvex.engine.basicdef;

/**
 * auto face expression paster's status.
 */
public class QExpressionPasterStatus {
    /** display stopped. */
    public static final int DISPLAY_STOPPED = 0;
    /** display started. */
    public static final int DISPLAY_STARTED = 1;
    /** display doing. */
    public static final int DISPLAY_DOING = 2;
    /** paster need switch. */
    public static final int PASTER_STATUS_SWITCH = 3;
    /** paster none. */
    public static final int PASTER_STATUS_NONE = -1;

    /** expression paster template file path. */
    public String templateFile = null;
    /** expression paster's status. */
    public int status = DISPLAY_STOPPED;

    /**
     * Resets to the stopped state with no template, matching the field initializers.
     */
    public QExpressionPasterStatus() {
        status = DISPLAY_STOPPED;
        templateFile = null;
    }
}
