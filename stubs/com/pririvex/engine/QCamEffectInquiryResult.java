package com.pririvex.engine;

/** Stand-in for the absent camera engine SDK class QCamEffectInquiryResult (device camera engine: nothing is captured or rendered): only what the tree uses. */
public class QCamEffectInquiryResult {
}
