/*
 * Exposes a PanelView through a getter named getSession.
 */
package webbridge;

import ui.panel.PanelView;

public interface SessionHolder {
    PanelView getSession();
}
