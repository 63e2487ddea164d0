package com.lanlazo.renbedex.core;

/**
 * An empty final class with no constants or methods.
 */
public final class CoreConstants {}
