package com.dordeno.mobile.component.ai.model;

/** Stand-in for the face-AI SDK's model client: a running model check or download that can be cancelled. */
public interface IModelDLController {
    void cancel();
}
