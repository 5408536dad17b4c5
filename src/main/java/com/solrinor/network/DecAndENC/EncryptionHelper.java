package com.solrinor.network.DecAndENC;

import com.solrinor.net.PayloadCipher;

/**
 * The body cipher of the UDP penetration packets: the partner API's outer layer, under the
 * session key followed by the packet's key1.
 */
public class EncryptionHelper extends PayloadCipher {
}
