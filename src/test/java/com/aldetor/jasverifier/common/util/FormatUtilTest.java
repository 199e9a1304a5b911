/*
 * Pins two FormatUtil cases: normalizeNumber returns an empty string for non-numeric text. For
 * trimAndPad, "abc" with or without trailing spaces comes back whole, followed by two '*'
 * characters.
 */
package com.aldetor.jasverifier.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FormatUtilTest {

    @Test
    void normalizeNumberFallsBackOnText() {
        assertEquals("", new FormatUtil().normalizeNumber("abc"));
    }

    @Test
    void trimAndPadKeepsTheWholeWord() {
        assertEquals("abc**", new FormatUtil().trimAndPad("abc  ", '*', 2));
        assertEquals("abc**", new FormatUtil().trimAndPad("abc", '*', 2));
    }
}
