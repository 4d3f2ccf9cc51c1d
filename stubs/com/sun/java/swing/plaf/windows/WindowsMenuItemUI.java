/*
 * Stand-in for the Windows JDK's com.sun.java.swing.plaf.windows.WindowsMenuItemUI, which Linux
 * builds of the JDK lack. It hands all work on to the basic menu-item UI.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicMenuItemUI;

public class WindowsMenuItemUI extends BasicMenuItemUI {
}
