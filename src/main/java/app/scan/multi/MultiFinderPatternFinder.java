/*
 * Finds groups of three QR finder patterns so that several codes in one image can be located.
 * findFinderPatterns scans rows with a five-state black and white run counter and passes each
 * candidate to the inherited handlePossibleCenter, which collects confirmed centers. findTriples
 * then groups those centers into triples whose module sizes and geometry fit a square code.
 */
package app.scan.multi;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternFinder;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 多码定位
 */
public final class MultiFinderPatternFinder extends FinderPatternFinder {

    /**
     * Limits on a triple's mean side length, expressed in modules.
     */
    public static final float MAX_AVG_RATIO = 180f;
    public static final float MIN_AVG_RATIO = 9f;

    /**
     * Two module sizes count as too different only when they differ by more than 0.5 absolutely
     * and by at least 5 percent relatively.
     */
    public static final float MAX_MODULE_DIFF = 0.05f;
    public static final float MAX_SIZE_DIFF = 0.5f;

    public static final FinderPatternInfo[] EMPTY_RESULTS = new FinderPatternInfo[0];

    public MultiFinderPatternFinder(BitMatrix image) {
        super(image);
    }

    public MultiFinderPatternFinder(BitMatrix image, ResultPointCallback resultPointCallback) {
        super(image, resultPointCallback);
    }

    public FinderPatternInfo[] findFinderPatterns(Map<DecodeHintType, ?> hints) throws NotFoundException {
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        BitMatrix image = getImage();
        int maxI = image.getHeight();
        int maxJ = image.getWidth();
        // 行扫描步长，最小为 3；TRY_HARDER 时固定为 3
        int iSkip = (3 * maxI) / 388;
        if (iSkip < 3 || tryHarder) {
            iSkip = 3;
        }

        int[] stateCount = new int[5];
        for (int i = iSkip - 1; i < maxI; i += iSkip) {
            // 清空计数
            clearCounts(stateCount);
            // States 0, 2 and 4 count black runs and states 1 and 3 count white runs, following
            // the 1:1:3:1:1 finder-pattern sequence.
            int currentState = 0;

            for (int j = 0; j < maxJ; j++) {
                if (image.get(j, i)) {
                    // 黑像素
                    if ((currentState & 1) == 1) {
                        currentState++;
                    }
                    stateCount[currentState]++;
                } else {
                    // 白像素
                    if ((currentState & 1) == 0) {
                        //黑像素 - 白像素 - 边界
                        if (currentState == 4) {
                            // The fifth run ended at this white pixel, so the five widths are
                            // checked against the pattern ratios before the full cross-check.
                            if (foundPatternCross(stateCount)) {
                                // 检测到一个定位符
                                if (handlePossibleCenter(stateCount, i, j)) {
                                    clearCounts(stateCount);
                                    currentState = 0;
                                } else {
                                    // The two oldest runs are dropped and counting resumes in
                                    // white state 3, so the last three runs can still begin a
                                    // pattern.
                                    shiftCounts2(stateCount);
                                    currentState = 3;
                                }
                            } else {
                                // 丢弃相关信息
                                shiftCounts2(stateCount);
                                currentState = 3;
                            }
                        } else {
                            currentState++;
                            stateCount[currentState]++;
                        }
                    } else {
                        // 白像素 - 黑像素 - 边界
                        stateCount[currentState]++;
                    }
                }
            }

            // A pattern ending at the right edge has no trailing white pixel, so it is checked
            // here with the row end as its column.
            if (foundPatternCross(stateCount)) {
                handlePossibleCenter(stateCount, i, maxJ);
            }
        }

        //二次过滤
        FinderPattern[][] finderPatternGroups = findTriples();
        // 每个定位符组进行计算分析
        List<FinderPatternInfo> resultList = new ArrayList<>();
        for (FinderPattern[] patternArray: finderPatternGroups) {
            // Puts the centers in bottom-left, top-left, top-right order, which FinderPatternInfo
            // expects; triples from the count-three shortcut arrive here unordered.
            ResultPoint.orderBestPatterns(patternArray);
            resultList.add(new FinderPatternInfo(patternArray));
        }

        if (resultList.isEmpty()) {
            return EMPTY_RESULTS;
        } else {
            return resultList.toArray(new FinderPatternInfo[resultList.size()]);
        }
    }

    /**
     * Throws NotFoundException when there are fewer than three centers or no triple passes the
     * checks, so it never returns an empty array.
     */
    public final FinderPattern[][] findTriples() throws NotFoundException {
        List<FinderPattern> patterns = getPossibleCenters();
        int count = patterns.size();

        if (count < 3) {
            throw NotFoundException.getNotFoundInstance();
        } else if (count == 3) {
            return new FinderPattern[][]{
                    {patterns.get(0), patterns.get(1), patterns.get(2)}
            };
        }

        // 按模块大小从大到小排序二维码定位符
        Collections.sort(patterns, new ModuleSizeComparator());
        List<FinderPattern[]> results = new ArrayList<>();
        for (int i = 0; i < count - 2; i++) {
            FinderPattern p1 = patterns.get(i);
            if (null == p1) {
                continue;
            }
            for (int j = i + 1; j < count - 1; j++) {
                FinderPattern p2 = patterns.get(j);
                if (null == p2) {
                    continue;
                }

                // This is the difference relative to the smaller size; sorting makes p1 at least
                // p2, so the value is never negative.
                float vModSize12 = (p1.getEstimatedModuleSize() - p2.getEstimatedModuleSize())
                        / Math.min(p1.getEstimatedModuleSize(), p2.getEstimatedModuleSize());
                // For example, sizes 4.0 and 3.4 differ by 0.6 absolutely and by 0.18 relatively,
                // so the loop breaks; later j only get smaller.
                if (Math.abs(p1.getEstimatedModuleSize() - p2.getEstimatedModuleSize()) > MAX_SIZE_DIFF
                        && vModSize12 >= MAX_MODULE_DIFF) {
                    break;
                }
                for (int k = j + 1; k < count; k++) {
                    FinderPattern p3 = patterns.get(k);
                    if (null == p3) {
                        continue;
                    }

                    float vModSize23 = (p2.getEstimatedModuleSize() - p3.getEstimatedModuleSize())
                            / Math.min(p2.getEstimatedModuleSize(), p3.getEstimatedModuleSize());
                    if (Math.abs(p2.getEstimatedModuleSize() - p3.getEstimatedModuleSize()) > MAX_SIZE_DIFF
                            && vModSize23 >= MAX_MODULE_DIFF) {
                        break;
                    }

                    FinderPattern[] test = new FinderPattern[]{p1, p2, p3};
                    ResultPoint.orderBestPatterns(test);
                    FinderPatternInfo info = new FinderPatternInfo(test);

                    // dA and dB are the two sides meeting at the top-left center, and dC is the
                    // diagonal between the other two centers.
                    float dA = ResultPoint.distance(info.getTopLeft(), info.getBottomLeft());
                    float dC = ResultPoint.distance(info.getTopRight(), info.getBottomLeft());
                    float dB = ResultPoint.distance(info.getTopLeft(), info.getTopRight());

                    float moduleSize = p1.getEstimatedModuleSize();

                    // For example, sides of 100 and 100 pixels with p1's module size of 4 give 25
                    // modules, inside the 9 to 180 range.
                    float dAvg = (dA + dB) / (moduleSize * 2);
                    if (dAvg > MAX_AVG_RATIO || dAvg < MIN_AVG_RATIO) {
                        continue;
                    }

                    // Rejects triples whose two sides differ by 10 percent or more of the shorter
                    // side, which keeps near-square shapes.
                    float abDiff = Math.abs(dA - dB) / Math.min(dA, dB);
                    if (abDiff >= 0.1f) {
                        continue;
                    }

                    // This checks for a right angle at top-left: with dA = dB = 100 the hypotenuse
                    // is 141.4, so a diagonal of 140 gives 0.01 and passes.
                    float hypotenuse = (float) Math.sqrt(dA * dA + dB * dB);
                    float diff = Math.abs(dC - hypotenuse) / Math.min(dC, hypotenuse);
                    if (diff >= 0.1f) {
                        continue;
                    }

                    // Accepted centers are not removed, so one center can belong to several
                    // returned triples.
                    results.add(test);
                }
            }
        }

        if (results.isEmpty()) {
            throw NotFoundException.getNotFoundInstance();
        }
        return results.toArray(new FinderPattern[results.size()][]);
    }

    /**
     * Sorts centers from largest to smallest estimated module size by comparing center2 against
     * center1.
     */
    public static final class ModuleSizeComparator implements Serializable, Comparator<FinderPattern> {

        @Override
        public int compare(FinderPattern center1, FinderPattern center2) {
            double dModSize1 = center2.getEstimatedModuleSize();
            double dModSize2 = center1.getEstimatedModuleSize();

            if (dModSize1 < dModSize2) {
                // center2 < center1
                return -1;
            } else if (dModSize1 > dModSize2) {
                // center2 > center1
                return 1;
            } else {
                // center2 == center1
                return 0;
            }
        }

    }
}
