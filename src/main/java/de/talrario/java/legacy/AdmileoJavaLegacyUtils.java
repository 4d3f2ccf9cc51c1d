/*
 * Static helpers that wrap JDK-internal Swing and XPath classes (Windows and Motif look-and-feel
 * pieces, sun.swing.DefaultLookup, the internal XPath NodeSet) and this library's own UI
 * delegates, so callers receive them only through public types such as Icon, ButtonUI,
 * TabbedPaneUI and NodeList. Most methods build and return a new object on each call.
 * setDynamicTabbedPaneIcons writes static icons shared by every DynamicTabbedPaneUI, so it must
 * run before any of those panes paints a close icon.
 */
package de.talrario.java.legacy;

import com.sun.java.swing.plaf.motif.MotifButtonUI;
import com.sun.java.swing.plaf.windows.WindowsIconFactory;
import com.sun.java.swing.plaf.windows.WindowsTreeUI;
import com.sun.org.apache.xpath.internal.NodeSet;

import de.talrario.java.legacy.ui.checkbox.CheckboxUI;
import de.talrario.java.legacy.ui.dynamictabbedpane.DynamicTabbedPaneUI;
import de.talrario.java.legacy.ui.menu.DefaultMenuItemUI;
import de.talrario.java.legacy.ui.pane.BasicTabbedPaneUI;
import de.talrario.java.legacy.ui.pane.CustomWindowsTabbedPaneUI;

import java.awt.Color;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.MenuItemUI;
import javax.swing.plaf.TabbedPaneUI;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import sun.swing.DefaultLookup;

public class AdmileoJavaLegacyUtils {

	private AdmileoJavaLegacyUtils() {
		// no instantiation of this class
	}

	public static Icon getQuestionIcon(JComponent component) {
		// The key is resolved through the look-and-feel defaults for the component's current UI
		// delegate and cast to Icon; component must be non-null because getUI() is called on it.
		return (Icon) DefaultLookup.get(component, component.getUI(), "OptionPane.questionIcon");
	}

	public static Color getDisabledColor(JComponent component) {
		// Returns null when the defaults hold no colour under that key.
		return DefaultLookup.getColor(component, component.getUI(), "ComboBox.disabledBackground", null);
	}

	/***************** checkbox ****************/

	public static Icon createCheckboxIcon() {
		return WindowsIconFactory.getCheckBoxIcon();
	}

	public static Icon createCollapsedIcon() {
		return new WindowsTreeUI.CollapsedIcon();
	}

	public static Icon createExpandedIcon() {
		return new WindowsTreeUI.ExpandedIcon();
	}

	/********************* menuItem ************************/

	public static MenuItemUI createMenuItemUI() {
		return new DefaultMenuItemUI();
	}

	public static ButtonUI createMotifButtonUI() {
		return new MotifButtonUI();
	}

	public static ButtonUI createCheckboxUI(JCheckBox checkBox) {
		return new CheckboxUI(checkBox);
	}

	public static TabbedPaneUI createBasicTabbedPaneUI(JTabbedPane tabbedPane, List<Integer> invisibleTabList) {
		return new BasicTabbedPaneUI(tabbedPane, invisibleTabList);
	}

	public static NodeList createNodeList(List<Node> nodes) {
		NodeSet nodeSet = new NodeSet();
		// Nodes are added in list order, so item(i) of the result matches nodes.get(i); nodes must
		// be non-null.
		nodes.stream().forEach(node -> nodeSet.addElement(node));
		return nodeSet;
	}

	public static TabbedPaneUI createWindowsTabbedPaneUI(JTabbedPane tabbedPane, List<Integer> invisibleTabList) {
		return new CustomWindowsTabbedPaneUI(tabbedPane, invisibleTabList);
	}

	public static void setDynamicTabbedPaneIcons(ImageIcon closeIcon, ImageIcon closeIconDisabled) {
		// These are static fields, so the icons apply to every DynamicTabbedPaneUI instance at
		// once, including those already installed.
		DynamicTabbedPaneUI.setCloseIcon(closeIcon);
		DynamicTabbedPaneUI.setCloseIconDisabled(closeIconDisabled);
	}

	public static String getDynamicTabbedPaneUIClass() {
		// The name can be registered as a UI class in the UIDefaults because the class has the
		// static createUI(JComponent) that Swing calls reflectively.
		return DynamicTabbedPaneUI.class.getName();
	}

}
