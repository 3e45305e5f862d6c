package com.dordeno.mobile.template.model;

import androidx.annotation.Keep;

/**
 * A locally stored voice (timbre) record that a TemplateChild can wrap instead of a server
 * template; its id becomes the child's template id.
 */
@Keep
public class VoiceInfo {
    public Long id;
}
