/*
 * Calls that components can make on the dynamic tab pane UI.
 */
package de.talrario.java.legacy.ui.dynamictabbedpane;

public interface IDynamicTabbedPaneUI {

	boolean isPlusTab(int tabIndex);

	void setDropHighlightTab(int dropTab);

	int getCloseTabIndex();

}
