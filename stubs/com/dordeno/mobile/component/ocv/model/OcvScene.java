package com.dordeno.mobile.component.ocv.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the one-click-video SDK's recommended scenes (served by no registry), best first. */
public class OcvScene {
    private final List<Scene> scenes = new ArrayList<>();

    public int size() {
        return scenes.size();
    }

    public Scene get(int index) {
        return scenes.get(index);
    }

    public static class Scene {
        public int scene;
        public float score;
    }
}
