/*
 * Windows-style tabbed pane UI that gives tabs whose indices are in the supplied list a width of
 * zero, and paints only the background when the list is as long as the tab count. The list is read
 * on every paint and width calculation.
 */
package de.talrario.java.legacy.ui.pane;

import com.sun.java.swing.plaf.windows.WindowsTabbedPaneUI;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class CustomWindowsTabbedPaneUI extends WindowsTabbedPaneUI {

    private final JTabbedPane tabbedPane;

    private final List<Integer> invisibleTabList;

    public CustomWindowsTabbedPaneUI(JTabbedPane tabbedPane, List<Integer> invisibleTabList) {
        this.tabbedPane = tabbedPane;
        this.invisibleTabList = invisibleTabList;
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // If all tabs are hidden, show just the background.
        if (this.invisibleTabList.size() == this.tabbedPane.getTabCount()) {
            g.setColor(c.getBackground());
            Rectangle clip = g.getClipBounds();
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
        } else {
            super.paint(g, c);
        }
    }

    @Override
    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
        // The int tabIndex is boxed to Integer, so contains matches list entries by index value.
        if (this.invisibleTabList.contains(tabIndex)) {
            return 0;
        }
        return super.calculateTabWidth(tabPlacement, tabIndex, metrics);
    }

}
