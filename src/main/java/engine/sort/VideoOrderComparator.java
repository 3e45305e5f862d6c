/*
 * Orders clip sources with video clips first, sorted by ascending duration; all non-video clips
 * compare equal and follow them. For example, videos of durations 5 and 3 plus one non-video clip
 * sort as video 3, video 5, then the non-video clip.
 */
package engine.sort;

import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeModel;

import java.util.Comparator;

public class VideoOrderComparator implements Comparator<OCVCompositeModel.ClipSource> {

    @Override
    public int compare(OCVCompositeModel.ClipSource o1, OCVCompositeModel.ClipSource o2) {
        boolean v1 = o1.getMediaType() == CompositeModel.MediaType.VIDEO;
        boolean v2 = o2.getMediaType() == CompositeModel.MediaType.VIDEO;
        if (v1 && v2)
            return Integer.compare(o1.getDuration(), o2.getDuration());
        if (v1 != v2)
            return v1 ? -1 : 1;
        return 0;
    }
}
