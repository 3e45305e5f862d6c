package com.elnerex.mediasourcelib.model;

/**
 * The OAuth token reply to app.google.GoogleTokenApi's requests; its fields are read by no caller in this tree.
 */
public class GoogleToken {
}
