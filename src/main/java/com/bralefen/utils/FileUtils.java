/*
 * Static helpers for app file work: creating directories and files, reading text from files and
 * assets, copying assets and files, unzipping, recursive deletion, MD5 checks and building the
 * app's working paths. The non-deprecated path getters build on getRootDir. getRootDir resolves
 * one root directory on its first call, caches it in a static field and ends it with '/', so
 * subfolder names are appended directly. The deprecated getters build under DCIM instead, mostly
 * through getDcimAppDir. Several getters create their directory as a side effect, and some add a
 * .nomedia marker. Failures are mostly logged and reported as false or an empty string rather than
 * thrown.
 */
package com.bralefen.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.bralefen.env.AppEnv;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import net.lingala.zip4j.core.ZipFile;

@SuppressWarnings("TryFinallyCanBeTryWithResources")
public class FileUtils {

	private static final String fileSeparator = File.separator;

	/**
	 * Read from string resources once, when the class is initialised; the DCIM-based getters use
	 * these as folder names.
	 */
	public static final String appFolder = StringUtils.getString(R.string.app_folder);
	static final String dataFolder = StringUtils.getString(R.string.data_folder);
	static final String cacheFolder = StringUtils.getString(R.string.cache_folder);

	/** The app's folder name under DCIM (and the pictures folder, relative to DCIM). */
	public static final String APP_FOLDER = appFolder;
	public static final String FOLDER_PICTURE = appFolder;

	/**
	 * 确保指定目录存在，否则创建
	 *
	 * @param dirPath 目录路径
	 */
	public static void createDir(String dirPath) {
		// mkdirs also creates any missing parent directories. Its boolean result is not checked,
		// so the method returns the same way whether or not creation succeeded.
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * Reads the whole file in 1024-char chunks, using FileReader's platform default charset. On a
	 * read error it logs and returns whatever was appended so far, which is empty if opening
	 * failed. An OutOfMemoryError yields "".
	 */
	public static String readTextFile(String file) {
		try {
			File textFile = new File(file);
			StringBuilder sb = new StringBuilder();
			BufferedReader bf = null;
			try {
				bf = new BufferedReader(new FileReader(textFile));
				char[] cache = new char[1024];
				int size = 0;
				while ((size = bf.read(cache)) != -1) {
					sb.append(cache, 0, size);
				}
				bf.close();
			} catch (Exception e) {
				Log.e("FileUtils", "readTextFile " + file + " failed!");
				e.printStackTrace();
			} finally {
				if (bf != null) {
					try {
						bf.close();
					} catch (Exception e) {
					}
				}
			}
			return sb.toString();
		} catch (OutOfMemoryError e) {
			return "";
		}
	}

	public static boolean unzip(String zipFile, String targetPath) {
		try {
			// zip4j extracts every entry under targetPath. Any exception, such as a missing or
			// corrupt archive, turns into a false return.
			ZipFile zf = new ZipFile(zipFile);
			zf.extractAll(targetPath);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public static void scanMediaFile(final String path) {
		// Asks the system media scanner to index this one path so gallery apps can see it. A null
		// mime type lets the scanner infer the type from the file. The listener does nothing, so
		// the method returns before scanning finishes.
		MediaScannerConnection.scanFile(AppEnv.getContext(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
			@Override
			public void onScanCompleted(String path, Uri uri) {
			}
		});
	}

	public static File getFileFromUri(Uri uri) {
		// The uri is first turned into a path by UriTofilePath. If that path is null, the File
		// constructor throws NullPointerException and the method returns null.
		String filePath = UriTofilePath.getFilePath(AppEnv.getContext(), uri);
		try {
			return new File(filePath);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 检查文件md5
	 *
	 * @param file 需要检查的文件
	 * @param md5  标准md5
	 * @return 当文件md5与标准md5一致时，为true，否则为false
	 */
	public static boolean checkFileMd5(File file, String md5) {
		// 检查文件是否存在
		if (file == null || !file.exists()) {
			// 文件不存在时，验证不通过
			return false;
		}
		// 获取文件md5
		final String fileMd5 = SecurityUtils.getFileMd5(file);
		// 与标准做比较，一致时为true，否则为false
		return fileMd5 != null && fileMd5.equalsIgnoreCase(md5);
	}

	/**
	 * 清理目录
	 *
	 * @param dir 需要清理的目录
	 */
	public static void clearDirectory(File dir) {
		// Deletes the directory's contents but keeps the directory itself. A null, missing or
		// non-directory argument returns at once.
		if (dir == null || !dir.exists() || !dir.isDirectory()) {
			return;
		}
		// listFiles returns null on an I/O error; that case and an empty directory both leave
		// nothing to do.
		File[] files = dir.listFiles();
		if (files == null || files.length <= 0) {
			return;
		}
		for (File file : files) {
			if (file.exists()) {
				FileUtils.deleteRecursively(file);
			}
		}
	}

	public static boolean copyAsset(Context context, final String n, final String f) {
		InputStream io = null;
		OutputStream ic = null;
		try {
			File file = new File(f);
			if (!file.exists()) {
				file.createNewFile();
			}
			ic = new FileOutputStream(file.getAbsolutePath());
			io = context.getAssets().open(n);
			if (io.available() == file.length()) {
				return true;
			}
			byte[] buf = new byte[1024];
			int r = io.read(buf);
			// read returns -1 at end of stream; any non-positive count ends the copy.
			while (r > 0) {
				ic.write(buf, 0, r);
				r = io.read(buf);
			}
			ic.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Both streams are closed here on every path, including the early return and the
			// exception path, and each close is guarded separately.
			if (io != null) {
				try {
					io.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ic != null) {
				try {
					ic.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * Copies src byte for byte and overwrites any existing target contents. Parent directories and
	 * the target file are created as needed. Any exception gives false, including a missing src or
	 * a target whose getParentFile() is null.
	 */
	public static boolean copyFile(File src, File targetFile) {
		try {
			if (!targetFile.getParentFile().exists()) {
				targetFile.getParentFile().mkdirs();
			}

			if (!targetFile.exists()) {
				targetFile.createNewFile();
			}
			FileOutputStream fout = new FileOutputStream(targetFile);
			FileInputStream fin = null;
			try {
				fin = new FileInputStream(src);
				DataInputStream dis = new DataInputStream(fin);
				DataOutputStream dos = new DataOutputStream(fout);
				byte[] data = new byte[1024];
				int count = dis.read(data);
				while (count != -1) {
					dos.write(data, 0, count);
					count = dis.read(data);
				}
			} finally {
				// The nested finally still closes fin when closing fout throws.
				try {
					fout.close();
				} finally {
					if (fin != null) {
						fin.close();
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 目录不存在则创建
	 *
	 * @param dir 目录名
	 */
	public static void ensureDir(String dir) {
		// Same behaviour as createDir: missing parents are created and the mkdirs result is
		// ignored.
		File folder = new File(dir);
		if (!folder.exists()) {
			//noinspection ResultOfMethodCallIgnored
			folder.mkdirs();
		}
	}

	/**
	 * 文件不存在则创建
	 *
	 * @param file 文件名
	 */
	public static void createFile(String file) {
		// Creates the file only when it is absent and does not create parents. If the parent
		// directory is missing, createNewFile throws IOException, which is logged here.
		File td = new File(file);
		if (!td.exists()) {
			try {
				//noinspection ResultOfMethodCallIgnored
				td.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 创建一个.nomedia文件
	 *
	 * @param dir 文件所在的目录
	 */
	public static void createNoMediaFile(String dir) {
		// An empty file named .nomedia tells the Android media scanner to skip this directory, so
		// its images stay out of gallery apps.
		createFile(dir + File.separator + ".nomedia");
	}

	/**
	 * 递归删除指定在文件或目录
	 *
	 * @param f 指定的目录或文件
	 */
	public static void deleteRecursively(File f) {
		// Deletion is depth-first because File.delete only removes empty directories. Failed
		// deletes of children or of f itself are not reported.
		if (f == null || !f.exists()) {
			return;
		}
		if (f.isDirectory()) {
			File[] chs = f.listFiles();
			if (chs != null && chs.length > 0) {
				for (File e : chs) {
					if (e.exists()) {
						deleteRecursively(e);
					}
				}
			}
		}
		//noinspection ResultOfMethodCallIgnored
		f.delete();
	}

	/**
	 * 删除文件或目录
	 *
	 * @param filePath 指定的目录或文件
	 */
	public static void deletePath(String filePath) {
		// Same depth-first deletion as deleteRecursively, but driven by path strings; each child
		// is recursed on its absolute path.
		File file = new File(filePath);
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files != null && files.length > 0) {
					File[] childFiles = file.listFiles();
					if (childFiles != null && childFiles.length > 0) {
						for (File childFile : childFiles) {
							deletePath(childFile.getAbsolutePath());
						}
					}
				}
			}
			file.delete();
		}
	}

	@Deprecated
	public static String getDcimDataDir() {
		// The result is the DCIM app folder, a separator and dataFolder, with no trailing
		// separator, unlike the getRootDir-based paths.
		String path = getDcimAppDir() + fileSeparator + dataFolder;
		File dir = new File(path);
		if (!dir.exists()) {
			//noinspection ResultOfMethodCallIgnored
			dir.mkdirs();
		}
		return path;
	}

	public static String getAudioDir() {
		// getRootDir already ends in '/', so this gives <root>audio/.
		String path = getRootDir() + "audio" + File.separator;
		FileUtils.createDir(path);
		return path;
	}

	@Deprecated
	public static String getCameraDir() {
		String path;
		// Uses public DCIM/Camera when external storage is mounted, and otherwise the app's
		// private cache directory.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			path = dcim.getAbsolutePath() + fileSeparator + "Camera";
		} else {
			path = AppEnv.getContext().getCacheDir() + fileSeparator + "Camera";
		}
		File dir = new File(path);
		if (!dir.exists()) {
			//noinspection ResultOfMethodCallIgnored
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * Returns a file path, not a directory: <root>crop/<currentTimeMillis>.jpg. The crop directory
	 * and its .nomedia marker are ensured first. Two calls in the same millisecond return the same
	 * path.
	 */
	public static String getCropImagePath() {
		String dirPath = getRootDir() + "crop";
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileUtils.createNoMediaFile(dirPath);
		dirPath += File.separator + System.currentTimeMillis() + ".jpg";
		return dirPath;
	}

	public static String getGiftDir() {
		// Unlike most getters here, this one does not create the directory.
		return getRootDir() + "gift_folder" + File.separator;
	}

	@Deprecated
	public static String getGalleryDir() {
		String path = getDcimAppDir() + fileSeparator + "WDGallery";
		createDir(path);
		return path;
	}

	@Deprecated
	public static String getPhotoDir() {
		// getGalleryDir already creates the gallery folder, so createDir only has to add the photo
		// leaf.
		String path = getGalleryDir() + File.separator + "photo";
		createDir(path);
		return path;
	}

	@Deprecated
	public static String getVideoDir() {
		String path = getGalleryDir() + File.separator + "video";
		createDir(path);
		return path;
	}

	public static Uri getFileUri(Context context, File file) {
		// getUriForFile throws IllegalArgumentException when no FileProvider with this authority
		// covers the file. The context parameter is not used; AppEnv's context is.
		String authority = AppEnv.getPackageName() + ".fileProvider";
		return FileProvider.getUriForFile(AppEnv.getContext(), authority, file);
	}

	public static String getLogCacheDir() {
		// No trailing separator and no directory creation, unlike getDownloadPath or getTempDir.
		return getRootDir() + "logcache";
	}

	@Deprecated
	public static String getDcimAppDir() {
		String path;
		// Uses DCIM/<appFolder> when external storage is mounted; otherwise it falls back to the
		// app's cache directory with the same folder name.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			path = dcim.getAbsolutePath() + fileSeparator + appFolder;
		} else {
			path = AppEnv.getContext().getCacheDir() + fileSeparator + appFolder;
		}
		File dir = new File(path);
		if (!dir.exists()) {
			//noinspection ResultOfMethodCallIgnored
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * Cached root path ending in '/'. It stays null until initRootDir runs, and every later
	 * getRootDir call returns the same string.
	 */
	private static String rootDir = null;

	public static String getRootDir() {
		if (rootDir == null) {
			initRootDir();
		}
		return rootDir;
	}

	/**
	 * 读取asset中的文本内容
	 */
	public static String readAssetText(Context context, String filePath) {
		// Lines are concatenated without separators, so line breaks are dropped. A missing asset
		// is logged and gives "".
		String result = "";
		AssetManager am = context.getAssets();
		InputStream is = null;
		try {
			is = am.open(filePath);
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);

			String line = "";
            while ((line = br.readLine()) != null) {
                result += line;
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    // Closing the underlying asset stream is enough, because the readers wrapping
                    // it hold no other resource.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
	
	public static String getDownloadPath() {
		// Gives <root>download/ and creates it if it is missing.
		String path = getRootDir() + "download" + File.separator;
		createDir(path);
		return path;
	}

	public static File uriToFile(Uri uri) {
		// Alias of getFileFromUri, with the same null result when the path cannot be resolved.
		return getFileFromUri(uri);
	}

	public static String getTempDir() {
		// A literal '/' is used instead of File.separator; on Android both are '/'.
		String dirPath = getRootDir() + "temp/";
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileUtils.createNoMediaFile(dirPath);
		return dirPath;
	}

	@Deprecated
	public static String getCacheSubDir() {
		// Cache folder under the DCIM app folder, created if it is missing, with no trailing
		// separator.
		String path = getDcimAppDir() + fileSeparator + cacheFolder;
		File dir = new File(path);
		if (!dir.exists()) {
			//noinspection ResultOfMethodCallIgnored
			dir.mkdirs();
		}
		return path;
	}

    /**
     * First tries the app-specific external files directory named by AppEnv.productName. That
     * directory is accepted only if it exists and is readable and writable. Otherwise the root
     * becomes <internal files dir>/<productName>/, or /sdcard/<productName>/ when there is no
     * context. Each branch ends the path with '/'.
     */
    private static void initRootDir() {
        Context context = AppEnv.getContext();
        
        if (rootDir == null) {
            try {
                // getExternalFilesDir can return null when external storage is unavailable. The
                // mkdirs call then throws, the catch logs it, and the fallback below is used. A
                // null context takes the same route.
                File file = context.getExternalFilesDir(AppEnv.productName);
                file.mkdirs();
                if (file.exists() && file.canRead() && file.canWrite()) {
                    if (file.getAbsolutePath().endsWith("/")) {
                        rootDir = file.getAbsolutePath();
                    } else {
                        rootDir = file.getAbsolutePath() + "/";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (rootDir == null) {
                if (context != null) {
                    File file = context.getFilesDir();
                    if (file.getAbsolutePath().endsWith("/")) {
                        rootDir = file.getAbsolutePath() + AppEnv.productName + "/";
                    } else {
                        rootDir = file.getAbsolutePath() + "/" + AppEnv.productName + "/";
                    }
                } else {
                    rootDir = "/sdcard/" + AppEnv.productName + "/";
                }
            }
        }
        // If a non-directory already sits at the root path, it is deleted and a directory is
        // created in its place.
        File file = new File(rootDir);
        if (!file.exists()) {
            file.mkdirs();
        } else if (!file.isDirectory()) {
            FileUtils.deleteRecursively(file);
            file.mkdirs();
        }
    }

	public static boolean isFileExists(String file){
        // A null or empty path counts as not existing.
        if(TextUtils.isEmpty(file))
            return false;
        File f = new File(file);
        return f.exists();
	}
}
