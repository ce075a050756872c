package ru.ifmo.flyingplates.core.gui;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer to show some cell as a color.
 */
public class ColorCellRenderer extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 1L;

	@Override
    public void setValue(Object color)
    {
        // Only the background is set, so no text shows; the value must be a Color.
        this.setBackground((Color) color);
    }
}
