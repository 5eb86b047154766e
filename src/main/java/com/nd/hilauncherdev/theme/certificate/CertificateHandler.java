package com.nd.hilauncherdev.theme.certificate;

public class CertificateHandler {
}
