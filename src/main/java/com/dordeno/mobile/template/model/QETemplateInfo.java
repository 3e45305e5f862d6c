/*
 * Holds one template record in two roles: a greenDAO entity mapped to the TemplatePackageDetail
 * table, and an item for the multi-type list adapter from BaseRecyclerViewAdapterHelper. Most
 * state is public persisted columns with plain getters and setters. Four private fields hold
 * per-instance list state that callers set after construction: the item view type and three
 * favorite flags. A few methods derive values by parsing JSON text stored in columns. The event
 * checks read an integer "code" from eventFromTemplateInfo on every call, and getNeedFace and
 * getDefaultTitle read templateExtend. Parse failures are printed and become 0, false or "", and
 * equals and hashCode compare content rather than the row id.
 */
package com.dordeno.mobile.template.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@Entity(nameInDb = "TemplatePackageDetail")
@Keep
public class QETemplateInfo implements MultiItemEntity {
    /**
     * The key is a boxed Long so an instance can carry null before it has a row. equals and
     * hashCode skip it, so an unsaved copy with the same content is equal to the stored record.
     */
    @Id @Property(nameInDb = "_id")
    public Long _id;
    /**
     * This class never checks templateCode for null, emptiness or uniqueness. Any such rule has to
     * be enforced by whoever writes the rows.
     */
    @Property(nameInDb = "templateCode")
    public String templateCode;
    @Property(nameInDb = "groupCode")
    public String groupCode;
    @Property(nameInDb = "orderNo")
    public int orderNo;
    /**
     * This is one of three separate int order columns, with orderNo above and orderNoFromTemplate
     * below. Nothing in this class merges them or picks one, so each caller decides which one to
     * sort by.
     */
    @Property(nameInDb = "orderNoFromInfo")
    public int orderNoFromInfo;
    @Property(nameInDb = "icon")
    public String icon;
    /**
     * The app code bounds are stored as text, both here and in the FromTemplate variants. The
     * class neither parses nor range-checks them, so a version comparison must parse them itself
     * and handle null or non-numeric values.
     */
    @Property(nameInDb = "appmincode")
    public String appmincode;
    @Property(nameInDb = "appmaxcode")
    public String appmaxcode;
    @Property(nameInDb = "channel")
    public String channel;
    @Property(nameInDb = "platform")
    public int platform;
    @Property(nameInDb = "publishType")
    public String publishType;
    /**
     * publishTime is a plain long that defaults to 0 when unset. The class applies no unit, clock
     * or expiry logic to it or to expireTime.
     */
    @Property(nameInDb = "publishTime")
    public long publishTime;
    @Property(nameInDb = "expireTime")
    public long expireTime;
    @Property(nameInDb = "newcount")
    public int newcount;
    @Property(nameInDb = "banner")
    public String banner;
    @Property(nameInDb = "size")
    public int size;
    @Property(nameInDb = "state")
    public int state;
    @Property(nameInDb = "countryCode")
    public String countryCode;
    @Property(nameInDb = "lang")
    public String lang;
    @Property(nameInDb = "title")
    public String title;
    @Property(nameInDb = "intro")
    public String intro;
    @Property(nameInDb = "model")
    public String model;
    @Property(nameInDb = "productId")
    public int productId;
    /**
     * This column is stored and compared but never parsed here. The event checks further down read
     * eventFromTemplateInfo, not this field.
     */
    @Property(nameInDb = "event")
    public String event;
    @Property(nameInDb = "templateType")
    public int templateType;
    @Property(nameInDb = "templateCountryId")
    public int templateCountryId;
    @Property(nameInDb = "version")
    public int version;
    @Property(nameInDb = "type")
    public int type;
    @Property(nameInDb = "isShow")
    public int isShow;
    @Property(nameInDb = "tcid")
    public String tcid;
    @Property(nameInDb = "subTcid")
    public String subTcid;
    @Property(nameInDb = "sceneCode")
    public int sceneCode;
    /**
     * This is the template-side order value, kept apart from orderNo and orderNoFromInfo. All
     * three take part in equals, so two records that differ only in this number are not equal.
     */
    @Property(nameInDb = "orderNoFromTemplate")
    public int orderNoFromTemplate;
    @Property(nameInDb = "iconFromTemplate")
    public String iconFromTemplate;
    // 用于客户端展示的背景图
    @Property(nameInDb = "showImg")
    public String showImg;
    // 预览路径
    @Property(nameInDb = "previewurl")
    public String previewurl;
    @Property(nameInDb = "previewtype")
    public int previewtype;
    // 文件大小
    @Property(nameInDb = "filesize")
    public int filesize;
    @Property(nameInDb = "filename")
    public String filename;
    @Property(nameInDb = "fileformat")
    public String fileformat;
    @Property(nameInDb = "duration")
    public String duration;
    @Property(nameInDb = "author")
    public String author;
    @Property(nameInDb = "extraInfo")
    public String extraInfo;
    //likeCount
    @Property(nameInDb = "likecount")
    public int likecount;
    // 积分信息
    @Property(nameInDb = "points")
    public int points;
    /**
     * vir 地址
     */
    @Property(nameInDb = "virUrl")
    public String virUrl;
    /**
     * vir 标志位
     */
    @Property(nameInDb = "virFlag")
    public int virFlag;
    /**
     * 下载地址
     */
    @Property(nameInDb = "downUrl")
    public String downUrl;
    /**
     * 视频宽度
     */
    @Property(nameInDb = "width")
    public int width;
    /**
     * 视频高度
     */
    @Property(nameInDb = "height")
    public int height;
    /**
     * 静音标志位
     */
    @Property(nameInDb = "audioFlag")
    public int audioFlag;
    /**
     * 扩展信息
     */
    @Property(nameInDb = "templateExtend")
    public String templateExtend;
    @Property(nameInDb = "templateImgLength")
    public int templateImgLength;
    @Property(nameInDb = "templateTextLength")
    public int templateTextLength;
    @Property(nameInDb = "auid")
    public int auid;
    @Property(nameInDb = "newFlag")
    public int newFlag;
    @Property(nameInDb = "recommendFlag")
    public int recommendFlag;
    @Property(nameInDb = "hotFlag")
    public int hotFlag;
    // state from template
    @Property(nameInDb = "stateFromTemplate")
    public int stateFromTemplate;
    // appmincode from template
    @Property(nameInDb = "appmincodeFromTemplate")
    public String appmincodeFromTemplate;
    // appmaxcode from template
    @Property(nameInDb = "appmaxcodeFromTemplate")
    public String appmaxcodeFromTemplate;
    // downcount
    @Property(nameInDb = "downcount")
    public int downcount;
    // publishTime from template
    @Property(nameInDb = "publishTimeFromTemplate")
    public long publishTimeFromTemplate;
    // expireTime from template
    @Property(nameInDb = "expireTimeFromTemplate")
    public long expireTimeFromTemplate;
    // title from template
    @Property(nameInDb = "titleFromTemplate")
    public String titleFromTemplate;
    // intro from template
    @Property(nameInDb = "introFromTemplate")
    public String introFromTemplate;
    /**
     * Holds JSON text whose integer "code" getEventCode reads on every call. Null, empty or
     * malformed text, or text with no usable "code", counts as code 0.
     */
    @Property(nameInDb = "eventFromTemplateInfo")
    public String eventFromTemplateInfo;

    @Property(nameInDb = "modelFromTemplate")
    public String modelFromTemplate;

    @Property(nameInDb = "extendFromTemplateInfoCountry")
    public String extendFromTemplateInfoCountry;

    @Property(nameInDb = "templateRule")
    public String templateRule;
    /**
     * 字体信息
     */
    @Property(nameInDb = "wordInfo")
    public String wordInfo;
    /**
     * 替图信息
     */
    @Property(nameInDb = "imageInfo")
    public String imageInfo;
    @Property(nameInDb = "price")
    public int price;
    /**
     * The field is named tagId but is stored in the column "number". A raw query or migration must
     * use "number", while Java code uses tagId and its accessors.
     */
    @Property(nameInDb = "number")
    public String tagId;
    /**
     * Unlike the int order columns, this one is text. Ordering by it as a string puts "10" before
     * "9", so numeric sorting needs a parse first.
     */
    @Property(nameInDb = "singleTemplateOrderNo")
    public String singleTemplateOrderNo;
    @Property(nameInDb = "extend")
    public String extend;

    // 判断是否显示编辑按钮
    @Property(nameInDb = "showEditFlag")
    public int showEditFlag;

    // 依赖于模板群组 1:群组道具 ，0:非群组道具
    @Property(nameInDb = "flagForGroup")
    public int flagForGroup;

    /**
     * Every creator column is free text, including gender, birthday and phone. The class parses
     * and validates none of them, and all of them take part in equals and hashCode.
     */
    @Property(nameInDb = "creatorId")
    public String creatorId;
    @Property(nameInDb = "creatorName")
    public String creatorName;
    @Property(nameInDb = "creatorAvatarUrl")
    public String creatorAvatarUrl;
    @Property(nameInDb = "creatorGender")
    public String creatorGender;
    @Property(nameInDb = "creatorCountry")
    public String creatorCountry;
    @Property(nameInDb = "creatorBirthday")
    public String creatorBirthday;
    @Property(nameInDb = "creatorExtendInfo")
    public String creatorExtendInfo;
    @Property(nameInDb = "creatorAddress")
    public String creatorAddress;
    @Property(nameInDb = "creatorLanguage")
    public String creatorLanguage;
    @Property(nameInDb = "creatorPhone")
    public String creatorPhone;
    //0 通用(自动处理)，1 特殊性(手动处理)
    @Property(nameInDb = "templateProduceSourceType")
    public int templateProduceSourceType;
    /**
     * This is the last persisted column and the last parameter of the full constructor. A new
     * column has to be added to equals, hashCode and that constructor, or the three will disagree.
     */
    @Property(nameInDb = "template_report")
    public String template_report;

    /**
     * Starts at 1 on every instance because the full constructor does not set it. getItemType
     * returns this value, and unlike the favorite flags it takes part in equals and hashCode.
     */
    private int itemViewType = 1;

    /**
     * Not set by either constructor, so it is false until setFromFavorite is called. Changing it
     * never affects equality or the hash.
     */
    private boolean fromFavorite; //本地标志位

    /**
     * Not set by either constructor, so it starts false. equals and hashCode ignore it, so
     * toggling it is harmless for an item held in a set or used as a map key.
     */
    private boolean favorite;  //收藏标志位

    /**
     * Not set by either constructor, so it starts false. Like the other two flags it lives only on
     * this instance, and this class neither reads nor writes it.
     */
    private boolean favoriteDelete;  //取消收藏标志位

    public boolean isFavoriteDelete() {
        return favoriteDelete;
    }

    /**
     * Changes only the in-memory flag. Nothing in this class checks it against favorite or
     * fromFavorite, so any combination of the three is allowed.
     */
    public void setFavoriteDelete(boolean favoriteDelete) {
        this.favoriteDelete = favoriteDelete;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Changes only the in-memory flag, so equality and the hash stay the same before and after the
     * call.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFromFavorite() {
        return fromFavorite;
    }

    public void setFromFavorite(boolean fromFavorite) {
        this.fromFavorite = fromFavorite;
    }

    /**
     * Returns the same value as getItemType. The two differ only in which caller reaches them:
     * this one is called directly, the other through the adapter interface.
     */
    public int getItemViewType() {
        return itemViewType;
    }

    /**
     * Changes what the adapter sees through getItemType, and also changes equals and hashCode.
     * Changing it while the instance sits in a hash-based collection leaves it in the wrong
     * bucket.
     */
    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * True when the parsed event code equals the given id. The comparison is the same as in
     * isLocked and isVipFree, so these three always agree for the same id. Passing 0 also matches
     * a template whose event text is missing or unreadable.
     */
    public boolean isVipTemplate(int eventLocalThemeId) {
        return getEventCode() == eventLocalThemeId;
    }

    /**
     * Parses eventFromTemplateInfo afresh on every call, with no cache, so a change made through
     * the setter shows up at the next check. For example, text {"code":5} yields 5, while null, ""
     * or {"other":5} yields 0.
     */
    public int getEventCode() {
        // Returns early for null as well as empty text, so new JSONObject never receives null and
        // the caller gets 0 without a stack trace being printed.
        if (TextUtils.isEmpty(eventFromTemplateInfo)) {
            return 0;
        }
        // Both a malformed string and a missing or non-numeric "code" raise JSONException inside
        // this block, and both end at the final return 0.
        try {
            JSONObject exEvent = new JSONObject(eventFromTemplateInfo);
            // getInt accepts a JSON number, and org.json also converts a numeric string such as
            // "7" to 7. Any other kind of value throws and falls through to 0.
            return exEvent.getInt("code");
        } catch (JSONException e) {
            // The failure is printed and then swallowed, so callers cannot tell unreadable event
            // text from a real code of 0.
            e.printStackTrace();
        }
        // Reached only after an exception. This gives the same default as the empty case, so every
        // path out of the method returns an int.
        return 0;
    }

    /**
     * Uses the same test as isVipTemplate and isVipFree. The result depends only on the id the
     * caller passes in, not on any lock state of its own.
     */
    public boolean isLocked(int eventLocalThemeId) {
        return getEventCode() == eventLocalThemeId;
    }

    /**
     * The comparison has its operands in the other order but gives the same result as the id
     * checks above. A code of 0 matches templates with no readable event.
     */
    public boolean isGoodEvaluate(int code) {
        return code == getEventCode();
    }

    /**
     * Uses the same equality test as isVipTemplate, so for a given id both methods return the same
     * answer.
     */
    public boolean isVipFree(int eventLocalThemeId) {
        return getEventCode() == eventLocalThemeId;
    }

    /**
     * Returns the caller's resource id when the event code matches, and 0 otherwise. For example,
     * with event text {"code":3} and arguments (3, R) it returns R. With arguments (4, R) it
     * returns 0, which a view can treat as showing no lock badge.
     */
    public int getLockFlagRes(int eventLocalThemeId, int themeLockFlagRes) {
        return getEventCode() == eventLocalThemeId ? themeLockFlagRes : 0;
    }

    public Long get_id() {
        return _id;
    }

    /**
     * Changes the identity that greenDAO uses for this row, but has no effect on equals or
     * hashCode because _id is left out of both.
     */
    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderNoFromInfo() {
        return orderNoFromInfo;
    }

    public void setOrderNoFromInfo(int orderNoFromInfo) {
        this.orderNoFromInfo = orderNoFromInfo;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppmincode() {
        return appmincode;
    }

    public void setAppmincode(String appmincode) {
        this.appmincode = appmincode;
    }

    public String getAppmaxcode() {
        return appmaxcode;
    }

    public void setAppmaxcode(String appmaxcode) {
        this.appmaxcode = appmaxcode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getNewcount() {
        return newcount;
    }

    public void setNewcount(int newcount) {
        this.newcount = newcount;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public int getTemplateCountryId() {
        return templateCountryId;
    }

    public void setTemplateCountryId(int templateCountryId) {
        this.templateCountryId = templateCountryId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getTcid() {
        return tcid;
    }

    public void setTcid(String tcid) {
        this.tcid = tcid;
    }

    public String getSubTcid() {
        return subTcid;
    }

    public void setSubTcid(String subTcid) {
        this.subTcid = subTcid;
    }

    public int getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(int sceneCode) {
        this.sceneCode = sceneCode;
    }

    public int getOrderNoFromTemplate() {
        return orderNoFromTemplate;
    }

    public void setOrderNoFromTemplate(int orderNoFromTemplate) {
        this.orderNoFromTemplate = orderNoFromTemplate;
    }

    public String getIconFromTemplate() {
        return iconFromTemplate;
    }

    public void setIconFromTemplate(String iconFromTemplate) {
        this.iconFromTemplate = iconFromTemplate;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public void setPreviewurl(String previewurl) {
        this.previewurl = previewurl;
    }

    public int getPreviewtype() {
        return previewtype;
    }

    public void setPreviewtype(int previewtype) {
        this.previewtype = previewtype;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFileformat() {
        return fileformat;
    }

    public void setFileformat(String fileformat) {
        this.fileformat = fileformat;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getVirUrl() {
        return virUrl;
    }

    public void setVirUrl(String virUrl) {
        this.virUrl = virUrl;
    }

    public int getVirFlag() {
        return virFlag;
    }

    public void setVirFlag(int virFlag) {
        this.virFlag = virFlag;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAudioFlag() {
        return audioFlag;
    }

    public void setAudioFlag(int audioFlag) {
        this.audioFlag = audioFlag;
    }

    public String getTemplateExtend() {
        return templateExtend;
    }

    /**
     * The new text takes effect at the next call to getNeedFace or getDefaultTitle, because both
     * parse this field each time and keep nothing.
     */
    public void setTemplateExtend(String templateExtend) {
        this.templateExtend = templateExtend;
    }

    public int getTemplateImgLength() {
        return templateImgLength;
    }

    public void setTemplateImgLength(int templateImgLength) {
        this.templateImgLength = templateImgLength;
    }

    public int getTemplateTextLength() {
        return templateTextLength;
    }

    public void setTemplateTextLength(int templateTextLength) {
        this.templateTextLength = templateTextLength;
    }

    public int getAuid() {
        return auid;
    }

    public void setAuid(int auid) {
        this.auid = auid;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public int getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(int recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public int getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(int hotFlag) {
        this.hotFlag = hotFlag;
    }

    public int getStateFromTemplate() {
        return stateFromTemplate;
    }

    public void setStateFromTemplate(int stateFromTemplate) {
        this.stateFromTemplate = stateFromTemplate;
    }

    public String getAppmincodeFromTemplate() {
        return appmincodeFromTemplate;
    }

    public void setAppmincodeFromTemplate(String appmincodeFromTemplate) {
        this.appmincodeFromTemplate = appmincodeFromTemplate;
    }

    public String getAppmaxcodeFromTemplate() {
        return appmaxcodeFromTemplate;
    }

    public void setAppmaxcodeFromTemplate(String appmaxcodeFromTemplate) {
        this.appmaxcodeFromTemplate = appmaxcodeFromTemplate;
    }

    public int getDowncount() {
        return downcount;
    }

    public void setDowncount(int downcount) {
        this.downcount = downcount;
    }

    public long getPublishTimeFromTemplate() {
        return publishTimeFromTemplate;
    }

    public void setPublishTimeFromTemplate(long publishTimeFromTemplate) {
        this.publishTimeFromTemplate = publishTimeFromTemplate;
    }

    public long getExpireTimeFromTemplate() {
        return expireTimeFromTemplate;
    }

    public void setExpireTimeFromTemplate(long expireTimeFromTemplate) {
        this.expireTimeFromTemplate = expireTimeFromTemplate;
    }

    public String getTitleFromTemplate() {
        return titleFromTemplate;
    }

    public void setTitleFromTemplate(String titleFromTemplate) {
        this.titleFromTemplate = titleFromTemplate;
    }

    public String getIntroFromTemplate() {
        return introFromTemplate;
    }

    public void setIntroFromTemplate(String introFromTemplate) {
        this.introFromTemplate = introFromTemplate;
    }

    public String getEventFromTemplateInfo() {
        return eventFromTemplateInfo;
    }

    /**
     * Nothing derived from the old value is cached, so every event check made after this call sees
     * the new code.
     */
    public void setEventFromTemplateInfo(String eventFromTemplateInfo) {
        this.eventFromTemplateInfo = eventFromTemplateInfo;
    }

    public String getModelFromTemplate() {
        return modelFromTemplate;
    }

    public void setModelFromTemplate(String modelFromTemplate) {
        this.modelFromTemplate = modelFromTemplate;
    }

    public String getExtendFromTemplateInfoCountry() {
        return extendFromTemplateInfoCountry;
    }

    public void setExtendFromTemplateInfoCountry(String extendFromTemplateInfoCountry) {
        this.extendFromTemplateInfoCountry = extendFromTemplateInfoCountry;
    }

    public String getTemplateRule() {
        return templateRule;
    }

    public void setTemplateRule(String templateRule) {
        this.templateRule = templateRule;
    }

    public String getWordInfo() {
        return wordInfo;
    }

    public void setWordInfo(String wordInfo) {
        this.wordInfo = wordInfo;
    }

    public String getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(String imageInfo) {
        this.imageInfo = imageInfo;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTagId() {
        return tagId;
    }

    /**
     * Writes the field that is stored in the column "number", despite the accessor's name.
     */
    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getSingleTemplateOrderNo() {
        return singleTemplateOrderNo;
    }

    public void setSingleTemplateOrderNo(String singleTemplateOrderNo) {
        this.singleTemplateOrderNo = singleTemplateOrderNo;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getShowEditFlag() {
        return showEditFlag;
    }

    public void setShowEditFlag(int showEditFlag) {
        this.showEditFlag = showEditFlag;
    }

    public int getFlagForGroup() {
        return flagForGroup;
    }

    public void setFlagForGroup(int flagForGroup) {
        this.flagForGroup = flagForGroup;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public void setCreatorAvatarUrl(String creatorAvatarUrl) {
        this.creatorAvatarUrl = creatorAvatarUrl;
    }

    public String getCreatorGender() {
        return creatorGender;
    }

    public void setCreatorGender(String creatorGender) {
        this.creatorGender = creatorGender;
    }

    public String getCreatorCountry() {
        return creatorCountry;
    }

    public void setCreatorCountry(String creatorCountry) {
        this.creatorCountry = creatorCountry;
    }

    public String getCreatorBirthday() {
        return creatorBirthday;
    }

    public void setCreatorBirthday(String creatorBirthday) {
        this.creatorBirthday = creatorBirthday;
    }

    public String getCreatorExtendInfo() {
        return creatorExtendInfo;
    }

    public void setCreatorExtendInfo(String creatorExtendInfo) {
        this.creatorExtendInfo = creatorExtendInfo;
    }

    public String getCreatorAddress() {
        return creatorAddress;
    }

    public void setCreatorAddress(String creatorAddress) {
        this.creatorAddress = creatorAddress;
    }

    public String getCreatorLanguage() {
        return creatorLanguage;
    }

    public void setCreatorLanguage(String creatorLanguage) {
        this.creatorLanguage = creatorLanguage;
    }

    public String getCreatorPhone() {
        return creatorPhone;
    }

    public void setCreatorPhone(String creatorPhone) {
        this.creatorPhone = creatorPhone;
    }

    public int getTemplateProduceSourceType() {
        return templateProduceSourceType;
    }

    public void setTemplateProduceSourceType(int templateProduceSourceType) {
        this.templateProduceSourceType = templateProduceSourceType;
    }

    public String getTemplate_report() {
        return template_report;
    }

    public void setTemplate_report(String template_report) {
        this.template_report = template_report;
    }

    /**
     * Two instances are equal when every persisted column except _id matches and their
     * itemViewType matches too. Records read from two different rows can therefore be equal.
     */
    @Override
    public boolean equals(Object o) {
        // The identity check lets an instance compared with itself return true without walking
        // about ninety fields.
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of any subclass is never equal to a
        // plain QETemplateInfo, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        QETemplateInfo that = (QETemplateInfo) o;
        // Primitive columns, longs included, are compared with == first, and strings go through
        // Objects.equals, which counts two nulls as equal. Any field added here must also be added
        // to hashCode.
        return orderNo == that.orderNo &&
                orderNoFromInfo == that.orderNoFromInfo &&
                platform == that.platform &&
                publishTime == that.publishTime &&
                expireTime == that.expireTime &&
                newcount == that.newcount &&
                size == that.size &&
                state == that.state &&
                productId == that.productId &&
                templateType == that.templateType &&
                templateCountryId == that.templateCountryId &&
                version == that.version &&
                type == that.type &&
                isShow == that.isShow &&
                sceneCode == that.sceneCode &&
                orderNoFromTemplate == that.orderNoFromTemplate &&
                previewtype == that.previewtype &&
                filesize == that.filesize &&
                likecount == that.likecount &&
                points == that.points &&
                virFlag == that.virFlag &&
                width == that.width &&
                height == that.height &&
                audioFlag == that.audioFlag &&
                templateImgLength == that.templateImgLength &&
                templateTextLength == that.templateTextLength &&
                auid == that.auid &&
                newFlag == that.newFlag &&
                recommendFlag == that.recommendFlag &&
                hotFlag == that.hotFlag &&
                stateFromTemplate == that.stateFromTemplate &&
                downcount == that.downcount &&
                publishTimeFromTemplate == that.publishTimeFromTemplate &&
                expireTimeFromTemplate == that.expireTimeFromTemplate &&
                price == that.price &&
                showEditFlag == that.showEditFlag &&
                flagForGroup == that.flagForGroup &&
                templateProduceSourceType == that.templateProduceSourceType &&
                itemViewType == that.itemViewType &&
                Objects.equals(templateCode, that.templateCode) &&
                Objects.equals(groupCode, that.groupCode) &&
                Objects.equals(icon, that.icon) &&
                Objects.equals(appmincode, that.appmincode) &&
                Objects.equals(appmaxcode, that.appmaxcode) &&
                Objects.equals(channel, that.channel) &&
                Objects.equals(publishType, that.publishType) &&
                Objects.equals(banner, that.banner) &&
                Objects.equals(countryCode, that.countryCode) &&
                Objects.equals(lang, that.lang) &&
                Objects.equals(title, that.title) &&
                Objects.equals(intro, that.intro) &&
                Objects.equals(model, that.model) &&
                Objects.equals(event, that.event) &&
                Objects.equals(tcid, that.tcid) &&
                Objects.equals(subTcid, that.subTcid) &&
                Objects.equals(iconFromTemplate, that.iconFromTemplate) &&
                Objects.equals(showImg, that.showImg) &&
                Objects.equals(previewurl, that.previewurl) &&
                Objects.equals(filename, that.filename) &&
                Objects.equals(fileformat, that.fileformat) &&
                Objects.equals(duration, that.duration) &&
                Objects.equals(author, that.author) &&
                Objects.equals(extraInfo, that.extraInfo) &&
                Objects.equals(virUrl, that.virUrl) &&
                Objects.equals(downUrl, that.downUrl) &&
                Objects.equals(templateExtend, that.templateExtend) &&
                Objects.equals(appmincodeFromTemplate, that.appmincodeFromTemplate) &&
                Objects.equals(appmaxcodeFromTemplate, that.appmaxcodeFromTemplate) &&
                Objects.equals(titleFromTemplate, that.titleFromTemplate) &&
                Objects.equals(introFromTemplate, that.introFromTemplate) &&
                Objects.equals(eventFromTemplateInfo, that.eventFromTemplateInfo) &&
                Objects.equals(modelFromTemplate, that.modelFromTemplate) &&
                Objects.equals(extendFromTemplateInfoCountry, that.extendFromTemplateInfoCountry) &&
                Objects.equals(templateRule, that.templateRule) &&
                Objects.equals(wordInfo, that.wordInfo) &&
                Objects.equals(imageInfo, that.imageInfo) &&
                Objects.equals(tagId, that.tagId) &&
                Objects.equals(singleTemplateOrderNo, that.singleTemplateOrderNo) &&
                Objects.equals(extend, that.extend) &&
                Objects.equals(creatorId, that.creatorId) &&
                Objects.equals(creatorName, that.creatorName) &&
                Objects.equals(creatorAvatarUrl, that.creatorAvatarUrl) &&
                Objects.equals(creatorGender, that.creatorGender) &&
                Objects.equals(creatorCountry, that.creatorCountry) &&
                Objects.equals(creatorBirthday, that.creatorBirthday) &&
                Objects.equals(creatorExtendInfo, that.creatorExtendInfo) &&
                Objects.equals(creatorAddress, that.creatorAddress) &&
                Objects.equals(creatorLanguage, that.creatorLanguage) &&
                Objects.equals(creatorPhone, that.creatorPhone) &&
                Objects.equals(template_report, that.template_report);
    }

    /**
     * Hashes the fields that equals compares: the persisted columns but _id, and itemViewType. The
     * favorite flags are left out, so toggling them does not change the hash.
     */
    @Override
    public int hashCode() {
        // Objects.hash boxes every primitive and builds a fresh array on each call, so hashing is
        // costly for large collections. Changing any listed field after the instance has been put
        // into a HashSet or used as a HashMap key hides it from lookups.
        return Objects.hash(templateCode, groupCode, orderNo, orderNoFromInfo, icon, appmincode, appmaxcode, channel, platform, publishType, publishTime, expireTime, newcount, banner, size, state, countryCode, lang, title, intro, model, productId, event, templateType, templateCountryId, version, type, isShow, tcid, subTcid, sceneCode, orderNoFromTemplate, iconFromTemplate, showImg, previewurl, previewtype, filesize, filename, fileformat, duration, author, extraInfo, likecount, points, virUrl, virFlag, downUrl, width, height, audioFlag, templateExtend, templateImgLength, templateTextLength, auid, newFlag, recommendFlag, hotFlag, stateFromTemplate, appmincodeFromTemplate, appmaxcodeFromTemplate, downcount, publishTimeFromTemplate, expireTimeFromTemplate, titleFromTemplate, introFromTemplate, eventFromTemplateInfo, modelFromTemplate, extendFromTemplateInfoCountry, templateRule, wordInfo, imageInfo, price, tagId, singleTemplateOrderNo, extend, showEditFlag, flagForGroup, creatorId, creatorName, creatorAvatarUrl, creatorGender, creatorCountry, creatorBirthday, creatorExtendInfo, creatorAddress, creatorLanguage, creatorPhone, templateProduceSourceType, itemViewType, template_report);
    }

    /**
     * The multi-item adapter from the same library calls this to choose the layout registered for
     * the returned type. A new instance reports 1 unless setItemViewType has been called.
     */
    @Override
    public int getItemType() {
        return itemViewType;
    }

    /**
     * Reads the "privacyFlag" and "needFace" integers from templateExtend and returns true when
     * either one is 1. For example, {"privacyFlag":0,"needFace":1} gives true and
     * {"privacyFlag":0,"needFace":0} gives false.
     */
    public boolean getNeedFace() {
        // Null or empty extension text means no face is needed, and the method returns without any
        // parsing or logging.
        if (TextUtils.isEmpty(templateExtend)) {
            return false;
        }
        // Any JSONException in this block, whether from bad JSON or from a missing or non-numeric
        // key, leads to the final return false.
        try {
            JSONObject object = new JSONObject(templateExtend);
            // This key is read first, and getInt throws when it is missing. So {"needFace":1} with
            // no "privacyFlag" returns false, even though needFace is 1.
            int needFacePkgFlag = object.getInt("privacyFlag");
            // Both keys must be present for a true result. {"privacyFlag":1} with no "needFace"
            // throws here and also returns false.
            int needFaceFlag = object.getInt("needFace");
            // Only the value 1 counts. A value of 2 or -1 in either key is treated the same as 0.
            return needFacePkgFlag == 1 || needFaceFlag == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a parse failure. It gives the same answer as the empty case, so
        // callers see false whenever the data is unreadable.
        return false;
    }

    /**
     * Returns the "textDefaultTitle" string nested in templateExtend under "textBindFont". For
     * example, {"textBindFont":{"textDefaultTitle":"Hi"}} gives "Hi". The result never comes from
     * the title column.
     */
    public String getDefaultTitle() {
        if (TextUtils.isEmpty(templateExtend)) {
            return "";
        }
        // This local variable shadows the title field, so what is returned comes from the JSON and
        // not from the stored title. It stays "" whenever a step below fails.
        String title = "";
        try {
            JSONObject object = new JSONObject(templateExtend);
            // getJSONObject throws when "textBindFont" is missing or is not an object. In that
            // case the method returns "" after printing the stack trace.
            JSONObject textBindFontJson = object.getJSONObject("textBindFont");
            // optString does not throw. When "textDefaultTitle" is missing inside the nested
            // object it gives "", so the result is never null here.
            title = textBindFontJson.optString("textDefaultTitle");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every path returns a non-null string: either the parsed title or "".
        return title;
    }

    /**
     * Assigns each persisted column from a positional parameter, in the order the fields are
     * declared. Many neighbouring parameters share a type, so swapping two String or int arguments
     * compiles without complaint and silently stores values in the wrong columns. The four
     * non-column fields are not parameters and keep their initial values: itemViewType is 1 and
     * the three flags are false.
     */
    public QETemplateInfo(Long _id, String templateCode, String groupCode, int orderNo, int orderNoFromInfo, String icon, String appmincode, String appmaxcode, String channel, int platform, String publishType, long publishTime, long expireTime, int newcount, String banner, int size, int state, String countryCode, String lang, String title, String intro, String model, int productId, String event, int templateType, int templateCountryId, int version, int type, int isShow, String tcid, String subTcid, int sceneCode, int orderNoFromTemplate, String iconFromTemplate, String showImg, String previewurl, int previewtype, int filesize, String filename, String fileformat, String duration, String author, String extraInfo, int likecount, int points, String virUrl, int virFlag, String downUrl, int width, int height, int audioFlag, String templateExtend, int templateImgLength, int templateTextLength, int auid, int newFlag, int recommendFlag, int hotFlag, int stateFromTemplate, String appmincodeFromTemplate, String appmaxcodeFromTemplate, int downcount, long publishTimeFromTemplate, long expireTimeFromTemplate, String titleFromTemplate, String introFromTemplate, String eventFromTemplateInfo, String modelFromTemplate, String extendFromTemplateInfoCountry, String templateRule, String wordInfo, String imageInfo, int price, String tagId, String singleTemplateOrderNo, String extend, int showEditFlag, int flagForGroup, String creatorId, String creatorName, String creatorAvatarUrl, String creatorGender, String creatorCountry, String creatorBirthday, String creatorExtendInfo, String creatorAddress, String creatorLanguage, String creatorPhone, int templateProduceSourceType, String template_report) {
        this._id = _id;
        this.templateCode = templateCode;
        this.groupCode = groupCode;
        this.orderNo = orderNo;
        this.orderNoFromInfo = orderNoFromInfo;
        this.icon = icon;
        this.appmincode = appmincode;
        this.appmaxcode = appmaxcode;
        this.channel = channel;
        this.platform = platform;
        this.publishType = publishType;
        this.publishTime = publishTime;
        this.expireTime = expireTime;
        this.newcount = newcount;
        this.banner = banner;
        this.size = size;
        this.state = state;
        this.countryCode = countryCode;
        this.lang = lang;
        this.title = title;
        this.intro = intro;
        this.model = model;
        this.productId = productId;
        this.event = event;
        this.templateType = templateType;
        this.templateCountryId = templateCountryId;
        this.version = version;
        this.type = type;
        this.isShow = isShow;
        this.tcid = tcid;
        this.subTcid = subTcid;
        this.sceneCode = sceneCode;
        this.orderNoFromTemplate = orderNoFromTemplate;
        this.iconFromTemplate = iconFromTemplate;
        this.showImg = showImg;
        this.previewurl = previewurl;
        this.previewtype = previewtype;
        this.filesize = filesize;
        this.filename = filename;
        this.fileformat = fileformat;
        this.duration = duration;
        this.author = author;
        this.extraInfo = extraInfo;
        this.likecount = likecount;
        this.points = points;
        this.virUrl = virUrl;
        this.virFlag = virFlag;
        this.downUrl = downUrl;
        this.width = width;
        this.height = height;
        this.audioFlag = audioFlag;
        this.templateExtend = templateExtend;
        this.templateImgLength = templateImgLength;
        this.templateTextLength = templateTextLength;
        this.auid = auid;
        this.newFlag = newFlag;
        this.recommendFlag = recommendFlag;
        this.hotFlag = hotFlag;
        this.stateFromTemplate = stateFromTemplate;
        this.appmincodeFromTemplate = appmincodeFromTemplate;
        this.appmaxcodeFromTemplate = appmaxcodeFromTemplate;
        this.downcount = downcount;
        this.publishTimeFromTemplate = publishTimeFromTemplate;
        this.expireTimeFromTemplate = expireTimeFromTemplate;
        this.titleFromTemplate = titleFromTemplate;
        this.introFromTemplate = introFromTemplate;
        this.eventFromTemplateInfo = eventFromTemplateInfo;
        this.modelFromTemplate = modelFromTemplate;
        this.extendFromTemplateInfoCountry = extendFromTemplateInfoCountry;
        this.templateRule = templateRule;
        this.wordInfo = wordInfo;
        this.imageInfo = imageInfo;
        this.price = price;
        this.tagId = tagId;
        this.singleTemplateOrderNo = singleTemplateOrderNo;
        this.extend = extend;
        this.showEditFlag = showEditFlag;
        this.flagForGroup = flagForGroup;
        this.creatorId = creatorId;
        this.creatorName = creatorName;
        this.creatorAvatarUrl = creatorAvatarUrl;
        this.creatorGender = creatorGender;
        this.creatorCountry = creatorCountry;
        this.creatorBirthday = creatorBirthday;
        this.creatorExtendInfo = creatorExtendInfo;
        this.creatorAddress = creatorAddress;
        this.creatorLanguage = creatorLanguage;
        this.creatorPhone = creatorPhone;
        this.templateProduceSourceType = templateProduceSourceType;
        this.template_report = template_report;
    }

    /**
     * Leaves every column at its Java default: null for references, including _id, and 0 for
     * numbers. itemViewType is 1, so callers fill fields through the setters or the public fields
     * afterwards.
     */
    public QETemplateInfo(){
    }
}
