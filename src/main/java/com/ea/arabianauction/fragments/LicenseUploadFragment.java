package com.ea.arabianauction.fragments;

/**
 * Driving licence upload. UploadNewDocumentFragment already handles the ACCOUNT_LICENSE_UPLOAD
 * flag it is opened with (title, document type and upload).
 */
public class LicenseUploadFragment extends UploadNewDocumentFragment {
}
