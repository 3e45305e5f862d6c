/*
 * Locates several QR codes in one binary image. It asks MultiFinderPatternFinder for every
 * plausible triple of finder patterns, then runs the inherited zxing Detector geometry on each
 * triple. The result is one DetectorResult per triple that could be sampled, not decoded text.
 */
package app.scan.multi;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.detector.Detector;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 多码读取
 */
public final class MultiBarcodeReader extends Detector {

    public static final DetectorResult[] EMPTY_RESULTS = new DetectorResult[0];

    public MultiBarcodeReader(BitMatrix image) {
        super(image);
    }

    public DetectorResult[] decode(Map<DecodeHintType, ?> hints) throws NotFoundException {
        DetectorResult[] results;
        BitMatrix image = getImage();
        // The optional result-point callback comes from the hints and is passed to the finder;
        // with null hints, no callback is used.
        ResultPointCallback callback = hints == null ? null :
                (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        MultiFinderPatternFinder finder = new MultiFinderPatternFinder(image, callback);
        // 发现二维码定位符
        FinderPatternInfo[] finderPatternInfos = finder.findFinderPatterns(hints);

        if (finderPatternInfos.length == 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        List<DetectorResult> resultList = new ArrayList<>();

        // A ReaderException for one triple skips only that triple, so one unreadable code does not
        // hide the others.
        for (FinderPatternInfo info : finderPatternInfos) {
            try {
                // 解析二维码
                DetectorResult decodeResult = processFinderPatternInfo(info);
                resultList.add(decodeResult);
            } catch (ReaderException _re) {
            }
        }
        // If every triple fails, an empty array is returned instead of throwing.
        if (resultList.isEmpty()) {
            results = EMPTY_RESULTS;
        } else {
            return resultList.toArray(new DetectorResult[resultList.size()]);
        }
        return results;
    }

}
