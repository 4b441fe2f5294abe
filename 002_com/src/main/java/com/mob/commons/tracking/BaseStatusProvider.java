package com.mob.commons.tracking;

/** The supertype of the tracking providers. */
public class BaseStatusProvider {
}
