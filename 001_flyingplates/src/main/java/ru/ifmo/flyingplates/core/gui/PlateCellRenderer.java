/*
 * Renders the ID cell of the plates table: each call loads one shared label with the plate's
 * one-based number and two colours, and the label paints a filled background, then the centred
 * white text, then an outline.
 */
package ru.ifmo.flyingplates.core.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import ru.ifmo.flyingplates.common.Plate;

public class PlateCellRenderer implements TableCellRenderer {
	/**
	 * One static label serves every cell of every table, so each call overwrites the previous
	 * cell's text and colours before that cell is painted.
	 */
	private static ColoredLabel label = new ColoredLabel();
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		if (value == null) return null;
		
		Plate plate = (Plate) value;					
		// IDs are shown one-based: a plate with id 0 prints as "1".
		label.setText("" + (plate.getId() + 1));
		label.backgroundColor = plate.getColor();		
		label.borderColor = plate.getBorderColor();
		
		return label;
	}
	
	private static class ColoredLabel extends JLabel {
		private static final long serialVersionUID = 1L;
		private Color backgroundColor, borderColor;
		
		private ColoredLabel(){
			setHorizontalAlignment(SwingConstants.CENTER);
			setForeground(Color.WHITE);
		}
		
		@Override
		public void paint(Graphics g){
			Graphics2D g2 = (Graphics2D) g;
			g2.setPaint(backgroundColor);
			// The fill comes before super.paint so the text lands on top of it; width and height
			// minus one keep the outline inside the component.
			g2.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
			super.paint(g);
			g2.setColor(borderColor);
			g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);			
		}
	}
}
