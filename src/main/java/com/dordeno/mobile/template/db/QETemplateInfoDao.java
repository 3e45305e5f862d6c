/*
 * Stores and loads QETemplateInfo objects in the SQLite table TemplatePackageDetail by filling in
 * the hooks of greenDAO's AbstractDao. Properties names ninety columns by ordinal, 0 to 89, and
 * createTable declares them in that same order. Both bindValues overloads write an entity into a
 * statement at index ordinal plus one, and both readEntity overloads read a cursor row at offset
 * plus ordinal, either into a new entity or into an existing one. The only key is the nullable
 * Long _id: an insert may leave it empty so SQLite chooses it, and updateKeyAfterInsert then
 * copies it back onto the entity. Because these six lists share one positional order, a column
 * change must be made in all of them at once.
 */
package com.dordeno.mobile.template.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordeno.mobile.template.model.QETemplateInfo;

import app.template.db.TemplateDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TemplatePackageDetail".
 */
public class QETemplateInfoDao extends AbstractDao<QETemplateInfo, Long> {

    /**
     * Name of the table this DAO reads and writes. createTable and dropTable spell the same name
     * out as a literal instead of using this constant, so renaming the table means editing all
     * three places.
     */
    public static final String TABLENAME = "TemplatePackageDetail";

/**
 * Properties of entity QETemplateInfo, usable for referencing column names.
 */
public static class Properties {
/**
 * Each Property takes, in order, its ordinal, its Java type, the entity's property name, whether
 * it is the primary key, and the SQL column name. Only _id passes true, and its ordinal 0 makes it
 * the first column, which is why readKey reads cursor offset plus 0 and bindValues writes it at
 * index 1. Its type is the boxed Long so that an entity can carry no id before it is first
 * inserted.
 */
public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * String.class properties map to TEXT columns without NOT NULL. bindValues skips them when
         * they are null and readEntity turns SQL NULL back into Java null, so a null survives a
         * write and a read instead of turning into an empty string.
         */
        public final static Property TemplateCode = new Property(1, String.class, "templateCode", false, "templateCode");
        public final static Property GroupCode = new Property(2, String.class, "groupCode", false, "groupCode");
        /**
         * int.class properties map to INTEGER NOT NULL columns. A Java int can never be null, so
         * bindValues binds these unconditionally and readEntity reads them with getInt and no null
         * check. Making one of them nullable means changing its type, its binding, its reading and
         * the NOT NULL clause in createTable together.
         */
        public final static Property OrderNo = new Property(3, int.class, "orderNo", false, "orderNo");
        public final static Property OrderNoFromInfo = new Property(4, int.class, "orderNoFromInfo", false, "orderNoFromInfo");
        public final static Property Icon = new Property(5, String.class, "icon", false, "icon");
        public final static Property Appmincode = new Property(6, String.class, "appmincode", false, "appmincode");
        /**
         * appmincode and appmaxcode are stored as TEXT, so any SQL comparison or ORDER BY on them
         * is textual: the string "10" sorts before "9". Ordering them as numbers needs a
         * conversion after they are read into Java.
         */
        public final static Property Appmaxcode = new Property(7, String.class, "appmaxcode", false, "appmaxcode");
        public final static Property Channel = new Property(8, String.class, "channel", false, "channel");
        public final static Property Platform = new Property(9, int.class, "platform", false, "platform");
        public final static Property PublishType = new Property(10, String.class, "publishType", false, "publishType");
        /**
         * publishTime and expireTime are long.class, so bindValues passes them straight to
         * bindLong and readEntity reads them with getLong; reading them with getInt instead would
         * keep only 32 bits of the stored value.
         */
        public final static Property PublishTime = new Property(11, long.class, "publishTime", false, "publishTime");
        public final static Property ExpireTime = new Property(12, long.class, "expireTime", false, "expireTime");
        public final static Property Newcount = new Property(13, int.class, "newcount", false, "newcount");
        public final static Property Banner = new Property(14, String.class, "banner", false, "banner");
        public final static Property Size = new Property(15, int.class, "size", false, "size");
        public final static Property State = new Property(16, int.class, "state", false, "state");
        public final static Property CountryCode = new Property(17, String.class, "countryCode", false, "countryCode");
        public final static Property Lang = new Property(18, String.class, "lang", false, "lang");
        public final static Property Title = new Property(19, String.class, "title", false, "title");
        public final static Property Intro = new Property(20, String.class, "intro", false, "intro");
        public final static Property Model = new Property(21, String.class, "model", false, "model");
        public final static Property ProductId = new Property(22, int.class, "productId", false, "productId");
        public final static Property Event = new Property(23, String.class, "event", false, "event");
        public final static Property TemplateType = new Property(24, int.class, "templateType", false, "templateType");
        public final static Property TemplateCountryId = new Property(25, int.class, "templateCountryId", false, "templateCountryId");
        public final static Property Version = new Property(26, int.class, "version", false, "version");
        public final static Property Type = new Property(27, int.class, "type", false, "type");
        public final static Property IsShow = new Property(28, int.class, "isShow", false, "isShow");
        public final static Property Tcid = new Property(29, String.class, "tcid", false, "tcid");
        public final static Property SubTcid = new Property(30, String.class, "subTcid", false, "subTcid");
        public final static Property SceneCode = new Property(31, int.class, "sceneCode", false, "sceneCode");
        public final static Property OrderNoFromTemplate = new Property(32, int.class, "orderNoFromTemplate", false, "orderNoFromTemplate");
        public final static Property IconFromTemplate = new Property(33, String.class, "iconFromTemplate", false, "iconFromTemplate");
        public final static Property ShowImg = new Property(34, String.class, "showImg", false, "showImg");
        public final static Property Previewurl = new Property(35, String.class, "previewurl", false, "previewurl");
        public final static Property Previewtype = new Property(36, int.class, "previewtype", false, "previewtype");
        public final static Property Filesize = new Property(37, int.class, "filesize", false, "filesize");
        public final static Property Filename = new Property(38, String.class, "filename", false, "filename");
        public final static Property Fileformat = new Property(39, String.class, "fileformat", false, "fileformat");
        /**
         * duration is kept as TEXT rather than as a number, so SQL cannot sum it or compare it
         * numerically; whatever string the entity holds is stored unchanged.
         */
        public final static Property Duration = new Property(40, String.class, "duration", false, "duration");
        public final static Property Author = new Property(41, String.class, "author", false, "author");
        public final static Property ExtraInfo = new Property(42, String.class, "extraInfo", false, "extraInfo");
        public final static Property Likecount = new Property(43, int.class, "likecount", false, "likecount");
        public final static Property Points = new Property(44, int.class, "points", false, "points");
        public final static Property VirUrl = new Property(45, String.class, "virUrl", false, "virUrl");
        public final static Property VirFlag = new Property(46, int.class, "virFlag", false, "virFlag");
        public final static Property DownUrl = new Property(47, String.class, "downUrl", false, "downUrl");
        /**
         * width and height are INTEGER NOT NULL, so a row always has some value for both; an
         * entity whose getters return 0 is stored with 0, which the table cannot distinguish from
         * a value that was never set.
         */
        public final static Property Width = new Property(48, int.class, "width", false, "width");
        public final static Property Height = new Property(49, int.class, "height", false, "height");
        public final static Property AudioFlag = new Property(50, int.class, "audioFlag", false, "audioFlag");
        public final static Property TemplateExtend = new Property(51, String.class, "templateExtend", false, "templateExtend");
        public final static Property TemplateImgLength = new Property(52, int.class, "templateImgLength", false, "templateImgLength");
        public final static Property TemplateTextLength = new Property(53, int.class, "templateTextLength", false, "templateTextLength");
        public final static Property Auid = new Property(54, int.class, "auid", false, "auid");
        public final static Property NewFlag = new Property(55, int.class, "newFlag", false, "newFlag");
        public final static Property RecommendFlag = new Property(56, int.class, "recommendFlag", false, "recommendFlag");
        public final static Property HotFlag = new Property(57, int.class, "hotFlag", false, "hotFlag");
        public final static Property StateFromTemplate = new Property(58, int.class, "stateFromTemplate", false, "stateFromTemplate");
        /**
         * appmincodeFromTemplate and appmaxcodeFromTemplate are TEXT like appmincode and
         * appmaxcode, with the same textual ordering in SQL, and they are separate columns, so
         * writing one pair never changes the other.
         */
        public final static Property AppmincodeFromTemplate = new Property(59, String.class, "appmincodeFromTemplate", false, "appmincodeFromTemplate");
        public final static Property AppmaxcodeFromTemplate = new Property(60, String.class, "appmaxcodeFromTemplate", false, "appmaxcodeFromTemplate");
        public final static Property Downcount = new Property(61, int.class, "downcount", false, "downcount");
        /**
         * publishTimeFromTemplate and expireTimeFromTemplate, at ordinals 62 and 63, are the only
         * long columns besides publishTime and expireTime at 11 and 12.
         */
        public final static Property PublishTimeFromTemplate = new Property(62, long.class, "publishTimeFromTemplate", false, "publishTimeFromTemplate");
        public final static Property ExpireTimeFromTemplate = new Property(63, long.class, "expireTimeFromTemplate", false, "expireTimeFromTemplate");
        public final static Property TitleFromTemplate = new Property(64, String.class, "titleFromTemplate", false, "titleFromTemplate");
        public final static Property IntroFromTemplate = new Property(65, String.class, "introFromTemplate", false, "introFromTemplate");
        public final static Property EventFromTemplateInfo = new Property(66, String.class, "eventFromTemplateInfo", false, "eventFromTemplateInfo");
        public final static Property ModelFromTemplate = new Property(67, String.class, "modelFromTemplate", false, "modelFromTemplate");
        public final static Property ExtendFromTemplateInfoCountry = new Property(68, String.class, "extendFromTemplateInfoCountry", false, "extendFromTemplateInfoCountry");
        public final static Property TemplateRule = new Property(69, String.class, "templateRule", false, "templateRule");
        public final static Property WordInfo = new Property(70, String.class, "wordInfo", false, "wordInfo");
        public final static Property ImageInfo = new Property(71, String.class, "imageInfo", false, "imageInfo");
        /**
         * Worked example of the position rule: price has ordinal 72, so createTable declares it as
         * the column labelled 72, bindValues binds it at index 73, and readEntity reads cursor
         * column offset + 72, which is column 72 when the row starts at offset 0.
         */
        public final static Property Price = new Property(72, int.class, "price", false, "price");
        /**
         * The only property whose column name differs from its property name: the entity's tagId
         * is stored in the column "number". Queries built from Properties.TagId use "number"
         * automatically, but hand-written SQL must name that column "number", and
         * cursor.getColumnIndex("tagId") on this table returns -1.
         */
        public final static Property TagId = new Property(73, String.class, "tagId", false, "number");
        /**
         * singleTemplateOrderNo is TEXT while orderNo and orderNoFromTemplate are int, so sorting
         * by this column in SQL is textual and puts "12" before "2".
         */
        public final static Property SingleTemplateOrderNo = new Property(74, String.class, "singleTemplateOrderNo", false, "singleTemplateOrderNo");
        public final static Property Extend = new Property(75, String.class, "extend", false, "extend");
        public final static Property ShowEditFlag = new Property(76, int.class, "showEditFlag", false, "showEditFlag");
        public final static Property FlagForGroup = new Property(77, int.class, "flagForGroup", false, "flagForGroup");
        /**
         * The creator columns, ordinals 78 through 87, are all nullable TEXT, so each can be
         * absent on its own without affecting the others.
         */
        public final static Property CreatorId = new Property(78, String.class, "creatorId", false, "creatorId");
        public final static Property CreatorName = new Property(79, String.class, "creatorName", false, "creatorName");
        public final static Property CreatorAvatarUrl = new Property(80, String.class, "creatorAvatarUrl", false, "creatorAvatarUrl");
        public final static Property CreatorGender = new Property(81, String.class, "creatorGender", false, "creatorGender");
        public final static Property CreatorCountry = new Property(82, String.class, "creatorCountry", false, "creatorCountry");
        public final static Property CreatorBirthday = new Property(83, String.class, "creatorBirthday", false, "creatorBirthday");
        public final static Property CreatorExtendInfo = new Property(84, String.class, "creatorExtendInfo", false, "creatorExtendInfo");
        public final static Property CreatorAddress = new Property(85, String.class, "creatorAddress", false, "creatorAddress");
        public final static Property CreatorLanguage = new Property(86, String.class, "creatorLanguage", false, "creatorLanguage");
        public final static Property CreatorPhone = new Property(87, String.class, "creatorPhone", false, "creatorPhone");
        public final static Property TemplateProduceSourceType = new Property(88, int.class, "templateProduceSourceType", false, "templateProduceSourceType");
        /**
         * The last ordinal is 89, so the table has ninety columns and the highest index bindValues
         * writes is 90. A column appended after this one would take ordinal 90, bind index 91 and
         * cursor offset + 90, and would also need a constructor argument and a setter call in
         * readEntity.
         */
        public final static Property Template_report = new Property(89, String.class, "template_report", false, "template_report");
    }


    /**
     * Passes config straight to AbstractDao; this form supplies no session.
     */
    public QETemplateInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also passes the TemplateDaoSession to AbstractDao.
     */
    public QETemplateInfoDao(DaoConfig config, TemplateDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps it apart from the quoted table name. With
        // ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "TemplatePackageDetail"
        // (, and calling it on an existing table does nothing; with false, an existing table makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals, which the trailing comments
        // number from 0 to 89. INTEGER PRIMARY KEY AUTOINCREMENT makes _id the rowid, so an insert
        // with a NULL _id gets an id larger than any used before, even after deletes. Every int or
        // long property is NOT NULL with no DEFAULT, so a hand-written INSERT that omits one of
        // them is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"TemplatePackageDetail\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"templateCode\" TEXT," + // 1: templateCode
                "\"groupCode\" TEXT," + // 2: groupCode
                "\"orderNo\" INTEGER NOT NULL ," + // 3: orderNo
                "\"orderNoFromInfo\" INTEGER NOT NULL ," + // 4: orderNoFromInfo
                "\"icon\" TEXT," + // 5: icon
                "\"appmincode\" TEXT," + // 6: appmincode
                "\"appmaxcode\" TEXT," + // 7: appmaxcode
                "\"channel\" TEXT," + // 8: channel
                "\"platform\" INTEGER NOT NULL ," + // 9: platform
                "\"publishType\" TEXT," + // 10: publishType
                "\"publishTime\" INTEGER NOT NULL ," + // 11: publishTime
                "\"expireTime\" INTEGER NOT NULL ," + // 12: expireTime
                "\"newcount\" INTEGER NOT NULL ," + // 13: newcount
                "\"banner\" TEXT," + // 14: banner
                "\"size\" INTEGER NOT NULL ," + // 15: size
                "\"state\" INTEGER NOT NULL ," + // 16: state
                "\"countryCode\" TEXT," + // 17: countryCode
                "\"lang\" TEXT," + // 18: lang
                "\"title\" TEXT," + // 19: title
                "\"intro\" TEXT," + // 20: intro
                "\"model\" TEXT," + // 21: model
                "\"productId\" INTEGER NOT NULL ," + // 22: productId
                "\"event\" TEXT," + // 23: event
                "\"templateType\" INTEGER NOT NULL ," + // 24: templateType
                "\"templateCountryId\" INTEGER NOT NULL ," + // 25: templateCountryId
                "\"version\" INTEGER NOT NULL ," + // 26: version
                "\"type\" INTEGER NOT NULL ," + // 27: type
                "\"isShow\" INTEGER NOT NULL ," + // 28: isShow
                "\"tcid\" TEXT," + // 29: tcid
                "\"subTcid\" TEXT," + // 30: subTcid
                "\"sceneCode\" INTEGER NOT NULL ," + // 31: sceneCode
                "\"orderNoFromTemplate\" INTEGER NOT NULL ," + // 32: orderNoFromTemplate
                "\"iconFromTemplate\" TEXT," + // 33: iconFromTemplate
                "\"showImg\" TEXT," + // 34: showImg
                "\"previewurl\" TEXT," + // 35: previewurl
                "\"previewtype\" INTEGER NOT NULL ," + // 36: previewtype
                "\"filesize\" INTEGER NOT NULL ," + // 37: filesize
                "\"filename\" TEXT," + // 38: filename
                "\"fileformat\" TEXT," + // 39: fileformat
                "\"duration\" TEXT," + // 40: duration
                "\"author\" TEXT," + // 41: author
                "\"extraInfo\" TEXT," + // 42: extraInfo
                "\"likecount\" INTEGER NOT NULL ," + // 43: likecount
                "\"points\" INTEGER NOT NULL ," + // 44: points
                "\"virUrl\" TEXT," + // 45: virUrl
                "\"virFlag\" INTEGER NOT NULL ," + // 46: virFlag
                "\"downUrl\" TEXT," + // 47: downUrl
                "\"width\" INTEGER NOT NULL ," + // 48: width
                "\"height\" INTEGER NOT NULL ," + // 49: height
                "\"audioFlag\" INTEGER NOT NULL ," + // 50: audioFlag
                "\"templateExtend\" TEXT," + // 51: templateExtend
                "\"templateImgLength\" INTEGER NOT NULL ," + // 52: templateImgLength
                "\"templateTextLength\" INTEGER NOT NULL ," + // 53: templateTextLength
                "\"auid\" INTEGER NOT NULL ," + // 54: auid
                "\"newFlag\" INTEGER NOT NULL ," + // 55: newFlag
                "\"recommendFlag\" INTEGER NOT NULL ," + // 56: recommendFlag
                "\"hotFlag\" INTEGER NOT NULL ," + // 57: hotFlag
                "\"stateFromTemplate\" INTEGER NOT NULL ," + // 58: stateFromTemplate
                "\"appmincodeFromTemplate\" TEXT," + // 59: appmincodeFromTemplate
                "\"appmaxcodeFromTemplate\" TEXT," + // 60: appmaxcodeFromTemplate
                "\"downcount\" INTEGER NOT NULL ," + // 61: downcount
                "\"publishTimeFromTemplate\" INTEGER NOT NULL ," + // 62: publishTimeFromTemplate
                "\"expireTimeFromTemplate\" INTEGER NOT NULL ," + // 63: expireTimeFromTemplate
                "\"titleFromTemplate\" TEXT," + // 64: titleFromTemplate
                "\"introFromTemplate\" TEXT," + // 65: introFromTemplate
                "\"eventFromTemplateInfo\" TEXT," + // 66: eventFromTemplateInfo
                "\"modelFromTemplate\" TEXT," + // 67: modelFromTemplate
                "\"extendFromTemplateInfoCountry\" TEXT," + // 68: extendFromTemplateInfoCountry
                "\"templateRule\" TEXT," + // 69: templateRule
                "\"wordInfo\" TEXT," + // 70: wordInfo
                "\"imageInfo\" TEXT," + // 71: imageInfo
                "\"price\" INTEGER NOT NULL ," + // 72: price
                "\"number\" TEXT," + // 73: number
                "\"singleTemplateOrderNo\" TEXT," + // 74: singleTemplateOrderNo
                "\"extend\" TEXT," + // 75: extend
                "\"showEditFlag\" INTEGER NOT NULL ," + // 76: showEditFlag
                "\"flagForGroup\" INTEGER NOT NULL ," + // 77: flagForGroup
                "\"creatorId\" TEXT," + // 78: creatorId
                "\"creatorName\" TEXT," + // 79: creatorName
                "\"creatorAvatarUrl\" TEXT," + // 80: creatorAvatarUrl
                "\"creatorGender\" TEXT," + // 81: creatorGender
                "\"creatorCountry\" TEXT," + // 82: creatorCountry
                "\"creatorBirthday\" TEXT," + // 83: creatorBirthday
                "\"creatorExtendInfo\" TEXT," + // 84: creatorExtendInfo
                "\"creatorAddress\" TEXT," + // 85: creatorAddress
                "\"creatorLanguage\" TEXT," + // 86: creatorLanguage
                "\"creatorPhone\" TEXT," + // 87: creatorPhone
                "\"templateProduceSourceType\" INTEGER NOT NULL ," + // 88: templateProduceSourceType
                "\"template_report\" TEXT);"); // 89: template_report
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "TemplatePackageDetail" and a
        // missing table is ignored; with false, dropping a table that does not exist makes SQLite
        // report an error through execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TemplatePackageDetail\"";
        // Dropping removes the table with all its rows; createTable must run again before this DAO
        // can read or write anything.
        db.execSQL(sql);
    }

    /**
     * Writes every field of entity into stmt in column order, at the 1-based index equal to the
     * ordinal plus one, for greenDAO's DatabaseStatement wrapper. The SQLiteStatement overload
     * below must stay identical index for index.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, QETemplateInfo entity) {
        // Statements are reused for many rows, and a null field is written by leaving its slot
        // unbound, which SQLite reads as NULL. Without clearing first, a slot left unbound for
        // this entity would still hold the previous entity's value, so a null title could be saved
        // as another row's title.
        stmt.clearBindings();
 
        // An entity not yet stored has a null _id, so slot 1 stays NULL and SQLite assigns the
        // next id on insert. A non-null _id is written as is, so inserting an entity whose id is
        // already in the table runs into the primary key constraint.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        // Each String field follows this pattern: bound only when non-null, otherwise left NULL by
        // the clearBindings above. Slot 2 here is ordinal 1, templateCode.
        String templateCode = entity.getTemplateCode();
        if (templateCode != null) {
            stmt.bindString(2, templateCode);
        }
 
        String groupCode = entity.getGroupCode();
        if (groupCode != null) {
            stmt.bindString(3, groupCode);
        }
        // int fields are bound unconditionally through bindLong, which widens the int to long;
        // orderNo at ordinal 3 goes to slot 4 and orderNoFromInfo at ordinal 4 to slot 5.
        stmt.bindLong(4, entity.getOrderNo());
        stmt.bindLong(5, entity.getOrderNoFromInfo());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        String appmincode = entity.getAppmincode();
        if (appmincode != null) {
            stmt.bindString(7, appmincode);
        }
 
        String appmaxcode = entity.getAppmaxcode();
        if (appmaxcode != null) {
            stmt.bindString(8, appmaxcode);
        }
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(9, channel);
        }
        stmt.bindLong(10, entity.getPlatform());
 
        String publishType = entity.getPublishType();
        if (publishType != null) {
            stmt.bindString(11, publishType);
        }
        // publishTime and expireTime are already long, so they reach slots 12 and 13 without
        // widening.
        stmt.bindLong(12, entity.getPublishTime());
        stmt.bindLong(13, entity.getExpireTime());
        // newcount is an int at slot 14 right after the two long slots; bindLong takes both
        // widths, so the Java type alone does not reveal which column a slot belongs to.
        stmt.bindLong(14, entity.getNewcount());
 
        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(15, banner);
        }
        stmt.bindLong(16, entity.getSize());
        stmt.bindLong(17, entity.getState());
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(18, countryCode);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(19, lang);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(20, title);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(21, intro);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(22, model);
        }
        stmt.bindLong(23, entity.getProductId());
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(24, event);
        }
        stmt.bindLong(25, entity.getTemplateType());
        stmt.bindLong(26, entity.getTemplateCountryId());
        stmt.bindLong(27, entity.getVersion());
        stmt.bindLong(28, entity.getType());
        // Five int fields in a row, ordinals 24 to 28, fill slots 25 to 29. A column inserted
        // among them would shift every later slot here, in the other overload and in both
        // readEntity methods.
        stmt.bindLong(29, entity.getIsShow());
 
        String tcid = entity.getTcid();
        if (tcid != null) {
            stmt.bindString(30, tcid);
        }
 
        String subTcid = entity.getSubTcid();
        if (subTcid != null) {
            stmt.bindString(31, subTcid);
        }
        stmt.bindLong(32, entity.getSceneCode());
        stmt.bindLong(33, entity.getOrderNoFromTemplate());
 
        String iconFromTemplate = entity.getIconFromTemplate();
        if (iconFromTemplate != null) {
            stmt.bindString(34, iconFromTemplate);
        }
 
        String showImg = entity.getShowImg();
        if (showImg != null) {
            stmt.bindString(35, showImg);
        }
 
        String previewurl = entity.getPreviewurl();
        if (previewurl != null) {
            stmt.bindString(36, previewurl);
        }
        stmt.bindLong(37, entity.getPreviewtype());
        stmt.bindLong(38, entity.getFilesize());
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(39, filename);
        }
 
        String fileformat = entity.getFileformat();
        if (fileformat != null) {
            stmt.bindString(40, fileformat);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(41, duration);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(42, author);
        }
 
        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(43, extraInfo);
        }
        stmt.bindLong(44, entity.getLikecount());
        stmt.bindLong(45, entity.getPoints());
 
        String virUrl = entity.getVirUrl();
        if (virUrl != null) {
            stmt.bindString(46, virUrl);
        }
        stmt.bindLong(47, entity.getVirFlag());
 
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(48, downUrl);
        }
        stmt.bindLong(49, entity.getWidth());
        stmt.bindLong(50, entity.getHeight());
        stmt.bindLong(51, entity.getAudioFlag());
 
        String templateExtend = entity.getTemplateExtend();
        if (templateExtend != null) {
            stmt.bindString(52, templateExtend);
        }
        stmt.bindLong(53, entity.getTemplateImgLength());
        stmt.bindLong(54, entity.getTemplateTextLength());
        stmt.bindLong(55, entity.getAuid());
        stmt.bindLong(56, entity.getNewFlag());
        stmt.bindLong(57, entity.getRecommendFlag());
        stmt.bindLong(58, entity.getHotFlag());
        stmt.bindLong(59, entity.getStateFromTemplate());
 
        String appmincodeFromTemplate = entity.getAppmincodeFromTemplate();
        if (appmincodeFromTemplate != null) {
            stmt.bindString(60, appmincodeFromTemplate);
        }
 
        String appmaxcodeFromTemplate = entity.getAppmaxcodeFromTemplate();
        if (appmaxcodeFromTemplate != null) {
            stmt.bindString(61, appmaxcodeFromTemplate);
        }
        stmt.bindLong(62, entity.getDowncount());
        // publishTimeFromTemplate and expireTimeFromTemplate, the other two long fields, take
        // slots 63 and 64.
        stmt.bindLong(63, entity.getPublishTimeFromTemplate());
        stmt.bindLong(64, entity.getExpireTimeFromTemplate());
 
        String titleFromTemplate = entity.getTitleFromTemplate();
        if (titleFromTemplate != null) {
            stmt.bindString(65, titleFromTemplate);
        }
 
        String introFromTemplate = entity.getIntroFromTemplate();
        if (introFromTemplate != null) {
            stmt.bindString(66, introFromTemplate);
        }
 
        String eventFromTemplateInfo = entity.getEventFromTemplateInfo();
        if (eventFromTemplateInfo != null) {
            stmt.bindString(67, eventFromTemplateInfo);
        }
 
        String modelFromTemplate = entity.getModelFromTemplate();
        if (modelFromTemplate != null) {
            stmt.bindString(68, modelFromTemplate);
        }
 
        String extendFromTemplateInfoCountry = entity.getExtendFromTemplateInfoCountry();
        if (extendFromTemplateInfoCountry != null) {
            stmt.bindString(69, extendFromTemplateInfoCountry);
        }
 
        String templateRule = entity.getTemplateRule();
        if (templateRule != null) {
            stmt.bindString(70, templateRule);
        }
 
        String wordInfo = entity.getWordInfo();
        if (wordInfo != null) {
            stmt.bindString(71, wordInfo);
        }
 
        String imageInfo = entity.getImageInfo();
        if (imageInfo != null) {
            stmt.bindString(72, imageInfo);
        }
        // price, ordinal 72, goes to slot 73, as in the worked example on the Properties.
        stmt.bindLong(73, entity.getPrice());
 
        // tagId goes to slot 74, the column createTable names "number"; the slot position, not the
        // Java name, decides which column receives the value.
        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(74, tagId);
        }
 
        String singleTemplateOrderNo = entity.getSingleTemplateOrderNo();
        if (singleTemplateOrderNo != null) {
            stmt.bindString(75, singleTemplateOrderNo);
        }
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(76, extend);
        }
        stmt.bindLong(77, entity.getShowEditFlag());
        stmt.bindLong(78, entity.getFlagForGroup());
 
        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(79, creatorId);
        }
 
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(80, creatorName);
        }
 
        String creatorAvatarUrl = entity.getCreatorAvatarUrl();
        if (creatorAvatarUrl != null) {
            stmt.bindString(81, creatorAvatarUrl);
        }
 
        String creatorGender = entity.getCreatorGender();
        if (creatorGender != null) {
            stmt.bindString(82, creatorGender);
        }
 
        String creatorCountry = entity.getCreatorCountry();
        if (creatorCountry != null) {
            stmt.bindString(83, creatorCountry);
        }
 
        String creatorBirthday = entity.getCreatorBirthday();
        if (creatorBirthday != null) {
            stmt.bindString(84, creatorBirthday);
        }
 
        String creatorExtendInfo = entity.getCreatorExtendInfo();
        if (creatorExtendInfo != null) {
            stmt.bindString(85, creatorExtendInfo);
        }
 
        String creatorAddress = entity.getCreatorAddress();
        if (creatorAddress != null) {
            stmt.bindString(86, creatorAddress);
        }
 
        String creatorLanguage = entity.getCreatorLanguage();
        if (creatorLanguage != null) {
            stmt.bindString(87, creatorLanguage);
        }
 
        String creatorPhone = entity.getCreatorPhone();
        if (creatorPhone != null) {
            stmt.bindString(88, creatorPhone);
        }
        // Slot 89 holds ordinal 88, templateProduceSourceType, the last int column.
        stmt.bindLong(89, entity.getTemplateProduceSourceType());
 
        String template_report = entity.getTemplate_report();
        if (template_report != null) {
            // Slot 90, for ordinal 89, is the last one written, so this method fills exactly
            // ninety parameters.
            stmt.bindString(90, template_report);
        }
    }

    /**
     * The same binding as the DatabaseStatement overload, but on Android's SQLiteStatement. The
     * two must match slot for slot, or an entity written through one would land in different
     * columns than the same entity written through the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, QETemplateInfo entity) {
        // This statement type also keeps earlier bindings between executions, so unbound slots
        // would otherwise carry over the previous entity's strings.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        // Android's SQLiteStatement.bindString throws IllegalArgumentException for a null value,
        // so this check is what lets a missing string reach the table as NULL instead of aborting
        // the whole write.
        String templateCode = entity.getTemplateCode();
        if (templateCode != null) {
            stmt.bindString(2, templateCode);
        }
 
        String groupCode = entity.getGroupCode();
        if (groupCode != null) {
            stmt.bindString(3, groupCode);
        }
        // The widening keeps the sign: an orderNo of -1 is stored as -1, not as a large positive
        // number.
        stmt.bindLong(4, entity.getOrderNo());
        stmt.bindLong(5, entity.getOrderNoFromInfo());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        String appmincode = entity.getAppmincode();
        if (appmincode != null) {
            stmt.bindString(7, appmincode);
        }
 
        String appmaxcode = entity.getAppmaxcode();
        if (appmaxcode != null) {
            stmt.bindString(8, appmaxcode);
        }
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(9, channel);
        }
        stmt.bindLong(10, entity.getPlatform());
 
        String publishType = entity.getPublishType();
        if (publishType != null) {
            stmt.bindString(11, publishType);
        }
        // publishTime is bound with its full 64-bit value; a time in milliseconds, such as
        // 1500000000000, fits only because this column and its getter are long.
        stmt.bindLong(12, entity.getPublishTime());
        stmt.bindLong(13, entity.getExpireTime());
        stmt.bindLong(14, entity.getNewcount());
 
        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(15, banner);
        }
        stmt.bindLong(16, entity.getSize());
        stmt.bindLong(17, entity.getState());
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(18, countryCode);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(19, lang);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(20, title);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(21, intro);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(22, model);
        }
        // productId at slot 23 is bound even when it is 0, so in this column a zero and an absent
        // value cannot be told apart.
        stmt.bindLong(23, entity.getProductId());
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(24, event);
        }
        stmt.bindLong(25, entity.getTemplateType());
        stmt.bindLong(26, entity.getTemplateCountryId());
        stmt.bindLong(27, entity.getVersion());
        stmt.bindLong(28, entity.getType());
        stmt.bindLong(29, entity.getIsShow());
 
        String tcid = entity.getTcid();
        if (tcid != null) {
            stmt.bindString(30, tcid);
        }
 
        String subTcid = entity.getSubTcid();
        if (subTcid != null) {
            stmt.bindString(31, subTcid);
        }
        stmt.bindLong(32, entity.getSceneCode());
        stmt.bindLong(33, entity.getOrderNoFromTemplate());
 
        String iconFromTemplate = entity.getIconFromTemplate();
        if (iconFromTemplate != null) {
            stmt.bindString(34, iconFromTemplate);
        }
 
        String showImg = entity.getShowImg();
        if (showImg != null) {
            stmt.bindString(35, showImg);
        }
 
        String previewurl = entity.getPreviewurl();
        if (previewurl != null) {
            stmt.bindString(36, previewurl);
        }
        stmt.bindLong(37, entity.getPreviewtype());
        stmt.bindLong(38, entity.getFilesize());
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(39, filename);
        }
 
        String fileformat = entity.getFileformat();
        if (fileformat != null) {
            stmt.bindString(40, fileformat);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(41, duration);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(42, author);
        }
 
        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(43, extraInfo);
        }
        stmt.bindLong(44, entity.getLikecount());
        stmt.bindLong(45, entity.getPoints());
 
        String virUrl = entity.getVirUrl();
        if (virUrl != null) {
            stmt.bindString(46, virUrl);
        }
        stmt.bindLong(47, entity.getVirFlag());
 
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(48, downUrl);
        }
        stmt.bindLong(49, entity.getWidth());
        stmt.bindLong(50, entity.getHeight());
        stmt.bindLong(51, entity.getAudioFlag());
 
        String templateExtend = entity.getTemplateExtend();
        if (templateExtend != null) {
            stmt.bindString(52, templateExtend);
        }
        stmt.bindLong(53, entity.getTemplateImgLength());
        stmt.bindLong(54, entity.getTemplateTextLength());
        stmt.bindLong(55, entity.getAuid());
        stmt.bindLong(56, entity.getNewFlag());
        stmt.bindLong(57, entity.getRecommendFlag());
        stmt.bindLong(58, entity.getHotFlag());
        stmt.bindLong(59, entity.getStateFromTemplate());
 
        String appmincodeFromTemplate = entity.getAppmincodeFromTemplate();
        if (appmincodeFromTemplate != null) {
            stmt.bindString(60, appmincodeFromTemplate);
        }
 
        String appmaxcodeFromTemplate = entity.getAppmaxcodeFromTemplate();
        if (appmaxcodeFromTemplate != null) {
            stmt.bindString(61, appmaxcodeFromTemplate);
        }
        // downcount at slot 62 sits just before the two long slots 63 and 64, exactly as in the
        // other overload.
        stmt.bindLong(62, entity.getDowncount());
        stmt.bindLong(63, entity.getPublishTimeFromTemplate());
        stmt.bindLong(64, entity.getExpireTimeFromTemplate());
 
        String titleFromTemplate = entity.getTitleFromTemplate();
        if (titleFromTemplate != null) {
            stmt.bindString(65, titleFromTemplate);
        }
 
        String introFromTemplate = entity.getIntroFromTemplate();
        if (introFromTemplate != null) {
            stmt.bindString(66, introFromTemplate);
        }
 
        String eventFromTemplateInfo = entity.getEventFromTemplateInfo();
        if (eventFromTemplateInfo != null) {
            stmt.bindString(67, eventFromTemplateInfo);
        }
 
        String modelFromTemplate = entity.getModelFromTemplate();
        if (modelFromTemplate != null) {
            stmt.bindString(68, modelFromTemplate);
        }
 
        String extendFromTemplateInfoCountry = entity.getExtendFromTemplateInfoCountry();
        if (extendFromTemplateInfoCountry != null) {
            stmt.bindString(69, extendFromTemplateInfoCountry);
        }
 
        String templateRule = entity.getTemplateRule();
        if (templateRule != null) {
            stmt.bindString(70, templateRule);
        }
 
        String wordInfo = entity.getWordInfo();
        if (wordInfo != null) {
            stmt.bindString(71, wordInfo);
        }
 
        String imageInfo = entity.getImageInfo();
        if (imageInfo != null) {
            stmt.bindString(72, imageInfo);
        }
        stmt.bindLong(73, entity.getPrice());
 
        // Slot 74 again stores tagId in the column "number".
        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(74, tagId);
        }
 
        String singleTemplateOrderNo = entity.getSingleTemplateOrderNo();
        if (singleTemplateOrderNo != null) {
            stmt.bindString(75, singleTemplateOrderNo);
        }
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(76, extend);
        }
        stmt.bindLong(77, entity.getShowEditFlag());
        stmt.bindLong(78, entity.getFlagForGroup());
 
        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(79, creatorId);
        }
 
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(80, creatorName);
        }
 
        String creatorAvatarUrl = entity.getCreatorAvatarUrl();
        if (creatorAvatarUrl != null) {
            stmt.bindString(81, creatorAvatarUrl);
        }
 
        String creatorGender = entity.getCreatorGender();
        if (creatorGender != null) {
            stmt.bindString(82, creatorGender);
        }
 
        String creatorCountry = entity.getCreatorCountry();
        if (creatorCountry != null) {
            stmt.bindString(83, creatorCountry);
        }
 
        String creatorBirthday = entity.getCreatorBirthday();
        if (creatorBirthday != null) {
            stmt.bindString(84, creatorBirthday);
        }
 
        String creatorExtendInfo = entity.getCreatorExtendInfo();
        if (creatorExtendInfo != null) {
            stmt.bindString(85, creatorExtendInfo);
        }
 
        String creatorAddress = entity.getCreatorAddress();
        if (creatorAddress != null) {
            stmt.bindString(86, creatorAddress);
        }
 
        String creatorLanguage = entity.getCreatorLanguage();
        if (creatorLanguage != null) {
            stmt.bindString(87, creatorLanguage);
        }
 
        String creatorPhone = entity.getCreatorPhone();
        if (creatorPhone != null) {
            stmt.bindString(88, creatorPhone);
        }
        // templateProduceSourceType at slot 89, the same index as in the DatabaseStatement
        // overload.
        stmt.bindLong(89, entity.getTemplateProduceSourceType());
 
        String template_report = entity.getTemplate_report();
        if (template_report != null) {
            // The final slot, 90, for template_report; it is left NULL when the entity has no
            // value.
            stmt.bindString(90, template_report);
        }
    }

    /**
     * Returns the _id of the row whose columns start at offset, or null when that column is NULL.
     * Only the key column is read, so it costs less than building the whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a fresh entity from the ninety columns starting at offset. The arguments are
     * positional, so their order must match QETemplateInfo's constructor; swapping two String
     * arguments would still compile but fill the wrong fields.
     */
    @Override
    public QETemplateInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column: with offset 5, templateCode is
        // read from column 6 and template_report from column 94. String columns test isNull first
        // so that SQL NULL becomes Java null; int and long columns are read directly because the
        // table forbids NULL there.
        QETemplateInfo entity = new QETemplateInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // templateCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupCode
            cursor.getInt(offset + 3), // orderNo
            cursor.getInt(offset + 4), // orderNoFromInfo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // appmincode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // appmaxcode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // channel
            cursor.getInt(offset + 9), // platform
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // publishType
            cursor.getLong(offset + 11), // publishTime
            cursor.getLong(offset + 12), // expireTime
            cursor.getInt(offset + 13), // newcount
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // banner
            cursor.getInt(offset + 15), // size
            cursor.getInt(offset + 16), // state
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // countryCode
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // lang
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // title
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // intro
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // model
            cursor.getInt(offset + 22), // productId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // event
            cursor.getInt(offset + 24), // templateType
            cursor.getInt(offset + 25), // templateCountryId
            cursor.getInt(offset + 26), // version
            cursor.getInt(offset + 27), // type
            cursor.getInt(offset + 28), // isShow
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // tcid
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // subTcid
            cursor.getInt(offset + 31), // sceneCode
            cursor.getInt(offset + 32), // orderNoFromTemplate
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // iconFromTemplate
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // showImg
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // previewurl
            cursor.getInt(offset + 36), // previewtype
            cursor.getInt(offset + 37), // filesize
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // filename
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // fileformat
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // duration
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // author
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // extraInfo
            cursor.getInt(offset + 43), // likecount
            cursor.getInt(offset + 44), // points
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // virUrl
            cursor.getInt(offset + 46), // virFlag
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // downUrl
            cursor.getInt(offset + 48), // width
            cursor.getInt(offset + 49), // height
            cursor.getInt(offset + 50), // audioFlag
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // templateExtend
            cursor.getInt(offset + 52), // templateImgLength
            cursor.getInt(offset + 53), // templateTextLength
            cursor.getInt(offset + 54), // auid
            cursor.getInt(offset + 55), // newFlag
            cursor.getInt(offset + 56), // recommendFlag
            cursor.getInt(offset + 57), // hotFlag
            cursor.getInt(offset + 58), // stateFromTemplate
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // appmincodeFromTemplate
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // appmaxcodeFromTemplate
            cursor.getInt(offset + 61), // downcount
            cursor.getLong(offset + 62), // publishTimeFromTemplate
            cursor.getLong(offset + 63), // expireTimeFromTemplate
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // titleFromTemplate
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // introFromTemplate
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // eventFromTemplateInfo
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // modelFromTemplate
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // extendFromTemplateInfoCountry
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // templateRule
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // wordInfo
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // imageInfo
            cursor.getInt(offset + 72), // price
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // tagId
            cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // singleTemplateOrderNo
            cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // extend
            cursor.getInt(offset + 76), // showEditFlag
            cursor.getInt(offset + 77), // flagForGroup
            cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78), // creatorId
            cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79), // creatorName
            cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80), // creatorAvatarUrl
            cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81), // creatorGender
            cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82), // creatorCountry
            cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83), // creatorBirthday
            cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84), // creatorExtendInfo
            cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85), // creatorAddress
            cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86), // creatorLanguage
            cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87), // creatorPhone
            cursor.getInt(offset + 88), // templateProduceSourceType
            cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89) // template_report
        );
        // Nothing is set after construction, so every field of the returned entity, its key
        // included, comes from the cursor row.
        return entity;
    }
     
    /**
     * Overwrites an existing entity with the row starting at offset, one setter per column in the
     * same order as the constructor call above. Every field, _id included, is replaced, so no
     * value from before the reload survives.
     */
    @Override
    public void readEntity(Cursor cursor, QETemplateInfo entity, int offset) {
        // _id is set as well, so afterwards the entity carries the key of whatever row the cursor
        // held, even if that differs from its earlier key.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTemplateCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // int setters get getInt directly, mirroring the unconditional binding; both readEntity
        // methods must read the same offset for each field.
        entity.setOrderNo(cursor.getInt(offset + 3));
        entity.setOrderNoFromInfo(cursor.getInt(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppmincode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAppmaxcode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChannel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlatform(cursor.getInt(offset + 9));
        entity.setPublishType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // getLong here matches the long type of publishTime; offsets 11, 12, 62 and 63 are the
        // only ones read as long.
        entity.setPublishTime(cursor.getLong(offset + 11));
        entity.setExpireTime(cursor.getLong(offset + 12));
        entity.setNewcount(cursor.getInt(offset + 13));
        entity.setBanner(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSize(cursor.getInt(offset + 15));
        entity.setState(cursor.getInt(offset + 16));
        entity.setCountryCode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLang(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTitle(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIntro(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setModel(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setProductId(cursor.getInt(offset + 22));
        entity.setEvent(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTemplateType(cursor.getInt(offset + 24));
        entity.setTemplateCountryId(cursor.getInt(offset + 25));
        entity.setVersion(cursor.getInt(offset + 26));
        entity.setType(cursor.getInt(offset + 27));
        entity.setIsShow(cursor.getInt(offset + 28));
        entity.setTcid(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setSubTcid(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSceneCode(cursor.getInt(offset + 31));
        entity.setOrderNoFromTemplate(cursor.getInt(offset + 32));
        entity.setIconFromTemplate(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setShowImg(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setPreviewurl(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setPreviewtype(cursor.getInt(offset + 36));
        entity.setFilesize(cursor.getInt(offset + 37));
        entity.setFilename(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setFileformat(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setDuration(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setAuthor(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setExtraInfo(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setLikecount(cursor.getInt(offset + 43));
        entity.setPoints(cursor.getInt(offset + 44));
        entity.setVirUrl(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setVirFlag(cursor.getInt(offset + 46));
        entity.setDownUrl(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setWidth(cursor.getInt(offset + 48));
        entity.setHeight(cursor.getInt(offset + 49));
        entity.setAudioFlag(cursor.getInt(offset + 50));
        entity.setTemplateExtend(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setTemplateImgLength(cursor.getInt(offset + 52));
        entity.setTemplateTextLength(cursor.getInt(offset + 53));
        entity.setAuid(cursor.getInt(offset + 54));
        entity.setNewFlag(cursor.getInt(offset + 55));
        entity.setRecommendFlag(cursor.getInt(offset + 56));
        entity.setHotFlag(cursor.getInt(offset + 57));
        entity.setStateFromTemplate(cursor.getInt(offset + 58));
        entity.setAppmincodeFromTemplate(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setAppmaxcodeFromTemplate(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setDowncount(cursor.getInt(offset + 61));
        // Offsets 62 and 63 are the second pair of long columns, read with getLong for the same
        // reason as 11 and 12.
        entity.setPublishTimeFromTemplate(cursor.getLong(offset + 62));
        entity.setExpireTimeFromTemplate(cursor.getLong(offset + 63));
        entity.setTitleFromTemplate(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setIntroFromTemplate(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setEventFromTemplateInfo(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setModelFromTemplate(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setExtendFromTemplateInfoCountry(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setTemplateRule(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setWordInfo(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setImageInfo(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setPrice(cursor.getInt(offset + 72));
        // Offset 73 is the "number" column, which fills tagId.
        entity.setTagId(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setSingleTemplateOrderNo(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setExtend(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setShowEditFlag(cursor.getInt(offset + 76));
        entity.setFlagForGroup(cursor.getInt(offset + 77));
        entity.setCreatorId(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setCreatorName(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setCreatorAvatarUrl(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setCreatorGender(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        entity.setCreatorCountry(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setCreatorBirthday(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setCreatorExtendInfo(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setCreatorAddress(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
        entity.setCreatorLanguage(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        entity.setCreatorPhone(cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87));
        entity.setTemplateProduceSourceType(cursor.getInt(offset + 88));
        // The last column, offset + 89; the cursor must hold at least offset + 90 columns for this
        // method to reach it.
        entity.setTemplate_report(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
     }
    
    /**
     * Called after an insert with the rowid SQLite returned. Because _id is INTEGER PRIMARY KEY it
     * is the rowid, so the value is the new row's _id: if the largest id ever used is 41 and the
     * entity had a null _id, rowId is 42, the entity's _id becomes 42, and 42 is returned as the
     * key.
     */
    @Override
    public final Long updateKeyAfterInsert(QETemplateInfo entity, long rowId) {
        // Overwrites unconditionally; when the entity already had an explicit id, the rowid equals
        // that id, so the assignment leaves it the same.
        entity.set_id(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity not yet inserted, so the result alone
     * cannot tell those two cases apart.
     */
    @Override
    public Long getKey(QETemplateInfo entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Checks only that _id is set, not that a row with that id exists. Unlike getKey it
     * dereferences entity without a null check, so a null argument throws NullPointerException.
     */
    @Override
    public boolean hasKey(QETemplateInfo entity) {
        return entity.get_id() != null;
    }

    /**
     * Reports to AbstractDao that this entity type supports updates; the answer is fixed for the
     * type and does not depend on any particular entity.
     */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
