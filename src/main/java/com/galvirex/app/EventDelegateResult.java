package com.galvirex.app;

/**
 * A screen's answer to a key or back press.
 */
public enum EventDelegateResult {
    NOT_HANDLED,
    NO_BUBBLE
}
