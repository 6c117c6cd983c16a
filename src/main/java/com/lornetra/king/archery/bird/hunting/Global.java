/*
 * Provides static helpers: a connectivity check and a DES decryption of Base64 text keyed by
 * Arrow.key. Exitapps combines them to load its banner page only when online.
 */
package com.lornetra.king.archery.bird.hunting;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Global extends Application 
{

	public static String moreapps = "market://search?q=pub:ExampleStudio";
	public static String ADS = "d4GpIfgEVQviDAl+0XPdPunHJ6PStUywZPnVTn2AmJo=";

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A null active network means no connection at all; a link still connecting already counts
		// as online.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	} 

	// Decrypts a Base64 DES string; returns the input unchanged on failure.
	public static String decrypt(String message) {

		byte[] keyBytes = null;
		DESKeySpec keySpec = null;
		SecretKeyFactory keyFactory = null;
		SecretKey key = null;
		byte[] messageBytes = null;
		Cipher cipher = null;
		byte[] finalBuffer = null;
		String decryptedString = "";

		try {
			// DESKeySpec uses the first 8 key bytes and throws InvalidKeyException when fewer
			// exist, which the catches below turn into returning the input.
			keyBytes = Arrow.key.getBytes("UTF8");

			keySpec = new DESKeySpec(keyBytes);

			keyFactory = SecretKeyFactory.getInstance("DES");

			key = keyFactory.generateSecret(keySpec);

			// Base64.decode throws IllegalArgumentException on malformed input; no catch below
			// handles it, so it reaches the caller.
			messageBytes = Base64.decode(message, Base64.DEFAULT);

			// "DES" alone selects the provider's default mode and padding, so the ciphertext must
			// match those defaults.
			cipher = Cipher.getInstance("DES");

			cipher.init(Cipher.DECRYPT_MODE, key);

			finalBuffer = cipher.doFinal(messageBytes);

			decryptedString = new String(finalBuffer);

			return decryptedString;

		} catch (InvalidKeyException e) {

			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		catch (InvalidKeySpecException e) {

			e.printStackTrace();
		}

		catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
		}

		catch (BadPaddingException e) {

			e.printStackTrace();
		}

		catch (NoSuchPaddingException e) {

			e.printStackTrace();
		}

		catch (IllegalBlockSizeException e) {

			e.printStackTrace();
		}

		return (message);
	}
}
