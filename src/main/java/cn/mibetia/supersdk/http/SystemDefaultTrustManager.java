package cn.mibetia.supersdk.http;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;
import java.security.KeyStore;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Delegates every check to the platform's default X509 trust manager. That manager is looked up
 * again on each call.
 */
final class SystemDefaultTrustManager implements X509TrustManager {

	@Override
	public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
		defaultManager().checkClientTrusted(x509CertificateArr, str);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
		defaultManager().checkServerTrusted(x509CertificateArr, str);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			// If no default manager can be obtained, an empty issuer array is returned instead of
			// an exception.
			return defaultManager().getAcceptedIssuers();
		} catch (CertificateException e) {
			return new X509Certificate[0];
		}
	}


	private static X509TrustManager defaultManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trust store.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (Exception e) {
			// Any lookup failure becomes a CertificateException, so the trust checks reject rather
			// than pass.
			throw new CertificateException(e);
		}
		throw new CertificateException("no default X509TrustManager");
	}
}
