package model;

/**
 * The data model that ui.panel.PanelView binds; callers use no member of its own.
 */
public interface PanelModel {
}
