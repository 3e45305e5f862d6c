/*
 * Copies values read from an engine clip into a ClipModel. Properties are fetched by numeric id
 * and cast directly to the expected types, and effect counts come from EffectPropertyUtils for
 * each effect group. From these values the model's type, file path, transition length and
 * displayed range are chosen.
 */
package engine.clip.convert;

import com.dordeno.mobile.engine.model.ClipModel;

import app.clip2.EffectPropertyUtils;

import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.clip.QSceneClip;
import jallarix.engine.clip.QTransition;

/**
 * 
 * 填充clipmodel
 */
public class ClipPropertyMapper {

    public static void fillClipModel(QClip clip, ClipModel model) {

        QRange trimRange = (QRange) clip.getProperty(12292);
        QRange sourceTrimRange = (QRange) clip.getProperty(12318);
        QTransition transition = (QTransition) clip.getProperty(12294);
        Integer type = (Integer) clip.getProperty(12289);
        String reverseFilePath = (String) clip.getProperty(12327);
        Boolean reverseMode = (Boolean) clip.getProperty(12325);
        // The primitive casts here and on the rotate and trim-reverse reads unbox the result, so
        // the clip must return non-null values for those ids or a NullPointerException is thrown.
        boolean isReverse = (Boolean) clip.getProperty(12326);
        QEffect effectPip = EffectPropertyUtils.getEffectAt(clip, 1, 0);
        int realDuration = clip.getRealVideoDuration();
        int effectCount = EffectPropertyUtils.getEffectCount(clip, 2);
        int textCountUI = EffectPropertyUtils.getEffectCount(clip, 3);
        int dunbiCount = EffectPropertyUtils.getEffectCount(clip, 4);//配音
        int effectCountUI = EffectPropertyUtils.getEffectCount(clip, 1);
        int playClipRotate= (int) clip.getProperty(12315);
        boolean trimReverseReady = (boolean) clip.getProperty(12339);
        Object fileMissing = clip.getProperty(12320);
        // A null file-missing property counts as false, so a clip without it is treated as having
        // its source file.
        model.setClipSrcFileMissing(fileMissing!=null?(boolean) fileMissing:false);
        model.setmSrcType(type);
        model.setmSourceDuration(realDuration);
        model.setmEffectCount(effectCount);
        model.setmTextCount(textCountUI);
        model.setmDubCount(dunbiCount);
        model.setmRotate(playClipRotate);
        model.setmClipReverseFilePath(reverseFilePath);
        model.setbIsReverseMode(reverseMode);
        model.setIsClipReverse(isReverse);
        model.setClipReverseTrimMode(trimReverseReady);
        model.setPIPClip(clip instanceof QSceneClip);
        Integer mediaSourceType = (Integer) clip.getProperty(12313);
        // A media source type of 1 or 2 sets model type 3 and leaves the file path unset. Any
        // other type sets model type 1, and the path is copied only when the media source exists,
        // its own source type is 0 and its source object is non-null.
        if (1 == mediaSourceType || 2 == mediaSourceType) {
            model.setmType(3);
        } else {
            model.setmType(1);
            QMediaSource mediaSource = (QMediaSource) clip.getProperty(12290);
            if (mediaSource != null && mediaSource.getSourceType() == 0) {
                Object source = mediaSource.getSource();
                if (source != null) {
                    model.setmClipFilePath((String) source);
                }
            }
        }
        // A clip with no transition gets a transition duration of 0.
        if(transition==null){
            model.setmTransDuration(0);
        }else {
            model.setmTransDuration(transition.getDuration());
        }
        // When trimReverseReady is true, the model's range is the source trim range instead of the
        // trim range. mClipSrcRange receives the source range in both cases.
        if(!trimReverseReady) {
            model.setmClipRange(trimRange);
        } else {
            model.setmClipRange(sourceTrimRange);
        }
        model.mClipSrcRange = sourceTrimRange;
        model.setmClipTrimReverseRange((QRange) clip.getProperty(12340));
        // The dub range comes from the effect returned for arguments 1 and 0. It is left untouched
        // when that effect or its range is null.
        if (effectPip != null) {
            QRange sourceAudioRange = (QRange) effectPip.getProperty(4315);
            if (sourceAudioRange != null) {
                model.setmClipDunbiRange(sourceAudioRange);
            }
        }
        // Any effect counted in group 1 marks the model as an MV clip; a count of 0 gives false.
        model.setMVClip(effectCountUI > 0);
    }
}
