/*
 * Runs the local preprocessing pipeline that turns input images into intermediate files before
 * compositing. processImages pairs each input with a data source, and processImage applies that
 * source's events: rotation, at most one crop, then segmentation, cloth segmentation, head
 * segmentation or face-morphing setup. Each step's output file is chained into the next, and the
 * final file is copied to the output path. Handlers are created lazily by initModel and kept in
 * shared fields until release frees them. The static checkModel and validateExportData only test
 * whether the needed engine classes can be loaded, and getAvailableModelCodes reports the codes of
 * the types that can.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.engine.EngineHelper;
import app.rule.config.ImageTemplate;
import app.rule.config.ProcessConfig;
import app.rule.config.ProcessDataSource;
import app.rule.config.ProcessEvent;

import com.dordeno.mobile.component.facelandmark.QEFaceClient;
import com.dordeno.mobile.component.facemorphing.QEFaceMorphingClient;
import com.dordeno.mobile.component.segcloth.QESegClothClient;
import com.dordeno.mobile.component.seghead.AISegHead;
import com.dordeno.mobile.component.seghead.QESegHeadClient;
import com.dordeno.mobile.component.seghead.SegHeadInfo;
import com.dordeno.mobile.component.segment.AISegConfig;
import com.dordeno.mobile.component.segment.QESegmentClient;
import com.dordeno.mobile.component.smarttrim.QESmartClient;
import com.dordeno.mobile.engine.composite.local.util.FileUtils;
import com.dordeno.mobile.engine.composite.local.util.Md5Utils;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import media.imagecomposite.CompositeTask;
import jallarix.engine.base.QFaceDTUtils;
import jallarix.utils.QRect;

public class LocalPre {
    /**
     * Maps each AI type to the code it reports; Face has no entry, so getAvailableModelCodes never
     * lists it.
     */
    public static final Map<AIType, String> modelCodes;

    static {
        modelCodes = new HashMap<>();
        modelCodes.put(AIType.Crop, "1");
        modelCodes.put(AIType.Segment, "2");//人体分割
        modelCodes.put(AIType.SegHead, "100");
        modelCodes.put(AIType.SegCloth, "15");//服饰分割
        modelCodes.put(AIType.FaceMorphing, "13");//换脸
    }

    /**
     * Each handler stays null until initModel creates it and returns to null after release;
     * processImage uses a handler only after initModel has returned 0 for its type.
     */
    public CropHandler cropHandler;
    public MaskPreprocessor segmentHandler;
    public FaceDetectHandler faceHandler;
    public SegHeadPreprocessor segHeadHandler;
    public SegClothHandler segClothHandler;
    public FaceMorphingHandler faceMorphingHandler;

    public enum AIType {
        Crop,// 自动裁剪
        Segment,// 分割
        Face,// 人脸检测
        SegHead,// 头部分割
        SegCloth,// 服饰分割
        FaceMorphing;
    }

    /**
     * Referencing each class literal makes the class load, so a missing or failing class raises a
     * Throwable here and yields 303; a null type falls through to 302. SegHead and SegCloth also
     * need the face and segment classes, and FaceMorphing needs the face class.
     */
    public static int checkModel(AIType type) {
        int res = 0;
        try {
            if (type == AIType.Crop) {
                QESmartClient.class.toString();
            } else if (type == AIType.Segment) {
                QESegmentClient.class.toString();
            } else if (type == AIType.Face) {
                QEFaceClient.class.toString();
            } else if (type == AIType.SegHead) {
                QEFaceClient.class.toString();
                QESegmentClient.class.toString();
                QESegHeadClient.class.toString();
            } else if (type == AIType.SegCloth) {
                QEFaceClient.class.toString();
                QESegmentClient.class.toString();
                QESegClothClient.class.toString();
            } else if (type == AIType.FaceMorphing) {
                QEFaceClient.class.toString();
                QEFaceMorphingClient.class.toString();
            } else
                return 302;
        } catch (Throwable e) {
            res = 303;
        }

        return res;
    }


    /**
     * Creates the handler for a type only while its field is still null, after initialising the
     * engine clients it needs, so repeated calls do no work. Any Throwable from init or
     * construction gives 303 and leaves the field null; a null type gives 302.
     */
    public final int initModel(AIType type) {
        int res = 0;
        try {

            if (type == AIType.Crop) {
                if (null == cropHandler) {
                    QESmartClient.init(EngineHelper.getContext());
                    cropHandler = new CropHandler();
                }
            } else if (type == AIType.Segment) {
                if (null == segmentHandler) {
                    QESegmentClient.init(EngineHelper.getContext());
                    segmentHandler = new MaskPreprocessor();
                }
            } else if (type == AIType.Face) {
                if (null == faceHandler) {
                    QEFaceClient.init(EngineHelper.getContext());
                    faceHandler = new FaceDetectHandler();
                }
            } else if (type == AIType.SegHead) {
                if (null == segHeadHandler) {
                    QESegHeadClient.init(EngineHelper.getContext());
                    segHeadHandler = new SegHeadPreprocessor();
                }
            } else if (type == AIType.SegCloth) {
                if (null == segClothHandler) {
                    QEFaceClient.init(EngineHelper.getContext());
                    QESegClothClient.init(EngineHelper.getContext());
                    segClothHandler = new SegClothHandler();
                }
            } else if (type == AIType.FaceMorphing) {
                if (null == faceMorphingHandler) {
                    QEFaceClient.init(EngineHelper.getContext());
                    QEFaceMorphingClient.init(EngineHelper.getContext());
                    faceMorphingHandler = new FaceMorphingHandler();
                }
            } else
                return 302;
        } catch (Throwable e) {
            res = 303;
        }

        return res;
    }


    /**
     * Releases each created handler and nulls its field, so initModel will rebuild it on the next
     * use.
     */
    public void release() {
        if (null != cropHandler) {
            cropHandler.release();
            cropHandler = null;
        }

        if (null != segmentHandler) {
            segmentHandler.release();
            segmentHandler = null;
        }

        if (null != faceHandler) {
            faceHandler.release();
            faceHandler = null;
        }

        if (null != segHeadHandler) {
            segHeadHandler.release();
            segHeadHandler = null;
        }

        if (null != segClothHandler) {
            segClothHandler.release();
            segClothHandler = null;
        }

        if (null != faceMorphingHandler) {
            faceMorphingHandler.release();
            faceMorphingHandler = null;
        }
    }

    /**
     * Pairs data sources with inputs by position; for example, three sources and two inputs use
     * inputs 0, 1 and 0. A source with an index above 0 handles only its own input. The first
     * source with an index of 0 or less processes all remaining inputs using the shared counter i,
     * which also moves the outer loop past the sources it used up. Inputs left after the loop pass
     * through unchanged. Output paths are appended in that order, and the first non-zero step code
     * is returned at once.
     */
    public int processImages(String genFileDir, List<String> inputPaths, List<String> outPutPaths,
                             CompositeModel compositeModel, CompositeTask preResultData, ProcessConfig exportData) {

        // An empty input list fails with 1; without data sources the input paths become the output
        // paths.
        if (inputPaths == null || inputPaths.size() == 0) {
            return 1;
        }

        if (exportData == null || exportData.dataSources == null || exportData.dataSources.length == 0) {
            outPutPaths.addAll(inputPaths);
            return 0;
        }

        int processRetCode = 0;
        int i = 0;
        for (; i < exportData.dataSources.length; i++) {
            ProcessDataSource sourceData = exportData.dataSources[i];

            if (sourceData.index > 0) {
                String inputFile = inputPaths.get(i % inputPaths.size());

                // The name joins genFileDir, the time in milliseconds and the MD5 of the input
                // path; genFileDir is concatenated directly, so it needs its trailing separator.
                String outputPath = genFileDir + "output-" + System.currentTimeMillis() + Md5Utils.md5(inputFile) + ".PNG";

                processRetCode = processImage(genFileDir, inputFile, outputPath, compositeModel, preResultData, sourceData);
                if (processRetCode != 0) {
                    return processRetCode;
                }
                outPutPaths.add(outputPath);

            } else {
                // 剩余图片都按当前数据源处理，共用下标
                for (; i < inputPaths.size(); i++) {
                    String inputFile = inputPaths.get(i % inputPaths.size());
                    String outPutPath = genFileDir + "output-" + System.currentTimeMillis() + Md5Utils.md5(inputFile) + ".PNG";
                    processRetCode = processImage(genFileDir, inputFile, outPutPath, compositeModel, preResultData, sourceData);
                    if (processRetCode != 0) {
                        return processRetCode;
                    }
                    outPutPaths.add(outPutPath);
                }
            }
        }
        // Reached once the sources are exhausted. Any inputs from i onward pass through
        // unprocessed; for example, two sources with index 1 and three inputs leave input 2 as it
        // is.
        for (; i < inputPaths.size(); i++) {
            outPutPaths.add(inputPaths.get(i));
        }
        return processRetCode;
    }

    /**
     * Returns 1 when the data source has no events. Otherwise each step writes a temp file whose
     * path becomes the next step's input when that file exists. resultFile starts as the crop
     * output path, or empty when there is no crop event, and then follows each later step's
     * output.
     */
    public final int processImage(String genFileDir, String sourceImagePath, String outImagePath, CompositeModel compositeModel,
                             CompositeTask preResultData, ProcessDataSource dataSource) {


        if (null == dataSource || null == dataSource.processEvents || dataSource.processEvents.length < 1) {
            return 1;
        }

        String inputFilePath = sourceImagePath;

        List<String> tempMaskList = new ArrayList<>();
        String tempPath;

        //图片方向旋转
        tempPath = PreprocessUtils.rotateImage(inputFilePath, genFileDir);
        if (!TextUtils.isEmpty(tempPath)) {
            inputFilePath = tempPath;
        }

        int processRetCode = 0;
        String srcHeadPath = "";
        // 只执行第一个裁剪事件
        for (ProcessEvent event : dataSource.processEvents) {
            if (event.type == 1 || event.type == 16) {
                srcHeadPath = genFileDir + "temp-" + System.currentTimeMillis() + FileUtils.getFileNameWithoutExtension(inputFilePath) + ".PNG";

                processRetCode = initModel(AIType.Crop);
                if (processRetCode != 0) {
                    return processRetCode;
                }

                processRetCode = cropHandler.cropImage(inputFilePath, srcHeadPath, event.imageCropEvent);

                if (processRetCode != 0) {
                    return processRetCode;
                }
                if (FileUtils.isFileExists(srcHeadPath)) {
                    inputFilePath = srcHeadPath;
                }

                // When the model has a head point, the cropped image must contain a segmentable
                // head; otherwise the step fails with checkHeadSegmentation's code.
                if (null != compositeModel && null != compositeModel.getHeadPoint()) {
                    processRetCode = checkHeadSegmentation(inputFilePath);
                    if (processRetCode != 0) {
                        return processRetCode;
                    }
                }

                break;
            }
        }

        String resultFile = srcHeadPath;
        // The second pass skips every crop event, including any after the first, and fails with
        // 302 on an unknown type.
        for (ProcessEvent event : dataSource.processEvents) {

            if (event.type == 1 || event.type == 16) {
                continue;
            }

            String destPath = genFileDir + "temp-" + System.currentTimeMillis() + FileUtils.getFileNameWithoutExtension(inputFilePath) + ".PNG";
            String outputFile = destPath;
            switch (event.type) {
                case 2:
                    processRetCode = initModel(AIType.Segment);
                    if (processRetCode != 0) {
                        return processRetCode;
                    }

                    QRect srcFaceRect = null;
                    if (dataSource.enableImageAlign
                            && null != dataSource.imageAlign && dataSource.imageAlign.type == 2) {
                        processRetCode = initModel(AIType.Face);
                        if (processRetCode != 0) {
                            return processRetCode;
                        }

                        try {
                            QFaceDTUtils.QFaceDTResult detectResult = faceHandler.detectFaces(inputFilePath);
                            // Only the first face's rectangle is taken; any Throwable here leaves
                            // srcFaceRect null, and segmentation still runs.
                            srcFaceRect = detectResult.faceinfo[0].faceRect;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    processRetCode = segmentHandler.process(genFileDir, inputFilePath, destPath,
                            dataSource, srcFaceRect, tempMaskList);

                    break;
                case 15:
                    processRetCode = initModel(AIType.SegCloth);
                    if (processRetCode != 0) {
                        return processRetCode;
                    }

                    processRetCode = segClothHandler.segmentCloth(genFileDir, inputFilePath, destPath, event, tempMaskList);
                    break;

                case 13:
                    processRetCode = initModel(AIType.Face);
                    if (processRetCode != 0) {
                        return processRetCode;
                    }

                    // A face is required before morphing; without one the whole image fails with
                    // 306.
                    if (!faceHandler.hasFace(inputFilePath)) {
                        return 306;
                    }
                    processRetCode = initModel(AIType.FaceMorphing);
                    if (processRetCode != 0) {
                        return processRetCode;
                    }
                    // compositeModel is dereferenced here, so face morphing needs a non-null
                    // model.
                    processRetCode = faceMorphingHandler.prepareMorphing(preResultData, event, compositeModel.getEsSdkOperateType());
                    // 换脸不生成新图片，沿用当前输入
                    outputFile = inputFilePath;
                    break;
                case 5:
                case 100:
                    processRetCode = initModel(AIType.SegHead);
                    if (processRetCode != 0) {
                        return processRetCode;
                    }
                    processRetCode = segHeadHandler.process(event.type, genFileDir, inputFilePath,
                            destPath, compositeModel, preResultData, event, dataSource, tempMaskList);
                    break;
                default:
                    return 302;
            }
            if (processRetCode != 0) {
                return processRetCode;
            }
            // resultFile follows the latest step even if its file is missing, while inputFilePath
            // only moves to files that exist; a missing final file then gives 305 below.
            resultFile = outputFile;
            if (FileUtils.isFileExists(outputFile)) {
                inputFilePath = outputFile;
            }
        }

        // Masks collected by all steps are handed to the task together, only after every event
        // succeeded; an early return skips this.
        preResultData.addMaskPathList(tempMaskList);

        if (!TextUtils.isEmpty(resultFile) && FileUtils.isFileExists(resultFile)) {
            FileUtils.copyFile(resultFile, outImagePath);
        } else {
            processRetCode = 305;
        }

        return processRetCode;
    }

    /**
     * Loads the image and runs head segmentation once with a temporary segmenter, returning 503
     * when no head mask comes back. On success the bitmap and mask are recycled, since they serve
     * only this check.
     */
    public final int checkHeadSegmentation(String imageFile) {
        int processRetCode = initModel(AIType.SegHead);
        if (processRetCode != 0) {
            return processRetCode;
        }

        AISegHead segHead = QESegHeadClient.createAISegHead(new AISegConfig());

        Bitmap imageBitmap = FileUtils.loadBitmap(EngineHelper.getContext(), imageFile);

        SegHeadInfo segmentResult = segHead.XYAIGetImageMaskFromBuffer(imageBitmap, null);

        segHead.XYAIReleaseSegHeadHandler();
        if (segmentResult == null || segmentResult.segHead == null) {
            return 503;
        }

        if (imageBitmap != null && !imageBitmap.isRecycled())
            imageBitmap.recycle();

        if (segmentResult.segHead != null && !segmentResult.segHead.isRecycled())
            segmentResult.segHead.recycle();

        return 0;
    }

    /**
     * Checks every event of every data source with checkModel and returns the first non-zero code.
     * A null source or a source without events gives 1, and no sources at all gives 0. Event types
     * map as in processImage: for example, 5 and 100 both need SegHead, and any other type gives
     * 302.
     */
    public static int validateExportData(ImageTemplate exportData) {
        ProcessDataSource[] dataSources = exportData.processRule.dataSources;
        if (null == dataSources || dataSources.length < 1) {
            return 0;
        }

        int checkCode = 0;
        for (ProcessDataSource source : dataSources) {
            if (source == null) {
                return 1;
            }

            if (null == source.processEvents || source.processEvents.length < 1) {
                return 1;
            }
            for (ProcessEvent event : source.processEvents) {
                switch (event.type) {
                    case 1:
                    case 16:
                        checkCode = checkModel(AIType.Crop);
                        break;
                    case 2:
                        checkCode = checkModel(AIType.Segment);
                        break;
                    case 5:
                    case 100:
                        checkCode = checkModel(AIType.SegHead);
                        break;
                    case 15:
                        checkCode = checkModel(AIType.SegCloth);
                        break;
                    case 13:
                        checkCode = checkModel(AIType.FaceMorphing);
                        break;
                    default:
                        checkCode = 302;
                        break;
                }

                if (checkCode != 0) {
                    return checkCode;
                }
            }
        }
        return checkCode;
    }

    /**
     * Iterates the HashMap keys, so the order of the returned codes follows the map, not the enum.
     */
    public static List<String> getAvailableModelCodes() {
        List<String> availableModelCodes = new ArrayList<>();

        for (AIType aiType : modelCodes.keySet()) {
            if (checkModel(aiType) == 0) {
                availableModelCodes.add(modelCodes.get(aiType));
            }
        }

        return availableModelCodes;
    }
}
