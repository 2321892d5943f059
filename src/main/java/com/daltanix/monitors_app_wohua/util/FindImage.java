package com.daltanix.monitors_app_wohua.util;

/**
 * Declares no fields or methods, so it has no behavior.
 */
public class FindImage {
}
