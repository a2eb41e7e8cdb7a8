// Stands in for the Tencent X5 browser's SslErrorHandler
// (com.tencent.smtt.export.external.interfaces.SslErrorHandler): decides a load that met a certificate error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
