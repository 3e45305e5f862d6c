/*
 * Lists three stages of a timeline action: Start, Ing and End.
 */
package com.dordeno.jallarix.supertimeline;

public enum TimeLineAction {
    Start,Ing,End
}
