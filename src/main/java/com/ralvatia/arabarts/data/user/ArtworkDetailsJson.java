/*
 * Carries a single Integer total-record count that stays null until something assigns it.
 */
package com.ralvatia.arabarts.data.user;

public class ArtworkDetailsJson {
    private Integer totalRecords;
}
