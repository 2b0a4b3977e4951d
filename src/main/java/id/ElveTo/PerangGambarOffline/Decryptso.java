/*
 * Turns an encrypted app asset into a Bitmap. A native method supplies a Base64 AES key, the whole
 * asset is decrypted in one doFinal call, and the plain bytes are decoded as an image.
 */
package id.ElveTo.PerangGambarOffline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Decryptso {
	
	static { System.loadLibrary("native-lib");}
	/**
	 * Implemented in native-lib. The decoded result must be a valid AES key length, or init()
	 * throws InvalidKeyException, which is caught below.
	 */
	public native String keyDeskrip();
	public Bitmap loadEncryptedBitmap(Context c, String filename) {
		Bitmap result = null;
		String key=keyDeskrip();
		// Base64.DEFAULT is 0, so here it serves as the offset, and the key spans the whole
		// decoded array.
		SecretKeySpec sks= new SecretKeySpec(Base64.decode(key, Base64.DEFAULT),
		Base64.DEFAULT, Base64.decode(key, Base64.DEFAULT).length, "AES");
		try {
			InputStream assetStream = c.getAssets().open(filename);
			byte[] encryptedBytes = new byte[assetStream.available()];
			assetStream.read(encryptedBytes);
			assetStream.close();
			Cipher dcipher = Cipher.getInstance("AES");
			dcipher.init(Cipher.DECRYPT_MODE, sks);
			byte[] decryptedBytes = dcipher.doFinal(encryptedBytes);
			result = BitmapFactory.decodeByteArray(decryptedBytes, 0, decryptedBytes.length);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
		// Null when a caught exception occurs or when the decrypted bytes are not a decodable
		// image.
		return result;
	}
}
