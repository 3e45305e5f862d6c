/*
 * Persistent record of one template package, mapped by greenDAO to the TemplatePackage table with
 * one column per annotated field. Values arrive either through the full constructor, in its fixed
 * parameter order, or through the no-arg constructor followed by setters or direct field writes,
 * since every field is public. Getters and setters only read and write the fields, with no checks
 * or conversion. @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.dordeno.mobile.template.model;

import androidx.annotation.Keep;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Property;

/**
 * nameInDb fixes the table name, so renaming the class does not change the table the rows live in.
 */
@Entity(nameInDb = "TemplatePackage")
@Keep
public class QETemplatePackage {

    /**
     * Each nameInDb equals the field name today, but the column name comes from the annotation, so
     * a renamed field keeps reading the same column only if its annotation is left as it is.
     */
    @Property(nameInDb = "appmaxcode")
    public String appmaxcode;
    @Property(nameInDb = "appmincode")
    public String appmincode;
    @Property(nameInDb = "banner")
    public String banner;
    @Property(nameInDb = "channel")
    public String channel;
    @Property(nameInDb = "classCode")
    public String classCode;
    @Property(nameInDb = "countryCode")
    public String countryCode;
    @Property(nameInDb = "event")
    public String event;
    /**
     * Primitive long, so an unset value reads back as 0 rather than null; the same holds for every
     * int and long field here.
     */
    @Property(nameInDb = "expiretime")
    public long expiretime;
    @Property(nameInDb = "extend")
    public String extend;
    @Property(nameInDb = "flagForGroup")
    public int flagForGroup;
    @Property(nameInDb = "groupCode")
    public String groupCode;
    @Property(nameInDb = "icon")
    public String icon;
    @Property(nameInDb = "intro")
    public String intro;
    @Property(nameInDb = "lang")
    public String lang;
    @Property(nameInDb = "model")
    public String model;
    @Property(nameInDb = "newcount")
    public int newcount;
    @Property(nameInDb = "orderNo")
    public int orderNo;
    @Property(nameInDb = "platform")
    public int platform;
    @Property(nameInDb = "publishTime")
    public long publishTime;
    @Property(nameInDb = "publishType")
    public String publishType;
    @Property(nameInDb = "showEditFlag")
    public int showEditFlag;
    @Property(nameInDb = "size")
    public int size;
    @Property(nameInDb = "state")
    public int state;
    @Property(nameInDb = "tagIds")
    public String tagIds;
    @Property(nameInDb = "title")
    public String title;
    public Long _id;

    /**
     * Leaves every String and the id null and every number 0; callers fill the fields afterwards.
     */
    public QETemplatePackage() {
    }

    /**
     * Getters return the field directly, so a caller sees later writes made through either the
     * setter or the public field.
     */
    public String getAppmaxcode() {
        return this.appmaxcode;
    }

    public String getAppmincode() {
        return this.appmincode;
    }

    public String getBanner() {
        return this.banner;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getClassCode() {
        return this.classCode;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getEvent() {
        return this.event;
    }

    public long getExpiretime() {
        return this.expiretime;
    }

    public String getExtend() {
        return this.extend;
    }

    public int getFlagForGroup() {
        return this.flagForGroup;
    }

    public String getGroupCode() {
        return this.groupCode;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getIntro() {
        return this.intro;
    }

    public String getLang() {
        return this.lang;
    }

    public String getModel() {
        return this.model;
    }

    public int getNewcount() {
        return this.newcount;
    }

    public int getOrderNo() {
        return this.orderNo;
    }

    public int getPlatform() {
        return this.platform;
    }

    public long getPublishTime() {
        return this.publishTime;
    }

    public String getPublishType() {
        return this.publishType;
    }

    public int getShowEditFlag() {
        return this.showEditFlag;
    }

    public int getSize() {
        return this.size;
    }

    public int getState() {
        return this.state;
    }

    public String getTagIds() {
        return this.tagIds;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Returns null until set_id or the full constructor assigns an id.
     */
    public Long get_id() {
        return this._id;
    }

    /**
     * Setters store the value as given, null included, without validation or side effects.
     */
    public void setAppmaxcode(String appmaxcode) {
        this.appmaxcode = appmaxcode;
    }

    public void setAppmincode(String appmincode) {
        this.appmincode = appmincode;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setExpiretime(long expiretime) {
        this.expiretime = expiretime;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setFlagForGroup(int flagForGroup) {
        this.flagForGroup = flagForGroup;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNewcount(int newcount) {
        this.newcount = newcount;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public void setShowEditFlag(int showEditFlag) {
        this.showEditFlag = showEditFlag;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The parameter is named id but writes the _id field.
     */
    public void set_id(Long id) {
        this._id = id;
    }

    /**
     * Arguments are positional and their order differs from the field declaration order: id and
     * groupCode come first, and expiretime, event, showEditFlag, flagForGroup, classCode and
     * countryCode trail after title, so adding or reordering a parameter means updating every
     * caller in step.
     */
    public QETemplatePackage(Long id, String groupCode, String appmaxcode, String appmincode, String banner, String channel, String extend, String icon, String intro, String lang, String model, int newcount, int orderNo, int platform, long publishTime, String publishType, int size, int state, String tagIds, String title, long expiretime, String event, int showEditFlag, int flagForGroup, String classCode, String countryCode) {
        // The id is taken as a boxed Long, so passing null here is allowed and leaves the record
        // without an id.
        this._id = id;
        this.groupCode = groupCode;
        this.appmaxcode = appmaxcode;
        this.appmincode = appmincode;
        this.banner = banner;
        this.channel = channel;
        this.extend = extend;
        this.icon = icon;
        this.intro = intro;
        this.lang = lang;
        this.model = model;
        this.newcount = newcount;
        this.orderNo = orderNo;
        this.platform = platform;
        this.publishTime = publishTime;
        this.publishType = publishType;
        // Both size and state are plain ints copied without range checks, so negative values are
        // stored as passed.
        this.size = size;
        this.state = state;
        this.tagIds = tagIds;
        this.title = title;
        this.expiretime = expiretime;
        this.event = event;
        this.showEditFlag = showEditFlag;
        this.flagForGroup = flagForGroup;
        this.classCode = classCode;
        this.countryCode = countryCode;
    }
}
