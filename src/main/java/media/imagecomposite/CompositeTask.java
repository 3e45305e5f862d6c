/*
 * Mutable holder for one image composite job: an order number, target paths, lists of mask paths,
 * and head infos grouped by integer index. The getters return the live lists, so callers that
 * change them change the task itself.
 */
package media.imagecomposite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompositeTask {
    public int imageOrder;

    public List<String> targetPaths = new ArrayList<>();

    public List<List<String>> maskPathLists = new ArrayList<>();

    public HashMap<Integer, List<SourceHeadInfo>> sourceHeadInfos = new HashMap<>();

    public void addTargetPath(String targetPath) {
        targetPaths.add(targetPath);
    }

    /**
     * Creates the list for an index on first use, so entries for the same index build up in call
     * order.
     */
    public void addSourceHeadInfo(int index, SourceHeadInfo sourceHeadInfo) {
        if (!sourceHeadInfos.containsKey(index)) {
            sourceHeadInfos.put(index, new ArrayList<SourceHeadInfo>());
        }
        sourceHeadInfos.get(index).add(sourceHeadInfo);
    }

    public void addMaskPathList(List<String> maskPathList) {
        maskPathLists.add(maskPathList);
    }

    public List<String> getTargetPaths() {
        return targetPaths;
    }

    /**
     * A missing index gives back a new empty list that is not stored, so adding to it leaves the
     * task unchanged.
     */
    public List<SourceHeadInfo> getSourceHeadInfos(int index) {
        if (sourceHeadInfos.containsKey(index)) {
            return sourceHeadInfos.get(index);
        } else {
            return new ArrayList<>();
        }
    }

    public int getImageOrder() {
        return imageOrder;
    }

    public List<List<String>> getMaskPathLists() {
        return maskPathLists;
    }

    public void setImageOrder(int imageOrder){
        this.imageOrder = imageOrder;
    }
}
