package com.cisco.cti.util;

/**
 * The list DeviceMap keeps its active and hoteled devices in: a VectorLight by this name.
 */
public final class ArrayList extends VectorLight {
}
