package app.security

import okhttp3.Address
import okhttp3.Handshake
import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate

/** Holds the chain cleaner a certificate pinner checks with (okhttp keeps the pinner's own internal). */
class HexFormatter(@JvmField val chainCleaner: CertificateChainCleaner?)

/** The peer certificates of a handshake that is not verified yet. */
class CertificateSource(private val handshake: Handshake) {
    fun certificates(): List<Certificate> = handshake.peerCertificates
}

/** The connection being secured: [info] is its address, whose host the chain is cleaned for. */
class RequestContext(@JvmField val info: Address)
