package com.smaato.sdk.core.log;

/**
 * The library's logger, handed in by the caller.
 */
public interface Logger {
}
