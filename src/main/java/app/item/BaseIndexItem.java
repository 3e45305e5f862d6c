/*
 * Abstract MusicPlayEvent adding column, row and span integers with plain getters and setters;
 * subclasses supply the view type.
 */
package app.item;

public abstract class BaseIndexItem extends MusicPlayEvent {
    public int column;
    public int row;
    public int span;

    public int getSpan() {
        return this.span;
    }

    public int getColumn() {
        return this.column;
    }

    public int getRow() {
        return this.row;
    }

    public void setSpan(int i) {
        this.span = i;
    }

    public void setColumn(int i) {
        this.column = i;
    }

    public void setRow(int i) {
        this.row = i;
    }
}
