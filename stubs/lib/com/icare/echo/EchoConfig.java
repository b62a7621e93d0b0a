package com.icare.echo;

/**
 * Stands in for the echo-cancellation library com.icare.echo, which no registry serves.
 * Whether the library cancels the echo of what the speaker plays; off here, so players use their
 * own echo cancellation.
 */
public class EchoConfig {
    public static boolean enabled = false;
}
