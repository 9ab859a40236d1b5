/*
 * Media scanner client for gallery saves: once connected it scans the path saveBitmap last
 * recorded, and it disconnects when that scan completes, so the next save can connect again.
 */
package kr.co.sysavan.enaphotomerge;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class SaveScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final PhotoExporter owner;

    SaveScanClient(final PhotoExporter photoExporter) {
        this.owner = photoExporter;
    }

    @Override
    public void onMediaScannerConnected() {
        owner.saveScanner.scanFile(owner.savedFilePath, null);
    }

    @Override
    public void onScanCompleted(final String path, final Uri uri) {
        owner.saveScanner.disconnect();
    }
}
