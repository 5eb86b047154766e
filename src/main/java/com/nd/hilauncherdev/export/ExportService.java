/*
 * Android bound service that hands every client the same ExportBinder and supplies the two checks
 * it relies on. An allow_export config value switches export on or off, and an RSA token check
 * controls access to the table lists. The private key is read from the app assets on the first
 * token check and is kept in a field for later checks.
 */
package com.nd.hilauncherdev.export;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;
import android.util.Base64InputStream;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.model.DatabaseHelper;

import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class ExportService extends Service {

    /**
     * Created once per service instance and returned from every bind.
     */
    ExportServiceStub binder = new ExportBinder(this);

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    // The token is accepted when it decrypts with the bundled private key to the export package name.
    boolean verifyToken(final String token) {
        boolean yes = false;
        if (isExportAllowed() && !StringUtils.isEmpty(token)) {
            try {
                final Cipher cipher = Cipher.getInstance("RSA");
                // If loading fails the key stays null, cipher.init then throws, the exception is
                // caught and the token is rejected; the next call tries to load the key again.
                if (privateKey == null) {
                    privateKey = loadPrivateKey();
                }
                cipher.init(Cipher.DECRYPT_MODE, privateKey);
                final byte[] result = cipher.doFinal(Base64.decode(token,
                        Base64.DEFAULT));
                // The decrypted bytes are turned into a String with the platform default charset
                // before the comparison.
                yes = new String(result).equals("com.nd.hilauncherdev.export");
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return yes;
    }

    static boolean isExportAllowed() {
        final DatabaseHelper dao = new DatabaseHelper(AppContextHolder.getContext());
        final String value = dao.getConfig("allow_export");
        // The comparison ignores case, so "y" also allows export; a missing row counts as not
        // allowed.
        return value != null && value.equalsIgnoreCase("Y");
    }



    public static void setExportAllowed(final boolean allowed) {
        final String value = allowed ? "Y" : "N";
        final DatabaseHelper dao = new DatabaseHelper(AppContextHolder.getContext());
        // The value is updated when the key already exists and inserted otherwise.
        if (dao.containsConfig("allow_export")) {
            dao.updateConfig("allow_export", value);
        } else {
            dao.insertConfig("allow_export", value);
        }
    }

    private Key privateKey;

    // Reads the Base64 encoded PKCS#8 key from the assets; returns null when it cannot be loaded.
    private Key loadPrivateKey() {
        Base64InputStream stream = null;
        Key key = null;
        try {
            stream = new Base64InputStream(getAssets().open("exp.key"),
                    Base64.DEFAULT);
            // Only one read of up to 1024 bytes is made from the decoding stream.
            final byte[] b = new byte[1024];
            stream.read(b);
            final byte[] key64 = Base64.decode(b, Base64.DEFAULT);

            key = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(key64));

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return key;
    }

}
