package com.aldetor.jasverifier.strings;

public class StringConverter {

    // Encodes the input, runs it through decode and builds a new String from the result.
    public String convert(String input) throws Exception {
        // Any exception from encode or decode reaches the caller unchanged.
        return new String(decode(com.aldetor.jasverifier.codec.Encoder.encode(input)));
    }
}
