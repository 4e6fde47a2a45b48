/*
 * Gathers file helpers for the ClassicClash folder on external storage: blank-safe path
 * conversion, creating directories and files, stream copying, recursive deletion, asset
 * extraction, building ROM paths and formatting sizes. Many methods report failure by returning
 * false or null, and the IOExceptions they catch are printed rather than thrown. The higher-level
 * methods build on the lower ones. copyAssets ends in writeStreamToPath, which runs through
 * toFileOrNull, createFileIfMissing and ensureDirectory, and deletePath hands off to deleteFile or
 * the recursive deleteDirectory.
 */
package app.dialog;

import app.game.entity.GameEntity;

import com.jalretia.retro_video_game.R;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class FileUtils {
    /**
     * Null, empty and whitespace-only strings all count as blank, e.g. " \t" is blank, so
     * toFileOrNull returns null for each of them.
     */
    public static boolean isBlank(String value) {
        if (value == null) return true;
        int length = value.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(value.charAt(i))) return false;
        }
        return true;
    }

    public static File toFileOrNull(String path) {
        return isBlank(path) ? null : new File(path);
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * An existing path succeeds only if it is a directory, so a regular file at that path gives
     * false. A missing directory is created together with any missing parents.
     */
    public static boolean ensureDirectory(File directory) {
        if (directory == null) return false;
        if (directory.exists()) return directory.isDirectory();
        return directory.mkdirs();
    }

    /**
     * Succeeds if the file already exists as a regular file or has just been created, making
     * parent folders first. An existing directory with that name gives false.
     */
    public static boolean createFileIfMissing(File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        if (!ensureDirectory(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fails without writing when the stream is null or the target cannot be created. A given stream
     * is closed in the finally block whatever the outcome, and so is the output stream once opened.
     */
    public static boolean writeStreamToFile(File file, InputStream inputStream, boolean append) {
        if (inputStream == null) return false;
        OutputStream outputStream = null;
        try {
            if (!createFileIfMissing(file)) return false;
            outputStream = new BufferedOutputStream(new FileOutputStream(file, append));
            // Copies 8 KB chunks until read returns -1, which is the only way this loop reaches
            // true.
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer, 0, buffer.length);
                if (read != -1) {
                    outputStream.write(buffer, 0, read);
                } else {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean writeStreamToPath(String path, InputStream stream, boolean append) {
        return writeStreamToFile(toFileOrNull(path), stream, append);
    }

    /**
     * Uses mkdir, so the parent must already exist, and ignores its result; the File is returned
     * whether or not creation succeeded.
     */
    public static File getOrCreateDir(File parent, String folderName) {
        File dir = new File(parent, folderName);
        if (!fileExists(dir)) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * Creates ClassicClash at the storage root first and the named folder inside it second, so
     * each mkdir call has an existing parent.
     */
    public static File getClassicClashSubDir(String name) {
        return getOrCreateDir(getOrCreateDir(new File(Environment.getExternalStorageDirectory().getPath()), "ClassicClash"), name);
    }

    public static File getSubDir(String consoleName, String subDirName) {
        return getOrCreateDir(getClassicClashSubDir(consoleName), subDirName);
    }

    public static boolean pathExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            return fileExists(toFileOrNull(path));
        }
    }

    /**
     * Builds the path without creating anything. For example, console "NES", uuid "u1" and
     * download link "roms/x.nes" give .../ClassicClash/NES/u1/ClassicClash.nes. Neo Geo and MAME use
     * the formatted link ("/x.nes") as the file name instead.
     */
    public static String getRomPath(GameEntity gameEntity) {
        File rootDir = new File(Environment.getExternalStorageDirectory().getPath(), "ClassicClash");
        File consoleDir = new File(rootDir, gameEntity.getConsole());
        File gameDir = new File(consoleDir, gameEntity.getUuid());
        if (!"Neo Geo".equalsIgnoreCase(gameEntity.getConsole()) && !"MAME".equalsIgnoreCase(gameEntity.getConsole())) {
            return new File(gameDir, "ClassicClash" + gameEntity.getDownloadLinkExtension()).getAbsolutePath();
        } else {
            return new File(gameDir, gameEntity.getFormattedDownloadLink()).getAbsolutePath();
        }
    }

    /**
     * The result keeps the slash, e.g. "roms/a.zip" gives "/a.zip". With no slash, lastIndexOf
     * gives -1 and substring throws, so the whole input comes back unchanged; a null input also
     * comes back as null.
     */
    public static String getPathFromLastSlash(String fullPath) {
        try {
            return fullPath.substring(fullPath.lastIndexOf("/"));
        } catch (Error | Exception ignored) {
        }
        return fullPath;
    }

    /**
     * The result keeps the dot, e.g. "game.nes" gives ".nes". With no dot the input is returned
     * unchanged, and null comes back as null.
     */
    public static String getFileExtension(String path) {
        try {
            return path.substring(path.lastIndexOf("."));
        } catch (Error | Exception ignored) {
        }
        return path;
    }

    public static boolean deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // Only regular files are deleted; a directory path or a missing file gives false.
            if (file.isFile() && file.exists() && file.delete()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Appends a separator if it is missing, then deletes children depth-first. It stops at the
     * first child that fails, leaving the remaining children in place. The directory itself is
     * removed only when everything inside it was deleted.
     */
    public static boolean deleteDirectory(String directoryPath) {
        if (TextUtils.isEmpty(directoryPath)) {
            return false;
        }
        StringBuilder dirPath = new StringBuilder(directoryPath);
        if (!directoryPath.endsWith(File.separator)) {
            dirPath.append(File.separator);
        }
        File directory = new File(dirPath.toString());
        if (!directory.exists() || !directory.isDirectory()) {
            return false;
        }
        boolean deleted = true;
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    deleted = deleteFile(child.getAbsolutePath());
                    if (!deleted) break;
                } else {
                    deleted = deleteDirectory(child.getAbsolutePath());
                    if (!deleted) break;
                }
            }
        }
        if (!deleted) {
            return false;
        }
        return directory.delete();
    }

    /**
     * A missing path gives false; otherwise the call goes to deleteFile or deleteDirectory,
     * depending on what exists at that path.
     */
    public static boolean deletePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        return file.isFile() ? deleteFile(filePath) : deleteDirectory(filePath);
    }

    /**
     * A non-empty listing marks assetPath as a folder, so each child is copied recursively to the
     * matching target path. &= does not short-circuit, so later children are still copied after
     * one fails. An empty listing marks a single file, which is opened and written over the
     * target.
     */
    public static boolean copyAssets(Context context, String assetPath, String targetPath) {
        try {
            String[] children = context.getAssets().list(assetPath);
            if (children.length > 0) {
                boolean allCopied = true;
                for (String child : children) {
                    allCopied &= copyAssets(context, assetPath + "/" + child, targetPath + "/" + child);
                }
                return allCopied;
            }
            return writeStreamToPath(targetPath, context.getAssets().open(assetPath), false);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reports the usable and total space of the external storage root, both formatted by
     * formatFileSize.
     */
    public static String getStorageSpaceText(Context context) {
        File file = new File(Environment.getExternalStorageDirectory().getPath());
        return context.getString(R.string.cc_abc_storage_space, formatFileSize(file.getUsableSpace()), formatFileSize(file.getTotalSpace()));
    }

    /**
     * Divides by 1024 while the value is above 1024, stopping at TB. For example 1536 gives " 1.50
     * KB", but exactly 1024 stays " 1024.00 B" because the test is strict. The output starts with
     * a space and uses the default locale's decimal mark.
     */
    public static String formatFileSize(float fileSize) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int index = 0;
        while (fileSize > 1024.0f && index < 4) {
            fileSize /= 1024.0;
            index++;
        }
        return String.format(Locale.getDefault(), " %.2f %s", fileSize, units[index]);
    }
}
