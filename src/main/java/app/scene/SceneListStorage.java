/*
 * Persists a project's scene list as Gson JSON in scenelist.txt, in the parent folder of the
 * project's prjUrl path. loadSceneList reads and parses that file, and returns an empty list when
 * the project, path or file is missing, the file is empty or reading fails. saveSceneList
 * overwrites the file with the serialized list. Both methods derive the path the same way, so the
 * list saved for a project is the one later loaded for it.
 */
package app.scene;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dordeno.mobile.engine.model.filescan.ClipFileScanModel;
import com.dordeno.mobile.engine.project.db.entity.DBProject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SceneListStorage {

    /**
     * Public and non-final, so reassigning it moves the file for both load and save.
     */
    public static String sceneListFileName="scenelist.txt";

    public static List<ClipFileScanModel> loadSceneList(DBProject dbProject){
        List<ClipFileScanModel> list = new ArrayList<ClipFileScanModel>();
        if(dbProject==null){
            return list;
        }
        String strProjectPath = dbProject.prjUrl;
        if(TextUtils.isEmpty(strProjectPath)){
            return list;
        }
        File parent = new File(strProjectPath);
        // Example: a prjUrl of /a/b/p.prj gives the folder /a/b and the file /a/b/scenelist.txt.
        String strProjectFolder=parent.getParent();
        String strSceneFileList = strProjectFolder + File.separator + sceneListFileName;
        File sceneListFile = new File(strSceneFileList);
        if(!sceneListFile.exists()){
            return list;
        }
        try {
            FileInputStream fis = new FileInputStream(sceneListFile);
            BufferedInputStream bis = new BufferedInputStream(fis);
            String array = "";
            // Reads in 10240-byte chunks; the joined bytes are decoded once with the default
            // charset.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] data = new byte[10240];
            int len;
            while ((len = bis.read(data)) != -1) {
                bytes.write(data, 0, len);
            }
            array = new String(bytes.toByteArray());
            System.out.println(array);
            bis.close();
            if(TextUtils.isEmpty(array)){
                return list;
            }
            Gson gson = new Gson();
            // A parse exception is caught below, leaving the empty list created at the start. Gson
            // returns null when the text is the JSON literal null.
            list = gson.fromJson(array, new TypeToken<List<ClipFileScanModel>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void saveSceneList(List<ClipFileScanModel> sceneList, DBProject dbProject){
        if(dbProject==null){
            return;
        }
        String strProjectPath = dbProject.prjUrl;
        if(TextUtils.isEmpty(strProjectPath)){
            return;
        }
        File parent = new File(strProjectPath);
        String strProjectFolder=parent.getParent();
        String strSceneFileList = strProjectFolder + File.separator + sceneListFileName;
        try {
            Gson gson=new Gson();
            // A null sceneList serializes as the JSON text null.
            String sceneListJson = gson.toJson(sceneList);
            File sceneListFile = new File(strSceneFileList);
            FileOutputStream fos = new FileOutputStream(sceneListFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // The bytes use the default charset, matching the decoding in loadSceneList. Opening
            // the FileOutputStream without append replaces any earlier content.
            bos.write(sceneListJson.getBytes(), 0, sceneListJson.getBytes().length);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
