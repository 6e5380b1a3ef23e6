/*
 * Lists the two places SDK logging can write to: the console or a file.
 */
package com.talratra.guang.base.log;

/** The log targets of the mediation SDK's config (missing from the first commit); the config keeps none by default. */
public enum LogConfigE {
    CONSOLE,
    FILE
}
