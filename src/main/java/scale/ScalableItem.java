/*
 * A single setter takes the fraction; the interface offers no getter.
 */
package scale;

/**
 * A timeline item whose selection is animated: 0 is unselected, 1 fully selected.
 */
public interface ScalableItem {
    void setSelectAnimF(float selectAnimF);
}
