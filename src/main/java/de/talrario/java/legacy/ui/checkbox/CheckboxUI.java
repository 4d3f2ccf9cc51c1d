package de.talrario.java.legacy.ui.checkbox;

import com.sun.java.swing.plaf.windows.WindowsCheckBoxUI;

import javax.swing.JCheckBox;

/**
 * Windows check-box UI for the check box it was made for.
 */
public class CheckboxUI extends WindowsCheckBoxUI {
    private final JCheckBox checkBox;

    public CheckboxUI(JCheckBox checkBox) {
        this.checkBox = checkBox;
    }

}
