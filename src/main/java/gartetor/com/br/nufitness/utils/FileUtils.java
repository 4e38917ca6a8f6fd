/*
 * Deletes file trees children first, since a directory deletes only once empty; listFiles is null
 * for plain files, and failed deletes are ignored.
 */
package gartetor.com.br.nufitness.utils;

import java.io.File;

public class FileUtils {

    public static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
