package com.cisco.cti.client.implementation;

/**
 * Keeps calls and is told when one of them closes (a line and the provider).
 */
public interface CallOwner {

    /**
     * This is called when one of the owner's calls closes, so the owner can drop it from its
     * CallMap.
     */
    void callClosed(Call call);
}
