package com.ralvatia.arabarts.data.filter;

import com.ralvatia.arabarts.data.furnitureUnits.FurnitureUnits;

/**
 * A furniture unit in the filter data: the same {id, name_ar, name_en} entry as the furniture
 * units list, so that model serves here.
 */
public class FurnitureUnit extends FurnitureUnits {
}
