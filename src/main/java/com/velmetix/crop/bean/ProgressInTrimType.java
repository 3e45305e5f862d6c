/*
 * Two constants separating a user-touch trim progress change from any other.
 */
package com.velmetix.crop.bean;

public enum ProgressInTrimType {
    UserTouch,
    Other
}
