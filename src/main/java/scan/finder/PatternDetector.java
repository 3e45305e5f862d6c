/*
 * Finds pairs of horizontal bar patterns in a ZXing black-and-white matrix by scanning rows.
 * detect calls findPatterns, which repeatedly calls findPatternSet; that method locates the first
 * pattern with findEdgePatterns, then looks for the second starting at the first one's top-right
 * corner. findEdgePatterns finds a matching row through scanPattern and extends it upward and
 * downward into a vertical span. scanPattern accepts a run sequence when computeVariance scores it
 * below MAX_AVERAGE_VARIANCE, and each group is an 8-slot corner array laid out by the two index
 * maps.
 */
package scan.finder;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ResultPoint;

/**
 * 在位图中逐行扫描两种按固定色块宽度比例构成的图案，并收集它们的角点坐标。
 */
public final class PatternDetector {

  /**
   * 第一种图案的黑白色块宽度比例。
   */
  public static final int[] FINDER_RATIO = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
  //第二种图案的黑白色块宽度比例
  public static final int[] ALIGNMENT_RATIO = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};
  //第一种图案的四个角点在结果数组中的位置
  public static final int[] TOP_INDEX_MAP = new int[]{0, 4, 1, 5};
  //第二种图案的四个角点在结果数组中的位置
  public static final int[] BOTTOM_INDEX_MAP = new int[]{6, 2, 7, 3};
  //允许的最大平均偏差
  public static final float MAX_AVERAGE_VARIANCE = 0.42f;
  // 单个色块允许的最大偏差（相对单位宽度）
  public static final float VARIANCE_TOLERANCE = 0.8f;
  public static final int FINDER_RUN_COUNT = 3;
  // 按行查找图案时的行步长
  public static final int SCAN_STEP = 5;
  // 向下跟踪图案时允许连续未匹配的最大行数
  public static final int MAX_MISSED_STEPS = 25;
  // 相邻行之间图案左右边缘允许的最大偏移
  public static final int MAX_POSITION_DRIFT = 5;
  //最小图案高度，低于该值视为未检出
  public static final int MIN_PATTERN_SPAN = 10;

  /**
   * 将一组图案的角点按 order 指定的位置写入 pattern。
   */
  public static void copyPatterns(ResultPoint[] pattern, ResultPoint[] target, int[] order) {
    // target[i] goes to pattern[order[i]]: with TOP_INDEX_MAP the first pattern's top-left,
    // top-right, bottom-left and bottom-right land in slots 0, 4, 1 and 5, and with
    // BOTTOM_INDEX_MAP the second pattern's corners land in 6, 2, 7 and 3.
    for (int i = 0; i < order.length; i++) {
      pattern[order[i]] = target[i];
    }
  }

  /**
   * 自上而下查找图案组。isTopLevel 为 false 时找到第一组即返回；
   * 否则继续在已找到图案的下方查找更多图案组。
   */
  public static List<ResultPoint[]> findPatterns(boolean isTopLevel, BitMatrix image) {
    List<ResultPoint[]> patterns = new ArrayList<>();
    // 当前扫描行（y）
    int startY = 0;
    // 当前扫描的起始列（x）
    int skipY = 0;
    // 本轮是否已找到过图案
    boolean scanSuccess = false;
    // Scanning ends when startY passes the image height or after two misses in a row. A miss right
    // after a find moves below all groups and retries from column 0, a second miss breaks, and a
    // miss on the very first scan returns an empty list.
    while (startY < image.getHeight()) {
      // skipY is passed as the x offset, since findPatternSet takes (image, y, x).
      ResultPoint[] pattern = findPatternSet(image, startY, skipY);
      // 两种图案都未找到
      if (pattern[0] == null && pattern[3] == null) {
        if (!scanSuccess) {// 本轮未找到任何图案，结束扫描
          break;
        }
        scanSuccess = false;
        skipY = 0;
        // 从已找到图案的最低点之下开始新一轮扫描
        for (ResultPoint[] foundPattern : patterns) {
          if (foundPattern[1] != null){
            // Slots 1 and 3 are the first pattern's bottom-left and the second's bottom-right, so
            // startY ends at the lowest bottom edge of all groups, then moves SCAN_STEP rows
            // further down.
            startY = (int) Math.max(startY, foundPattern[1].getY());
          }
          if (foundPattern[3] != null){
            startY = Math.max(startY, (int) foundPattern[3].getY());
          }
        }
        startY += SCAN_STEP;
        continue;
      }
      patterns.add(pattern);
      if (!isTopLevel) {
        break;
      }
      // 从本组图案的下边继续查找
      skipY = (int) (pattern[2] == null ? pattern[4].getX() : pattern[2].getX());
      startY = (int) (pattern[2] == null ? pattern[4].getY() : pattern[2].getY());
      scanSuccess = true;
    }
    return patterns;
  }

  /**
   * 在位图中查找图案；未找到时将位图旋转 180 度后再查找一次。
   */
  public static DetectionResult detect(BinaryBitmap image,
                                Map<DecodeHintType, ?> hints,
                                boolean isTopLevel) throws NotFoundException {
    BitMatrix source = image.getBlackMatrix();
    List<ResultPoint[]> patterns = findPatterns(isTopLevel, source);
    //未找到时旋转后重试
    if (patterns.isEmpty()) {
      // The rotation is applied to a clone, and the result carries the matrix searched last, so
      // corner coordinates match getBits even when both attempts find nothing.
      source = source.clone();
      source.rotate180();
      patterns = findPatterns(isTopLevel, source);
    }
    return new DetectionResult(source,patterns);
  }

  /**
   * 在 startY 行内从 startX 开始查找符合 pattern 比例的色块序列，
   * 返回其起止 x 坐标，未找到时返回 null。
   */
  public static int[] scanPattern(BitMatrix image, int startX, int startY, int endX,
                                      boolean startColor, int[] pattern, int[] counters) {

    // counters is the caller's scratch array of pattern.length entries; zeroing it keeps counts
    // from an earlier row out of this one.
    Arrays.fill(counters, 0, counters.length, 0);

    // 起点为黑色时最多向左回退3px
    int whiteRun = 0;
    while (image.get(startX, startY) && startX > 0 && whiteRun++ < 3) {
      startX--;
    }

    int currentPosition = startX;
    int patternLength = pattern.length;
    // With startColor false, the first counter collects pixels where get is true (black in a ZXing
    // BitMatrix), and the runs alternate colour from there.
    boolean isWhite = startColor;
    int counterPosition = 0;
    // 行扫描，直到达终点
    while (currentPosition < endX) {
      if (image.get(currentPosition, startY) != isWhite) {//仍属于当前色块
        counters[counterPosition]++;
      } else {
        // A colour change with every slot filled: the finished sequence is scored before the new
        // run starts.
        if (counterPosition == patternLength - 1) {
          // 判断当前收集的色块序列是否符合图案比例
          float areaRatio = computeVariance(counters, pattern, VARIANCE_TOLERANCE);
          if (areaRatio < MAX_AVERAGE_VARIANCE) {
            // The end x is currentPosition, the first pixel of the following run, so it is
            // exclusive.
            return new int[]{startX, currentPosition};
          }
          //不符合，丢弃最前面的两个色块
          startX += counters[0] + counters[1];
          System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
          counters[counterPosition - 1] = 0;
          counters[counterPosition] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        // The pixel that ended the previous run is the first pixel of the new run, so the count
        // starts at 1.
        counters[counterPosition] = 1;
        isWhite = !isWhite;
      }
      currentPosition++;
    }
    // 行末尾处再判断一次
    if (counterPosition == patternLength - 1) {
      if (computeVariance(counters, pattern, VARIANCE_TOLERANCE) < MAX_AVERAGE_VARIANCE) {
        return new int[]{startX, currentPosition - 1};
      }
    }
    return null;
  }

  /**
   * 从 startY 行开始按步长向下查找第一行匹配 pattern 的位置，回溯到其最上一行，
   * 再逐行向下跟踪到最下一行。结果依次为上边左、右角点和下边左、右角点；
   * 图案高度不足 MIN_PATTERN_SPAN 时结果全部为 null。
   */
  public static ResultPoint[] findEdgePatterns(BitMatrix grid, int maxHeight, int maxWidth,
                                                  int startY, int startX, int[] pattern) {
    // Every scanPattern call below reuses the counters array, and each call zeroes it first.
    ResultPoint[] result = new ResultPoint[4];
    //各色块的像素计数
    int[] counters = new int[pattern.length];
    boolean foundTop = false;
    int y = startY;
    // 按步长向下查找第一行匹配
    while (y < maxHeight) {
      int[] point = scanPattern(grid, startX, y, maxWidth, false, pattern, counters);
      if (point != null) {
        // 向上回溯到仍能匹配的最上一行
        while (y > 0) {
          y--;
          int[] nextPoint = scanPattern(grid, startX, y, maxWidth, false, pattern, counters);
          if (nextPoint != null) {
            point = nextPoint;
          } else {
            // The row above failed, so y steps back to the last matching row, which becomes the
            // top edge; if the walk reaches y 0, row 0 is the top.
            y++;
            break;
          }
        }
        result[0] = new ResultPoint(point[0], y);
        result[1] = new ResultPoint(point[1], y);
        foundTop = true;
        break;
      }
      y += SCAN_STEP;
    }
    // If no top was found, y is at least maxHeight, the span below comes to 1, and the result
    // stays all null.
    int lastRightBoundaryY = y + 1;
    //向下逐行跟踪图案，获得下边界
    if (foundTop) {
      // Holds the left and right x of the last matching row. Each new row is scanned from that
      // left x, and a row counts only if both edges move less than MAX_POSITION_DRIFT, so a shift
      // of exactly 5 pixels is a miss.
      int[] leftBoundaryX = { (int)result[0].getX(), (int)result[1].getX()};
      int missedRows = 0;
      while (lastRightBoundaryY < maxHeight) {
        int[] point = scanPattern(grid, leftBoundaryX[0], lastRightBoundaryY, maxWidth, false, pattern, counters);
        // 左右边缘的偏移都须小于 MAX_POSITION_DRIFT
        if (point != null && Math.abs(leftBoundaryX[0] - point[0]) < MAX_POSITION_DRIFT && Math.abs(leftBoundaryX[1] - point[1]) < MAX_POSITION_DRIFT) {
          leftBoundaryX = point;
          missedRows = 0;
        } else {
          // 连续未匹配超过 MAX_MISSED_STEPS 行时停止
          if (missedRows > MAX_MISSED_STEPS) {
            break;
          }
          missedRows++;
        }
        lastRightBoundaryY++;
      }
      //回退到最后一次匹配的行
      lastRightBoundaryY -= missedRows + 1;
      result[2] = new ResultPoint(leftBoundaryX[0], lastRightBoundaryY);
      result[3] = new ResultPoint(leftBoundaryX[1], lastRightBoundaryY);
    }
    // The span is the bottom row minus the top row, so rows 100 to 108 give 8 and are cleared,
    // while rows 100 to 110 give 10 and pass.
    int checkPointLength = lastRightBoundaryY - y;
    //高度过小则视为未检出
    if (checkPointLength < MIN_PATTERN_SPAN){
      Arrays.fill(result,null);
    }
    return result;
  }

  /**
   * 从 (offsetX, offsetY) 开始查找两种图案，返回 8 个角点；
   * 找到第一种图案时，第二种图案从其角点位置开始查找。
   */
  public static ResultPoint[] findPatternSet( BitMatrix image, int offsetY, int offsetX) {
    int maxHeight = image.getHeight();
    int maxWidth = image.getWidth();
    ResultPoint[] patternSet = new ResultPoint[8];
    ResultPoint[] topEdge = findEdgePatterns(image, maxHeight, maxWidth, offsetY, offsetX, FINDER_RATIO);
    copyPatterns(patternSet, topEdge, TOP_INDEX_MAP);

    int bottomStartX = offsetX;
    int bottomStartY = offsetY;
    // Slot 4 is the first pattern's top-right corner, so when that pattern exists the second
    // search begins on its top row at its right edge; otherwise it uses the given offsets.
    if (patternSet[4] != null) {
      bottomStartX = (int) patternSet[4].getX();
      bottomStartY = (int) patternSet[4].getY();
    }
    ResultPoint[] bottomEdge = findEdgePatterns(image, maxHeight, maxWidth, bottomStartY, bottomStartX, ALIGNMENT_RATIO);
    copyPatterns(patternSet, bottomEdge, BOTTOM_INDEX_MAP);
    return patternSet;
  }

  /**
   * 计算实际色块宽度与期望比例的平均偏差；单个色块偏差过大时返回正无穷。
   */
  public static float computeVariance(int[] observed, int[] expected, float maxIndividualVariance) {
    // Example with FINDER_RATIO (17 units): observed runs 16,2,2,2,2,2,2,6 total 34, so one unit
    // is 2 pixels and each run may differ by up to 0.8 × 2 = 1.6. Every run matches exactly, which
    // scores 0.
    int total = 0;
    int expectedTotal = 0;
    int len = observed.length;

    int i = 0;
    while (i < len) {
      total += observed[i];
      expectedTotal += expected[i];
      i++;
    }
    //像素总数少于比例单位数，无法匹配
    if (total < expectedTotal) {
      return Float.POSITIVE_INFINITY;
    }
    // 每个比例单位对应的像素宽度
    float unitBarWidth = (float) total / (float) expectedTotal;
    // 单个色块允许的最大偏差
    maxIndividualVariance *= unitBarWidth;

    float totalVariance = 0.0f;
    for (int x = 0; x < len; x++) {
      //实际的色块宽度
      int observeWith = observed[x];
      //期望的色块宽度
      float expectedWidth = expected[x] * unitBarWidth;
      //实际宽度与期望宽度的差值超过允许值，则不匹配
      float variance = observeWith > expectedWidth ? observeWith - expectedWidth : expectedWidth - (float) observeWith;

      // In that example, a single run that is 2 pixels off exceeds 1.6 and rejects the whole
      // sequence.
      if (variance > maxIndividualVariance) {
        return Float.POSITIVE_INFINITY;
      }
      totalVariance += variance;
    }

    // The sum is divided by total pixels, not by units: runs 17,2,2,2,2,2,2,5 deviate 1 + 1 = 2
    // over 34 pixels, about 0.059, well under 0.42.
    return ( totalVariance / total );
  }

}
