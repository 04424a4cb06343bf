package com.renbevia.sportsbookModule.entities;

/**
 * This class defines the enum of types of formats.
 */
public enum FormatTypes {
	HOURS12,
	HOURS24;
	
	/**
	 * Returns formatted type.
	 * @param type Current type.
	 * @return Formatted type.
	 */
	public static FormatTypes getFormatType(int type){
		// Any value other than 0 or 1 falls back to the 12-hour format.
		switch (type) {
		case 0: return HOURS12;
		case 1: return HOURS24;
		default:
			return HOURS12;
		}
	}
}
