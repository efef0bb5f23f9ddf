package com.ralvatia.arabarts.data.artwork.source;

/**
 * Answer to saving a new artwork. Callers only need to know the save succeeded, so no key of the
 * body is mapped.
 */
public class Output {
}
