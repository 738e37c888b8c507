/*
 * Writes a string to a file as UTF-8, creating the folder first and replacing any existing file.
 */
package com.solvatra.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Util {
    /** 把文本以 UTF-8 写入 folder/fileName，文件夹不存在时先建 */
    public static void saveText2File(String text, String folder, String fileName) {
        new File(folder).mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            // Failures are only printed, so callers cannot tell whether the text was written.
            e.printStackTrace();
        }
    }
}
