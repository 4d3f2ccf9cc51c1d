/*
 * Tests the dynamic tabbed-pane UI through TestPane, a JTabbedPane that returns the registered UI
 * id, counts startEditing calls, records the actions passed to exportAsDrag and gives tab 1 extra
 * info. registerUI runs before any pane is built, because a pane picks its UI from UIManager when
 * it is constructed. Mouse events are dispatched straight to the pane, and painted output is read
 * pixel by pixel. The tests cover tab widths and the plus tab, editing on click, drag export, the
 * drop highlight and close-icon hover.
 */
package de.talrario.java.legacy.ui.dynamictabbedpane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.talrario.java.legacy.AdmileoJavaLegacyUtils;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DynamicTabbedPaneUITest {

	/** The caller's pane, registered under its own UI class id. */
	static class TestPane extends JTabbedPane implements IDynamicTabbedPaneComponent {
		int editCount;
		/**
		 * exportAsDrag is overridden to record its action instead of starting a real drag.
		 */
		final List<Integer> exportedActions = new ArrayList<>();

		TestPane(String... titles) {
			for (String title : titles) {
				// Empty components paint nothing, so every pixel comes from the UI.
				addTab(title, new JComponent() {
				});
			}
			setTransferHandler(new TransferHandler() {
				@Override
				public void exportAsDrag(JComponent comp, InputEvent e, int action) {
					exportedActions.add(action);
				}
			});
			// Sizing and laying out here gives getBoundsAt real tab rectangles as soon as the pane
			// is built.
			setSize(500, 200);
			doLayout();
		}

		@Override
		public String getUIClassID() {
			return "DynamicTabbedPaneUI";
		}

		@Override
		public void startEditing() {
			editCount++;
		}

		@Override
		public void stopEditing() {
		}

		@Override
		public String getAdditionalInfo(int tabIndex) {
			// Only tab 1 gets extra text.
			return tabIndex == 1 ? "(additional info)" : null;
		}

		DynamicTabbedPaneUI dynamicUI() {
			return (DynamicTabbedPaneUI) getUI();
		}

		BufferedImage paintImage() {
			BufferedImage image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.setClip(0, 0, getWidth(), getHeight());
			paint(g);
			g.dispose();
			return image;
		}

		void mouse(int id, int x, int y) {
			// No modifiers, click count 1 and not a popup trigger; dispatchEvent delivers the
			// event at once to the pane's listeners, including the UI's.
			dispatchEvent(new MouseEvent(this, id, System.currentTimeMillis(), 0, x, y, 1, false));
		}

		/**
		 * For example, bounds with x 10 and width 60 give a centre x of 40.
		 */
		Point middleOf(int tab) {
			Rectangle r = getBoundsAt(tab);
			return new Point(r.x + r.width / 2, r.y + r.height / 2);
		}
	}

	@BeforeAll
	static void registerUI() {
		UIManager.put("DynamicTabbedPaneUI", AdmileoJavaLegacyUtils.getDynamicTabbedPaneUIClass());
		// Both close icons are the same black 8 by 8 image.
		ImageIcon icon = new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB));
		AdmileoJavaLegacyUtils.setDynamicTabbedPaneIcons(icon, icon);
	}

	@Test
	void widensRealTabsByTheirAdditionalInfoAndKeepsThePlusTabLast() {
		TestPane pane = new TestPane("Alpha", "Beta", "+");
		assertTrue(pane.dynamicUI().isPlusTab(2));
		assertTrue(!pane.dynamicUI().isPlusTab(1));
		Rectangle alpha = pane.getBoundsAt(0);
		Rectangle beta = pane.getBoundsAt(1);
		assertTrue(alpha.height >= 22);
		BufferedImage image = pane.paintImage();

		FontMetrics metrics = pane.getFontMetrics(pane.getFont());
		// The leading space is part of the extra width, because the painted title is "Beta
		// (additional info)".
		int infoWidth = metrics.stringWidth(" (additional info)");
		// The painted title "Beta (additional info)" ends 12 px left of the tab's middle plus half
		// its width; "Beta" alone would end far before.
		int textEnd = beta.x + beta.width / 2 - 12 + metrics.stringWidth("Beta (additional info)") / 2;
		// Looks for a dark pixel in the 6 px strip that ends where the widened title should end.
		assertTrue(hasDarkPixel(image, textEnd - 6, textEnd, beta.y, beta.y + beta.height));

		// The basic UI's widths serve as a reference: the dynamic UI adds 24 px to every tab, and
		// Beta also gets the width of its extra text.
		pane.setUI(new BasicTabbedPaneUI());
		pane.doLayout();
		assertEquals(pane.getBoundsAt(0).width + 24, alpha.width);
		assertEquals(pane.getBoundsAt(1).width + 24 + infoWidth, beta.width);
	}

	private static boolean hasDarkPixel(BufferedImage image, int x0, int x1, int y0, int y1) {
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				Color c = new Color(image.getRGB(x, y));
				// Dark means the channel sum is below 200; (60, 60, 60) sums to 180 and counts.
				if (c.getRed() + c.getGreen() + c.getBlue() < 200) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void clickOnTheSelectedTabOfAFocusedPaneStartsEditing() throws Exception {
		TestPane pane = new TestPane("Alpha", "Beta", "+");
		JFrame frame = new JFrame();
		try {
			// This press and click come before the frame is shown, so the pane has no focus; an
			// edit here would make the first check in the loop fail.
			SwingUtilities.invokeAndWait(() -> {
				// Without focus, a click on the selected tab does not edit.
				pane.mouse(MouseEvent.MOUSE_PRESSED, pane.middleOf(0).x, pane.middleOf(0).y);
				pane.mouse(MouseEvent.MOUSE_CLICKED, pane.middleOf(0).x, pane.middleOf(0).y);
				frame.add(pane);
				frame.setSize(500, 200);
				frame.setVisible(true);
				pane.requestFocusInWindow();
			});
			// Waits up to 100 times 50 ms, or 5 s, for focus to arrive.
			for (int i = 0; i < 100 && !pane.hasFocus(); i++) {
				Thread.sleep(50);
			}
			assertTrue(pane.hasFocus());
			// Tabs 2 and 1 are not selected when pressed, so they must not edit; only tab 0,
			// already selected, raises the count to 1.
			for (int tab : new int[] { 2, 1, 0 }) {
				// A press selects its tab, so tab 0 is selected again before each click.
				pane.setSelectedIndex(0);
				Point p = pane.middleOf(tab);
				SwingUtilities.invokeAndWait(() -> {
					pane.mouse(MouseEvent.MOUSE_PRESSED, p.x, p.y);
					pane.mouse(MouseEvent.MOUSE_CLICKED, p.x, p.y);
				});
				// The empty task runs only after any events queued by the click, so the count is
				// read after they are handled.
				SwingUtilities.invokeAndWait(() -> {
				});
				assertEquals(tab == 0 ? 1 : 0, pane.editCount);
			}
		} finally {
			// Disposing in finally closes the window even when an assertion fails.
			frame.dispose();
		}
	}

	@Test
	void draggingARealTabExportsItAsMove() {
		TestPane pane = new TestPane("Alpha", "Beta", "+");
		Point plus = pane.middleOf(2);
		// A drag over the plus tab exports nothing; the next drag, over Beta, exports exactly once
		// with MOVE.
		pane.mouse(MouseEvent.MOUSE_DRAGGED, plus.x, plus.y);
		assertEquals(List.of(), pane.exportedActions);
		Point beta = pane.middleOf(1);
		pane.mouse(MouseEvent.MOUSE_DRAGGED, beta.x, beta.y);
		assertEquals(List.of(TransferHandler.MOVE), pane.exportedActions);
	}

	@Test
	void dropHighlightPaintsABlueOverlayOnItsTab() {
		TestPane pane = new TestPane("Alpha", "Beta", "+");
		Rectangle beta = pane.getBoundsAt(1);
		// Samples a point 4 px inside Beta's left edge at half its height.
		int x = beta.x + 4;
		int y = beta.y + beta.height / 2;
		Color plain = new Color(pane.paintImage().getRGB(x, y));
		pane.dynamicUI().setDropHighlightTab(1);
		Color highlighted = new Color(pane.paintImage().getRGB(x, y));
		// The highlight must raise blue and lower red at the sampled pixel.
		assertTrue(highlighted.getBlue() > plain.getBlue() && highlighted.getRed() < plain.getRed());
	}

	@Test
	void closeTabIndexFollowsTheMouseOverAnyTabsCloseIcon() {
		TestPane pane = new TestPane("Alpha", "Beta", "Gamma", "+");
		Rectangle gamma = pane.getBoundsAt(2);
		int y = gamma.y + gamma.height / 2;
		boolean found = false;
		// Scans Gamma from left to right, painting after each move before the index is read, and
		// stops at the first x where it reports 2.
		for (int x = gamma.x; x < gamma.x + gamma.width && !found; x++) {
			pane.mouse(MouseEvent.MOUSE_MOVED, x, y);
			pane.paintImage();
			found = pane.dynamicUI().getCloseTabIndex() == 2;
		}
		assertTrue(found);
		// 1 px inside Gamma's left edge is off its close icon, so the index goes back to -1.
		pane.mouse(MouseEvent.MOUSE_MOVED, gamma.x + 1, y);
		pane.paintImage();
		assertEquals(-1, pane.dynamicUI().getCloseTabIndex());
	}
}
