/*
 * Wraps file and storage access for the app's private local area and for external storage, turning
 * relative paths into absolute ones through FileUtils before each check, write, read, size, hash
 * or delete. inst() creates one instance lazily and shares it, and the AppContext read when that
 * instance is built supplies the directories for free-space queries. Local methods resolve paths
 * through convertToLocalFilePath. External ones join a storage type to the relative path in
 * convertToExternalFilePath. Most failures come back as false, 0, an empty string or null rather
 * than as exceptions.
 */
package kr.co.sysavan.sspatcher;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@Deprecated
public final class FileHelper {
	private static FileHelper instance = null;
	private AppContext appContext = AppContext.sharedInstance();

	public static FileHelper inst() {
		if(instance == null) {
			instance = new FileHelper();
		}
		return instance;
	}
	
	//1. Exists?
	@Deprecated
	public boolean checkFileExistInLocal(String inLocalPath) {
		return new File(convertToLocalFilePath(inLocalPath)).exists();
	}
	
	@Deprecated
	public boolean checkFileExistInExternal(String inStorageType, String inFilePath) {
		String filePath = convertToExternalFilePath(inStorageType, inFilePath);
		return new File(filePath).exists();
	}
	
	//2. Create path
	@Deprecated
	public boolean createLocalPath(String inPath) {
		String path = convertToLocalFilePath(inPath);
		File fileNewPath = new File(path);
		// An existing path counts as success, whether it is a directory or a file.
		if(fileNewPath.exists())
			return true;

		return fileNewPath.mkdirs();
	}
	
	@Deprecated
	public boolean createExternalPath(String inPath) {
		String path = convertToExternalFilePath(inPath, "");
		File fileNewPath = new File(path);
		if(fileNewPath.exists())
			return true;
		
		return fileNewPath.mkdirs();
	}

	//3. Write
	@Deprecated
	public boolean writeTextFileToLocal(String inTextData, String inLocalPath) {
		// getBytes() encodes with the platform default charset before writing.
		return writeFileToLocal(inTextData.getBytes(), inLocalPath);
	}

	@Deprecated
	public boolean writeFileToLocal(byte[] inFileData, String inLocalPath) {
		String localPath = convertToLocalFilePath(inLocalPath);
		return FileUtils.writeBytesToFile(new File(localPath), inFileData);
	}

	//4. Read
	@Deprecated
	public int getFileSizeInLocal(String inLocalPath) {
		File readFile = new File(convertToLocalFilePath(inLocalPath));
		// A missing file reports 0, and a file larger than Integer.MAX_VALUE bytes makes
		// safeLongToInt throw.
		return (readFile.exists() ? safeLongToInt(readFile.length()) : 0);
	}
	
	@Deprecated
	public int getFileSizeInExternal(String inStorageType, String inFilePath) {
		File file = new File(convertToExternalFilePath(inStorageType, inFilePath));
		return (file.exists() ? safeLongToInt(file.length()) : 0);
	}

	@Deprecated
	public String getMD5InLocal(String inLocalPath) {
		String localPath = convertToLocalFilePath(inLocalPath);
		String md5 = FileUtils.getMD5(new File(localPath));
		// A null from FileUtils becomes an empty string, so callers test for "" and not for null.
		return (md5 == null ? "" : md5);
	}

	@Deprecated
	public String getMD5InExternal(String inStorageType, String inFilePath) {
		String externalPath = convertToExternalFilePath(inStorageType, inFilePath);
		String md5 = FileUtils.getMD5(new File(externalPath));
		return (md5 == null ? "" : md5);
	}

	@Deprecated
	@SuppressLint("NewApi")
	public long getStorageSizeFromExternal() {
		StatFs statFs = new StatFs(appContext.getExternalFilesDir(null).getAbsolutePath());
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// Before API 18, free space is blocks times block size; the cast widens the first
			// operand, so the multiplication is done in long and doesn't overflow int on large
			// volumes.
			return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
		} else {
			return statFs.getAvailableBytes();
		}
	}

	@Deprecated
	@SuppressLint("NewApi")
	public long getStorageSizeFromLocal() {
		// Same calculation as the external version, but measured on the internal files directory.
		StatFs statFs = new StatFs(appContext.getFilesDir().getAbsolutePath());
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
		} else {
			return statFs.getAvailableBytes();
		}
	}

	@Deprecated
	public byte[] readFileFromLocal(String inLocalPath) {
		byte[] fileData = null;
		FileInputStream fileInputStream = null;
		// The size comes first: an empty or missing file gives 0, and the method then returns null
		// without opening anything.
		int length = getFileSizeInLocal(inLocalPath);
		if(length > 0) {
			fileData = new byte[length];
			try {
				// The same file that was sized, so a path with subdirectories reads too.
				fileInputStream = new FileInputStream(convertToLocalFilePath(inLocalPath));
				// A failure while opening or reading, or a short read, returns null.
				if (fileInputStream.read(fileData) != length)
					fileData = null;
			}
			catch(Exception e) {
				fileData = null;
			}
			finally {
				try {
					if(fileInputStream != null)
						fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fileData;
	}

	@Deprecated
	public String readTextFileFromLocal(String inLocalPath) {
		return readTextFileFromLocalWithEncoding(inLocalPath, "UTF-8");
	}

	@Deprecated
	public String readTextFileFromLocalWithEncoding(String inLocalPath, String inEncoding) {
		byte[] fileBytes = readFileFromLocal(inLocalPath);
		// Null and empty bytes both yield "", and so does an unknown encoding name, which is
		// logged.
		if (fileBytes != null && fileBytes.length > 0) {
			try {
				return new String(fileBytes, inEncoding);
			} catch (Exception e) {
				Log.e("ssfilehelper", "", e);
			}
		}
		return "";
	}
	
	@Deprecated
	public String readTextFileFromRawResource(int id) {
		String ret = null;
		// Returns null, not "", when there is no context or the raw read gives null, unlike the
		// local text readers.
		if(this.appContext != null) {
			byte[] fileBytes = FileUtils.readBytesFromRaw(id);
			if(fileBytes != null)
				ret = new String(fileBytes);
		}
		return ret;
	}

	public void setApplication(Application inApplication) {
		AppContext.initialize(inApplication);
	}
	
	//5. the others
	@Deprecated
	public boolean deleteFileInLocal(String inLocalPath) {
		File deleteFile = new File(convertToLocalFilePath(inLocalPath));

		// Returns false both when the file is absent and when the delete fails.
		if (deleteFile.exists()) {
			return deleteFile.delete();
		}
		return false;
	}

	@Deprecated
	public boolean deleteFileInExternal(String inStorageType, String inFilePath) {
		String externalFilePath = convertToExternalFilePath(inStorageType, inFilePath);
		File deleteFile = new File(externalFilePath);
		if (deleteFile.exists()) {
			return deleteFile.delete();
		}
		return false;
	}
	
	//6. Path
	@Deprecated
	public boolean checkExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	@Deprecated
	public String convertToLocalFilePath(String relPath) {
		return FileUtils.getPrivateLocalFile(relPath).getAbsolutePath();
	}
	
	@Deprecated
	public String convertToExternalFilePath(String inStorageType, String relPath) {
		String path = FileUtils.safeMergePath(inStorageType, relPath);
		// If the merged path begins with #, that one character is dropped and the rest is returned
		// without resolving it against any storage directory.
		if (path.startsWith("#")) {
			path = path.substring(1);
		} else {
			// Below API 23 other paths resolve under shared external storage; from API 23 on they
			// resolve under the app's private external directory.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				path = FileUtils.getSharedExternalFile(path).getAbsolutePath();
			} else {
				path = FileUtils.getPrivateExternalFile(path).getAbsolutePath();
			}
		}
		return path;
	}
	
	@Deprecated
	public int safeLongToInt(long l) {
		// Rejects values outside int range instead of truncating them; for example, 3000000000
		// throws.
		if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
			throw new IllegalArgumentException
			(l + " cannot be cast to int without changing its value.");
		}
		return (int) l;
	}
}
