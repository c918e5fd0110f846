/*
 * Extends the Apache SSLSocketFactory and only decides which trust store is handed to it.
 */
package com.zenbevio.secure.net;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The https socket factory of the pay client, trusting the certificates of the given key store;
 * an empty one (as HttpClientFactory gives) stands for the system's trusted certificates.
 */
public class KeyStoreSocketFactory extends SSLSocketFactory {

	public KeyStoreSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
			KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		// size() throws KeyStoreException on a store that was never loaded. A loaded store with no
		// entries is passed on as null instead of being used as empty.
		super(truststore.size() == 0 ? null : truststore);
	}
}
