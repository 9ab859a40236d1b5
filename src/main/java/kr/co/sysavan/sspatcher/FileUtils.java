/*
 * Collects file helpers. Three resolvers map a relative path onto a root folder, and safeMergePath
 * joins path strings. The read, write and MD5 methods share readBytes, readAll and close. Reads
 * hold the whole content in memory. Failures come back as null or false, and I/O errors are
 * logged.
 */
package kr.co.sysavan.sspatcher;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * 파일 입출력 도우미. Private paths resolve under the application's files dir, so AppContext must
 * be initialized first.
 */
public final class FileUtils {

    private static final String LOG_TAG = "sspatcher";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private FileUtils() {
    }

    public static File getPrivateLocalFile(String relPath) {
        return new File(AppContext.sharedInstance().getFilesDir(), relPath);
    }

    public static File getSharedExternalFile(String relPath) {
        return new File(Environment.getExternalStorageDirectory(), relPath);
    }

    public static File getPrivateExternalFile(String relPath) {
        // When getExternalFilesDir returns null, java.io.File treats the parent as absent and the
        // result is relPath alone.
        return new File(AppContext.sharedInstance().getExternalFilesDir(null), relPath);
    }

    /**
     * Joins the two parts with exactly one '/'.
     */
    public static String safeMergePath(String dir, String relPath) {
        // Examples: ("a/", "/b"), ("a", "b") and ("a/", "b") all give "a/b". A null or empty side
        // returns the other side as is, so two nulls give null.
        if (dir == null || dir.length() == 0) {
            return relPath;
        }
        if (relPath == null || relPath.length() == 0) {
            return dir;
        }
        boolean dirSlash = dir.endsWith("/");
        boolean relSlash = relPath.startsWith("/");
        if (dirSlash && relSlash) {
            return dir + relPath.substring(1);
        }
        if (dirSlash || relSlash) {
            return dir + relPath;
        }
        return dir + "/" + relPath;
    }

    /**
     * The whole file as UTF-8 text, or null when it can't be read.
     */
    public static String readTextFromFile(File file) {
        byte[] bytes = readBytes(file);
        // Bytes that are not valid UTF-8 become the replacement character rather than causing a
        // failure.
        return bytes == null ? null : new String(bytes, UTF8);
    }

    public static boolean writeTextToFile(File file, String text) {
        return writeBytesToFile(file, text.getBytes(UTF8));
    }

    /**
     * Overwrites the file, creating its parent folders first.
     */
    public static boolean writeBytesToFile(File file, byte[] bytes) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not needed: if the folders are still missing, FileOutputStream
            // throws and the method returns false.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates any existing file before the bytes are written.
            out = new FileOutputStream(file);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            Logger.e(LOG_TAG, "Cannot write " + file, e);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * The lower-case hex MD5 of the file's contents, or null when it can't be read.
     */
    public static String getMD5(File file) {
        byte[] bytes = readBytes(file);
        if (bytes == null) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // Masking with 0xff keeps negative bytes positive, so -1 prints as "ff" and the
                // result is always 32 characters. Locale.US keeps the digits ASCII.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.e(LOG_TAG, "MD5", e);
            return null;
        }
    }

    public static byte[] readBytesFromRaw(int rawId) {
        InputStream in = null;
        try {
            in = AppContext.sharedInstance().getResources().openRawResource(rawId);
            return readAll(in);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Cannot read raw resource " + rawId, e);
            return null;
        } finally {
            close(in);
        }
    }

    private static byte[] readBytes(File file) {
        // A null file, a folder or a missing path returns null without logging; only I/O errors
        // are logged.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readAll(in);
        } catch (IOException e) {
            Logger.e(LOG_TAG, "Cannot read " + file, e);
            return null;
        } finally {
            close(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end of the stream. With a non-empty buffer it does not return 0
        // before that.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                // Close errors are dropped so they never change a result that has already been
                // computed.
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
