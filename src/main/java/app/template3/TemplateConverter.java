/*
 * Converts template server responses into client model objects by copying fields one to one. Group
 * data becomes QETemplateInfo, and group-list or package-list data becomes QETemplatePackage. The
 * list methods skip null or unusable entries and return an empty list rather than null. They and
 * toTemplateInfoV2 build their items through the shared copiers toTemplateInfoFromGroup and
 * toTemplatePackage. hasPrivacyFlag reads a flag back out of the templateExtend JSON of a
 * converted info.
 */
package app.template3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateInfoV2Response;
import com.dordeno.mobile.platform.template.api.model.TemplateGroupListResponse;
import com.dordeno.mobile.platform.template.api.model.TemplatePackageListResponse;
import com.dordeno.mobile.template.TemplateModel;
import com.dordeno.mobile.template.model.QETemplateInfo;
import com.dordeno.mobile.template.model.QETemplatePackage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateConverter {

    /**
     * Returns one QETemplateInfo per non-null entry with a non-null groupCode, in response order.
     * A null response or null or empty data gives an empty list, never null. Example: the entries
     * [A with groupCode g1, null, B with groupCode null] give a one-element list built from A.
     */
    public static @NonNull List<QETemplateInfo> toTemplateInfoList(SpecificTemplateGroupResponse specificTemplateGroupResponse) {
        List<QETemplateInfo> qeTemplateInfoList = new ArrayList<>();
        if (specificTemplateGroupResponse != null) {
            final List<SpecificTemplateGroupResponse.Data> data = specificTemplateGroupResponse.data;
            if (data != null && !data.isEmpty()) {
                for (SpecificTemplateGroupResponse.Data datum : specificTemplateGroupResponse.data) {
                    // Entries without a groupCode are dropped here, the same rule toTemplateInfoV2
                    // applies to its single entry.
                    if (datum != null && datum.groupCode != null) {
                        QETemplateInfo qeTemplateInfo = toTemplateInfoFromGroup(datum);
                        qeTemplateInfoList.add(qeTemplateInfo);
                    }
                }
            }
        }
        return qeTemplateInfoList;
    }

    /**
     * Copies the package fields of a group-list entry one by one; datum must not be null. Unlike
     * toTemplatePackageFromList, this method also copies countryCode.
     */
    public static QETemplatePackage toTemplatePackage(TemplateGroupListResponse.Data datum) {
        QETemplatePackage qeTemplatePackage = new QETemplatePackage();
        qeTemplatePackage.groupCode = datum.groupCode;
        qeTemplatePackage.appmaxcode = datum.appmaxcode;
        qeTemplatePackage.appmincode = datum.appmincode;
        qeTemplatePackage.banner = datum.banner;
        qeTemplatePackage.channel = datum.channel;
        qeTemplatePackage.extend = datum.extend;
        qeTemplatePackage.icon = datum.icon;
        qeTemplatePackage.intro = datum.intro;
        qeTemplatePackage.lang = datum.lang;
        qeTemplatePackage.model = datum.model;
        qeTemplatePackage.newcount = datum.newcount;
        qeTemplatePackage.orderNo = datum.orderNo;
        qeTemplatePackage.platform = datum.platform;
        qeTemplatePackage.publishTime = datum.publishTime;
        qeTemplatePackage.publishType = datum.publishType;
        qeTemplatePackage.size = datum.size;
        qeTemplatePackage.state = datum.state;
        qeTemplatePackage.title = datum.title;
        qeTemplatePackage.expiretime = datum.expiretime;
        qeTemplatePackage.event = datum.event;
        qeTemplatePackage.showEditFlag = datum.showEditFlag;
        qeTemplatePackage.countryCode = datum.countryCode;
        return qeTemplatePackage;
    }

    /**
     * Copies the same fields as toTemplatePackage, but from a package-list entry; countryCode is
     * not assigned here. datum must not be null.
     */
    public static QETemplatePackage toTemplatePackageFromList(TemplatePackageListResponse.Data datum) {
        QETemplatePackage qeTemplatePackage = new QETemplatePackage();
        qeTemplatePackage.groupCode = datum.groupCode;
        qeTemplatePackage.appmaxcode = datum.appmaxcode;
        qeTemplatePackage.appmincode = datum.appmincode;
        qeTemplatePackage.banner = datum.banner;
        qeTemplatePackage.channel = datum.channel;
        qeTemplatePackage.extend = datum.extend;
        qeTemplatePackage.icon = datum.icon;
        qeTemplatePackage.intro = datum.intro;
        qeTemplatePackage.lang = datum.lang;
        qeTemplatePackage.model = datum.model;
        qeTemplatePackage.newcount = datum.newcount;
        qeTemplatePackage.orderNo = datum.orderNo;
        qeTemplatePackage.platform = datum.platform;
        qeTemplatePackage.publishTime = datum.publishTime;
        qeTemplatePackage.publishType = datum.publishType;
        qeTemplatePackage.size = datum.size;
        qeTemplatePackage.state = datum.state;
        qeTemplatePackage.title = datum.title;
        qeTemplatePackage.expiretime = datum.expiretime;
        qeTemplatePackage.event = datum.event;
        qeTemplatePackage.showEditFlag = datum.showEditFlag;
        return qeTemplatePackage;
    }

    /**
     * Keeps only the entries whose model string equals templateModel.getValue(), converts them
     * with toTemplatePackage and keeps response order. Null entries and entries with a null model
     * are skipped. Example: if getValue() returns m and the entries have the models m, x, null and
     * m, the result holds two packages. templateModel is dereferenced only once a non-null model
     * is seen.
     */
    public static List<QETemplatePackage> filterPackagesByModel(TemplateModel templateModel, TemplateGroupListResponse packageListResponse) {
        List<QETemplatePackage> qeTemplatePackageList = new ArrayList<>();
        if (packageListResponse != null) {
            final List<TemplateGroupListResponse.Data> data = packageListResponse.data;
            if (data != null && !data.isEmpty()) {
                for (TemplateGroupListResponse.Data datum : packageListResponse.data) {
                    if (datum != null) {
                        final String model = datum.model;
                        if (model != null && model.equals(templateModel.getValue())) {
                            // Each match gets its own new package, so duplicate entries in the
                            // response become separate objects.
                            QETemplatePackage qeTemplatePackage = toTemplatePackage(datum);
                            qeTemplatePackageList.add(qeTemplatePackage);
                        }
                    }
                }
            }
        }
        return qeTemplatePackageList;
    }

    /**
     * Converts the single entry of a V2 info response. It returns null rather than an empty object
     * when the response, its data or the data's groupCode is null, so callers must check the
     * result for null.
     */
    public static QETemplateInfo toTemplateInfoV2(SpecificTemplateInfoV2Response infoV2Response) {
        if (infoV2Response != null) {
            final SpecificTemplateGroupResponse.Data data = infoV2Response.data;
            if (data != null && data != null && data.groupCode != null) {
                QETemplateInfo qeTemplateInfo = toTemplateInfoFromGroup(data);
                return qeTemplateInfo;
            }
        }
        return null;
    }


    /**
     * Builds a QETemplateInfo by copying each field of a group entry; datum must not be null. Most
     * fields are assigned as they are, with three conversions: tagId is serialized to a JSON
     * string, creatorId goes through String.valueOf, and template_report takes only the download
     * count of templateReport.
     */
    public static QETemplateInfo toTemplateInfoFromGroup(SpecificTemplateGroupResponse.Data datum) {
        QETemplateInfo qeTemplateInfo = new QETemplateInfo();
        qeTemplateInfo.templateCode = datum.templateCode;
        qeTemplateInfo.groupCode = datum.groupCode;
        qeTemplateInfo.orderNo = datum.orderNo;
        qeTemplateInfo.orderNoFromInfo = datum.orderNoFromInfo;
        qeTemplateInfo.icon = datum.icon;
        qeTemplateInfo.appmincode = datum.appmincode;
        qeTemplateInfo.appmaxcode = datum.appmaxcode;
        qeTemplateInfo.channel = datum.channel;
        qeTemplateInfo.platform = datum.platform;
        qeTemplateInfo.publishType = datum.publishType;
        qeTemplateInfo.publishTime = datum.publishTime;
        qeTemplateInfo.expireTime = datum.expireTime;
        qeTemplateInfo.newcount = datum.newcount;
        qeTemplateInfo.banner = datum.banner;
        qeTemplateInfo.size = datum.size;
        qeTemplateInfo.state = datum.state;
        qeTemplateInfo.countryCode = datum.countryCode;
        qeTemplateInfo.lang = datum.lang;
        qeTemplateInfo.title = datum.title;
        qeTemplateInfo.intro = datum.intro;
        qeTemplateInfo.model = datum.model;
        qeTemplateInfo.productId = datum.productId;
        qeTemplateInfo.event = datum.event;
        qeTemplateInfo.templateType = datum.templateType;
        qeTemplateInfo.templateCountryId = datum.templateCountryId;
        qeTemplateInfo.version = datum.version;
        qeTemplateInfo.type = datum.type;
        qeTemplateInfo.isShow = datum.isShow;
        qeTemplateInfo.tcid = datum.tcid;
        qeTemplateInfo.subTcid = datum.subTcid;
        qeTemplateInfo.sceneCode = datum.sceneCode;
        qeTemplateInfo.orderNoFromTemplate = datum.orderNoFromTemplate;
        qeTemplateInfo.iconFromTemplate = datum.iconFromTemplate;
        qeTemplateInfo.showImg = datum.showImg;
        qeTemplateInfo.previewurl = datum.previewurl;
        qeTemplateInfo.previewtype = datum.previewtype;
        qeTemplateInfo.filesize = datum.filesize;
        qeTemplateInfo.filename = datum.filename;
        qeTemplateInfo.fileformat = datum.fileformat;
        qeTemplateInfo.duration = datum.duration;
        qeTemplateInfo.author = datum.author;
        qeTemplateInfo.extraInfo = datum.extraInfo;
        qeTemplateInfo.likecount = datum.likecount;
        qeTemplateInfo.points = datum.points;
        qeTemplateInfo.virUrl = datum.virUrl;
        qeTemplateInfo.virFlag = datum.virFlag;
        qeTemplateInfo.downUrl = datum.downUrl;
        qeTemplateInfo.width = datum.width;
        qeTemplateInfo.height = datum.height;
        qeTemplateInfo.audioFlag = datum.audioFlag;
        qeTemplateInfo.templateExtend = datum.templateExtend;
        qeTemplateInfo.templateImgLength = datum.templateImgLength;
        qeTemplateInfo.templateTextLength = datum.templateTextLength;
        qeTemplateInfo.auid = datum.auid;
        qeTemplateInfo.newFlag = datum.newFlag;
        qeTemplateInfo.recommendFlag = datum.recommendFlag;
        qeTemplateInfo.hotFlag = datum.hotFlag;
        qeTemplateInfo.stateFromTemplate = datum.stateFromTemplate;
        qeTemplateInfo.appmincodeFromTemplate = datum.appmincodeFromTemplate;
        qeTemplateInfo.appmaxcodeFromTemplate = datum.appmaxcodeFromTemplate;
        qeTemplateInfo.downcount = datum.downcount;
        qeTemplateInfo.publishTimeFromTemplate = datum.publishTimeFromTemplate;
        qeTemplateInfo.expireTimeFromTemplate = datum.expireTimeFromTemplate;
        qeTemplateInfo.titleFromTemplate = datum.titleFromTemplate;
        qeTemplateInfo.introFromTemplate = datum.introFromTemplate;
        qeTemplateInfo.eventFromTemplateInfo = datum.eventFromTemplateInfo;
        qeTemplateInfo.modelFromTemplate = datum.modelFromTemplate;
        qeTemplateInfo.extendFromTemplateInfoCountry = datum.extendFromTemplateInfoCountry;
        qeTemplateInfo.templateRule = datum.templateRule;
        qeTemplateInfo.wordInfo = datum.wordInfo;
        qeTemplateInfo.imageInfo = datum.imageInfo;
        qeTemplateInfo.price = datum.price;
        // A null tagId stays null instead of becoming the JSON text null. Otherwise Gson writes it
        // in JSON form; for example, a list holding 3 and 5 becomes the string [3,5].
        qeTemplateInfo.tagId = (null == datum.tagId ? null : new Gson().toJson(datum.tagId));
        qeTemplateInfo.singleTemplateOrderNo = datum.singleTemplateOrderNo;
        qeTemplateInfo.extend = datum.extend;
        qeTemplateInfo.showEditFlag = datum.showEditFlag;
        qeTemplateInfo.flagForGroup = datum.flagForGroup;

        // String.valueOf never returns null. A number 42 becomes the text 42, and if creatorId is
        // an object that is null, the result is the text null rather than a null reference.
        qeTemplateInfo.creatorId = String.valueOf(datum.creatorId);
        qeTemplateInfo.creatorName = datum.creatorName;
        qeTemplateInfo.creatorAvatarUrl = datum.creatorAvatarUrl;
        qeTemplateInfo.creatorGender = datum.creatorGender;
        qeTemplateInfo.creatorCountry = datum.creatorCountry;
        qeTemplateInfo.creatorBirthday = datum.creatorBirthday;
        qeTemplateInfo.creatorExtendInfo = datum.creatorExtendInfo;
        qeTemplateInfo.creatorAddress = datum.creatorAddress;
        qeTemplateInfo.creatorLanguage = datum.creatorLanguage;
        qeTemplateInfo.creatorPhone = datum.creatorPhone;

        qeTemplateInfo.templateProduceSourceType = datum.templateProduceSourceType;
        // Without a templateReport, template_report is not assigned. With one, it holds the
        // download count as text; for example, 120 becomes the string 120.
        final SpecificTemplateGroupResponse.TemplateReportData data = datum.templateReport;
        if (data != null) {
            qeTemplateInfo.template_report = String.valueOf(data.downloadCount);
        }
        return qeTemplateInfo;
    }

    /**
     * Returns true only when templateExtend parses as a JSON object whose privacyFlag reads as the
     * integer 1. optInt gives 0 for a missing or non-numeric value, converts numeric strings and
     * truncates decimals. So {"privacyFlag":1}, {"privacyFlag":"1"} and {"privacyFlag":1.5} are
     * true, while {} and {"privacyFlag":2} are false. A null info, an empty templateExtend or
     * malformed JSON also gives false, and the parse error is printed.
     */
    public static boolean hasPrivacyFlag(QETemplateInfo qeTemplateInfo) {
        boolean isPrivacy = false;
        if (qeTemplateInfo != null && !TextUtils.isEmpty(qeTemplateInfo.templateExtend)) {
            String templateExtend = qeTemplateInfo.templateExtend;

            try {
                JSONObject extendObj = new JSONObject(templateExtend);
                int privacyFlag = extendObj.optInt("privacyFlag");
                isPrivacy = (privacyFlag == 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isPrivacy;
    }
}
