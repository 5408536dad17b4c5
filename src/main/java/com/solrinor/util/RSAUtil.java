package com.solrinor.util;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA of the partner API key exchange. One key pair is made for the app's run on first use and
 * shared by every instance: its public key is sent to the server, which encrypts the AES keys of
 * its replies with it.
 */
public class RSAUtil {

    /**
     * PKCS#1 v1.5 padding: one 2048-bit block carries at most 245 bytes of data (256 − 11).
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static KeyPair keyPair;

    /**
     * Synchronized so that concurrent first calls make one pair, not two; making a 2048-bit pair
     * can take noticeable time.
     */
    private static synchronized KeyPair keyPair() throws Exception {
        if (keyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        }
        return keyPair;
    }

    /**
     * Every instance returns the same key for the whole run.
     */
    public RSAPublicKey getRSAPublicKey() throws Exception {
        return (RSAPublicKey) keyPair().getPublic();
    }

    public RSAPrivateKey getRSAPrivateKey() throws Exception {
        return (RSAPrivateKey) keyPair().getPrivate();
    }

    /**
     * The public key with the given modulus and exponent (the server's, from the key exchange).
     */
    public RSAPublicKey getRSAPublicKey(BigInteger modulus, BigInteger exponent) throws Exception {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        return (RSAPublicKey) factory.generatePublic(new RSAPublicKeySpec(modulus, exponent));
    }

    public byte[] encrypt(RSAPublicKey publicKey, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    /**
     * Needs the private key of the pair whose public key encrypted data; a wrong key or bad
     * padding throws.
     */
    public byte[] decrypt(RSAPrivateKey privateKey, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(data);
    }
}
