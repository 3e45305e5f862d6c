/*
 * Holds every setting for one template composite job: output format and quality, compression
 * limits, watermark options, polling limits, locale and the list of input media. The nested
 * Builder collects values in public fields and fluent setters, and build() copies them into a new
 * model in one pass. The four to...Request methods then turn the same model into one of four
 * request objects: full cloud, simple cloud, Tencent or video enhance. templateRule, templateCode
 * and mLocalMedia are inherited from CompositeParams and are read by those methods. Media,
 * AIConfig and MediaType describe each input item, its optional AI attributes and its numeric type
 * code.
 */
package com.dordeno.mobile.engine.composite.model;

import android.text.TextUtils;

import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.compressor.Strategy;
import androidx.annotation.Keep;
import com.dordeno.mobile.engine.composite.local.util.MediaFileUtils2;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.SimpleCloudCompositeMakeRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeMakeRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.VideoEnhanceMakeRequest;

import app.prinevo.OcvDataConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class CompositeModel extends CompositeParams implements Serializable {

    /**
     * Export resolution codes stored in expType; setExpType and Builder.setExpType2 accept any
     * int, so only these five values carry a defined meaning.
     */
    public static final int VIDEO_EXP_TYPE_NORMAL = 0; //正常
    public static final int VIDEO_EXP_TYPE_720P = 1;    //720p
    public static final int VIDEO_EXP_TYPE_1080P = 2;   //1080p
    public static final int VIDEO_EXP_TYPE_2KHD = 3;    //2kHD
    public static final int VIDEO_EXP_TYPE_4KHD = 4;    //4kHD

    /**
     * A fixed serial version lets a serialized model read back as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 4603373161882089772L;

    /**
     * 模板合成所需的文件类型
     */
    private MediaType fileType = MediaType.VIDEO;

    /**
     * 自定义客户数据生成路径
     */
    private String prjPath;

    /**
     * Sent as-is through setForceMake in toCloudCompositeMakeRequest; the other request builders
     * ignore it.
     */
    private boolean forceMake;

    /**
     * Copied into the cloud, Tencent and video enhance requests, but not into the simple request.
     */
    private String country;

    private String lang;

    /**
     * 组装模板所需参数
     */
    private String templateExtend;

    /**
     * 本地模板路径或者云端模板url
     */
    private String templateUrl;

    /**
     * 图片和模板的对齐点
     */
    private AIPoint mHeadPoint;
    /**
     * 图片和模板的对齐点
     */
    private AIPoint mFacePoint;

    /**
     * 由服务端决定是否加水印
     */
    private boolean watermark;

    /**
     * 水印 id
     */
    private String watermarkThemeId;

    /**
     * 水印连接
     */
    private String watermarkThemeUrl;

    /**
     * 水印
     */
    private List<String> watermarkTitles;

    /**
     * 云合成片尾watermark
     */
    private Boolean endWatermark = Boolean.FALSE;
    /**
     * 云合成片尾watermark信息
     */
    private CloudCompositeMakeRequest.EndWatermarkTheme endWatermarkTheme;

    /**
     * Only stored and returned here; no request builder in this class reads it.
     */
    private int userState;

    /**
     * 使用高级融合
     */
    private boolean isMeltFace;

    /**
     * One of the fields mergeData copies from another model, so a merge replaces the output path
     * even when the source value is null.
     */
    private String outputPath;

    /**
     * Set only through the Builder or setMeltFaceType; none of the request builders in this class
     * send it.
     */
    private int meltFaceType;
    /**
     * 是否开启视频增强合成
     */
    private boolean isVideoEnhance;
    /**
     * 是否开启视频本地合成
     */
    private boolean isOpenLocalCloud;
    /**
     * 是否开启本地简版视频本地合成
     */
    private boolean isOpenSimpleComposite;
    /**
     * 是否本地简版视频本地合成为同步合成
     */
    private boolean isSimpleCompositeSync;
    /**
     * 是否强制本地合成
     */
    private boolean isForceLocalCompose;
    /**
     * 简版视频关键路径
     */
    private String event;
    /**
     *ES 数据采集的操作类型
     */
    private int esSdkOperateType = -10001;
    /**
     * 查询频率
     */
    private int queryPeriod;
    /**
     * 查询最大次数
     */
    private int queryMaxCount;
    /**
     * 是否使用新的循环策略进行轮询
     */
    private boolean isNewCycleQueryResult;
    /**
     * 导出类型：0：正常，1：720P, 2: 1080P, 3: 2kHD, 4: 4kHD
     */
    private int expType;

    /**
     * 导出类型选择
     *
     * @param expType 0：正常，1：720P, 2: 1080P, 3: 2kHD, 4: 4kHD
     * @see #VIDEO_EXP_TYPE_NORMAL
     * @see #VIDEO_EXP_TYPE_720P
     * @see #VIDEO_EXP_TYPE_1080P
     * @see #VIDEO_EXP_TYPE_2KHD
     * @see #VIDEO_EXP_TYPE_4KHD
     */
    public void setExpType(int expType) {
        // Stores the code unchecked; a value outside 0 to 4 is kept as given.
        this.expType = expType;
    }

    public int getExpType() {
        return expType;
    }

    /**
     * 视频结果是否是gif
     */
    private boolean isGif = false;

    /**
     * 视频结果是否是webp格式
     */
    private boolean isWebp = false;

    /**
     * 设置是否导出为webp
     */
    public void setWebp(boolean isWebp) {
        this.isWebp = isWebp;
    }

    public boolean isWebp() {
        return isWebp;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    /**
     * 是否H265优先，默认 H264
     */
    private boolean isH265First = false;


    public void setH265First(boolean h265First) {
        isH265First = h265First;
    }

    /**
     * AI 数据配置
     */
    private AIConfig aiConfig;

    /**
     * 是否使用软编
     */
    private boolean isSoftwareCodec;


    /**
     * Kept apart from isForceLocalCompose; nothing in this class stops both from being true, so
     * callers that read them decide which one wins.
     */
    private boolean forceCloud;
    /**
     * 设置是否强制走云端合成模式
     */
    public void setForceCloud(boolean forceCloud) {
        this.forceCloud = forceCloud;
    }

    /**
     * 是否强制本地合成
     */
    public void setForceLocalCompose(boolean forceLocalCompose) {
        this.isForceLocalCompose = forceLocalCompose;
    }

    public boolean isForceCloud() {
        return forceCloud;
    }

    public boolean isForceLocalCompose() {
        return isForceLocalCompose;
    }

    /**
     * 设置导出视图的码率，默认是 1，即原分辨率下的码率。
     */
    private float videoBitrateScales = 1.0f;

    /**
     * 自定义输出码率和帧率
     */
    private int customBitrate = -1;
    /**
     * Defaults to -1, as customBitrate does; mergeData copies customFps but leaves customBitrate
     * untouched.
     */
    private int customFps = -1;

    /**
     * 是否直接导出
     */
    private boolean directExport = false;

    /**
     * 文件大小超过阈值时，开始裁剪，默认100K
     */
    private int threshold = 100;
    /**
     * 图像质量、压缩质量。0(最差) - 100(最好) 构建时必须输入不小于0且不大于100的值。默认值是 80。
     */
    private int quality = 80;

    /**
     * Default matches the Builder default, so a model built with or without the Builder starts
     * with the same strategy.
     */
    private Strategy compressStrategy = Strategy.SampleCompress;

    /**
     * 压缩时，宽+高 上限
     */
    private int maxSideSize = 1024;

    /**
     * 客户端对媒体文件进行压缩:
     * 文件大小超过阈值时，开始裁剪
     * 图像质量、压缩质量。0(最差) - 100(最好) 构建时必须输入不小于0且不大于100的值。默认值是 80。
     * 压缩时，宽+高 上限
     * 处理/压缩策略：默认 SampleCompress
     */
    public void setCompressStrategy(Strategy compressStrategy) {
        this.compressStrategy = compressStrategy;
    }

    public AIConfig getAiConfig() {
        return aiConfig;
    }

    public Strategy getCompressStrategy() {
        return compressStrategy;
    }

    public String getCountry() {
        return country;
    }

    public int getCustomBitrate() {
        return customBitrate;
    }

    public int getCustomFps() {
        return customFps;
    }

    public Boolean getEndWatermark() {
        return endWatermark;
    }

    public CloudCompositeMakeRequest.EndWatermarkTheme getEndWatermarkTheme() {
        return endWatermarkTheme;
    }

    public int getEsSdkOperateType() {
        return esSdkOperateType;
    }

    public String getEvent() {
        return event;
    }

    public AIPoint getFacePoint() {
        return mFacePoint;
    }

    public MediaType getFileType() {
        return fileType;
    }

    public AIPoint getHeadPoint() {
        return mHeadPoint;
    }

    public String getLang() {
        return lang;
    }

    public int getMaxSideSize() {
        return maxSideSize;
    }

    public int getMeltFaceType() {
        return meltFaceType;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public String getPrjPath() {
        return prjPath;
    }

    public int getQuality() {
        return quality;
    }

    public int getQueryMaxCount() {
        return queryMaxCount;
    }

    public int getQueryPeriod() {
        return queryPeriod;
    }

    public String getTemplateExtend() {
        return templateExtend;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getUserState() {
        return userState;
    }

    public float getVideoBitrateScales() {
        return videoBitrateScales;
    }

    public String getWatermarkThemeId() {
        return watermarkThemeId;
    }

    public String getWatermarkThemeUrl() {
        return watermarkThemeUrl;
    }

    public List<String> getWatermarkTitles() {
        return watermarkTitles;
    }

    public boolean isDirectExport() {
        return directExport;
    }

    public boolean isForceMake() {
        return forceMake;
    }

    public boolean isH265First() {
        return isH265First;
    }

    public boolean isMeltFace() {
        return isMeltFace;
    }

    public boolean isNewCycleQueryResult() {
        return isNewCycleQueryResult;
    }

    public boolean isOpenLocalCloud() {
        return isOpenLocalCloud;
    }

    public boolean isOpenSimpleComposite() {
        return isOpenSimpleComposite;
    }

    public boolean isSimpleCompositeSync() {
        return isSimpleCompositeSync;
    }

    public boolean isSoftwareCodec() {
        return isSoftwareCodec;
    }

    public boolean isVideoEnhance() {
        return isVideoEnhance;
    }

    public boolean isWatermark() {
        return watermark;
    }

    /**
     * Copies the output settings (path, export type, gif/webp, codec choices, bitrate scale, fps
     * and file type) from another model onto this one, overwriting each even with null or default
     * values. Template identity, media, watermark and compression fields stay as they are. The
     * argument must be non-null, since its getters are called straight away.
     */
    public void mergeData(CompositeModel compositeModel) {
        this.outputPath = compositeModel.getOutputPath();
        this.expType = compositeModel.getExpType();
        this.isGif = compositeModel.isGif();
        this.isWebp = compositeModel.isWebp();
        this.isH265First = compositeModel.isH265First();
        this.isSoftwareCodec = compositeModel.isSoftwareCodec();
        this.videoBitrateScales = compositeModel.getVideoBitrateScales();
        this.customFps = compositeModel.getCustomFps();
        this.fileType = compositeModel.getFileType();
        // templateExtend is the one field with a guard: an empty or null value in the source keeps
        // the current one instead of erasing it.
        if (!TextUtils.isEmpty(compositeModel.getTemplateExtend())) {
            this.templateExtend = compositeModel.getTemplateExtend();
        }
    }

    public void setAiConfig(AIConfig aiConfig) {
        this.aiConfig = aiConfig;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCustomBitrate(int customBitrate) {
        this.customBitrate = customBitrate;
    }

    public void setCustomFps(int customFps) {
        this.customFps = customFps;
    }

    public void setDirectExport(boolean directExport) {
        this.directExport = directExport;
    }

    public void setEndWatermark(Boolean endWatermark) {
        this.endWatermark = endWatermark;
    }

    public void setEndWatermarkTheme(CloudCompositeMakeRequest.EndWatermarkTheme endWatermarkTheme) {
        this.endWatermarkTheme = endWatermarkTheme;
    }

    public void setEsSdkOperateType(int esSdkOperateType) {
        this.esSdkOperateType = esSdkOperateType;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFacePoint(AIPoint facePoint) {
        mFacePoint = facePoint;
    }

    public void setFileType(MediaType fileType) {
        this.fileType = fileType;
    }

    public void setForceMake(boolean forceMake) {
        this.forceMake = forceMake;
    }

    public void setHeadPoint(AIPoint headPoint) {
        mHeadPoint = headPoint;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMaxSideSize(int maxSideSize) {
        this.maxSideSize = maxSideSize;
    }

    public void setMeltFace(boolean meltFace) {
        isMeltFace = meltFace;
    }

    public void setMeltFaceType(int meltFaceType) {
        this.meltFaceType = meltFaceType;
    }

    public void setNewCycleQueryResult(boolean newCycleQueryResult) {
        isNewCycleQueryResult = newCycleQueryResult;
    }

    public void setOpenLocalCloud(boolean openLocalCloud) {
        isOpenLocalCloud = openLocalCloud;
    }

    public void setOpenSimpleComposite(boolean openSimpleComposite) {
        isOpenSimpleComposite = openSimpleComposite;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setPrjPath(String prjPath) {
        this.prjPath = prjPath;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setQueryMaxCount(int queryMaxCount) {
        this.queryMaxCount = queryMaxCount;
    }

    public void setQueryPeriod(int queryPeriod) {
        this.queryPeriod = queryPeriod;
    }

    public void setSimpleCompositeSync(boolean simpleCompositeSync) {
        isSimpleCompositeSync = simpleCompositeSync;
    }

    public void setSoftwareCodec(boolean softwareCodec) {
        isSoftwareCodec = softwareCodec;
    }

    public void setTemplateExtend(String templateExtend) {
        this.templateExtend = templateExtend;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public void setVideoBitrateScales(float videoBitrateScales) {
        this.videoBitrateScales = videoBitrateScales;
    }

    public void setVideoEnhance(boolean videoEnhance) {
        isVideoEnhance = videoEnhance;
    }

    public void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }

    public void setWatermarkThemeId(String watermarkThemeId) {
        this.watermarkThemeId = watermarkThemeId;
    }

    public void setWatermarkThemeUrl(String watermarkThemeUrl) {
        this.watermarkThemeUrl = watermarkThemeUrl;
    }

    public void setWatermarkTitles(List<String> watermarkTitles) {
        this.watermarkTitles = watermarkTitles;
    }


    /**
     * ai数据配置
     */
    @Keep
    public static class AIConfig implements Serializable {
        /**
         * 性别
         */
        private int genderType;
        /**
         * Sent with genderType and score as part of each cloud data item when AI data is used.
         */
        private int ageRank;
        private float score;

        /**
         * Values are fixed at construction; the class has no setters, so one instance can be
         * shared across many Media entries safely in value.
         */
        public AIConfig(int genderType, int ageRank, float score) {
            this.genderType = genderType;
            this.ageRank = ageRank;
            this.score = score;
        }

        public int getGenderType() {
            return genderType;
        }

        public int getAgeRank() {
            return ageRank;
        }

        public float getScore() {
            return score;
        }
    }

    /**
     * Builds the full cloud request by copying locale and template fields, adding watermark data
     * only when enabled, and turning each Media in mLocalMedia into one DataList entry in list
     * order. mLocalMedia must be non-null because the loop iterates it directly.
     */
    public CloudCompositeMakeRequest toCloudCompositeMakeRequest() {
        CloudCompositeMakeRequest makeRequest = new CloudCompositeMakeRequest();
        makeRequest.setForceMake(forceMake);

        // A null fileType falls back to 2, the same code MediaType.IMAGE.value() returns; VIDEO
        // maps to 1 and AUDIO to 3.
        long mediaType = (fileType != null) ? fileType.value() : 2L;
        makeRequest.setFileType(mediaType);
        makeRequest.setCountry(country);
        makeRequest.setLang(lang);
        makeRequest.setTemplateRule(templateRule);
        makeRequest.setTemplateExtend(templateExtend);
        makeRequest.setTemplateCode(templateCode);
        makeRequest.setTemplateUrl(templateUrl);
        // When watermark is false, none of the theme id, url or titles is sent, even if they were
        // set.
        if (watermark) {
            makeRequest.setWatermark(watermark);
            makeRequest.setWatermarkThemeId(watermarkThemeId);
            makeRequest.setWatermarkThemeUrl(watermarkThemeUrl);
            // Titles are passed only when present, so the request keeps its own value for a null
            // list.
            if (watermarkTitles != null) {
                makeRequest.setWatermarkTitles(watermarkTitles);
            }
        }
        // endWatermark is a Boolean that is unboxed here, so it must not be null; the field and
        // the Builder both default it to false.
        if (endWatermark) {
            makeRequest.setEndWatermark(endWatermark);
            makeRequest.setEndWatermarkTheme(endWatermarkTheme);
        }
        List<CloudCompositeMakeRequest.DataList> dataList = new ArrayList<>();
        for (Media data : mLocalMedia) {
            CloudCompositeMakeRequest.DataList dataList1;
            // An item uses the AI form (gender, age rank, score) only when it has a url and
            // aiConfig exists. Otherwise, including every item whose imageUrl was never set, it
            // uses the form with face points. For example, a Media made from a path and a face
            // point list has a null imageUrl, so it takes the face point form.
            if (data.imageUrl != null && aiConfig != null) {
                dataList1 = new CloudCompositeMakeRequest.DataList(data.getImageUrl(), data.getTitles()
                        , aiConfig.genderType, aiConfig.ageRank, aiConfig.score);
            } else {
                dataList1 = new CloudCompositeMakeRequest.DataList(data.getImageUrl(),
                        data.getTitles(), data.getImageFacePointList());
            }
            // The template face id is set after either constructor, so both forms carry it;
            // Media(String) leaves it as an empty string, not null.
            dataList1.setTemplateFaceId(data.getTemplateFaceId());
            dataList.add(dataList1);
        }
        makeRequest.setDataList(dataList);
        return makeRequest;
    }

    /**
     * Builds the simple request keyed by event, giving one data entry per media item with url and
     * titles. AI attributes are added to every entry when aiConfig is set, and geos are added only
     * for items that have face points. Unlike the full request, AI data and face points can appear
     * on the same item here.
     */
    public SimpleCloudCompositeMakeRequest toSimpleCloudCompositeRequest() {
        SimpleCloudCompositeMakeRequest makeSimpleRequest = new SimpleCloudCompositeMakeRequest();
        makeSimpleRequest.setEvent(event);

        final List<SimpleCloudCompositeMakeRequest.DataList> dataList = new ArrayList<>();
        for (Media data : mLocalMedia) {
            SimpleCloudCompositeMakeRequest.DataList dataList1 = new SimpleCloudCompositeMakeRequest.DataList();
            dataList1.setUrl(data.getImageUrl());
            dataList1.setTitles(data.getTitles());
            if (aiConfig != null) {
                dataList1.setAgeRank(aiConfig.getAgeRank());
                dataList1.setGenderType(aiConfig.getGenderType());
                dataList1.setScore(aiConfig.getScore());
            }
            if (data.getImageFacePointList() != null) {
                // Face points are converted into the geos form through OcvDataConverter rather
                // than passed as the cloud ImageFacePoint list.
                dataList1.setGeos(OcvDataConverter.toFacePoints(data.imageFacePointList));
            }
            dataList.add(dataList1);
        }
        makeSimpleRequest.setDatas(dataList);
        return makeSimpleRequest;
    }

    /**
     * Sends locale and template identity plus the bare url of each media item; titles, face data,
     * AI data and watermarks are left out. A null imageUrl is added to the list as null.
     */
    public TencentCompositeMakeRequest toTencentCompositeMakeRequest() {
        TencentCompositeMakeRequest makeRequest = new TencentCompositeMakeRequest();
        makeRequest.setCountry(country);
        makeRequest.setLang(lang);
        makeRequest.setTemplateRule(templateRule);
        makeRequest.setTemplateExtend(templateExtend);
        makeRequest.setTemplateCode(templateCode);
        List<String> dataList = new ArrayList<>();
        for (Media data : mLocalMedia) {
            dataList.add(data.getImageUrl());
        }
        makeRequest.setUrlList(dataList);
        return makeRequest;
    }

    /**
     * Builds the video enhance request from locale, template fields and event, with one DataList
     * per media url in order.
     */
    public VideoEnhanceMakeRequest toVideoEnhanceMakeRequest() {
        VideoEnhanceMakeRequest makeRequest = new VideoEnhanceMakeRequest();
        makeRequest.setCountry(country);
        makeRequest.setLang(lang);
        makeRequest.setTemplateRule(templateRule);
        makeRequest.setTemplateCode(templateCode);
        makeRequest.setTemplateUrl(templateUrl);
        // The resolution is a fixed value here; no model field changes it.
        makeRequest.setResolution(400);
        makeRequest.setEvent(event);
        List<VideoEnhanceMakeRequest.DataList> dataList = new ArrayList<>();
        for (Media data : mLocalMedia) {
            dataList.add(new VideoEnhanceMakeRequest.DataList(data.getImageUrl()));
        }
        makeRequest.setDataList(dataList);
        return makeRequest;
    }

    /**
     * One input item for a composite: its source path, the url the requests send, optional titles
     * and face points, a template face id and a media type. The constructors differ in which of
     * these they fill, and the request builders treat an item differently depending on that.
     */
    @Keep
    public static class Media {

        private String imageUrl;

        private List<CloudCompositeMakeRequest.ImageFacePoint> imageFacePointList;

        /**
         * 媒体数据类型
         */
        private MediaType mediaType;

        private String originImagePath;
        /**
         * 模版配置信息
         */
        private List<String> titles;

        private String templateFaceId;

        /**
         * Delegates with an empty template face id, so the type is detected from the path as in
         * the two-string constructor.
         */
        public Media(String originImagePath) {
            this(originImagePath, "");
        }

        /**
         * Uses the given type and sets the url to the path, so the item is usable by every request
         * builder without setImageUrl.
         */
        public Media(MediaType mediaType, String originImagePath) {
            this.mediaType = mediaType;
            this.originImagePath = originImagePath;
            this.imageUrl = originImagePath;
        }

        /**
         * Leaves imageUrl null, so setImageUrl must be called before a request should carry a url
         * for this item. An empty or null titles list leaves titles null; a non-empty one is
         * copied into a new list, so later edits to the caller's list do not reach this item.
         */
        public Media(MediaType mediaType, String originImagePath, List<String> titles) {
            this.mediaType = mediaType;
            this.originImagePath = originImagePath;
            if (titles != null && !titles.isEmpty()) {
                this.titles = new ArrayList<>();
                this.titles.addAll(titles);
            }
        }

        /**
         * The url starts as the path. The media type is guessed from the file only for paths not
         * starting with "http"; for those it stays null. A null path throws here, because
         * startsWith is called on it.
         */
        public Media(String originImagePath, String templateFaceId) {
            this.originImagePath = originImagePath;
            this.imageUrl = originImagePath;
            this.templateFaceId = templateFaceId;
            // For a local path, MediaFileUtils2.isVideoFile decides: VIDEO if it reports a video
            // file, otherwise IMAGE, so audio files are typed IMAGE.
            if (!originImagePath.startsWith("http")) {
                if (MediaFileUtils2.isVideoFile(originImagePath)) {
                    this.mediaType = MediaType.VIDEO;
                } else {
                    this.mediaType = MediaType.IMAGE;
                }
            }
        }

        /**
         * Stores the titles and face point lists by reference, so later changes made by the caller
         * show through. imageUrl stays null until setImageUrl is called.
         */
        public Media(MediaType mediaType, String originImagePath, List<String> titles,
                     List<CloudCompositeMakeRequest.ImageFacePoint> imageFacePointList) {
            this.mediaType = mediaType;
            this.originImagePath = originImagePath;
            this.titles = titles;
            this.imageFacePointList = imageFacePointList;
        }

        /**
         * Detects the type like the two-string constructor but does not set imageUrl, so until
         * setImageUrl is called the item takes the face point branch in
         * toCloudCompositeMakeRequest and sends a null url.
         */
        public Media(String originImagePath, List<CloudCompositeMakeRequest.ImageFacePoint> imageFacePointList) {
            this.originImagePath = originImagePath;
            this.imageFacePointList = imageFacePointList;

            // Paths starting with "http" leave mediaType null; a null path throws on startsWith.
            if (!originImagePath.startsWith("http")) {
                if (MediaFileUtils2.isVideoFile(originImagePath)) {
                    this.mediaType = MediaType.VIDEO;
                } else {
                    this.mediaType = MediaType.IMAGE;
                }
            }
        }

        public List<CloudCompositeMakeRequest.ImageFacePoint> getImageFacePointList() {
            return imageFacePointList;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public MediaType getMediaType() {
            return mediaType;
        }

        public String getOriginImagePath() {
            return originImagePath;
        }

        public String getTemplateFaceId() {
            return templateFaceId;
        }

        public List<String> getTitles() {
            return titles;
        }

        /**
         * Replaces the url every request builder reads, while originImagePath keeps the source
         * path.
         */
        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setOriginImagePath(String originImagePath) {
            this.originImagePath = originImagePath;
        }

        public void setTemplateFaceId(String templateFaceId) {
            this.templateFaceId = templateFaceId;
        }
    }

    /**
     * 数据类型
     */
    @Keep
    public enum MediaType {
        /**
         * 媒体类型 视频
         */
        VIDEO(1),
        /**
         * 媒体类型 图片
         */
        IMAGE(2),
        /**
         * 媒体类型 音频
         */
        AUDIO(3);

        /**
         * The numeric code sent to the server; toCloudCompositeMakeRequest widens it to long for
         * setFileType.
         */
        private int value;

        MediaType(int i) {
            value = i;
        }

        public int value() {
            return value;
        }
    }


    /**
     * Mutable collector for a CompositeModel: every field is public and can be set directly or
     * through a setter ending in 2, each returning this for chaining. build() can be called more
     * than once; each call makes a new model that shares the same list and object references.
     */
    public static class Builder {

        /**
         * Defaults to VIDEO, the same as the model field, so a built model sends file type 1
         * unless changed.
         */
        public MediaType fileType = MediaType.VIDEO;
        public String country;
        public String lang;
        public String templateRule;
        public String templateExtend;
        public String templateCode;
        public String templateUrl;
        public List<CompositeModel.Media> localMedia;
        public boolean watermark;
        public String watermarkThemeId;
        public String watermarkThemeUrl;
        public List<String> watermarkTitles;
        /**
         * Starts at VIDEO_EXP_TYPE_NORMAL, which is 0, the same as an unset int field on the
         * model.
         */
        public int expType = VIDEO_EXP_TYPE_NORMAL;

        public boolean gif = false;

        public boolean webp = false;

        public boolean h265First = false;

        public boolean meltFace;

        public CompositeModel.AIConfig aiConfig;

        public boolean softwareCodec;

        public int userState;

        public float videoBitrateScales = 1.0f;

        public int customBitrate = -1;

        public int customFps = -1;

        public boolean directExport = false;

        public AIPoint headPoint;
        public AIPoint facePoint;
        public boolean forceMake;
        public String prjPath;
        /**
         * The Builder default is 500 while the model field defaults to 100, so the starting
         * threshold depends on whether the model came from build().
         */
        public int threshold = 500;
        public String outputPath;
        public int quality = 80;
        public Strategy compressStrategy = Strategy.SampleCompress;
        public int queryPeriod;
        public int queryMaxCount;
        public boolean newCycleQueryResult;
        public boolean isVideoEnhance;
        public int maxSideSize = 1024;
        public boolean forceCloud;
        /**
         * Starts false, not null, so toCloudCompositeMakeRequest can unbox it unless a caller
         * passes null to setEndWatermark2.
         */
        public Boolean endWatermark = false;
        public CloudCompositeMakeRequest.EndWatermarkTheme endWatermarkTheme;
        public int meltFaceType;
        public boolean openLocalCloud;
        public boolean openSimpleComposite;
        public boolean simpleCompositeSync;
        public boolean forceLocalCompose;
        public String event;
        public int esSdkOperateType = -10001;

        public Builder() {
        }


        /**
         * 是否强制经过云端合成.
         */
        public Builder setForceCloud2(boolean forceCloud) {
            // Only sets forceCloud; setForceLocalCompose2 is separate and neither one clears the
            // other.
            this.forceCloud = forceCloud;
            return this;
        }

        /**
         * 是否强制本地合成.
         */
        public Builder setForceLocalCompose2(boolean forceLocalCompose) {
            this.forceLocalCompose = forceLocalCompose;
            return this;
        }

        /**
         * 客户端对媒体文件进行压缩:
         * 文件大小超过阈值时，开始裁剪
         * 图像质量、压缩质量。0(最差) - 100(最好) 构建时必须输入不小于0且不大于100的值。默认值是 80。
         * 压缩时，宽+高 上限
         * 处理/压缩策略：默认 SampleCompress
         */
        public Builder setCompressStrategy2(Strategy compressStrategy) {
            this.compressStrategy = compressStrategy;
            return this;
        }

        /**
         * 是否开启视频增强合成
         */
        public Builder setVideoEnhance2(boolean videoEnhance) {
            isVideoEnhance = videoEnhance;
            return this;
        }

        /**
         * 是否使用新的循环策略进行轮询
         */
        public Builder setNewCycleQueryResult2(boolean newCycleQueryResult) {
            this.newCycleQueryResult = newCycleQueryResult;
            return this;
        }

        public Builder setCountry2(String country) {
            this.country = country;
            return this;
        }

        public Builder setLang2(String lang) {
            this.lang = lang;
            return this;
        }

        /**
         * 使用高级融合
         */
        public Builder setMeltFace2(boolean meltFace) {
            this.meltFace = meltFace;
            return this;
        }

        public Builder setVideoBitrateScales2(float videoBitrateScales) {
            this.videoBitrateScales = videoBitrateScales;
            return this;
        }

        public Builder setDirectExport2(boolean directExport) {
            this.directExport = directExport;
            return this;
        }

        /**
         * 自定义的码率
         */
        public Builder setCustomBitrate2(int customBitrate) {
            this.customBitrate = customBitrate;
            return this;
        }

        //补充传入的视频帧率
        public Builder setCustomFps2(int customFps) {
            this.customFps = customFps;
            return this;
        }

        /**
         * 模版合成所需的文件类型
         */
        public Builder setFileType2(MediaType fileType) {
            this.fileType = fileType;
            return this;
        }

        /**
         * 导出视频质量
         */
        public Builder setExpType2(int expType) {
            this.expType = expType;
            return this;
        }

        /**
         * 设置数据
         */
        public Builder setLocalMedia2(List<CompositeModel.Media> localMedia) {
            // The list is kept by reference and handed to the model as mLocalMedia, so changes the
            // caller makes to it after build() are seen by the request builders. Leaving it null
            // makes all four request builders throw when they iterate it.
            this.localMedia = localMedia;
            return this;
        }

        /**
         * 组装模板所需参数
         */
        public Builder setTemplateRule(String templateRule) {
            this.templateRule = templateRule;
            return this;
        }

        /**
         * 组装模板所需参数
         */
        public Builder setTemplateExtend2(String templateExtend) {
            this.templateExtend = templateExtend;
            return this;
        }

        public Builder setTemplateCode(String templateCode) {
            this.templateCode = templateCode;
            return this;
        }

        /**
         * 本地模板路径或者云端模板url
         */
        public Builder setTemplateUrl2(String templateUrl) {
            this.templateUrl = templateUrl;
            return this;
        }

        /**
         * 由服务端决定是否加水印
         */
        public Builder setWatermark2(boolean watermark) {
            this.watermark = watermark;
            return this;
        }

        /**
         * 水印 id
         */
        public Builder setWatermarkThemeId2(String watermarkThemeId) {
            this.watermarkThemeId = watermarkThemeId;
            return this;
        }

        /**
         * 水印连接
         */
        public Builder setWatermarkThemeUrl2(String watermarkThemeUrl) {
            this.watermarkThemeUrl = watermarkThemeUrl;
            return this;
        }

        /**
         * 水印
         */
        public Builder setWatermarkTitles2(List<String> watermarkTitles) {
            this.watermarkTitles = watermarkTitles;
            return this;
        }

        /**
         * 云合成片尾watermark
         */
        public Builder setEndWatermark2(Boolean endWatermark) {
            this.endWatermark = endWatermark;
            return this;
        }

        /**
         * 云合成片尾watermark信息
         */
        public Builder setEndWatermarkTheme2(CloudCompositeMakeRequest.EndWatermarkTheme endWatermarkTheme) {
            this.endWatermarkTheme = endWatermarkTheme;
            return this;
        }

        /**
         * 客户端压缩图片阈值，默认500
         */
        public Builder setThreshold2(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setHeadPoint2(AIPoint headPoint) {
            this.headPoint = headPoint;
            return this;
        }

        public Builder setFacePoint2(AIPoint facePoint) {
            this.facePoint = facePoint;
            return this;
        }

        public Builder setForceMake2(boolean forceMake) {
            this.forceMake = forceMake;
            return this;
        }

        public Builder setPrjPath2(String prjPath) {
            this.prjPath = prjPath;
            return this;
        }

        /**
         * 图像质量、压缩质量。0(最差) - 100(最好) 构建时必须输入不小于0且不大于100的值。默认值是 80。
         */
        public Builder setQuality2(int quality) {
            this.quality = quality;
            return this;
        }

        /**
         * 图像 宽+高 上限.
         *
         * @param maxSideSize 默认为1024.
         */
        public Builder setMaxSideSize2(int maxSideSize) {
            this.maxSideSize = maxSideSize;
            return this;
        }

        public Builder setOutputPath2(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public Builder setSoftwareCodec2(boolean softwareCodec) {
            this.softwareCodec = softwareCodec;
            return this;
        }

        public Builder setUserState2(int userState) {
            this.userState = userState;
            return this;
        }

        public Builder setMeltFaceType2(int meltFaceType) {
            this.meltFaceType = meltFaceType;
            return this;
        }

        public Builder setOpenLocalCloud2(boolean isOpen) {
            this.openLocalCloud = isOpen;
            return this;
        }

        /**
         * 设置是否开启简版关键路径视屏本地合成
         */
        public Builder setOpenSimpleComposite2(boolean openSimpleComposite) {
            this.openSimpleComposite = openSimpleComposite;
            return this;
        }

        /**
         * 设置是否本地合成同步回调
         */
        public Builder setSimpleCompositeSync2(boolean simpleCompositeSync) {
            this.simpleCompositeSync = simpleCompositeSync;
            return this;
        }

        /**
         * 轮询间隔
         */
        public Builder setQueryPeriod2(int queryPeriod) {
            this.queryPeriod = queryPeriod;
            return this;
        }

        /**
         * 最大轮询次数
         */
        public Builder setQueryMaxCount2(int queryMaxCount) {
            this.queryMaxCount = queryMaxCount;
            return this;
        }

        /**
         * 客户端合成中关键路径
         */
        public Builder setEvent2(String event) {
            this.event = event;
            return this;
        }

        /**
         * ES 数据采集的操作类型
         */
        public Builder setEsSdkOperateType2(int esSdkOperateType) {
            this.esSdkOperateType = esSdkOperateType;
            return this;
        }

        /**
         * 视频结果是否是gif结果
         */
        public Builder setGif2(boolean gif) {
            this.gif = gif;
            return this;
        }

        /**
         * 设置是否导出为webp
         */
        public Builder setWebp2(boolean isWebp) {
            this.webp = isWebp;
            return this;
        }

        /**
         * 使用 h265 封装 mp4，默认 h264
         */
        public Builder setH265First2(boolean h265First) {
            this.h265First = h265First;
            return this;
        }

        public Builder setAiConfig2(CompositeModel.AIConfig aiConfig) {
            this.aiConfig = aiConfig;
            return this;
        }

        /**
         * Copies every Builder field into a fresh model with no checks: nulls, out-of-range
         * quality and unknown export codes pass through unchanged. The model's own field defaults
         * are all overwritten, including threshold, which takes the Builder's value.
         */
        public CompositeModel build() {
            CompositeModel model = new CompositeModel();
            model.mHeadPoint = headPoint;
            model.mFacePoint = facePoint;
            model.prjPath = prjPath;
            model.forceMake = forceMake;
            model.fileType = fileType;
            model.country = country;
            model.lang = lang;
            model.templateRule = templateRule;
            model.templateExtend = templateExtend;
            model.templateCode = templateCode;
            model.templateUrl = templateUrl;
            // Assigns the inherited media list field directly; the list itself is not copied.
            model.mLocalMedia = localMedia;
            model.watermark = watermark;
            model.watermarkThemeId = watermarkThemeId;
            model.watermarkThemeUrl = watermarkThemeUrl;
            model.watermarkTitles = watermarkTitles;
            model.aiConfig = aiConfig;
            model.outputPath = outputPath;
            model.expType = expType;
            model.isGif = gif;
            model.isWebp = webp;
            model.isH265First = h265First;
            model.isSoftwareCodec = softwareCodec;
            model.videoBitrateScales = videoBitrateScales;
            model.customBitrate = customBitrate;
            model.customFps = customFps;
            model.directExport = directExport;
            model.queryPeriod = queryPeriod;
            model.queryMaxCount = queryMaxCount;
            model.threshold = threshold;
            model.quality = quality;
            model.compressStrategy = compressStrategy;
            model.maxSideSize = maxSideSize;
            model.forceCloud = forceCloud;
            model.endWatermark = endWatermark;
            model.endWatermarkTheme = endWatermarkTheme;
            model.isMeltFace = meltFace;
            model.userState = userState;
            model.meltFaceType = meltFaceType;
            model.isVideoEnhance = isVideoEnhance;
            model.isForceLocalCompose = forceLocalCompose;
            model.event = event;
            model.isOpenLocalCloud = openLocalCloud;
            model.isOpenSimpleComposite = openSimpleComposite;
            model.isSimpleCompositeSync = simpleCompositeSync;
            // Carries the default of -10001 over unless a caller set another value.
            model.esSdkOperateType = esSdkOperateType;
            //是否使用新的循环策略进行轮询
            model.isNewCycleQueryResult = newCycleQueryResult;
            return model;
        }
    }
}
