package de.talrario.java.legacy.ui.menu;

import com.sun.java.swing.plaf.windows.WindowsMenuItemUI;

/**
 * Windows menu-item UI, kept behind the public MenuItemUI type by the factory.
 */
public class DefaultMenuItemUI extends WindowsMenuItemUI {
}
