/*
 * Stores an artwork id together with a firstView value as an ActiveAndroid row in the SeenArtork
 * table.
 */
package com.ralvatia.arabarts.data.artwork;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "SeenArtork")
public class SeenArtwork extends Model {
    /**
     * The unique constraint with REPLACE makes a save with an existing artworkId delete the old
     * row and insert the new one. Each artwork id keeps one row, and firstView holds the last
     * saved value.
     */
    @Column(name = "artworkId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private Long artworkId;

    @Column(name = "firstView")
    private Long firstView;

    /**
     * ActiveAndroid uses this no-argument constructor to create instances when it loads rows.
     */
    public SeenArtwork() {
    }

    public SeenArtwork(Long artworkId, Long firstView) {
        this.artworkId = artworkId;
        this.firstView = firstView;
    }

    public Long getArtworkId() {
        return artworkId;
    }

    public void setArtworkId(Long artworkId) {
        this.artworkId = artworkId;
    }

    public Long getFirstView() {
        return firstView;
    }

    public void setFirstView(Long firstView) {
        this.firstView = firstView;
    }
}
