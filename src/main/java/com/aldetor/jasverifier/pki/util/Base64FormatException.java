package com.aldetor.jasverifier.pki.au22a_u154u1f4u677u8a1u50au654u718u122u542u33cu1c5u846u11au880u460u89cu22du4e4u34du470u2eeu1ccu168u63du51fu765u474u936u53bu2b1u6aeu1acu6df_u76c_u360u961u3beu53du3c6u1adu2a6u5d6u881_u823u328u905u457u161u96eu8bfu790u732u543u3d2u37bu308u952u96du516u505u667u5;

import java.io.IOException;

/**
 * Base64 input that is not well formed.
 */
public class Base64FormatException extends IOException {
    public Base64FormatException(String msg) {
        super(msg);
    }
}
