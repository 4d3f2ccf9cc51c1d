/*
 * Stand-in for the Windows JDK's com.sun.java.swing.plaf.windows.WindowsCheckBoxUI, which Linux
 * builds of the JDK lack. It hands all work on to the basic check-box UI.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicCheckBoxUI;

public class WindowsCheckBoxUI extends BasicCheckBoxUI {
}
