/*
 * Plain record whose boxed Long id may be null until it is assigned. fileName and filePath are
 * free strings.
 */
package com.dordeno.mobile.template.model;

import androidx.annotation.Keep;

/**
 * A locally stored voice (timbre) record that a TemplateChild can wrap instead of a server
 * template; its id becomes the child's template id.
 */
@Keep
public class VoiceInfo {
    public Long id;
    /** Name the voice is shown under. */
    public String fileName;
    /** Where the voice's audio file lies. */
    public String filePath;
}
