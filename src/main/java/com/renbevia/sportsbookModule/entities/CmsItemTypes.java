package com.renbevia.sportsbookModule.entities;

/**
 * Enum type for cms items
 */
public enum CmsItemTypes {
    FAQ,
    RULES,
    COPYRIGHT,
    HELP
}
