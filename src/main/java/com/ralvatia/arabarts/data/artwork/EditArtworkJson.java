package com.ralvatia.arabarts.data.artwork;

/**
 * Answer to an artwork update. Callers only need to know the update succeeded, so no key of the
 * body is mapped.
 */
public class EditArtworkJson {
}
