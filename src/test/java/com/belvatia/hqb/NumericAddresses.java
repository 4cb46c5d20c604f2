package com.belvatia.hqb;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.InetAddress;

import libcore.net.InetAddressUtils;

/**
 * The platform's test for a numeric address, as Android answers it, for every Robolectric run
 * (robolectric.properties). Robolectric's own resolves the name, so every host that resolves counts as an IP,
 * and the OSS SDK refuses https://localhost as it refuses https://<ip>.
 */
@Implements(value = InetAddressUtils.class, isInAndroidSdk = false)
public class NumericAddresses {
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        try {
            return address.matches("[0-9.]+|.*:.*") ? InetAddress.getByName(address) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
