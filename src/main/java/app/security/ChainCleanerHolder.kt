package app.security

import okhttp3.internal.tls.CertificateChainCleaner

/** Holds the chain cleaner a certificate pinner checks with (okhttp keeps the pinner's own internal). */
class ChainCleanerHolder(@JvmField val chainCleaner: CertificateChainCleaner?)
