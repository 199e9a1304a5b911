/*
 * Exposes a key's modulus and one exponent as a KeyParams.
 */
package com.aldetor.jasverifier.crypto.rsa;

public interface KeyHolder {
    /**
     * 获取模数n和指数e或d。
     *
     * @return 返回模数n和指数e或d。
     */
    KeyParams getParams();
}
