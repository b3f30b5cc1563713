/*
 * Generates a fresh 2048-bit RSA key pair and writes its public and private encodings to two
 * streams supplied by the caller.
 */
package com.ixrinex.ixrinex._util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;

public class _KeyGenerator {
    public static final String KEY_ALGO = "RSA";
    public static final int KEY_SIZE = 2048;

    /**
     * Writes the public key to publicKeyOut and the private key to privateKeyOut, each as raw
     * encoded bytes.
     */
    public void generate(FileOutputStream publicKeyOut, FileOutputStream privateKeyOut) throws IOException, NoSuchAlgorithmException {

        SecureRandom random = new SecureRandom();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGO);
        generator.initialize(KEY_SIZE, random);
        KeyPair pair = generator.generateKeyPair();
        PrivateKey priv = pair.getPrivate();
        PublicKey pub = pair.getPublic();
        // The public key's encoding is X.509 SubjectPublicKeyInfo; neither stream is flushed or
        // closed here, so the caller is responsible for closing both.
        publicKeyOut.write(pub.getEncoded());
        // Wrapping the private encoding in a PKCS#8 spec and reading it back yields the same
        // PKCS#8 bytes.
        privateKeyOut.write(new PKCS8EncodedKeySpec(priv.getEncoded()).getEncoded());

    }
}
