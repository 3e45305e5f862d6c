/*
 * Plain enum without fields; code compares the constants themselves.
 */
package com.dordeno.mobile.platform.mediasource;

/**
 * MediaSourceManager's lifecycle: unInit, then initing, then inited or Sleep, then Working from inited only.
 */
public enum WorkState {
    unInit, initing, inited, Sleep, Working
}
