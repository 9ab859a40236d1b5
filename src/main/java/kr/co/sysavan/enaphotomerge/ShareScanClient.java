/*
 * Media scanner client for sharing: once connected it scans the fixed send file, and when the scan
 * completes it launches the chosen app with the uri the scan returned.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

final class ShareScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final PhotoExporter owner;

    ShareScanClient(final PhotoExporter photoExporter) {
        owner = photoExporter;
    }

    @Override
    public void onMediaScannerConnected() {
        // Rebuilds the path from the same parts saveBitmap used for shares instead of reading
        // savedFilePath.
        final String filePath = PhotoExporter.resolveStoragePath(owner.getAppFolderPath(), owner.sendFileName);
        owner.shareScanner.scanFile(filePath, null);
    }

    @Override
    public void onScanCompleted(final String path, final Uri uri) {
        owner.shareScanner.disconnect();
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Uses the explicit component stored by shareWithApp, and the result returns to the
        // activity under resultRequestCode.
        shareIntent.setClassName(owner.targetPackage, owner.targetClass);
        owner.activity.startActivityForResult(shareIntent, owner.resultRequestCode);
    }
}
