/*
 * Stand-in for the Windows JDK's com.sun.java.swing.plaf.windows.WindowsIconFactory, which Linux
 * builds of the JDK lack. Only the check-box icon is called; the JDK's Metal one paints it.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.Icon;
import javax.swing.plaf.metal.MetalIconFactory;

public class WindowsIconFactory {

    public static Icon getCheckBoxIcon() {
        return MetalIconFactory.getCheckBoxIcon();
    }
}
