package com.ralvatia.arabarts.data.filter;

/**
 * An insulating material in the filter data: the same {id, name_ar, name_en} entry as the
 * insulating materials list, so that model serves here.
 */
public class InsulatingMaterial extends com.ralvatia.arabarts.data.insulatingMaterial.InsulatingMaterial {
}
