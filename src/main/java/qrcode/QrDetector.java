/*
 * Finds a rectangular 2D code in a binary image and samples it into a module grid. A
 * WhiteRectangleDetector supplies four corners. detect counts black/white transitions along the
 * four sides, takes the two with the fewest as the solid L edges, and uses their shared point to
 * orient the corners. It then pushes the fourth corner outward with refineCorner or
 * refineCornerWithDims, derives the grid size from the transition counts, and passes everything to
 * sampleGrid.
 */
package qrcode;

import com.google.zxing.NotFoundException;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.zxing.ResultPoint;

public final class QrDetector {
    public final BitMatrix image;
    public final WhiteRectangleDetector finder;

    /**
     * Building the WhiteRectangleDetector can throw NotFoundException, so constructing this class
     * can fail.
     */
    public QrDetector(BitMatrix image) throws NotFoundException {
        this.image = image;
        this.finder = new WhiteRectangleDetector(image);
    }

    /**
     * Rounds the Euclidean distance to the nearest int, so points 3.4 px apart give 3.
     */
    public static int distance(ResultPoint a, ResultPoint b) {
        return MathUtils.round(ResultPoint.distance(a, b));
    }

    /**
     * An absent key starts at 1, so when two sides share one endpoint, that point reaches 2 and
     * the others stay at 1.
     */
    public static void incrementCount(Map<ResultPoint, Integer> pointCountTable, ResultPoint key) {
        Integer value = pointCountTable.get(key);
        pointCountTable.put(key, value == null ? 1 : 1 + value);
    }

    /**
     * Maps topLeft, topRight, bottomRight and bottomLeft onto the module centers at (0.5,0.5),
     * (dimX-0.5,0.5), (dimX-0.5,dimY-0.5) and (0.5,dimY-0.5) of the output grid.
     */
    public static BitMatrix sampleGrid(BitMatrix image2, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint bottomRight, ResultPoint topRight, int dimensionX, int dimensionY) throws NotFoundException {
        return GridSampler.getInstance().sampleGrid(image2, dimensionX, dimensionY, 0.5f, 0.5f, ((float) dimensionX) - 0.5f, 0.5f, ((float) dimensionX) - 0.5f, ((float) dimensionY) - 0.5f, 0.5f, ((float) dimensionY) - 0.5f, topLeft.getX(), topLeft.getY(), topRight.getX(), topRight.getY(), bottomRight.getX(), bottomRight.getY(), bottomLeft.getX(), bottomLeft.getY());
    }

    /**
     * Builds two candidates for an outward D. The first steps from D along C-to-D by
     * distance(A,B)/moduleSize, and the second along B-to-D by distance(A,C)/moduleSize. For
     * example, with distance(A,B)=100, moduleSize=20, C=(0,0) and D=(80,0), the step is 5 px and
     * the first candidate is (85,0).
     */
    public final ResultPoint refineCorner(ResultPoint origA, ResultPoint origB, ResultPoint origC, ResultPoint origD, int moduleSize) {
        float a2b = ((float) distance(origA, origB)) / ((float) moduleSize);
        int bdist = distance(origC, origD);
        float c2d1 = ((origD.getX() - origC.getX()) / ((float) bdist)) * a2b;
        float c2d2 = a2b * ((origD.getY() - origC.getY()) / ((float) bdist));
        ResultPoint to = new ResultPoint(origD.getX() + c2d1, origD.getY() + c2d2);
        float a2c = ((float) distance(origA, origC)) / ((float) moduleSize);
        int bdist2 = distance(origB, origD);
        ResultPoint to2 = new ResultPoint(origD.getX() + (((origD.getX() - origB.getX()) / ((float) bdist2)) * a2c), origD.getY() + (a2c * ((origD.getY() - origB.getY()) / ((float) bdist2))));
        // A candidate outside the image is discarded, and a rounded distance of 0 yields NaN or
        // infinite coordinates that also fail here. Null means the caller keeps its unrefined
        // corner.
        boolean aboveD = isInside(to);
        boolean aboveA = isInside(to2);
        if (!aboveD) {
            if (aboveA) {
                return to2;
            }
            return null;
        } else if (!aboveA) {
            return to;
        } else {
            // When both candidates are inside, this keeps the one whose counts from C and from B
            // are closer to each other, and a tie keeps to. For example, |14-16|=2 against
            // |14-20|=6 picks to.
            if (Math.abs(transitionsBetween(origC, to).getTransitions() - transitionsBetween(origB, to).getTransitions()) <= Math.abs(transitionsBetween(origC, to2).getTransitions() - transitionsBetween(origB, to2).getTransitions())) {
                return to;
            }
            return to2;
        }
    }

    /**
     * Same as refineCorner, but the step along C-to-D uses dimX and the step along B-to-D uses
     * dimY.
     */
    public final ResultPoint refineCornerWithDims(ResultPoint origA, ResultPoint origB, ResultPoint origC, ResultPoint origD, int dimX, int dimY) {
        float a2b = ((float) distance(origA, origB)) / ((float) dimX);
        int bdist = distance(origC, origD);
        float c2d1 = ((origD.getX() - origC.getX()) / ((float) bdist)) * a2b;
        float c2d2 = a2b * ((origD.getY() - origC.getY()) / ((float) bdist));
        ResultPoint to = new ResultPoint(origD.getX() + c2d1, origD.getY() + c2d2);
        float a2b2 = ((float) distance(origA, origC)) / ((float) dimY);
        int bdist2 = distance(origB, origD);
        ResultPoint to2 = new ResultPoint(origD.getX() + (((origD.getX() - origB.getX()) / ((float) bdist2)) * a2b2), origD.getY() + (a2b2 * ((origD.getY() - origB.getY()) / ((float) bdist2))));
        boolean aboveD = isInside(to);
        boolean aboveA = isInside(to2);
        if (!aboveD) {
            if (aboveA) {
                return to2;
            }
            return null;
        } else if (!aboveA) {
            return to;
        } else {
            // Scores each candidate by how far its counts are from the expected grid. For example,
            // with dimX=16 and dimY=36, counts 15 and 36 score 1 and beat counts 18 and 33, which
            // score 5.
            if (Math.abs(dimX - transitionsBetween(origC, to).getTransitions()) + Math.abs(dimY - transitionsBetween(origB, to).getTransitions()) <= Math.abs(dimX - transitionsBetween(origC, to2).getTransitions()) + Math.abs(dimY - transitionsBetween(origB, to2).getTransitions())) {
                return to;
            }
            return to2;
        }
    }

    public DetectorResult detect() throws NotFoundException {
        ResultPoint[] locateCorners = this.finder.detect();
        ResultPoint pointA = locateCorners[0];
        ResultPoint pointB = locateCorners[1];
        ResultPoint pointC = locateCorners[2];
        ResultPoint pointD = locateCorners[3];
        // The four sides are taken as A-B, A-C, B-D and C-D, so A/D and B/C are opposite corners.
        List<ResultPointsAndTransitions> transitions = new ArrayList<>(4);
        transitions.add(transitionsBetween(pointA, pointB));
        transitions.add(transitionsBetween(pointA, pointC));
        transitions.add(transitionsBetween(pointB, pointD));
        transitions.add(transitionsBetween(pointC, pointD));
        // After an ascending sort, indexes 0 and 1 hold the two sides with the fewest colour
        // changes.
        Collections.sort(transitions, new TransitionComparator());
        ResultPointsAndTransitions lSideOne = transitions.get(0);
        ResultPointsAndTransitions lSideTwo = transitions.get(1);
        Map<ResultPoint, Integer> pointCountTable = new HashMap<>();
        incrementCount(pointCountTable, lSideOne.getFrom());
        incrementCount(pointCountTable, lSideOne.getTo());
        incrementCount(pointCountTable, lSideTwo.getFrom());
        incrementCount(pointCountTable, lSideTwo.getTo());
        ResultPoint maybeTopLeft = null;
        ResultPoint bottomLeft = null;
        ResultPoint maybeBottomRight = null;
        // The corner on both L sides is counted twice, and the two remaining endpoints fill the
        // other slots in map order.
        for (Map.Entry<ResultPoint, Integer> entry : pointCountTable.entrySet()) {
            ResultPoint point = entry.getKey();
            if (entry.getValue().intValue() == 2) {
                bottomLeft = point;
            } else if (maybeTopLeft == null) {
                maybeTopLeft = point;
            } else {
                maybeBottomRight = point;
            }
        }
        // If the two chosen sides are opposite, for example A-B and C-D, every count is 1, no
        // shared corner exists and detection fails.
        if (maybeTopLeft == null || bottomLeft == null || maybeBottomRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        ResultPoint[] corners = {maybeTopLeft, bottomLeft, maybeBottomRight};
        // orderBestPatterns puts the point opposite the longest of the three distances at index 1
        // and orders the outer two by orientation.
        ResultPoint.orderBestPatterns(corners);
        ResultPoint bottomRight = corners[0];
        ResultPoint bottomLeft2 = corners[1];
        ResultPoint topLeft = corners[2];
        // The fourth corner is whichever of A, B, C or D is absent from the table, checked in that
        // order.
        ResultPoint topRight = pointA;
        if (pointCountTable.containsKey(pointA)) {
            if (!pointCountTable.containsKey(pointB)) {
                topRight = pointB;
            } else if (!pointCountTable.containsKey(pointC)) {
                topRight = pointC;
            } else {
                topRight = pointD;
            }
        }
        int transitionsX = transitionsBetween(topLeft, topRight).getTransitions();
        int transitionsY = transitionsBetween(bottomRight, topRight).getTransitions();
        // An odd count is rounded up to even and then 2 is added, so 13 transitions give 14 and a
        // dimension of 16.
        if ((transitionsX & 1) == 1) {
            transitionsX++;
        }
        int dimensionX = transitionsX + 2;
        if ((transitionsY & 1) == 1) {
            transitionsY++;
        }
        int dimensionY = transitionsY + 2;
        // A ratio of 7:4 or more in either direction, for example 16 by 28, is sampled as a
        // rectangle. Anything closer to square takes the square path.
        if (dimensionX * 4 >= dimensionY * 7 || dimensionY * 4 >= dimensionX * 7) {
            ResultPoint refinedBottomRight = refineCornerWithDims(bottomLeft2, bottomRight, topLeft, topRight, dimensionX, dimensionY);
            if (refinedBottomRight != null) {
                topRight = refinedBottomRight;
            }
            // Counts are measured again to the refined corner and rounded up to even, and these
            // counts, without the +2, become the grid size.
            int transitionsX2 = transitionsBetween(topLeft, topRight).getTransitions();
            int transitionsY2 = transitionsBetween(bottomRight, topRight).getTransitions();
            if ((transitionsX2 & 1) == 1) {
                transitionsX2++;
            }
            if ((transitionsY2 & 1) == 1) {
                transitionsY2++;
            }
            return new DetectorResult(sampleGrid(this.image, topLeft, bottomLeft2, bottomRight, topRight, transitionsX2, transitionsY2), new ResultPoint[]{topLeft, bottomLeft2, bottomRight, topRight});
        }
        // On the square path, the smaller dimension sets the step that pushes the corner outward.
        ResultPoint refinedBottomRight2 = refineCorner(bottomLeft2, bottomRight, topLeft, topRight, Math.min(dimensionY, dimensionX));
        if (refinedBottomRight2 != null) {
            topRight = refinedBottomRight2;
        }
        // The size is one more than the larger count, rounded up to even, so a count of 15 gives
        // 16 and a count of 16 gives 18.
        int dimensionsMax = 1 + Math.max(transitionsBetween(topLeft, topRight).getTransitions(), transitionsBetween(bottomRight, topRight).getTransitions());
        if ((dimensionsMax & 1) == 1) {
            dimensionsMax++;
        }
        return new DetectorResult(sampleGrid(this.image, topLeft, bottomLeft2, bottomRight, topRight, dimensionsMax, dimensionsMax), new ResultPoint[]{topLeft, bottomLeft2, bottomRight, topRight});
    }

    /**
     * x may equal 0 but y must be strictly positive, and both must stay below the image width and
     * height.
     */
    public final boolean isInside(ResultPoint p) {
        return p.getX() >= 0.0f && p.getX() < ((float) this.image.getWidth()) && p.getY() > 0.0f && p.getY() < ((float) this.image.getHeight());
    }

    /**
     * Walks a Bresenham line between the truncated endpoints and counts colour changes. A steep
     * line swaps axes and reads image.get(y, x). The first pixel seeds the colour, and the walk
     * stops before sampling toX, or earlier if y would step past toY.
     */
    public final ResultPointsAndTransitions transitionsBetween(ResultPoint from, ResultPoint to) {
        boolean inBlack;
        int fromX = (int) from.getX();
        int fromY = (int) from.getY();
        int toX = (int) to.getX();
        int toY = (int) to.getY();
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // Starting the error at -dx/2 makes y step at the midpoint of each run.
        int error = (-dx) / 2;
        int ystep = fromY < toY ? 1 : -1;
        int xstep = fromX < toX ? 1 : -1;
        int y = fromY;
        int transitions = 0;
        boolean inBlack2 = this.image.get(steep ? y : fromX, steep ? fromX : y);
        int x = fromX;
        while (true) {
            if (x == toX) {
                break;
            }
            if (steep) {
                inBlack = this.image.get(y, x);
            } else {
                inBlack = this.image.get(x, y);
            }
            if (inBlack != inBlack2) {
                transitions++;
                inBlack2 = inBlack;
            }
            error += dy;
            if (error > 0) {
                if (y == toY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
            x += xstep;
        }
        return new ResultPointsAndTransitions(from, to, transitions);
    }

    /**
     * Sorts ascending by count, and the subtraction stays in range because counts are non-negative
     * pixel totals.
     */
    public static final class TransitionComparator implements Serializable, Comparator<ResultPointsAndTransitions> {
        public TransitionComparator() {
        }

        @Override
        public int compare(ResultPointsAndTransitions a, ResultPointsAndTransitions b) {
            return a.getTransitions() - b.getTransitions();
        }
    }

    /**
     * Holds one measured segment from transitionsBetween, with its endpoints and its count of
     * colour changes.
     */
    public static final class ResultPointsAndTransitions {
        public final ResultPoint from;
        public final ResultPoint to;
        public final int transitions;

        public ResultPointsAndTransitions(ResultPoint from2, ResultPoint to2, int transitions2) {
            this.from = from2;
            this.to = to2;
            this.transitions = transitions2;
        }

        public ResultPoint getFrom() {
            return this.from;
        }

        public ResultPoint getTo() {
            return this.to;
        }

        public int getTransitions() {
            return this.transitions;
        }

        public String toString() {
            return this.from + "/" + this.to + '/' + this.transitions;
        }
    }
}
