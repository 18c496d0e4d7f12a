/*
 * Wraps java.io.File operations for the book store and reports problems through false, null, 0 or
 * empty results; only serialize and unSerialize let IOException through. Deletion comes in layers:
 * delete removes one file, deleteFile and deleteDir recurse through folders, deleteDirByCMD runs
 * rm and then deleteDir, and deleteFileByRename moves the file aside first. Stream saving writes
 * to a ".tmp" sibling and renames it over the target, and copyFile builds on that. Text reading
 * and writing delegate to FileUtils2.
 */
package text;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * File operations of the book store: existence checks, copies, deletes of files and folders,
 * saving downloaded streams, texts, bitmaps and serialized objects, and file name parts. Errors
 * are reported through return values so a failed cache write never stops reading.
 */
public class FileUtils3 {

    private FileUtils3() {
    }

    /** True when the path names an existing file or folder. */
    public static boolean fileExist(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /** Deletes the file at the path; true when nothing is left there. */
    public static boolean delete(String path) {
        // A null path counts as already deleted, so callers may pass unset paths.
        if (path == null) {
            return true;
        }
        File file = new File(path);
        // A missing file returns true without calling delete.
        return !file.exists() || file.delete();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // File.delete cannot remove a non-empty folder, so folders go through deleteDir.
        return file.isDirectory() ? deleteDir(file) : file.delete();
    }

    /** Deletes a file, or a folder with everything in it, by path. */
    public static boolean deleteFile(String path) {
        return path == null || deleteFile(new File(path));
    }

    /** Deletes a folder and all it holds; true when it is gone. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        // listFiles returns null when the folder cannot be read, and the loop is then skipped.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // The results of the child deletes are ignored; if anything is left inside,
                    // the final dir.delete fails and false is returned.
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /** Deletes a folder and all it holds, by path. */
    public static boolean deleteDir(String path) {
        return path == null || deleteDir(new File(path));
    }

    /**
     * Deletes a folder tree with the system's rm command, which is faster for large book folders,
     * then removes whatever the command left.
     */
    public static void deleteDirByCMD(String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        try {
            // The arguments go to rm as separate strings, not through a shell, so spaces in the
            // path need no quoting.
            Process process = new ProcessBuilder("rm", "-rf", path).redirectErrorStream(true).start();
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption; the Java
            // delete below still runs.
            Thread.currentThread().interrupt();
        }
        // Removes whatever rm left, and does the whole job when rm could not be started.
        deleteDir(path);
    }

    /**
     * Renames the file to a temporary name before deleting it, so a new file can be written at the
     * path at once even where the old one is still held open.
     */
    public static boolean deleteFileByRename(String path) {
        if (path == null) {
            return true;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        // The timestamped name frees the path at once; for example, a.txt becomes
        // a.txt.<millis>.del.
        File renamed = new File(path + "." + System.currentTimeMillis() + ".del");
        if (file.renameTo(renamed)) {
            return deleteFile(renamed);
        }
        // When the rename fails, the file is deleted in place.
        return deleteFile(file);
    }

    /** Creates the folder and its parents when missing; true when it exists afterwards. */
    public static boolean mkDir(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File dir = new File(path);
        // isDirectory is tested first because mkdirs returns false for a folder that already
        // exists.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Creates the folder and its parents when missing. */
    public static boolean mkDir(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** Path of the external storage root, ending in a slash. */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /** Size of the file in bytes; 0 when it does not exist. */
    public static long getFileSize(String path) {
        // File.length already returns 0 for a missing file.
        return path == null ? 0 : new File(path).length();
    }

    /**
     * Copies the file at sourcePath to target (note the order: target first), creating missing
     * folders. True when the copy is complete.
     */
    public static boolean copyFile(String targetPath, String sourcePath) {
        return copyFile(new File(targetPath), sourcePath);
    }

    /** Copies the file at sourcePath to target; true when the copy is complete. */
    public static boolean copyFile(File target, String sourcePath) {
        File source = new File(sourcePath);
        if (!source.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(source)) {
            // Success also requires the target's length to equal the source's after the rename.
            return saveFileForInputStream(target.getAbsolutePath(), in)
                    && target.length() == source.length();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the stream to the path, through a temporary file that replaces the target only when
     * the stream was read to its end, so a broken download leaves no half file. The stream is
     * closed.
     */
    public static boolean saveFileForInputStream(String path, InputStream in) {
        File target = new File(path);
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The temporary sibling is the path plus ".tmp", for example book.epub.tmp next to
        // book.epub.
        File temp = new File(path + ".tmp");
        try {
            try (OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The finally closes the input stream even when writing fails, so the caller need
                // not close it.
                in.close();
            }
            // The old target is removed before the rename; when it cannot be removed, false is
            // returned and the old file stays.
            if (target.exists() && !target.delete()) {
                return false;
            }
            return temp.renameTo(target);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write removes the partial temporary file and leaves any existing target
            // untouched.
            temp.delete();
            return false;
        }
    }

    /** Writes the text as UTF-8 to the path, replacing what was there. */
    public static boolean saveFileForText(String path, String text) {
        return FileUtils2.saveTextToFilePath(path, text);
    }

    /** The file as UTF-8 text, or null when it is missing or unreadable. */
    public static String getFileForText(String path) {
        return FileUtils2.getTextByFilePath(path);
    }

    /** All bytes of the file, or null when it is missing or unreadable. */
    public static byte[] getFileForBytes(String path) {
        // fileExist rejects null, empty and missing paths before any stream is opened.
        if (!fileExist(path)) {
            return null;
        }
        try {
            return FileUtils2.readFile(new File(path));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves the bitmap as JPEG of the given quality (0-100); true when written. */
    public static boolean saveBitmap(String path, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // compress returns false when encoding fails, and the stream is closed either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes a serializable object to the path with Java serialization. */
    public static void serialize(Object object, String path) throws IOException {
        File file = new File(path);
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // The cast throws ClassCastException for an object that is not Serializable, before
            // the object is written.
            out.writeObject((Serializable) object);
        }
    }

    /** Reads one serialized object from the stream and closes it. */
    public static Object unSerialize(InputStream in) throws IOException, ClassNotFoundException {
        try (ObjectInputStream objectIn = new ObjectInputStream(in)) {
            // Closing the ObjectInputStream also closes the given stream.
            return objectIn.readObject();
        }
    }

    /** The file's name with its suffix. */
    public static String getFileName(File file) {
        return file.getName();
    }

    /** The file's name without its suffix, e.g. "book.txt" gives "book". */
    public static String getFileNameNoSuffix(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole, and a name without a dot comes back
        // unchanged.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The suffix of a file name with its dot, e.g. ".txt"; "" when the name has none. */
    public static String getFileSuffix(String fileName) {
        if (fileName == null) {
            return "";
        }
        String name = StringUtils.getFileName(fileName);
        int dot = name.lastIndexOf('.');
        // Unlike getFileNameNoSuffix, a dot at index 0 counts here, so a name starting with a dot
        // is returned whole as its suffix.
        return dot >= 0 ? name.substring(dot) : "";
    }

    /** The suffix of the file's name with its dot, e.g. ".txt"; "" when it has none. */
    public static String getFileSuffix(File file) {
        return file == null ? "" : getFileSuffix(file.getName());
    }
}
