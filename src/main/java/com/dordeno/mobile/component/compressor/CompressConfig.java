/*
 * Holds image compression settings. Builder supplies the defaults quality 80, maxSize 1024,
 * strategy SampleCompress and both flags false, and copies them into a new config on build. A
 * CompressConfig made directly keeps quality and maxSize at 0.
 */
package com.dordeno.mobile.component.compressor;

public class CompressConfig {
    public boolean keepOrientation;
    public int quality;
    public int maxSize;
    public boolean dropExif;

    public Strategy strategy = Strategy.SampleCompress;

    public static class Builder {
        public boolean keepOrientation;
        public int quality = 80;
        public int maxSize = 1024;
        public boolean dropExif;
        public Strategy strategy = Strategy.SampleCompress;

        /**
         * Each call returns a new object, so one builder can produce several independent configs.
         */
        public CompressConfig build() {
            CompressConfig compressConfig = new CompressConfig();
            compressConfig.keepOrientation = keepOrientation;
            compressConfig.quality = quality;
            compressConfig.dropExif = dropExif;
            compressConfig.maxSize = maxSize;
            compressConfig.strategy = strategy;
            return compressConfig;
        }

        public Builder setKeepOrientation(boolean keepOrientation) {
            this.keepOrientation = keepOrientation;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setDropExif(boolean dropExif) {
            this.dropExif = dropExif;
            return this;
        }

        public Builder setStrategy(Strategy strategy) {
            this.strategy = strategy;
            return this;
        }
    }

}
