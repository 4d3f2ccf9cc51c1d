/*
 * Contract a tab pane must meet for DynamicTabbedPaneUI: editing control, registration of its
 * mouse listeners, and optional per-tab text appended to titles, where null means none.
 */
package de.talrario.java.legacy.ui.dynamictabbedpane;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public interface IDynamicTabbedPaneComponent {

	void startEditing();

	void stopEditing();

	void addMouseListener(MouseListener listener);

	void removeMouseListener(MouseListener listener);

	void addMouseMotionListener(MouseMotionListener listener);

	void removeMouseMotionListener(MouseMotionListener listener);

	String getAdditionalInfo(int tabIndex);

}
