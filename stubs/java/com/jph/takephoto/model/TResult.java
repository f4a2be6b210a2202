/*
 * Stand-in for the TakePhoto library (com.jph.takephoto.model.TResult): the outcome of one pick.
 */
package com.jph.takephoto.model;

public class TResult {

    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    /** The picked image, or null when the pick failed before there was one. */
    public TImage getImage() {
        return image;
    }
}
