// Stands in for the Tencent X5 browser's SslError (com.tencent.smtt.export.external.interfaces.SslError):
// the certificate error of a load; the app reads none of its members.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
