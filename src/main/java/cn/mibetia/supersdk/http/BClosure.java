package cn.mibetia.supersdk.http;

import com.bangcle.andJni.JniLib1589366039;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class BClosure implements X509TrustManager {

	@Override
	public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
		JniLib1589366039.cV(new Object[]{this, x509CertificateArr, str, 268});
	}

	@Override
	public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
		JniLib1589366039.cV(new Object[]{this, x509CertificateArr, str, 269});
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return (X509Certificate[]) JniLib1589366039.cL(new Object[]{this, 270});
	}

}
