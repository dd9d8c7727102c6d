/*
 * Wraps one of two certificate-chain cleaning jobs as a no-argument function, chosen by kind. Kind
 * 0 cleans a raw certificate list against a host string and returns it as X509Certificates; any
 * other kind cleans a handshake's peer certificates against the address's host.
 */
package app.security

import okhttp3.Address
import okhttp3.Handshake
import okhttp3.internal.tls.CertificateChainCleaner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import java.security.cert.Certificate
import java.security.cert.X509Certificate

class CertificateChainCallable(
    val owner: ChainCleanerHolder,
    val input: Any,
    val argument: Any,
    val kind: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                val certificateChainCleaner: CertificateChainCleaner? = this.owner.chainCleaner
                val inputList = this.input as List<*>
                // With no cleaner the input list passes through unchanged, so each entry must
                // already be an X509Certificate or the cast below throws.
                val certs = if (certificateChainCleaner != null) {
                    certificateChainCleaner.clean(inputList as List<Certificate>, this.argument as String)
                } else {
                    inputList
                }

                val x509Certs = ArrayList<X509Certificate>(certs.size)
                for (certificate in certs as List<Certificate>) {
                    x509Certs.add(certificate as X509Certificate)
                }
                return x509Certs
            }

            else -> {
                // This branch has no pass-through, so it throws if the owner holds no cleaner.
                val certificateChainCleaner: CertificateChainCleaner = this.owner.chainCleaner!!
                val certs = (this.input as Handshake).peerCertificates
                val address = this.argument as Address
                return certificateChainCleaner.clean(certs, address.url.host)
            }
        }
    }
}
