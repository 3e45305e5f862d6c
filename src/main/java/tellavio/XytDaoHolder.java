package tellavio;

import android.content.Context;

import com.dordeno.engine.component.template.database.TellaVioDBHelper;
import com.dordeno.engine.component.template.db.IXytInfoDao;
import com.dordeno.engine.component.template.db.XytInfoDaoImpl;

public class XytDaoHolder {

    /**
     * The flag is static while the dao is per instance, so init also checks this holder's dao
     * and creates it on a new holder even after another holder is initialized.
     */
    public static boolean initialized = false;

    public IXytInfoDao dao;

    /**
     * 关闭数据库连接
     */
    public void closeDb() {
        TellaVioDBHelper.getInstance().close();
    }

    public IXytInfoDao getDao() {
        return dao;
    }

    public final void createDao() {
        dao = new XytInfoDaoImpl();
    }

    public void init(Context context) {
        // Double-checked entry under the class lock. The flag is not volatile, so the check
        // outside the lock can see a stale value on another thread.
        if (!initialized || dao == null) {
            synchronized (XytDaoHolder.class) {
                if (!initialized || dao == null) {
                    TellaVioDBHelper.setAppContext(context.getApplicationContext());
                    createDao();
                    // Set only after the dao exists, so a failure in setAppContext or createDao
                    // leaves the flag false and a later init retries.
                    initialized = true;
                }
            }
        }
    }
}
