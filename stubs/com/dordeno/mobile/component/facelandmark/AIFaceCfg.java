package com.dordeno.mobile.component.facelandmark;

/** Stand-in for the face-AI SDK face-landmark settings; the tree only uses the defaults. */
public class AIFaceCfg {
}
