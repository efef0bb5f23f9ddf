package com.ralvatia.arabarts.data.filter;

/**
 * An accessory type in the filter data: the same {id, name_ar, name_en} entry as the accessory
 * types list, so that model serves here.
 */
public class AccessoryType extends com.ralvatia.arabarts.data.accessoryTypes.AccessoryType {
}
