package com.elnerex.gallery.model;

import java.io.Serializable;

/**
 * Speed settings of a template board; GallerySettings only carries it through to the board.
 */
public class MediaSpeedInfo implements Serializable {
}
