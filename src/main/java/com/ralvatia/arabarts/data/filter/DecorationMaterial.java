package com.ralvatia.arabarts.data.filter;

import com.ralvatia.arabarts.data.decoratingMaterial.DecoratingMaterial;

/**
 * A decoration material in the filter data: the same {id, name_ar, name_en} entry as the
 * decoration materials list, so that model serves here.
 */
public class DecorationMaterial extends DecoratingMaterial {
}
