package com.velmetix.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewTest {
    @Test
    public void buildsOnConfigurationContextAndLoadsPage() {
        Application app = RuntimeEnvironment.getApplication();
        CustomWebView view = new CustomWebView(app);
        assertNotSame(app, view.getContext());
        view.loadUrl("https://example.com/video");
        assertEquals("https://example.com/video", Shadows.shadowOf(view).getLastLoadedUrl());
    }
}
