/*
 * Persists settings in four places: AppSettings as a plain serialized file, AppSettings sealed
 * with AES in a second file, a string map as JSON in a named preferences file, and a locale code
 * in another. Both read paths assign the loaded object to DataController.appSettings instead of
 * returning it, and leave it as it was when the file is missing or reading fails. The encrypted
 * pair needs the same seed on both sides, because fromStringToAESkey derives the key from it.
 * Exceptions are printed and swallowed, so callers get no failure signal.
 */
package com.renbevia.sportsbookModule.entities.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.renbevia.sportsbookModule.controllers.DataController;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class SaveAppSettings {
    /**
     * Name of the preferences file that holds the locale.
     */
    private final static String KEY_PREFS = "prefs";

    private final static String KEY_LOCALE = "locale";

    public SaveAppSettings() {

    }

    /**
     * Overwrites SettingsFile in the internal files directory; readAppSettingsInfo reads the same
     * path.
     */
    public static void saveAppSettingsInfo(AppSettings settings, Context context) {
        FileOutputStream fileOutputStream;
        ObjectOutputStream outputStream;
        try {
            File file = new File(context.getFilesDir(), "SettingsFile");
            fileOutputStream = new FileOutputStream(file);
            outputStream = new ObjectOutputStream(fileOutputStream);
            outputStream.writeObject(settings);
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing file throws FileNotFoundException, which is printed, leaving
     * DataController.appSettings unchanged.
     */
    public static void readAppSettingsInfo(Context context) {
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream;
        try {
            fileInputStream = new FileInputStream(context.getFilesDir() + "/SettingsFile");
            objectInputStream = new ObjectInputStream(fileInputStream);
            DataController.appSettings = (AppSettings) objectInputStream.readObject();
            objectInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the raw stream even when deserialization threw; after a normal close it has
            // no further effect.
            closeFileStream(fileInputStream);
        }
    }

    private static void closeFileStream(FileInputStream fileInputStream) {
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the whole map as one JSON string under "My_map" in the "MyVariables" preferences
     * file, replacing any earlier map.
     */
    public static void saveMap(Map<String, String> inputMap, Activity activity) {
        SharedPreferences pSharedPref = activity.getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
        if (pSharedPref != null) {
            JSONObject jsonObject = new JSONObject(inputMap);
            String jsonString = jsonObject.toString();
            SharedPreferences.Editor editor = pSharedPref.edit();
            editor.remove("My_map").commit();
            editor.putString("My_map", jsonString);
            editor.commit();
        }
    }

    /**
     * Reverses saveMap: with nothing stored it parses "{}" and returns an empty map; a value that
     * is not a string makes the cast throw, and only entries read before it are returned.
     */
    public static Map<String, String> loadMap(Activity activity) {
        Map<String, String> outputMap = new HashMap<String, String>();
        SharedPreferences pSharedPref = activity.getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
        try {
            if (pSharedPref != null) {
                String jsonString = pSharedPref.getString("My_map", (new JSONObject()).toString());
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keysItr = jsonObject.keys();
                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    String value = (String) jsonObject.get(key);
                    outputMap.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputMap;
    }

    /**
     * Encrypts twice with the same cipher: SealedObject serializes and encrypts the settings, then
     * that sealed object is serialized again through a CipherOutputStream into AppSet in the files
     * directory.
     */
    public void SettingsObjectEncoder(AppSettings settings, String seedKey, Activity activity) {
        SealedObject sealedObject;
        Cipher cipher;
        CipherOutputStream cipherOutputStream;
        ObjectOutputStream objectOutputStream;
        try {
            File file = new File(activity.getFilesDir(), "AppSet");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The decoder needs this same seed to rebuild this key.
            cipher.init(Cipher.ENCRYPT_MODE, fromStringToAESkey(seedKey), new IvParameterSpec(new byte[16]));
            sealedObject = new SealedObject(settings, cipher);
            cipherOutputStream = new CipherOutputStream(
                    new BufferedOutputStream(new FileOutputStream(file)), cipher);
            objectOutputStream = new ObjectOutputStream(cipherOutputStream);
            objectOutputStream.writeObject(sealedObject);
            // Closing the object stream closes the cipher stream, which writes the final padded
            // block before the file closes.
            objectOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads AppSet only if it exists, undoing both layers, and assigns DataController.appSettings;
     * a wrong seed or damaged file ends in a printed exception with settings unchanged.
     */
    public void SettingsObjectDecoder(String seedKey, Activity activity) {
        FileInputStream fileInputStream = null;
        CipherInputStream cipherInputStream;
        ObjectInputStream objectInputStream;
        SealedObject sealedObject;
        Cipher cipher;
        File file;
        try {
            file = new File(activity.getFilesDir(), "AppSet");
            if (file.exists()) {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, fromStringToAESkey(seedKey), new IvParameterSpec(new byte[16]));
                fileInputStream = new FileInputStream(file);
                cipherInputStream = new CipherInputStream(
                        new BufferedInputStream(fileInputStream), cipher);
                objectInputStream = new ObjectInputStream(cipherInputStream);
                sealedObject = (SealedObject) objectInputStream.readObject();
                DataController.appSettings = (AppSettings) sealedObject.getObject(cipher);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeFileStream(fileInputStream);
        }
    }

    /**
     * Builds a 256-bit key: 256 / 8 gives 32 bytes, and the seed's ASCII bytes fill the front
     * while the rest stay zero. A 10-character seed fills bytes 0 to 9; a seed over 32 bytes makes
     * arraycopy throw IndexOutOfBoundsException.
     */
    public static SecretKey fromStringToAESkey(String seed) {
        final int desiredKeyLen = 256 / Byte.SIZE;

        byte[] result = new byte[desiredKeyLen];
        byte[] buff = seed.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(buff, 0, result, 0, buff.length);

        return new SecretKeySpec(result, "AES");
    }

    /**
     * apply writes in the background but updates the in-memory preferences at once, so getLocale
     * sees the new value straight away.
     */
    public static void saveLocale(Context context, String lang) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_PREFS,
                Context.MODE_PRIVATE).edit();
        editor.putString(KEY_LOCALE, lang);
        editor.apply();
    }

    public static String getLocale(Context context) {
        SharedPreferences pref = context.getSharedPreferences(KEY_PREFS,
                Context.MODE_PRIVATE);
        // Falls back to "eng" when no locale was saved.
        return pref.getString(KEY_LOCALE, "eng");
    }
}
