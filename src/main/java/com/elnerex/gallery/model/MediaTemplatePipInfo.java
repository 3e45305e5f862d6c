package com.elnerex.gallery.model;

import java.io.Serializable;

/**
 * Picture-in-picture settings of a template board; GallerySettings only carries it through to the board.
 */
public class MediaTemplatePipInfo implements Serializable {
}
