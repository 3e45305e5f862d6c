/*
 * Every field is final and set once by the constructor, so a column description never changes
 * after it is built.
 */
package com.dordeno.engine.component.template.database;

/**
 * One column of a table handled by a SuperAbstractDB: its position in the table's column order
 * (the cursor index cursorToItem reads), Java type, whether it is the primary key, and its name.
 */
public class ItemProperty {
    public final int ordinal;
    public final Class<?> type;
    /**
     * True for the column that identifies a row.
     */
    public final boolean primaryKey;
    public final String columnName;

    public ItemProperty(int ordinal, Class<?> type, boolean primaryKey, String columnName) {
        this.ordinal = ordinal;
        this.type = type;
        this.primaryKey = primaryKey;
        this.columnName = columnName;
    }
}
