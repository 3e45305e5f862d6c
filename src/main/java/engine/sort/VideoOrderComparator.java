package engine.sort;

import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeModel;

import java.util.Comparator;

public class VideoOrderComparator implements Comparator<OCVCompositeModel.ClipSource> {

    @Override
    public int compare(OCVCompositeModel.ClipSource o1, OCVCompositeModel.ClipSource o2) {
        if (o1.getMediaType() == CompositeModel.MediaType.VIDEO && o2.getMediaType() == CompositeModel.MediaType.VIDEO)
            return o1.getDuration() - o2.getDuration();
        return 0;
    }
}
