/*
 * Loads the saved version.json as the starting version config, or treats the run as a first
 * install when none exists. It then starts downloading the version config from versionUrl, and
 * VersionDownloadListener takes the result.
 */
package kr.co.sysavan.sspatcher;

import android.text.TextUtils;

import java.io.File;

final class VersionLoadTask implements Runnable {
    final PatchManager patch;

    VersionLoadTask(PatchManager patch) {
        this.patch = patch;
    }
    @Override
    public final void run() {
        PatchConfig readdata = null;
        File f = FileUtils.getPrivateLocalFile("version.json");
        String strFromFile = FileUtils.readTextFromFile(f);
        // A missing or empty file counts as the first run, and the first-install listener is
        // called before the download starts.
        if(!TextUtils.isEmpty(strFromFile)) {
            /*
             * read version config from internal storage
             */
            readdata = patch.parseVersionConfig(strFromFile);
        } else {
            /*
             * first time to run application. call onFirstTime() here, if it is available
             */
            if(patch.firstInstallListener != null) {
                patch.firstInstallListener.onFirstTime();
            }
        }
        // Assigned even when null, replacing any earlier config.
        patch.versionConfig = readdata;

        /*
         * start download version config from web
         */
        HttpDownloader httpDownloader = new HttpDownloader();
        Logger.d("sspatcher", String.format("StateDownLoadVersion:%s", patch.versionUrl));
        httpDownloader.setConfig(patch.versionUrl);
        httpDownloader.setOnDownloadCompleteListener(new VersionDownloadListener(VersionLoadTask.this, httpDownloader));
        // Runs on the shared pool, so this method returns at once.
        httpDownloader.execute(ThreadPoolHolder.inst());
    }
}
