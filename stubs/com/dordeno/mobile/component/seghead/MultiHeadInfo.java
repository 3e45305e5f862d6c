package com.dordeno.mobile.component.seghead;

/** Stand-in for the face-AI SDK's multi-head segmentation result: the count and each head. */
public class MultiHeadInfo {
    public int num;
    public SegHeadInfo[] segHeadInfos;
}
