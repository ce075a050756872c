/*
 * Table model that reads the shared plate list on every call, so the table shows current values
 * whenever it repaints. Column 0 returns the Plate object itself for the colour renderer, and the
 * other five columns return formatted text.
 */
package ru.ifmo.flyingplates.core.gui;

import java.util.List;
import java.util.Locale;

import javax.swing.table.AbstractTableModel;

import ru.ifmo.flyingplates.common.Config;
import ru.ifmo.flyingplates.common.Plate;
import ru.ifmo.flyingplates.common.Plates;

public class PlatesTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	
	private static final String[] name = {"ID", "X    Y", "Speed", "Fuel", "Q", "A"};
	
	@Override
	public String getColumnName(int column){
		return name[column];
	}
	
	@Override
	public int getRowCount() {
		// getValueAt indexes the plate list directly by row, so the list must hold at least twice
		// the configured count when rows are drawn.
		return 2 * Config.getPlatesCount();
	}

	@Override
	public int getColumnCount() {		
		return name.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		List<Plate> plates = Plates.getPlates();
		if (plates == null || plates.size() == 0) return null;		
		Plate plate = plates.get(rowIndex);
		switch(columnIndex){
		case 0: 
			return plate;
		case 1:
			// Locale.US forces a dot separator; position (3.14159, 2) shows as "3.14  2.00".
			return String.format(Locale.US, "%.2f  %.2f", plate.getPosition().x, plate.getPosition().y);
		case 2:
			// Speed is the length of the velocity vector, to three decimals.
			return String.format(Locale.US, "%.3f", plate.getSpeed().getLength());
		case 3:
			return String.format(Locale.US, "%.3f", plate.getFuel());
		case 4:
			return String.format(Locale.US, "%.3f", plate.getQ());
		case 5:
			return String.format(Locale.US, "%.3f", plate.getA());
		default:
			return null;
		}
	}
}
