/*
 * Compression strategies; CompressConfig and its Builder both default to SampleCompress.
 */
package com.dordeno.mobile.component.compressor;

public enum Strategy {
    SampleCompress,
    MaxSideSize;
}
