/*
 * Supplies the OkHttp CertificatePinner used to pin the remote endpoint's certificates.
 */
package com.zalrodor.provider.core.network

import okhttp3.CertificatePinner

interface ISSLCertificatePinning {
    val x509certificaterRemoteEndpoint: CertificatePinner
}
