/*
 * Builds a new DBProject from the current time. One timestamp supplies the stored create and
 * modify times and also a folder name under the resource manager's project path; that folder holds
 * the .prj file and the .jpg thumbnail. getProjectSize picks the canvas size for a QStoryboard
 * from its theme.
 */
package app.project;

import android.text.TextUtils;

import com.dordeno.mobile.engine.project.ThemeType;
import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import app.engine2.AppContextHolder;

import app.clip2.OperateTargetUtils;
import app.clip2.StoryboardThemeHelper;

import app.template2.StyleFileUtils;

import app.facedata.AlignUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jallarix.engine.storyboard.QStoryboard;

/**
 * 工程创建类
 */
public class ProjectCreator {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * The quoted Project is literal text, so names read Project_ followed by an eight-digit date,
     * an underscore and a six-digit time.
     */
    public static final String PROJECT_NAME_FORMAT = "'Project'_yyyyMMdd_HHmmss";

    public static String formatDateTime(Date date) {
        // SimpleDateFormat is not thread-safe, so each call builds its own; Locale.US keeps the
        // digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        return format.format(date);
    }

    public static String formatProjectName(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(PROJECT_NAME_FORMAT, Locale.US);
        return format.format(date);
    }

    public static String getProjectFilePath(String projectName) {
        // Each project gets a folder named after itself that holds the name plus .prj;
        // getThumbnailPath puts the name plus .jpg beside it.
        return AppContextHolder.getResourceManager().getProjectPath() + projectName + File.separator + projectName + ".prj";
    }

    public static String getThumbnailPath(String projectName) {
        return AppContextHolder.getResourceManager().getProjectPath() + projectName + File.separator + projectName + ".jpg";
    }

    /**
     * 创建工程
     *
     * @param themeType  工程主题类型
     * @param extras     扩展
     * @param isExample  是否为example
     * @param templateId 模板ID
     * @return 工程信息数据库实体类
     */
    public static DBProject createProject(ThemeType themeType, String extras, boolean isExample, String templateId) {
        DBProject project = new DBProject();
        Date nowDate = new Date();
        String createTime = formatDateTime(nowDate);
        // Taken from the same Date as createTime, so the folder name and the recorded time agree
        // to the second.
        String prjName = formatProjectName(nowDate);
        project.createTime = createTime;
        project.modifyTime = createTime;
        project.title = "";
        project.prjUrl = getProjectFilePath(prjName);
        project.themeType = themeType.code;
        project.thumbnail = getThumbnailPath(prjName);
        project.extras = extras;
        if(isExample) {
            project.prjName = "demo";
            project.entrance = "demo";
        } else {
            if(!TextUtils.isEmpty(templateId)) {
                project.templateId = templateId;
            }
            // This display name is separate from the timestamp name used in prjUrl and thumbnail.
            project.prjName = ProjectNameGenerator.INSTANCE.generateProjectName("", createTime);
        }
        return project;
    }

    /**
     * 获取工程画布的尺寸
     * @param qStoryboard 画布
     * @return 工程画布的尺寸
     */
    public static VeMSize getProjectSize(QStoryboard qStoryboard) {
        if (null != qStoryboard) {
            // A theme id that passes hasMaskBit41 uses AlignUtil's default size instead of the
            // storyboard's own size.
            if (StyleFileUtils.hasMaskBit41(StoryboardThemeHelper.getThemeId(qStoryboard))) {
                return AlignUtil.getDefaultSize();
            } else {
                return OperateTargetUtils.getStoryboardSize(qStoryboard);
            }
        } else {
            return null;
        }
    }
}
