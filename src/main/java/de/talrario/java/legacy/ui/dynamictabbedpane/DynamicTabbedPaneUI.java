/*
 * Windows-style tabbed pane UI in which the last tab acts as a "plus" tab and each other tab gets
 * extra side padding, optional extra text after its title and a close icon. Mouse listeners added
 * in installUI record the pointer position and trigger repaints. paintTabBorder then uses that
 * position to draw rollover close icons and to record closeTabIndex, which the press handler and
 * outside callers read. Pressing the already selected and focused tab starts title editing, and
 * dragging a real tab starts a transfer-handler move.
 */
package de.talrario.java.legacy.ui.dynamictabbedpane;

import com.sun.java.swing.plaf.windows.WindowsTabbedPaneUI;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.plaf.ComponentUI;

public class DynamicTabbedPaneUI extends WindowsTabbedPaneUI implements IDynamicTabbedPaneUI {

	/**
	 * Shared by all instances; the disabled icon is drawn normally and closeIcon only while
	 * hovered, and paintTabBorder reads the disabled icon's width, so it must be set first.
	 */
	private static ImageIcon closeIconDisabled;
	private static ImageIcon closeIcon;

	/**
	 * Pointer position in tab-pane coordinates, or null while the pointer is outside the pane.
	 */
	private Point lastDetectedMousePosition;

	/**
	 * The component argument is ignored; each call returns a new instance, because listeners and
	 * hover state are kept per instance.
	 */
	@SuppressWarnings("unused")
	public static ComponentUI createUI(JComponent c) {
		return new DynamicTabbedPaneUI();
	}

	public static void setCloseIconDisabled(ImageIcon icon) {
		closeIconDisabled = icon;
	}

	public static void setCloseIcon(ImageIcon icon) {
		closeIcon = icon;
	}

	/**
	 * Index of the tab whose close icon was under the pointer at the last paint, or -1; it only
	 * changes during painting, so it lags the pointer until the next repaint.
	 */
	private int closeTabIndex = -1;
	/**
	 * Tab painted with a blue overlay while something is dragged over it; -1 means none.
	 */
	private int dropHighlightTab = -1;
	private final MouseMotionAdapter mouseMotionListener;
	private final MouseAdapter mouseListener;

	private DynamicTabbedPaneUI() {

		mouseListener = new MouseAdapter() {

			private boolean doEdit;

			@Override
			public void mouseExited(MouseEvent e) {
				// Dropping the position makes the next paint hide rollover close icons.
				lastDetectedMousePosition = null;
				tabPane.repaint();
			}

			@Override
			public void mousePressed(MouseEvent e) {
				// closeTabIndex < 0 keeps a click on a close icon from starting an edit; the flag
				// carries the decision from press to click.
				int tab = tabForCoordinate(tabPane, e.getX(), e.getY());
				/* enable editing only if the already selected and focused tab is clicked again */
				doEdit = closeTabIndex < 0 && !isPlusTab(tab) && tabPane.getSelectedIndex() == tab
						&& tabPane.hasFocus();
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// Editing is deferred to a later event-queue turn, after this click has been fully
				// handled; tabPane must implement IDynamicTabbedPaneComponent.
				if (doEdit) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							((IDynamicTabbedPaneComponent) tabPane).startEditing();
						}
					});
				}
			}
		};

		mouseMotionListener = new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				int draggedTab = tabForCoordinate(tabPane, e.getX(), e.getY());
				// Indexes below 0 (no tab hit) and the plus tab are never dragged; the pane must
				// have a transfer handler.
				if (draggedTab >= 0 && !isPlusTab(draggedTab)) {
					tabPane.getTransferHandler().exportAsDrag(tabPane, e, TransferHandler.MOVE);
				}
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				// The repaint lets paintTabBorder re-check rollover and close-icon hover at the
				// new position.
				lastDetectedMousePosition = e.getPoint();
				tabPane.repaint();
			}
		};

	}

	/**
	 * The cast fails with ClassCastException unless c implements IDynamicTabbedPaneComponent; the
	 * listeners use tabPane only when events arrive, after super.installUI has set it.
	 */
	@Override
	public void installUI(JComponent c) {
		((IDynamicTabbedPaneComponent) c).addMouseListener(this.mouseListener);
		((IDynamicTabbedPaneComponent) c).addMouseMotionListener(this.mouseMotionListener);
		super.installUI(c);
	}

	@Override
	public void uninstallUI(JComponent c) {
		// super.uninstallUI clears tabPane, so the reference is kept first to remove the listeners
		// afterwards.
		JTabbedPane tabPaneTmp = tabPane;
		super.uninstallUI(c);
		tabPaneTmp.removeMouseListener(mouseListener);
		tabPaneTmp.removeMouseMotionListener(mouseMotionListener);
	}

	/**
	 * Calculates the tab width
	 *
	 * @see javax.swing.plaf.basic.BasicTabbedPaneUI#calculateTabWidth
	 */
	@Override
	protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
		// Example: super width 80 on a real tab becomes 80 + 24 = 104, plus the width of " (3)" if
		// the extra text is "(3)".
		int defaultTabWidth = super.calculateTabWidth(tabPlacement, tabIndex, metrics);
		if (!isPlusTab(tabIndex)) {
			/* extra space on both sides of the label */
			defaultTabWidth += 12 * 2;
		}
		// Returns null for the plus tab, so it gets neither padding nor extra text.
		String additionalInfo = getAdditionalInfo(tabIndex);
		if (additionalInfo != null) {
			defaultTabWidth += metrics.stringWidth(" " + additionalInfo);
		}
		return defaultTabWidth;
	}

	@Override
	public boolean isPlusTab(int tabIndex) {
		// With 4 tabs, only index 3 and higher count as the plus tab; with 0 tabs, every index
		// does.
		return tabIndex >= tabPane.getTabCount() - 1;
	}

	@Override
	protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
		// Tabs are at least 22 px high, even when the font is small.
		return Math.max(22, super.calculateTabHeight(tabPlacement, tabIndex, fontHeight));
	}

	@Override
	protected int getTabLabelShiftX(int tabPlacement, int tabIndex, boolean isSelected) {
		int defaultShiftX = super.getTabLabelShiftX(tabPlacement, tabIndex, isSelected);
		if (!isPlusTab(tabIndex)) {
			// Real labels shift 12 px left, half of the 24 px padding that calculateTabWidth
			// added.
			defaultShiftX -= 12;
		}
		return defaultShiftX;
	}

	/**
	 * Paints the tab border and close icon
	 *
	 * @see javax.swing.plaf.basic.BasicTabbedPaneUI#paintTabBorder
	 */
	@Override
	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected) {

		super.paintTabBorder(g, tabPlacement, tabIndex, x, y, w, h, isSelected);

		// A 10% blue overlay is drawn, and the old composite is restored so later painting is not
		// tinted.
		if (tabIndex == this.dropHighlightTab) {
			Graphics2D g2d = (Graphics2D) g;
			Composite oldComposite = g2d.getComposite();
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f));

			g.setColor(Color.blue);
			g.fillRect(x, y, w, h);

			g2d.setComposite(oldComposite);
		}

		// The painted x,y include the scroll offset; subtracting it makes the rectangle comparable
		// with the mouse point.
		Rectangle rolloverRect = new Rectangle(x, y, w, h);
		transformRectForScrollable(rolloverRect, false);
		boolean isRollover = this.lastDetectedMousePosition != null
				&& rolloverRect.contains(this.lastDetectedMousePosition);

		// Close icons appear only on hovered or selected real tabs, and only when there are more
		// than two tabs, meaning at least two real tabs plus the plus tab.
		if ((isRollover || isSelected) && !isPlusTab(tabIndex) && tabPane.getTabCount() > 2) {

			Rectangle iconRect = new Rectangle();
			Rectangle textRect = new Rectangle();

			Icon theIcon = closeIconDisabled;

			// getTabBounds gives pane coordinates; adding the view offset brings them into the
			// painting coordinates used for g.
			Rectangle tabBounds = getTabBounds(tabPane, tabIndex);
			transformRectForScrollable(tabBounds, true);
			// The label is laid out with the same extended title as paintText, so textRect matches
			// the drawn text.
			SwingUtilities.layoutCompoundLabel(tabPane, getFontMetrics(),
					getModifiedTabTitle(tabPane.getTitleAt(tabIndex), tabIndex), theIcon, SwingConstants.CENTER,
					SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.TRAILING, tabBounds,
					iconRect, textRect, textIconGap);

			int xNudge = getTabLabelShiftX(tabPlacement, tabIndex, isSelected);
			int yNudge = getTabLabelShiftY(tabPlacement, tabIndex, isSelected);
			iconRect.x += xNudge;
			iconRect.y += yNudge;

			// The icon's right edge lines up with the end of the text: textRect.x 30, width 60 and
			// icon width 16 give x 74.
			iconRect.x = (textRect.x + textRect.width) - theIcon.getIconWidth();

			// The hit test needs pane coordinates, like lastDetectedMousePosition.
			Rectangle checkIconRect = new Rectangle(iconRect);
			transformRectForScrollable(checkIconRect, false);

			// Hover records this tab; otherwise the index is cleared only if this tab held it,
			// leaving another tab's hover state untouched.
			if (this.lastDetectedMousePosition != null && checkIconRect.contains(this.lastDetectedMousePosition)) {
				this.closeTabIndex = tabIndex;
				theIcon = closeIcon;
			} else if (this.closeTabIndex == tabIndex) {
				this.closeTabIndex = -1;
			}
			theIcon.paintIcon(tabPane, g, iconRect.x, iconRect.y);
		} else if (this.closeTabIndex == tabIndex) {
			this.closeTabIndex = -1;
		}
	}

	/**
	 * calculates the distance to a scrolled position of the tabs and positions the
	 * items accordingly
	 *
	 * @param tabBounds the rectangle to shift
	 * @param positive  whether the scroll offset is added or subtracted
	 */
	protected void transformRectForScrollable(Rectangle tabBounds, boolean positive) {
		// Adds or subtracts the view position of each JViewport child; with no viewport
		// (non-scrolling layout) the rectangle stays unchanged.
		int factor = (positive ? 1 : -1);
		for (Component c : tabPane.getComponents()) {
			if (c instanceof JViewport) {
				JViewport viewport = (JViewport) c;
				tabBounds.x += factor * viewport.getViewPosition().x;
				tabBounds.y += factor * viewport.getViewPosition().y;
			}
		}
	}

	@Override
	protected void layoutLabel(int tabPlacement, FontMetrics metrics, int tabIndex, String title, Icon icon,
			Rectangle tabRect, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
		// Layout uses the extended title so the text rectangle is wide enough for the extra text.
		super.layoutLabel(tabPlacement, metrics, tabIndex, getModifiedTabTitle(title, tabIndex), icon, tabRect,
				iconRect, textRect, isSelected);
	}

	@Override
	protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics, int tabIndex, String title,
			Rectangle textRect, boolean isSelected) {
		super.paintText(g, tabPlacement, font, metrics, tabIndex, getModifiedTabTitle(title, tabIndex), textRect,
				isSelected);
	}

	@Override
	public int getCloseTabIndex() {
		return this.closeTabIndex;
	}

	@Override
	public void setDropHighlightTab(int dropTab) {
		// The repaint shows or removes the overlay right away; -1 clears it.
		this.dropHighlightTab = dropTab;
		tabPane.repaint();
	}

	/**
	 * Example: title "Report" with extra text "(2)" gives "Report (2)"; a null extra text leaves
	 * the title as it is.
	 */
	private String getModifiedTabTitle(String title, int tabIndex) {
		String modifiedTabTitle = title;
		String additionalInfo = getAdditionalInfo(tabIndex);
		if (additionalInfo != null) {
			modifiedTabTitle = modifiedTabTitle + " " + additionalInfo;
		}
		return modifiedTabTitle;
	}

	private String getAdditionalInfo(int tabIndex) {
		String additionalInfo = null;
		// Yields null for the plus tab and when the pane does not implement
		// IDynamicTabbedPaneComponent.
		if (tabIndex < tabPane.getTabCount() - 1 && tabPane instanceof IDynamicTabbedPaneComponent) {
			additionalInfo = ((IDynamicTabbedPaneComponent) tabPane).getAdditionalInfo(tabIndex);
		}
		return additionalInfo;
	}

}
