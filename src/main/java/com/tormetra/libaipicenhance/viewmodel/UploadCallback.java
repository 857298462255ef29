package com.tormetra.libaipicenhance.viewmodel;

/**
 * Object-store upload callback of the enhancement page: once the picture is uploaded its URL is
 * submitted for enhancement (type 2, quality 70, as the page submits); a failed upload publishes
 * null to uploadResult.
 */
public final class UploadCallback implements upload.UploadCallback {

    public final SyroLinViewModel viewModel;

    public UploadCallback(SyroLinViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onUploadSuccess(String url, boolean isVideo) {
        // The uploader does not pass the local path on.
        viewModel.process(url, null, 2, 70, "");
    }

    @Override
    public final void onUploadFailure() {
        viewModel.uploadResult.postValue(null);
    }
}
