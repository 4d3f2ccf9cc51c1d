/*
 * Stand-in for the Windows JDK's com.sun.java.swing.plaf.windows.WindowsTabbedPaneUI, which Linux
 * builds of the JDK lack. It hands all work on to the basic tabbed-pane UI.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class WindowsTabbedPaneUI extends BasicTabbedPaneUI {
}
