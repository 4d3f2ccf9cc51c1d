/*
 * Stand-in for the Windows JDK's com.sun.java.swing.plaf.windows.WindowsTreeUI, which Linux builds
 * of the JDK lack. Only the tree's "+" and "-" handles are called; the JDK's Metal tree control
 * icons paint them.
 */
package com.sun.java.swing.plaf.windows;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.plaf.metal.MetalIconFactory;

public class WindowsTreeUI {

    /** The "-" handle of an expanded node. */
    public static class ExpandedIcon implements Icon {
        private final Icon icon;

        public ExpandedIcon() {
            this(false);
        }

        ExpandedIcon(boolean collapsed) {
            icon = MetalIconFactory.getTreeControlIcon(collapsed);
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            icon.paintIcon(c, g, x, y);
        }

        @Override
        public int getIconWidth() {
            return icon.getIconWidth();
        }

        @Override
        public int getIconHeight() {
            return icon.getIconHeight();
        }
    }

    /** The "+" handle of a collapsed node. */
    public static class CollapsedIcon extends ExpandedIcon {
        public CollapsedIcon() {
            super(true);
        }
    }
}
