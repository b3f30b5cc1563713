package com.ixrinex.ixrinex._NetworkDiscovery;

/**
 * A host found on the local network, as HostObj pairs it with a display name.
 */
public class HostBean {
}
