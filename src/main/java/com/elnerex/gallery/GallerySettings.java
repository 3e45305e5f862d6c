/*
 * Holds the gallery picker's configuration as a mutable object that is filled from a nested
 * Builder. Callers chain the Builder setters, each of which returns the same builder, and then
 * call build(). The constructor copies each value through the builder's static read helpers, and
 * falls back to the first enum constant when galleryType or galleryFrom was left null.
 * Construction also writes the gif, heif and webp flags into static fields here and in
 * FormatSupport, so each build overwrites those process-wide values. After building, the fields
 * stay public and many have setters, so values can change later with no builder defaults or
 * checks.
 */
package com.elnerex.gallery;

import format.FormatSupport;
import com.elnerex.gallery.model.MediaSpeedInfo;
import com.elnerex.gallery.model.MediaTemplatePipInfo;

public class GallerySettings {
    /** Columns of the media grid. */
    public static final int SPAN_COUNT = 4;

    /**
     * Static, unlike heifAvailable and webpAvailable, so every instance shares one value, and each
     * constructor run replaces it with the value from its own builder.
     */
    public static boolean gifAvailable;
    public GalleryType galleryType;
    public GalleryFrom galleryFrom;
    public int showMode;
    /**
     * A built instance gets 1 here unless the builder was told otherwise, because
     * Builder.minSelectCount starts from defaultMaxSelect.
     */
    public int minSelectCount;
    /**
     * Defaults to unsetValue, so a built instance reads -1 unless setMaxSelectCount was called on
     * the builder.
     */
    public int maxSelectCount;
    /**
     * Both duration bounds come from builder fields that start at unsetValue, so an unset bound
     * arrives here as -1L.
     */
    public long videoMinDuration;
    public long videoMaxDuration;
    /**
     * Written by either Builder.setPhotoLimit or Builder.setPhotoLimitAlt; whichever runs last
     * decides. It is 0 when neither is called.
     */
    public int photoLimit;
    public boolean photoTabFocus;
    public boolean enabledPortal;
    public boolean enabledFlag;
    public boolean enabledOption;
    public boolean enabledPreview;
    public MediaSpeedInfo mediaSpeedInfo;
    /**
     * Arrives as -1 unless Builder.setVideoMaxResolution was called.
     */
    public int videoMaxResolution;
    public MediaTemplatePipInfo mediaTemplatePipInfo;
    /**
     * The constructor copies this and webpAvailable into FormatSupport as well as storing them
     * here.
     */
    public boolean heifAvailable = false;
    public boolean webpAvailable = false;
    public String templateName;
    public String exportImagePath;
    public String thumbnailPath;
    public String countryCode = "";   //加入国家码
    public String language = "";      //加入语言

    public String dcimPath;
    public String coverPath;
    /**
     * The false initializer never survives construction, because the Builder default is true; a
     * built instance is true unless setPhotoConvertPng(false) was called.
     */
    public boolean photoConvertPng;
    /**
     * Not final, and the Builder field initializers read it each time a Builder is created, so
     * changing it affects builders made later but not existing builders or settings.
     */
    public static int unsetValue = -1;
    /**
     * Seeds Builder.minSelectCount, so the minimum selection defaults to 1.
     */
    public static int defaultMaxSelect = 1;
    public static int defaultMinSelect = 3;

    public boolean showVideoCut = true;
    /**
     * This initializer and the 3000 below are overwritten by the constructor; the builder
     * defaults, 0 and 3000L, are what a built instance actually gets.
     */
    public long limitVideoDuration = 0;
    public long imageClipDuration = 3000;

    public boolean photoFace = false;

    public boolean onlyLocalMedia = false;
    public boolean galleryFace = false;
    /**
     * These source flags are ints that the is...Open getters treat as open only when they equal
     * exactly 1. Google, stock and giphy default to open and eeyeful to closed.
     */
    public int googleOpen = 1;
    public int stockOpen = 1;
    public int giphyOpen = 1;
    public int eeyefulOpen = 0;
    public boolean showDuration = false;
    /** A video over the maximum duration is refused with the toast that names the limit in minutes. */
    public boolean showDurationToast = false;
    public boolean showShoot = false;
    /**
     * The builder has no field for this, so it stays false after construction until
     * setOnlySupportFragment is called.
     */
    public boolean onlySupportFragment;
    /**
     * The value 1 is what isPngQualityDefault recognises, and it is also the builder default.
     */
    public int pngQuality = 1;
    public boolean showLimitTimeToast = false;
    public boolean focusFace = false;
    public boolean fromAutoTheme = false;

    public boolean showVip = false;
    public boolean showVipFormat = true;
    public boolean shootLogic = false;
    public int minFaceCount = 0;

    /**
     * The -1 initializer is always replaced in the constructor by the builder value, which starts
     * at 0. An untouched builder therefore yields 0, not -1.
     */
    public int minVideoMaskDuration = -1;
    /**
     * A boxed Boolean, so setIs8kImageToast can store null here, and code that unboxes
     * getIs8kImageToast would then throw NullPointerException.
     */
    public Boolean is8kImageToast = false;
    public String eightKToastText = "";

    public int getVideoMaxResolution() {
        return videoMaxResolution;
    }


    public long getVideoMinDuration() {
        return videoMinDuration;
    }

    public boolean isEnabledFlag() {
        return enabledFlag;
    }

    public boolean isShootLogic() {
        return shootLogic;
    }

    public boolean isFocusFace() {
        return focusFace;
    }

    public boolean isFromAutoTheme() {
        return fromAutoTheme;
    }

    public boolean isGalleryFace() {
        return galleryFace;
    }

    public boolean isEnabledPortal() {
        return enabledPortal;
    }

    public boolean isEnabledPreview() {
        return enabledPreview;
    }

    public boolean isOnlyLocalMedia() {
        return onlyLocalMedia;
    }

    public boolean isOnlySupportFragment() {
        return onlySupportFragment;
    }

    public boolean isPngQualityDefault() {
        // Compares against exactly 1. For example, a builder given setPngQuality(0) or
        // setPngQuality(2) makes this return false.
        return pngQuality == 1;
    }

    public boolean isPhotoConvertPng() {
        return photoConvertPng;
    }

    public boolean isPhotoFace() {
        return photoFace;
    }

    public boolean isPhotoTabFocus() {
        return photoTabFocus;
    }

    public boolean isEnabledOption() {
        return enabledOption;
    }

    public boolean isShowDuration() {
        return showDuration;
    }

    public boolean isShowLimitTimeToast() {
        return showLimitTimeToast;
    }

    public boolean isShowShoot() {
        return showShoot;
    }

    public boolean isShowVideoCut() {
        return showVideoCut;
    }

    public boolean isShowVip() {
        return showVip;
    }

    public boolean isShowVipFormat() {
        return showVipFormat;
    }


    /**
     * Reads every value through the builder and never writes to it, so one builder can be built
     * again. Object fields such as mediaSpeedInfo and mediaTemplatePipInfo end up pointing at the
     * same objects the builder holds. A null builder throws NullPointerException at the first read
     * helper.
     */
    public GallerySettings(Builder builder) {
        is8kImageToast = Builder.readIs8kImageToast(builder);
        photoFace = Builder.readPhotoFace(builder);
        eightKToastText = Builder.readEightKToastText(builder);
        countryCode = Builder.readCountryCode(builder);
        language = Builder.readLanguage(builder);
        showMode = Builder.readShowMode(builder);
        minSelectCount = Builder.readMinSelectCount(builder);
        maxSelectCount = Builder.readMaxSelectCount(builder);
        videoMinDuration = Builder.readVideoMinDuration(builder);
        videoMaxDuration = Builder.readVideoMaxDuration(builder);
        photoLimit = Builder.readPhotoLimit(builder);
        // The helper is called twice, but both calls return the same builder field. A null value
        // falls back to GALLERY_TYPE_BOARD_NORAML, so a freshly built instance never has a null
        // galleryType.
        galleryType = Builder.readGalleryType(builder) != null ? Builder.readGalleryType(builder) :
                GalleryType.GALLERY_TYPE_BOARD_NORAML;
        // Same fallback as galleryType: an unset builder value becomes GALLERY_FROM_NORAML.
        galleryFrom = Builder.readGalleryFrom(builder) != null ? Builder.readGalleryFrom(builder) :
                GalleryFrom.GALLERY_FROM_NORAML;
        mediaSpeedInfo = Builder.readMediaSpeedInfo(builder);
        mediaTemplatePipInfo = Builder.readMediaTemplatePipInfo(builder);
        templateName = Builder.readTemplateName(builder);
        exportImagePath = Builder.readExportImagePath(builder);
        thumbnailPath = Builder.readThumbnailPath(builder);
        dcimPath = Builder.readDcimPath(builder);
        coverPath = Builder.readCoverPath(builder);
        photoConvertPng = Builder.readPhotoConvertPng(builder);
        photoTabFocus = Builder.readPhotoTabFocus(builder);
        enabledFlag = Builder.readEnabledFlag(builder);
        enabledOption = Builder.readEnabledOption(builder);
        enabledPortal = Builder.readEnabledPortal(builder);
        enabledPreview = Builder.readEnabledPreview(builder);
        showVideoCut = Builder.readShowVideoCut(builder);
        limitVideoDuration = Builder.readLimitVideoDuration(builder);
        imageClipDuration = Builder.readImageClipDuration(builder);
        // Assigns the shared static field, so instances built earlier also see this builder's
        // value from here on.
        gifAvailable = Builder.readGifAvailable(builder);
        heifAvailable = Builder.readHeifAvailable(builder);
        webpAvailable = Builder.readWebpAvailable(builder);
        onlyLocalMedia = Builder.readOnlyLocalMedia(builder);
        giphyOpen = Builder.readGiphyOpen(builder);
        stockOpen = Builder.readStockOpen(builder);
        googleOpen = Builder.readGoogleOpen(builder);
        eeyefulOpen = Builder.readEeyefulOpen(builder);
        showDuration = Builder.readShowDuration(builder);
        showShoot = Builder.readShowShoot(builder);
        // publish the supported image formats globally
        FormatSupport.gifAvailable = gifAvailable;
        FormatSupport.heifAvailable = heifAvailable;
        FormatSupport.webpAvailable = webpAvailable;
        pngQuality = Builder.readPngQuality(builder);
        showLimitTimeToast= Builder.readShowLimitTimeToast(builder);
        focusFace= Builder.readFocusFace(builder);
        galleryFace= Builder.readGalleryFace(builder);
        videoMaxResolution = Builder.readVideoMaxResolution(builder);
        fromAutoTheme = Builder.readFromAutoTheme(builder);
        showVip = Builder.readShowVip(builder);
        showVipFormat = Builder.readShowVipFormat(builder);
        shootLogic = Builder.readShootLogic(builder);
        minFaceCount = Builder.readMinFaceCount(builder);
        minVideoMaskDuration = Builder.readMinVideoMaskDuration(builder);
    }

    /**
     * Unlike the constructor, this applies no fallback, so passing null leaves galleryType null.
     */
    public void setGalleryType(GalleryType galleryType) {
        this.galleryType = galleryType;
    }

    public GalleryType getGalleryType() {
        return galleryType;
    }

    public int getShowMode() {
        return showMode;
    }

    public int getMinSelectCount() {
        return minSelectCount;
    }



    public MediaSpeedInfo getMediaSpeedInfo() {
        return mediaSpeedInfo;
    }

    public String getTemplateName() {
        return templateName;
    }

    public GalleryFrom getGalleryFrom() {
        return galleryFrom;
    }

    public String getExportImagePath() {
        return exportImagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getDcimPath() {
        return dcimPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    /**
     * Open only when googleOpen == 1. For example, 0 or 2 both read as closed.
     */
    public boolean isGoogleOpen() {
        return googleOpen == 1;
    }

    public boolean isStockOpen() {
        return stockOpen == 1;
    }

    public boolean isGiphyOpen() {
        return giphyOpen == 1;
    }

    /**
     * The builder starts eeyefulOpen at 0, so this is false unless setEeyefulOpen(1) was called.
     */
    public boolean isEeyefulOpen() {
        return eeyefulOpen == 1;
    }


    public String getCountryCode() {
        return countryCode;
    }

    public long getImageClipDuration() {
        return imageClipDuration;
    }

    public String getLanguage() {
        return language;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public MediaTemplatePipInfo getMediaTemplatePipInfo() {
        return mediaTemplatePipInfo;
    }

    public int getPhotoLimit() {
        return photoLimit;
    }

    public long getVideoMaxDuration() {
        return videoMaxDuration;
    }

    public long getLimitVideoDuration() {
        return limitVideoDuration;
    }

    public int getMinFaceCount() {
        return minFaceCount;
    }

    public int getMinVideoMaskDuration() {
        return minVideoMaskDuration;
    }

    /**
     * This setter and the ones after it store the value as given. For example, setMinSelectCount
     * does not compare the value with maxSelectCount, and setVideoMinDuration does not compare it
     * with videoMaxDuration.
     */
    public void setMinVideoMaskDuration(int minVideoMaskDuration) {
        this.minVideoMaskDuration = minVideoMaskDuration;
    }

    public void setMinFaceCount(int minFaceCount) {
        this.minFaceCount = minFaceCount;
    }

    public void setImageClipDuration(long imageClipDuration) {
        this.imageClipDuration = imageClipDuration;
    }

    public void setLimitVideoDuration(long limitVideoDuration) {
        this.limitVideoDuration = limitVideoDuration;
    }

    public void setPhotoLimit(int photoLimit) {
        this.photoLimit = photoLimit;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setMinSelectCount(int minSelectCount) {
        this.minSelectCount = minSelectCount;
    }

    public void setMediaSpeedInfo(MediaSpeedInfo mediaSpeedInfo) {
        this.mediaSpeedInfo = mediaSpeedInfo;
    }

    public void setOnlySupportFragment(boolean onlySupportFragment) {
        this.onlySupportFragment = onlySupportFragment;
    }

    public void setPhotoConvertPng(boolean photoConvertPng) {
        this.photoConvertPng = photoConvertPng;
    }

    public void setPhotoFace(boolean photoFace) {
        this.photoFace = photoFace;
    }

    public void setShootLogic(boolean shootLogic) {
        this.shootLogic = shootLogic;
    }

    public void setShowVideoCut(boolean showVideoCut) {
        this.showVideoCut = showVideoCut;
    }

    public void setMediaTemplatePipInfo(MediaTemplatePipInfo mediaTemplatePipInfo) {
        this.mediaTemplatePipInfo = mediaTemplatePipInfo;
    }

    public void setDcimPath(String dcimPath) {
        this.dcimPath = dcimPath;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public void setVideoMaxDuration(long videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public void setVideoMaxResolution(int videoMaxResolution) {
        this.videoMaxResolution = videoMaxResolution;
    }

    public void setVideoMinDuration(long videoMinDuration) {
        this.videoMinDuration = videoMinDuration;
    }

    public void setShowVip(boolean showVip) {
        this.showVip = showVip;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Accepts null because the field is a Boolean.
     */
    public void setIs8kImageToast(Boolean is8kImageToast) {
        this.is8kImageToast = is8kImageToast;
    }

    public void setEightKToastText(String eightKToastText) {
        this.eightKToastText = eightKToastText;
    }

    /**
     * May return null if setIs8kImageToast(null) was called, but never returns null right after
     * construction unless the builder field was set to null directly.
     */
    public Boolean getIs8kImageToast() {
        return is8kImageToast;
    }

    public String getEightKToastText() {
        return eightKToastText;
    }

    /**
     * Collects settings in public fields with their own defaults, which differ from the outer
     * initializers in several places, such as photoConvertPng, enabledPortal and
     * minVideoMaskDuration. Setters return this for chaining, and callers may also write the
     * public fields directly.
     */
    public final static class Builder {
        public GalleryType galleryType;
        public GalleryFrom galleryFrom;
        public int showMode = 0;
        /**
         * Read from the static defaultMaxSelect when this Builder is created, so the minimum
         * selection is 1 unless changed.
         */
        public int minSelectCount = defaultMaxSelect;
        public int maxSelectCount = unsetValue;
        /**
         * unsetValue is an int, so -1 widens to -1L here and in videoMaxDuration.
         */
        public long videoMinDuration = unsetValue;

        public long videoMaxDuration = unsetValue;
        public long limitVideoDuration;
        public long imageClipDuration = 3000L;
        public int photoLimit;
        public boolean photoTabFocus;
        /**
         * The portal, flag and option switches default to on, while enabledPreview defaults to
         * off.
         */
        public boolean enabledPortal = true;
        public boolean enabledFlag = true;
        public boolean enabledOption = true;
        public boolean enabledPreview;
        public MediaSpeedInfo mediaSpeedInfo;
        public MediaTemplatePipInfo mediaTemplatePipInfo;
        public String exportImagePath;
        public String thumbnailPath;
        public String templateName;

        public String dcimPath;
        public String coverPath;
        public String countryCode = "";          //加入国家码
        public String language = "";             //加入语言
        /**
         * Defaults to false; whatever this holds at build time becomes the shared static
         * GallerySettings.gifAvailable and FormatSupport.gifAvailable.
         */
        public boolean gifAvailable;
        public boolean heifAvailable = false;
        public boolean webpAvailable = false;
        public boolean photoConvertPng = true;
        public boolean covertHeifPhoto = false;
        public boolean showVideoCut = true;
        public boolean photoFace = false;
        /**
         * A boxed Boolean so it can be copied straight into the outer field of the same type.
         */
        public Boolean is8kImageToast = false;
        public String eightKToastText = "";
        public boolean onlyLocalMedia = false;
        public boolean galleryFace = false;
        public int googleOpen = 1;
        public int videoMaxResolution = unsetValue;
        public int stockOpen = 1;
        public int giphyOpen = 1;
        public int eeyefulOpen = 0;
        public boolean showDuration = false;
        public boolean showShoot = false;
        public int pngQuality = 1;
        public boolean showLimitTimeToast = false;
        public boolean focusFace = false;
        public boolean fromAutoTheme = false;
        public boolean showVip = false;
        public boolean showVipFormat = true;
        public boolean shootLogic = false;
        public int minFaceCount = 0;
        public int minVideoMaskDuration = 0;

        public Builder() {
        }

        /**
         * Each call returns a new instance and rewrites the static format flags as a side effect,
         * even when the builder has not changed since the last call.
         */
        public GallerySettings build() {
            return new GallerySettings(this);
        }

        /**
         * Takes an int rather than a boolean; only 1 makes isGoogleOpen return true, and the same
         * rule applies to the stock, giphy and eeyeful setters.
         */
        public Builder setGoogleOpen(int open) {
            this.googleOpen = open;
            return this;
        }

        public Builder setStockOpen(int open) {
            this.stockOpen = open;
            return this;
        }

        public Builder setGiphyOpen(int open) {
            this.giphyOpen = open;
            return this;
        }

        public Builder setEeyefulOpen(int open) {
            this.eeyefulOpen = open;
            return this;
        }

        public Builder setFromAutoTheme(boolean fromAutoTheme) {
            this.fromAutoTheme = fromAutoTheme;
            return this;
        }

        public Builder setGalleryFace(boolean faceOpen) {
            this.galleryFace = faceOpen;
            return this;
        }

        public Builder setFocusFace(boolean focusFace) {
            this.focusFace = focusFace;
            return this;
        }

        public Builder setShowVip(boolean showVip) {
            this.showVip = showVip;
            return this;
        }

        /**
         * Lets a caller query the VIP switch before building; it has no effect on the builder's
         * state.
         */
        public boolean isShowVip() {
            return showVip;
        }


        public Builder setPngQuality(int pngQuality) {
            this.pngQuality = pngQuality;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setShootLogic(boolean shootLogic) {
            this.shootLogic = shootLogic;
            return this;
        }

        /**
         * Returns -1 until setVideoMaxResolution is called.
         */
        public int getVideoMaxResolution() {
            return videoMaxResolution;
        }

        public Builder setVideoMaxResolution(int videoMaxResolution) {
            this.videoMaxResolution = videoMaxResolution;
            return this;
        }

        public long getVideoMaxDuration() {
            return videoMaxDuration;
        }

        public Builder setVideoMaxDuration(long videoMaxDuration) {
            this.videoMaxDuration = videoMaxDuration;
            return this;
        }

        public Builder setEnabledPortal(boolean enabledPortal) {
            this.enabledPortal = enabledPortal;
            return this;
        }


        public Builder setEnabledFlag(boolean enabledFlag) {
            this.enabledFlag = enabledFlag;
            return this;
        }

        public Builder setEnabledPreview(boolean enabledPreview) {
            this.enabledPreview = enabledPreview;
            return this;
        }

        public long getVideoMinDuration() {
            return videoMinDuration;
        }

        public Builder setVideoMinDuration(long videoMinDuration) {

            this.videoMinDuration = videoMinDuration;
            return this;
        }

        public Builder setGalleryType(GalleryType galleryType) {
            this.galleryType = galleryType;
            return this;
        }



        public Builder setExportImagePath(String exportImagePath) {
            this.exportImagePath = exportImagePath;
            return this;
        }

        public Builder setGifAvailable(boolean available) {
            this.gifAvailable = available;
            return this;
        }

        public Builder setHeifAvailable(boolean heifAvailable) {
            this.heifAvailable = heifAvailable;
            return this;
        }

        public Builder setWebpAvailable(boolean webpAvailable) {
            this.webpAvailable = webpAvailable;
            return this;
        }

        public Builder setPhotoFace(boolean faceOpen) {
            this.photoFace = faceOpen;
            return this;
        }

        /**
         * The only builder setter for either 8K toast field, so the flag and its text are always
         * set together. Passing open=false still overwrites the text.
         */
        public Builder setEightKImageToast(boolean open, String text) {
            this.eightKToastText = text;
            this.is8kImageToast = open;
            return this;
        }

        public Builder setGalleryFrom(GalleryFrom galleryFrom) {
            this.galleryFrom = galleryFrom;
            return this;
        }


        public Builder setMediaSpeedInfo(MediaSpeedInfo mediaSpeedInfo) {
            this.mediaSpeedInfo = mediaSpeedInfo;
            return this;
        }

        public Builder setMediaTemplatePipInfo(MediaTemplatePipInfo mediaTemplatePipInfo) {
            this.mediaTemplatePipInfo = mediaTemplatePipInfo;
            return this;
        }

        /**
         * Writes the same photoLimit field as setPhotoLimit below; the two are interchangeable and
         * the later call wins.
         */
        public Builder setPhotoLimitAlt(int photoLimit) {
            this.photoLimit = photoLimit;
            return this;
        }

        public Builder setTemplateName(String templateName) {
            this.templateName = templateName;
            return this;
        }

        public Builder setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
            return this;
        }

        public Builder setCoverPath(String coverPath) {
            this.coverPath = coverPath;
            return this;
        }

        public Builder setDcimPath(String dcimPath) {
            this.dcimPath = dcimPath;
            return this;
        }

        public Builder setMinFaceCount(int minFaceCount) {
            this.minFaceCount = minFaceCount;
            return this;
        }

        public Builder setMinVideoMaskDuration(int minVideoMaskDuration) {
            this.minVideoMaskDuration = minVideoMaskDuration;
            return this;
        }

        public Builder setCovertHEIFPhoto(boolean covert) {
            this.covertHeifPhoto = covert;
            return this;
        }

        public Builder setPhotoLimit(int photoLimit) {
            this.photoLimit = photoLimit;
            return this;
        }

        public Builder setLimitVideoDuration(long duration) {
            this.limitVideoDuration = duration;
            return this;
        }

        public Builder setImageClipDuration(long duration) {
            this.imageClipDuration = duration;
            return this;
        }

        public Builder setPhotoTabFocus(boolean photoTabFocus) {
            this.photoTabFocus = photoTabFocus;
            return this;
        }

        public Builder setEnabledOption(boolean enabledOption) {
            this.enabledOption = enabledOption;
            return this;
        }

        public Builder setPhotoConvertPng(boolean photoConvertPng) {
            this.photoConvertPng = photoConvertPng;
            return this;
        }

        public Builder setShowVideoCut(boolean showVideoCut) {
            this.showVideoCut = showVideoCut;
            return this;
        }

        public Builder setOnlyLocalMedia(boolean onlyLocalMedia) {
            this.onlyLocalMedia = onlyLocalMedia;
            return this;
        }

        public Builder setShowDuration(boolean showDuration) {
            this.showDuration = showDuration;
            return this;
        }

        public Builder setShowShoot(boolean showShoot) {
            this.showShoot = showShoot;
            return this;
        }

        public Builder setShowLimitTimeToast(boolean showLimitTimeToast) {
            this.showLimitTimeToast = showLimitTimeToast;
            return this;
        }


        public Builder setShowVipFormat(boolean visbleFormat) {
            this.showVipFormat = visbleFormat;
            return this;
        }

        /**
         * No range check; a value above maxSelectCount, or the -1 default of maxSelectCount, is
         * passed through unchanged to the built settings.
         */
        public Builder setMinSelectCount(int minCount) {
            minSelectCount = minCount;
            return this;
        }

        public Builder setMaxSelectCount(int maxCount) {
            maxSelectCount = maxCount;
            return this;
        }

        public Builder setShowMode(int showMode) {
            this.showMode = showMode;
            return this;
        }




        /**
         * These static helpers are the constructor's only path to the builder's values. Each
         * returns its field unchanged, and a null builder makes any of them throw
         * NullPointerException.
         */
        public static Boolean readIs8kImageToast(Builder builder) {
            return builder.is8kImageToast;
        }

        public static boolean readPhotoFace(Builder builder) {
            return builder.photoFace;
        }

        public static String readEightKToastText(Builder builder) {
            return builder.eightKToastText;
        }

        public static String readCountryCode(Builder builder) {
            return builder.countryCode;
        }

        public static String readLanguage(Builder builder) {
            return builder.language;
        }

        public static boolean readPhotoConvertPng(Builder builder) {
            return builder.photoConvertPng;
        }

        public static boolean readPhotoTabFocus(Builder builder) {
            return builder.photoTabFocus;
        }

        public static boolean readOnlyLocalMedia(Builder builder) {
            return builder.onlyLocalMedia;
        }

        public static int readGiphyOpen(Builder builder) {
            return builder.giphyOpen;
        }

        public static int readStockOpen(Builder builder) {
            return builder.stockOpen;
        }

        public static int readGoogleOpen(Builder builder) {
            return builder.googleOpen;
        }

        public static int readEeyefulOpen(Builder builder) {
            return builder.eeyefulOpen;
        }

        public static boolean readShowDuration(Builder builder) {
            return builder.showDuration;
        }

        public static boolean readShowShoot(Builder builder) {
            return builder.showShoot;
        }

        public static int readPngQuality(Builder builder) {
            return builder.pngQuality;
        }

        public static boolean readShowLimitTimeToast(Builder builder) {
            return builder.showLimitTimeToast;
        }

        public static boolean readFocusFace(Builder builder) {
            return builder.focusFace;
        }

        public static boolean readGalleryFace(Builder builder) {
            return builder.galleryFace;
        }

        public static int readVideoMaxResolution(Builder builder) {
            return builder.videoMaxResolution;
        }

        public static boolean readFromAutoTheme(Builder builder) {
            return builder.fromAutoTheme;
        }

        public static boolean readShowVip(Builder builder) {
            return builder.showVip;
        }

        public static boolean readShowVipFormat(Builder builder) {
            return builder.showVipFormat;
        }

        public static boolean readShootLogic(Builder builder) {
            return builder.shootLogic;
        }

        public static int readMinFaceCount(Builder builder) {
            return builder.minFaceCount;
        }

        public static int readMinVideoMaskDuration(Builder builder) {
            return builder.minVideoMaskDuration;
        }

        public static int readShowMode(Builder builder) {
            return builder.showMode;
        }

        public static int readMinSelectCount(Builder builder) {
            return builder.minSelectCount;
        }

        public static int readMaxSelectCount(Builder builder) {
            return builder.maxSelectCount;
        }

        public static long readVideoMinDuration(Builder builder) {
            return builder.videoMinDuration;
        }

        public static long readVideoMaxDuration(Builder builder) {
            return builder.videoMaxDuration;
        }

        public static int readPhotoLimit(Builder builder) {
            return builder.photoLimit;
        }

        /**
         * May return null; the outer constructor substitutes GALLERY_TYPE_BOARD_NORAML in that
         * case, and readGalleryFrom is handled the same way.
         */
        public static GalleryType readGalleryType(Builder builder) {
            return builder.galleryType;
        }

        public static GalleryFrom readGalleryFrom(Builder builder) {
            return builder.galleryFrom;
        }

        public static MediaSpeedInfo readMediaSpeedInfo(Builder builder) {
            return builder.mediaSpeedInfo;
        }

        public static MediaTemplatePipInfo readMediaTemplatePipInfo(Builder builder) {
            return builder.mediaTemplatePipInfo;
        }

        public static String readTemplateName(Builder builder) {
            return builder.templateName;
        }

        public static boolean readEnabledFlag(Builder builder) {
            return builder.enabledFlag;
        }

        public static boolean readEnabledOption(Builder builder) {
            return builder.enabledOption;
        }

        public static boolean readEnabledPortal(Builder builder) {
            return builder.enabledPortal;
        }

        public static boolean readEnabledPreview(Builder builder) {
            return builder.enabledPreview;
        }

        public static long readLimitVideoDuration(Builder builder) {
            return builder.limitVideoDuration;
        }

        public static long readImageClipDuration(Builder builder) {
            return builder.imageClipDuration;
        }

        public static String readExportImagePath(Builder builder) {
            return builder.exportImagePath;
        }

        /**
         * Feeds both the shared static flag on the outer class and FormatSupport.gifAvailable.
         */
        public static boolean readGifAvailable(Builder builder) {
            return builder.gifAvailable;
        }

        public static boolean readHeifAvailable(Builder builder) {
            return builder.heifAvailable;
        }

        public static boolean readWebpAvailable(Builder builder) {
            return builder.webpAvailable;
        }

        public static String readThumbnailPath(Builder builder) {
            return builder.thumbnailPath;
        }

        public static String readDcimPath(Builder builder) {
            return builder.dcimPath;
        }

        public static String readCoverPath(Builder builder) {
            return builder.coverPath;
        }

        public static boolean readShowVideoCut(Builder builder) {
            return builder.showVideoCut;
        }
    }

    /**
     * GALLERY_TYPE_BOARD_NORAML is the value a built instance gets when the builder had no
     * galleryType.
     */
    public enum GalleryType {
        GALLERY_TYPE_BOARD_NORAML,
        GALLERY_TYPE_BOARD_SPEED,
        GALLERY_TYPE_TEMPLATE_PIP,
        GALLERY_TYPE_COLLAGE,
        GALLERY_TYPE_FB_STORY
    }

    /**
     * GALLERY_FROM_NORAML is the value a built instance gets when the builder had no galleryFrom.
     */
    public enum GalleryFrom {
        GALLERY_FROM_NORAML,
        GALLERY_FROM_TEMPLATE_CLOUD_VIDEO,
        GALLERY_FROM_HOME_VIDEO_CREATE,
        GALLERY_FROM_EDIT_VIDEO_ADD,
        GALLERY_FROM_EXPORR_VIDEO_ONCE,
    }
}
