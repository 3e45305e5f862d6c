package com.dordeno.mobile.component.segment;

/** Stand-in for the face-AI SDK's segmentation config (device-bound native models): the defaults only. */
public class AISegConfig {
}
