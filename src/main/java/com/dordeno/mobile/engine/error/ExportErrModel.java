/*
 * Plain holder of one state string for an export failure; it starts empty, not null.
 */
package com.dordeno.mobile.engine.error;

/**
 * Error state of one export attempt, kept for the failure report.
 */
public class ExportErrModel {
    public String stateUserData = "";
}
