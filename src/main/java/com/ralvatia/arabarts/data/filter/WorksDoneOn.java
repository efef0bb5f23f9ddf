package com.ralvatia.arabarts.data.filter;

/**
 * One base material (what the work is done on) offered by the artworks filter: the same
 * {id, name_ar, name_en} entry as a material, so that model serves here.
 */
public class WorksDoneOn extends Material {
}
