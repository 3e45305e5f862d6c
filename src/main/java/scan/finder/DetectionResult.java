/*
 * Holds, in final fields, the matrix that PatternDetector.detect last searched, possibly rotated
 * 180 degrees, and the corner groups whose coordinates refer to that matrix.
 */
package scan.finder;

import java.util.List;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.ResultPoint;

/**
 * 图案检测结果：被检测的位图及找到的各组角点。
 */
public final class DetectionResult {

  public final BitMatrix bits;//被检测的位图
  public final List<ResultPoint[]> points;//每组图案的角点

  public DetectionResult(BitMatrix bits, List<ResultPoint[]> points) {
    this.bits = bits;
    this.points = points;
  }

  public BitMatrix getBits() {
    return bits;
  }

  public List<ResultPoint[]> getPoints() {
    return points;
  }

}
