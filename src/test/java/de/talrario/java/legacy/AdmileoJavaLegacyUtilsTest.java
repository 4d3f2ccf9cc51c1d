/*
 * Tests the utility class's factories: tabbed-pane UIs that hide tabs listed by index,
 * look-and-feel lookups, a NodeList wrapper, and several component UIs and icons. Results are
 * checked through tab bounds after layout and by painting into off-screen images, then testing
 * whether any pixel differs from a single colour. The hidden-index list is changed in place after
 * the UI is installed, and the pane is laid out or painted again without a new UI.
 */
package de.talrario.java.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.plaf.TabbedPaneUI;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class AdmileoJavaLegacyUtilsTest {

	/**
	 * The component must already have a size, because a BufferedImage with zero width or height
	 * throws. A TYPE_INT_RGB image starts black, so unpainted pixels read as black.
	 */
	private static BufferedImage paint(JComponent c) {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setClip(0, 0, c.getWidth(), c.getHeight());
		c.paint(g);
		return image;
	}

	/**
	 * The component is passed to paintIcon as the one the icon is drawn for.
	 */
	private static BufferedImage paint(Icon icon, JComponent c) {
		BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
		icon.paintIcon(c, image.getGraphics(), 0, 0);
		return image;
	}

	/**
	 * Compares full RGB values, alpha included; pixels of a TYPE_INT_RGB image and an opaque Color
	 * both carry alpha 0xFF, so they can match. An image with no pixels gives true.
	 */
	private static boolean onlyColor(BufferedImage image, Color color) {
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if (image.getRGB(x, y) != color.getRGB()) {
					return false;
				}
			}
		}
		return true;
	}

	@Test
	void hiddenTabUIsGiveListedTabsNoWidth() {
		// Each factory takes the pane and the list of tab indices to hide.
		List<BiFunction<JTabbedPane, List<Integer>, TabbedPaneUI>> factories = List.of(
				AdmileoJavaLegacyUtils::createBasicTabbedPaneUI, AdmileoJavaLegacyUtils::createWindowsTabbedPaneUI);
		for (BiFunction<JTabbedPane, List<Integer>, TabbedPaneUI> factory : factories) {
			JTabbedPane pane = new JTabbedPane();
			// A mutable list, because the test later replaces its entry with set.
			List<Integer> hidden = new ArrayList<>(List.of(1));
			for (String title : new String[] { "Alpha", "Beta", "Gamma" }) {
				pane.addTab(title, new JLabel(title));
			}
			// Selecting tab 2 keeps the selected tab out of both hidden indices used below.
			pane.setSelectedIndex(2);
			pane.setUI(factory.apply(pane, hidden));
			pane.setSize(400, 200);
			pane.doLayout();
			assertEquals(0, pane.getBoundsAt(1).width);
			assertTrue(pane.getBoundsAt(0).width > 0);

			// Changing the list in place and laying out again moves the zero width from tab 1 to
			// tab 0, so the UI reads the list at each layout.
			hidden.set(0, 0);
			pane.doLayout();
			assertEquals(0, pane.getBoundsAt(0).width);
			assertTrue(pane.getBoundsAt(1).width > 0);
		}
	}

	@Test
	void windowsHiddenTabUIPaintsOnlyTheBackgroundWhenAllTabsAreHidden() {
		JTabbedPane pane = new JTabbedPane();
		// The tabs' own components paint nothing, so the UI's painting is all that shows.
		pane.addTab("Alpha", new JLabel());
		pane.addTab("Beta", new JLabel());
		List<Integer> hidden = new ArrayList<>(List.of(0));
		pane.setUI(AdmileoJavaLegacyUtils.createWindowsTabbedPaneUI(pane, hidden));
		// Magenta tells the pane's background apart from anything the UI paints.
		pane.setBackground(Color.magenta);
		pane.setSize(300, 100);
		pane.doLayout();
		// With only tab 0 hidden, tab 1 is still painted, so some pixel is not magenta.
		assertTrue(!onlyColor(paint(pane), Color.magenta));
		// Index 1 joins 0, so both tabs are hidden and only the background should remain.
		hidden.add(1);
		assertTrue(onlyColor(paint(pane), Color.magenta));
	}

	@Test
	void lookupsReturnTheLookAndFeelsValues() {
		JComboBox<String> comboBox = new JComboBox<>();
		// The icon must be the identical object, and the colour an equal one.
		assertSame(UIManager.getIcon("OptionPane.questionIcon"), AdmileoJavaLegacyUtils.getQuestionIcon(comboBox));
		assertEquals(UIManager.getColor("ComboBox.disabledBackground"), AdmileoJavaLegacyUtils.getDisabledColor(comboBox));
	}

	@Test
	void nodeListKeepsTheNodesOrder() throws Exception {
		// The empty document only serves to create elements; the order b, a, c is not sorted, so a
		// list that reordered its nodes would fail.
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		List<Node> nodes = Arrays.asList(document.createElement("b"), document.createElement("a"),
				document.createElement("c"));
		NodeList nodeList = AdmileoJavaLegacyUtils.createNodeList(nodes);
		assertEquals(3, nodeList.getLength());
		for (int i = 0; i < 3; i++) {
			assertSame(nodes.get(i), nodeList.item(i));
		}
		// An empty input gives length 0.
		assertEquals(0, AdmileoJavaLegacyUtils.createNodeList(List.of()).getLength());
	}

	@Test
	void factoryUIsAndIconsInstallAndPaint() {
		JButton button = new JButton("Motif");
		JCheckBox checkBox = new JCheckBox("Check me", true);
		JMenuItem menuItem = new JMenuItem("Open file");
		// Each UI is installed from its factory; its preferred width must leave room for the text.
		button.setUI(AdmileoJavaLegacyUtils.createMotifButtonUI());
		checkBox.setUI(AdmileoJavaLegacyUtils.createCheckboxUI(checkBox));
		menuItem.setUI(AdmileoJavaLegacyUtils.createMenuItemUI());
		for (JComponent c : new JComponent[] { button, checkBox, menuItem }) {
			String text = ((AbstractButton) c).getText();
			assertTrue(c.getPreferredSize().width >= c.getFontMetrics(c.getFont()).stringWidth(text));
			c.setSize(c.getPreferredSize());
			// Without opacity the background is not filled, so any non-black pixel comes from what
			// the UI draws; the UI class id names the failing component.
			c.setOpaque(false);
			assertTrue(!onlyColor(paint(c), Color.black), c.getUIClassID());
		}

		// The check box is selected, so its icon is painted with a check mark.
		assertTrue(!onlyColor(paint(AdmileoJavaLegacyUtils.createCheckboxIcon(), checkBox), Color.black));
		BufferedImage collapsed = paint(AdmileoJavaLegacyUtils.createCollapsedIcon(), new JLabel());
		BufferedImage expanded = paint(AdmileoJavaLegacyUtils.createExpandedIcon(), new JLabel());
		assertTrue(!onlyColor(collapsed, Color.black));
		// Reads the top-left 18 by 18 pixels of each image, so both icons must be at least that
		// size, and the two blocks must differ.
		assertNotEquals(Arrays.toString(collapsed.getRGB(0, 0, 18, 18, null, 0, 18)),
				Arrays.toString(expanded.getRGB(0, 0, 18, 18, null, 0, 18)));
	}
}
