/*
 * Checks that a ByteData built empty still accepts appends and compares equal to new ByteData().
 * An empty instance can come from "", from copying an empty instance, or from setBytes with zero
 * bytes. It also checks that instances with equal contents, one built from a String and one from a
 * char array, hash and compare alike in a HashSet.
 */
package com.aldetor.jasverifier.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ByteDataTest {

    @Test
    void emptyInstancesAppendAndCompare() {
        ByteData fromText = new ByteData("");
        fromText.appendText("ab");
        assertEquals("ab", fromText.toString());

        ByteData copy = new ByteData(new ByteData());
        copy.appendBytes("cd".getBytes());
        assertEquals("cd", copy.toString());

        ByteData set = new ByteData("old");
        // setBytes with an empty array must replace the earlier "old" content entirely, leaving it
        // equal to a new empty instance.
        set.setBytes(new byte[0]);
        assertTrue(set.equals(new ByteData()));
    }

    @Test
    void equalContentsFindEachOtherInASet() {
        Set<ByteData> set = new HashSet<>();
        set.add(new ByteData("key"));
        assertTrue(set.contains(new ByteData("key".toCharArray())));
    }
}
