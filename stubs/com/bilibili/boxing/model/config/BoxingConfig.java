// A stand-in for Boxing's com.bilibili.boxing.model.config.BoxingConfig: what the picker may
// return (mode and how many pictures).
package com.bilibili.boxing.model.config;

public class BoxingConfig {
    public enum Mode {
        SINGLE_IMG, MULTI_IMG, VIDEO
    }

    private final Mode mode;
    private boolean needCamera;
    private int maxCount = 9;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public BoxingConfig needCamera() {
        needCamera = true;
        return this;
    }

    public BoxingConfig withMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isNeedCamera() {
        return needCamera;
    }

    public int getMaxCount() {
        return mode == Mode.MULTI_IMG ? maxCount : 1;
    }
}
