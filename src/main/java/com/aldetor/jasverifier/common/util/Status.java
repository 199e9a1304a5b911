package com.aldetor.jasverifier.common.util;

/**
 * A parser's status holder; it holds nothing yet.
 */
public class Status {
}
