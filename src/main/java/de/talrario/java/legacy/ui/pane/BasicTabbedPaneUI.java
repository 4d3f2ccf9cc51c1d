package de.talrario.java.legacy.ui.pane;

import com.sun.java.swing.plaf.windows.WindowsTabbedPaneUI;

import java.awt.FontMetrics;
import java.util.List;

import javax.swing.JTabbedPane;

/**
 * Tabbed pane UI that gives the tabs listed in the invisible tab list a width
 * of zero.
 */
public class BasicTabbedPaneUI extends WindowsTabbedPaneUI {
    private final JTabbedPane tabbedPane;
    /**
     * Kept by reference, so caller changes apply at the next layout; entries are tab indices and
     * must be updated when tabs are inserted or removed.
     */
    private final List<Integer> invisibleTabList;

    public BasicTabbedPaneUI(JTabbedPane tabbedPane, List<Integer> invisibleTabList) {
        this.tabbedPane = tabbedPane;
        this.invisibleTabList = invisibleTabList;
    }

    @Override
    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
        if (invisibleTabList.contains(tabIndex))
            return 0;

        return super.calculateTabWidth(tabPlacement, tabIndex, metrics);
    }

}
