/*
 * Hashes a file's full contents with SHA-256, reading it through a fixed buffer, and returns the
 * 32-byte digest.
 */
package com.iot.dbsthing.uitls;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileUtils {

    /**
     * 计算文件 SHA-256
     */
    public static byte[] sha256OfFile(File file) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        try (InputStream in = new FileInputStream(file)) {
            // An 8 KB buffer keeps memory use constant whatever the file size.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
        }
        return md.digest();
    }
}
