/*
 * Encrypts with Triple-DES (DESede) in CBC mode with PKCS7 padding. The key is either a fresh
 * random KeyGenerator key or caller bytes zero-padded to 24 bytes. encrypt then uses that key with
 * an 8-byte IV taken from the caller.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.hotwords;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesCipher {
	
    private KeySpec keySpec;
	private SecretKeyFactory keyFactory;
	private SecretKey key;
	private String charset = "utf-8";
	private String transformation = "DESede/CBC/PKCS7Padding";

	/**
	 * Makes a random key; if the algorithm is unavailable, the stack trace is printed and key
	 * stays null.
	 */
	public DesCipher() {
		try {
			key = KeyGenerator.getInstance("DESede").generateKey();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Any failure in the factory or key spec is printed and leaves key null. keySpec and
	 * keyFactory are set only by this constructor.
	 */
	public DesCipher(byte[] rawKey) {
	    try {
            keyFactory = SecretKeyFactory.getInstance("DESede");
            keySpec = new DESedeKeySpec(padKey(rawKey));
            key = keyFactory.generateSecret(keySpec);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
	}
	
    /**
     * A key shorter than 24 bytes gets zero bytes appended to reach 24; for example, a 16-byte key
     * gains 8 zeros. Longer keys are returned as they are, and DESedeKeySpec reads only their
     * first 24 bytes.
     */
    private static byte[] padKey(byte[] rawKey)
    {
      int i = rawKey.length;
      byte[] arrayOfByte1 = rawKey;
      if (rawKey.length < 24)
      {
        byte[] arrayOfByte2 = new byte[24];
        byte[] arrayOfByte3 = new byte[24 - i];
        for (int j = 0; j < 24 - i; j++) {
          arrayOfByte3[j] = 0;
        }
        System.arraycopy(rawKey, 0, arrayOfByte2, 0, i);
        System.arraycopy(arrayOfByte3, 0, arrayOfByte2, i, 24 - i);
        arrayOfByte1 = arrayOfByte2;
      }
      return arrayOfByte1;
    }
	
    public final byte[] encrypt(byte[] iv, byte[] data)
    	    throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    	  {
    	    // Only the first 8 bytes of iv are used, one DES block. An iv shorter than 8 bytes
    	    // makes arraycopy throw an index exception.
    	    byte[] arrayOfByte1 = new byte[8];
    	    System.arraycopy(iv, 0, arrayOfByte1, 0, 8);
    	    IvParameterSpec ivSpec = new IvParameterSpec(arrayOfByte1);
    	    Cipher cipher = Cipher.getInstance(this.transformation);
    	    // Mode 1 is Cipher.ENCRYPT_MODE, and a new Cipher is built on every call.
    	    cipher.init(1, this.key, ivSpec);
    	    return cipher.doFinal(data);
    	}
}
