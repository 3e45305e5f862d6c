/*
 * Plain fields, all null until set: a path, a size and two points.
 */
package media.imagecomposite;

import jallarix.utils.QPoint;
import jallarix.utils.QSize;

/**
 * 源素材头信息
 */
public class SourceHeadInfo {
    public String path = null;
    public QSize size = null;
    public QPoint startPoint = null;
    public QPoint endPoint = null;
}
