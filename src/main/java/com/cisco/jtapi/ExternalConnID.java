package com.cisco.jtapi;

/**
 * Identity of an external connection, which has no call leg of its own: every instance is a
 * distinct ID, equal only to itself.
 */
public final class ExternalConnID
{
}
