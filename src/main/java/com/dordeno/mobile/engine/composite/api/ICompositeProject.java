/*
 * CompositeProjectImpl answers null from both methods until its task has a result.
 */
package com.dordeno.mobile.engine.composite.api;

import com.dordeno.mobile.engine.composite.model.CloudQueryResponse;

/**
 * A composite's project as its listener sees it: where the result lies and, for cloud composites,
 * the server's query answer.
 */
public interface ICompositeProject {
    String getPrjPath();

    CloudQueryResponse getCloudQueryResponse();
}
