/*
 * Scores a masked QR matrix by penalty rules, treating grid value 1 as dark. The rules cover runs
 * of five or more equal cells, 2x2 same-value blocks, 1011101 finder-like patterns with light
 * cells on one side, and dark/light imbalance. Each rule method reads the ByteMatrix grid
 * directly, and calculateTotalPenalty adds only the row and column run scores. The finder rule
 * uses the two range helpers, which clamp their bounds to the grid.
 */
package app.qrcode;

/**
 * <p>QR码屏蔽图案评分。</p>
 *
 */
public final class MaskPenaltyCalculator
{

    /**
     * 各评分规则常数
     */
    public static final int PENALTY_RUN = 3;
    public static final int PENALTY_BLOCK = 3;
    public static final int PENALTY_FINDER = 40;
    public static final int PENALTY_BALANCE = 10;

    /**
     * 计算规则1在水平和垂直方向上的得分总和
     *
     * @param inputMatrix 应用掩码后的矩阵
     * @return 得分总和
     */
    public static int calculateTotalPenalty(ByteMatrix inputMatrix)
    {
        return calculateRunPenalty(inputMatrix, true) + calculateRunPenalty(inputMatrix, false);
    }

    /**
     * 计算等长条码得分，规则1
     *
     * @param inputMatrix 矩阵
     * @param checkHor 是否水平得分计算
     * @return 规则1得分
     */
    public static int calculateRunPenalty(ByteMatrix inputMatrix, boolean checkHor)
    {
        int penalty = 0;
        int lineCount;
        int lineLength;
        int runLength;
        if (checkHor) {
            lineCount = inputMatrix.getHeight();
            lineLength = inputMatrix.getWidth();
        } else {
            lineCount = inputMatrix.getWidth();
            lineLength = inputMatrix.getHeight();
        }
        byte[][] bArr = inputMatrix.getGrid();
        int lineInd = 0;
        while (lineInd < lineCount) {
            int idx = 0;
            // prevValue starts at -1 and runLength at 0, so a first cell holding 0 or 1 opens a
            // new run of length 1 without scoring.
            int prevValue = -1;
            runLength = idx;
            while (idx < lineLength) {

                int value = checkHor ? bArr[lineInd][idx] : bArr[idx][lineInd];
                if (value == prevValue) {
                    ++runLength;
                } else {
                    // A run ending here scores 3 plus one per cell beyond five: a run of 7 gives 7
                    // - 5 + 3 = 5, and a run of 4 gives nothing.
                    if (runLength >= 5) {
                        penalty += (runLength - 5) + 3;
                    }
                    runLength = 1;
                    prevValue = value;
                }

                ++idx;
            }
            //计算最后判定
            if (runLength >= 5) {
                penalty += (runLength - 5) + 3;
            }
            ++lineInd;
        }
        return penalty;
    }

    /**
     * 计算等色块得分，规则2
     *
     * @param inputMatrix 矩阵
     * @return 规则2得分
     */
    public static int calculateBlockPenalty(ByteMatrix inputMatrix)
    {
        byte[][] bArr = inputMatrix.getGrid();
        int matrixY = inputMatrix.getWidth();
        int matrixX = inputMatrix.getHeight();
        int result = 0;
        // Each top-left corner of a 2x2 square is visited once, so overlapping squares count
        // separately. A 3x3 single-value grid has 4 such squares and scores 12, and a grid one
        // cell wide or tall scores 0.
        for (int y = 0; y < matrixX - 1; ++y) {
            byte[] bArrY = bArr[y];
            int x = 0;
            while (x < matrixY - 1) {
                //核心判断是否得分 topSame & bottom & right
                byte value = bArrY[x];
                if (value == bArrY[x + 1] && value == bArr[y + 1][x] && value == bArr[y + 1][x + 1]) {
                    ++result;
                }
                ++x;
            }
        }
        return result * 3;
    }

    /**
     * 计算相似图案得分，规则3
     *
     * @param matrix 矩阵
     * @return 规则３　得分
     */
    public static int calculateFinderPenalty(ByteMatrix matrix)
    {
        int result = 0;
        byte[][] bArr = matrix.getGrid();
        int cols = matrix.getWidth();
        int matrixX = matrix.getHeight();
        //10111010000
        //00001011101
        for (int y = 0; y < matrixX; ++y) {
            for (int x = 0; x < cols; ++x) {
                byte[] bArrY = bArr[y];
                // The x + 6 bound keeps the seven-cell match inside the row. The side check looks
                // at up to four cells to the left or right, and at an edge the clamped range may
                // be empty, which counts as light, so a match at x = 0 always scores.
                if ((x + 6) < cols &&
                        bArrY[x] == 1 &&
                        bArrY[x + 1] == 0 &&
                        bArrY[x + 2] == 1 &&
                        bArrY[x + 3] == 1 &&
                        bArrY[x + 4] == 1 &&
                        bArrY[x + 5] == 0 &&
                        bArrY[x + 6] == 1 &&
                        (isRowRangeEmpty(bArrY, x - 4, x) || isRowRangeEmpty(bArrY, x + 7, x + 11))
                )
                    ++result;
                // The same test runs down column x and can fire at the same cell as the row test,
                // adding 40 again.
                if ((y + 6) < matrixX &&
                        bArr[y][x] == 1 &&
                        bArr[y + 1][x] == 0 &&
                        bArr[y + 2][x] == 1 &&
                        bArr[y + 3][x] == 1 &&
                        bArr[y + 4][x] == 1 &&
                        bArr[y + 5][x] == 0 &&
                        bArr[y + 6][x] == 1 &&
                        (isColumnRangeEmpty(bArr, x, y - 4, y) || isColumnRangeEmpty(bArr, x, y + 7, y + 11))
                )
                    ++result;
            }
        }
        return result * 40;
    }

    /**
     * 计算黑白平衡得分，规则4
     *
     * @param inputMatrix 矩阵
     * @return 规则4　得分
     */
    public static int calculateBalancePenalty(ByteMatrix inputMatrix)
    {
        int numDarkCells = 0;
        byte[][] grid = inputMatrix.getGrid();
        int X = inputMatrix.getWidth();
        int Y = inputMatrix.getHeight();
        for (int Yind = 0; Yind < Y; ++Yind) {
            byte[] row = grid[Yind];
            for (int Xind = 0; Xind < X; ++Xind) {
                if (row[Xind] == 1) {
                    ++numDarkCells;
                }
            }
        }
        int numTotalCells = inputMatrix.getHeight() * inputMatrix.getWidth();
        // The dark share is scored in whole steps: 250 dark of 441 cells gives abs(500 - 441) * 10
        // / 441 = 1 after integer division, times 10 = 10. A zero-cell matrix makes the division
        // throw ArithmeticException.
        return Math.abs((numDarkCells << 1) - numTotalCells) * 10 / numTotalCells * 10;
    }

    /**
     * 检查给定坐标点是否基于屏蔽图案
     *
     * @param maskPattern 掩码图案编号
     * @param x           坐标
     * @param y           坐标
     * @return 给定的屏蔽图案为true
     */
    public static boolean isDataMasked(int maskPattern, int x, int y)
    {
        switch (maskPattern) {
            case 0:
                return (y + x) % 2 == 0;
            case 1:
                return y % 2 == 0;
            case 2:
                return x % 3 == 0;
            case 3:
                return (y + x) % 3 == 0;
            case 4:
                // Integer division groups rows in pairs and columns in threes; at x = 3, y = 2 the
                // sum is 1 + 1 = 2, which is even, so the result is true.
                return (y / 2 + x / 3) % 2 == 0;
            case 5:
                // Multiplication binds tighter than &, so y * x & 1 is the parity of the product;
                // in case 7, y + x & 1 is likewise the parity of the sum.
                return (y * x & 1) + y * x % 3 == 0;
            case 6:
                return ((y * x & 1) + y * x % 3) % 2 == 0;
            case 7:
                return (y * x % 3 + (y + x & 1)) % 2 == 0;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: ".concat(String.valueOf(maskPattern)));
        }
    }

    /**
     * 判断数组给定片段中是否没有值为1的元素
     *
     * @param arr   数组
     * @param start inclusive
     * @param end   exclusive
     * @return 如果arr[start..end)中没有1，返回true
     */
    public static boolean isRowRangeEmpty(byte[] arr, int start, int end)
    {
        // Bounds are clamped instead of checked, so parts of the range off the array are ignored,
        // and a range wholly outside it returns true.
        start = Math.max(start, 0);
        end = Math.min(end, arr.length);
        for (int i = start; i < end; i++) {
            if (arr[i] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断二维数组给定列的片段中是否没有值为1的元素
     *
     * @param arr       二维数组
     * @param columnInd 列
     * @param start     inclusive
     * @param end       exclusive
     * @return 如果该列[start..end)中没有1，返回true
     */
    public static boolean isColumnRangeEmpty(byte[][] arr, int columnInd, int start, int end)
    {
        start = Math.max(start, 0);
        end = Math.min(end, arr.length);
        for (int i = start; i < end; i++) {
            if (arr[i][columnInd] == 1) {
                return false;
            }
        }
        return true;
    }
}
