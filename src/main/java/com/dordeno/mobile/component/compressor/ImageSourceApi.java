package com.dordeno.mobile.component.compressor;

/**
 * What ImageSource implements; callers use no member of its own.
 */
public interface ImageSourceApi {
}
