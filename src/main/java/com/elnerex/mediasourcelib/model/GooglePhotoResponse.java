package com.elnerex.mediasourcelib.model;

/**
 * The Google Photos reply to app.google.GooglePhotoApi's media query; its fields are read by no caller in this tree.
 */
public class GooglePhotoResponse {
}
