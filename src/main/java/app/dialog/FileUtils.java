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
     * True for null, empty or whitespace-only strings.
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
     * False when the path exists as a regular file, or when mkdirs fails.
     */
    public static boolean ensureDirectory(File directory) {
        if (directory == null) return false;
        if (directory.exists()) return directory.isDirectory();
        return directory.mkdirs();
    }

    /**
     * False when the path exists as a directory. Missing parent directories are created first.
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
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    public static boolean writeStreamToPath(String path, InputStream stream, boolean append) {
        return writeStreamToFile(toFileOrNull(path), stream, append);
    }

    /**
     * Creates only one level, and the mkdir result is ignored, so the returned File may not exist
     * if its parent is missing.
     */
    public static File getOrCreateDir(File parent, String folderName) {
        File file = new File(parent, folderName);
        if (!fileExists(file)) {
            file.mkdir();
        }
        return file;
    }

    public static File getClassicClashSubDir(String name) {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory());
        // ClassicClash is created before the child, because mkdir does not create parents.
        return getOrCreateDir(getOrCreateDir(new File(sb.toString()), "ClassicClash"), name);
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
     * alternate link "x.nes" give .../ClassicClash/NES/u1/ClassicClashx.nes. Neo Geo and MAME use
     * the formatted link as the file name instead.
     */
    public static String getRomPath(GameEntity gameEntity) {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory());
        File file = new File(sb.toString(), "ClassicClash");
        File file2 = new File(file, gameEntity.getConsole());
        File file3 = new File(file2, gameEntity.getUuid());
        if (!"Neo Geo".equalsIgnoreCase(gameEntity.getConsole()) && !"MAME".equalsIgnoreCase(gameEntity.getConsole())) {
            return new File(file3, "ClassicClash" + gameEntity.getAlternateDownloadLink()).getAbsolutePath();
        } else {
            return new File(file3, gameEntity.getFormattedDownloadLink()).getAbsolutePath();
        }
    }

    /**
     * Keeps the slash: "/a/b.zip" gives "/b.zip". With no slash, substring(-1) throws, so the
     * input comes back unchanged.
     */
    public static String getPathFromLastSlash(String fullPath) {
        try {
            return fullPath.substring(fullPath.lastIndexOf("/"));
        } catch (Error | Exception ignored) {
        }
        return fullPath;
    }

    /**
     * Keeps the dot: "a.tar.gz" gives ".gz". With no dot, the input comes back unchanged.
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
            if (file.isFile() && file.exists() && file.delete()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Recursive and stops at the first failure, so a partly emptied tree can remain. A null
     * listing is treated as empty.
     */
    public static boolean deleteDirectory(String directoryPath) {
        if (TextUtils.isEmpty(directoryPath)) {
            return false;
        }
        StringBuilder sb = new StringBuilder(directoryPath);
        if (!directoryPath.endsWith(File.separator)) {
            sb.append(File.separator);
        }
        File file = new File(sb.toString());
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        boolean z = true;
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File file2 : listFiles) {
                if (file2.isFile()) {
                    z = deleteFile(file2.getAbsolutePath());
                    if (!z) break;
                } else {
                    z = deleteDirectory(file2.getAbsolutePath());
                    if (!z) break;
                }
            }
        }
        if (!z) {
            return false;
        }
        return file.delete();
    }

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

    public static boolean copyAssets(Context context, String str, String str2) {
        try {
            // A non-empty listing means a directory. Its children are copied recursively, and &=
            // keeps copying after a failure while still reporting it.
            String[] list = context.getAssets().list(str);
            if (list.length > 0) {
                boolean z = true;
                for (String child : list) {
                    z &= copyAssets(context, str + "/" + child, str2 + "/" + child);
                }
                return z;
            }
            return writeStreamToPath(str2, context.getAssets().open(str), false);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getStorageSpaceText(Context context) {
        File file = new File(Environment.getExternalStorageDirectory().getPath());
        return context.getString(R.string.cc_abc_storage_space, formatFileSize(file.getUsableSpace()), formatFileSize(file.getTotalSpace()));
    }

    /**
     * Divides while the value is above 1024, stopping at TB. For example, 1536 gives " 1.50 KB",
     * while exactly 1024 stays " 1024.00 B".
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
