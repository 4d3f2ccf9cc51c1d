/*
 * Registers the dynamic tabbed-pane UI under its class id, sets its two close icons and shows a
 * frame holding one pane whose last tab, titled "+", adds new tabs. The UIManager entry is put
 * before any pane is built, because the JTabbedPane constructor looks up its UI by the id that
 * getUIClassID returns. A mouse listener asks the installed UI whether the pointer is on a close
 * icon or on the plus tab, then removes or inserts a tab. startEditing renames the selected tab
 * through a dialog, and getAdditionalInfo supplies extra text for the tab titled "Beta".
 */
import de.talrario.java.legacy.AdmileoJavaLegacyUtils;
import de.talrario.java.legacy.ui.dynamictabbedpane.IDynamicTabbedPaneComponent;
import de.talrario.java.legacy.ui.dynamictabbedpane.IDynamicTabbedPaneUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;

/**
 * Opens a window with a tabbed pane on the dynamic tabbed-pane UI.
 */
public class DynamicTabbedPaneExample extends JTabbedPane implements IDynamicTabbedPaneComponent {

	public static void main(String[] args) {
		UIManager.put("DynamicTabbedPaneUI", AdmileoJavaLegacyUtils.getDynamicTabbedPaneUIClass());
		// The two close icons are the same cross, drawn in red and in gray.
		AdmileoJavaLegacyUtils.setDynamicTabbedPaneIcons(closeIcon(Color.red), closeIcon(Color.gray));
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame("Dynamic tabbed pane");
			frame.add(new DynamicTabbedPaneExample());
			frame.setSize(500, 300);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setVisible(true);
		});
	}

	/**
	 * Draws a cross from (1,1) to (8,8) and from (1,8) to (8,1) on a 10 by 10 ARGB image, so every
	 * other pixel stays transparent.
	 */
	private static ImageIcon closeIcon(Color color) {
		BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.drawLine(1, 1, 8, 8);
		g.drawLine(1, 8, 8, 1);
		return new ImageIcon(image);
	}

	public DynamicTabbedPaneExample() {
		for (String title : new String[] { "Alpha", "Beta", "Gamma", "+" }) {
			addTab(title, new JLabel(title));
		}
		// Drags are offered only as MOVE, and the exported data is the selected tab's title as a
		// string.
		setTransferHandler(new TransferHandler() {
			@Override
			public int getSourceActions(JComponent c) {
				return MOVE;
			}

			@Override
			protected Transferable createTransferable(JComponent c) {
				return new StringSelection(getTitleAt(getSelectedIndex()));
			}
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				IDynamicTabbedPaneUI ui = (IDynamicTabbedPaneUI) getUI();
				// A negative index means the pointer is on no close icon, so the plus-tab check
				// runs only then.
				int closeTab = ui.getCloseTabIndex();
				if (closeTab >= 0) {
					remove(closeTab);
				} else if (ui.isPlusTab(indexAtLocation(e.getX(), e.getY()))) {
					// Inserting at the plus tab's index keeps "+" last: with Alpha, Beta, Gamma
					// and + (4 tabs), tab is 3, "Tab 4" goes to index 3 and is selected, and "+"
					// moves to 4.
					int tab = getTabCount() - 1;
					insertTab("Tab " + (tab + 1), null, new JLabel("Tab " + (tab + 1)), null, tab);
					setSelectedIndex(tab);
				}
			}
		});
	}

	@Override
	public String getUIClassID() {
		// Matches the UIManager key put in main, so the registered UI class is installed.
		return "DynamicTabbedPaneUI";
	}

	@Override
	public void startEditing() {
		// The dialog returns null when cancelled, which leaves the title unchanged.
		String title = JOptionPane.showInputDialog(this, "Tab title", getTitleAt(getSelectedIndex()));
		if (title != null) {
			setTitleAt(getSelectedIndex(), title);
		}
	}

	@Override
	public void stopEditing() {
	}

	@Override
	public String getAdditionalInfo(int tabIndex) {
		// Every tab not titled "Beta" gets null.
		return "Beta".equals(getTitleAt(tabIndex)) ? "(2 changes)" : null;
	}
}
