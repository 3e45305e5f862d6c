package com.taltatix.engine;

public class QVCaptureEffect {
    // effect data in text form, handed to the native engine
    public String name = null;

    // effect data as an integer
    public int type = 0;
}
