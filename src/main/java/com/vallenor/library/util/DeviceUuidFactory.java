/*
 * Loads or creates a random UUID in a private preferences file when constructed. It then hands the
 * id out either raw or as an HMAC-SHA256 hex string keyed with the package name.
 */
package com.vallenor.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A random id made on first use and kept in its own preferences file, so it survives restarts
 * (not reinstalls).
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";

    private final Context context;
    private final UUID uuid;

    public DeviceUuidFactory(Context context) {
        this.context = context;
        // The class lock keeps two instances made at the same time in one process from each
        // creating and storing a different id.
        synchronized (DeviceUuidFactory.class) {
            final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            final String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id != null) {
                uuid = UUID.fromString(id);
            } else {
                uuid = UUID.randomUUID();
                // apply writes to disk later, but the in-memory preferences already hold the value
                // for the next instance.
                prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }

    /**
     * Lower-case hex HMAC-SHA256 of the id, keyed with the package name, so the raw id is not
     * shared.
     */
    public String getDeviceUuidHashWithHmac256() {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(context.getPackageName().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] hash = mac.doFinal(uuid.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Each byte becomes two hex digits, negative bytes as their unsigned value, so the
                // 32-byte hash gives 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception ex) {
            // Any failure yields null rather than an exception.
            return null;
        }
    }
}
