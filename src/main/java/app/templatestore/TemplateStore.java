/*
 * This double-checked singleton's init opens the template database once and wraps the shared
 * session in a package store and a template store. The getters return null until init has run.
 */
package app.templatestore;

import android.content.Context;

import app.template.dao.TemplateInfoDao;
import app.template.dao.TemplateInfoStore;
import app.template.dao.TemplatePackageDao;
import app.template.dao.TemplatePackageStore;
import app.template.db.TemplateDaoMaster;
import app.template.db.TemplateDaoSession;

/**
 * Holds the template catalogue database (TemplateDaoMaster session) and its two stores: template
 * packages (groups) and template infos. init opens it once; clear empties both tables.
 */
public class TemplateStore {
    private static final String DB_NAME = "template_db";

    /**
     * volatile makes the double-checked locking in getInstance hand a fully built instance to
     * every thread.
     */
    private static volatile TemplateStore instance;

    private TemplatePackageStore packageDao;
    private TemplateInfoStore templateDao;

    public static TemplateStore getInstance() {
        if (instance == null) {
            synchronized (TemplateStore.class) {
                if (instance == null) {
                    instance = new TemplateStore();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // packageDao serves as the opened flag, so repeated init calls keep the first session.
        if (packageDao != null) {
            return;
        }
        // The application context keeps the long-lived singleton from holding on to an Activity.
        TemplateDaoSession session = TemplateDaoMaster.newDevSession(context.getApplicationContext(), DB_NAME);
        packageDao = new TemplatePackageDao(session);
        templateDao = new TemplateInfoDao(session);
    }

    public TemplatePackageStore getPackageDao() {
        return packageDao;
    }

    public TemplateInfoStore getTemplateDao() {
        return templateDao;
    }

    public void clear() {
        // Stores not yet created are skipped, so clear before init does nothing.
        if (packageDao != null) {
            packageDao.clearAll();
        }
        if (templateDao != null) {
            templateDao.clearAll();
        }
    }
}
