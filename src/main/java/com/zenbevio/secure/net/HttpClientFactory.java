/*
 * Hands out one lazily created, process-wide HttpClient shared by all requests, using HTTP/1.1 and
 * UTF-8 content. Plain http uses the standard socket factory on port 80, and https uses a
 * KeyStoreSocketFactory on port 443 built from a default-type key store, with browser-compatible
 * host-name checks. getHttpClient is synchronized, so concurrent first calls create only one
 * client. The thread-safe connection manager lets that client serve several threads at once.
 */
package com.zenbevio.secure.net;

import com.zenbevio.secure.util.Logger;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * HttpClient 工厂类
 */
public class HttpClientFactory {

	private static HttpClient client;

	/**
	 * The key store and socket factory are built on every call, but only the call that creates the
	 * client uses them; later calls return the cached client.
	 */
	public synchronized static HttpClient getHttpClient() {

		KeyStoreSocketFactory sf = null;

		try {
			final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream and password initialises a new store of the default type
			// with no entries.
			keyStore.load(null, null);

			sf = new KeyStoreSocketFactory(keyStore);

			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		} catch (KeyManagementException e) {

			Logger.log("CONN", e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {

			Logger.log("CONN", e.getMessage(), e);
		} catch (UnrecoverableKeyException e) {

			Logger.log("CONN", e.getMessage(), e);
		} catch (IOException e) {

			Logger.log("CONN", e.getMessage(), e);
		} catch (CertificateException e) {

			Logger.log("CONN", e.getMessage(), e);
		} catch (KeyStoreException e) {

			Logger.log("CONN", e.getMessage(), e);
		}

		if (null == client) {
			BasicHttpParams params = new BasicHttpParams();

			{
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, "UTF-8");
				// 40000 is milliseconds: up to 40 s to wait for a pooled connection, to connect,
				// and between reads. When these run out, the timeout exceptions reach ApiClient,
				// which maps them to NETWORK_CONN_TIMEOUT.
				ConnManagerParams.setTimeout(params, 40000L);
				HttpConnectionParams.setConnectionTimeout(params, 40000);
				HttpConnectionParams.setSoTimeout(params, 40000);
			}

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", sf, 443));

			ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(
					params, schemeRegistry);

			client = new DefaultHttpClient(connectionManager, params);
		}

		return client;

	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Always throws, so no copy of the factory object can be made through clone.
		throw new CloneNotSupportedException();
	}
}
