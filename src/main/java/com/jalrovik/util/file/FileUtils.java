/*
 * Static file helpers: reading a file into bytes, writing bytes to a file, copying streams through
 * StreamUtil, creating and deleting files and folder trees, building a shareable Uri and comparing
 * an MD5. Most of them catch IO errors themselves and report failure only as null, false or a
 * printed stack trace.
 */
package com.jalrovik.util.file;

import android.content.Context;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.utils.StreamUtil;
import android.utils.PixelUtils;

import androidx.core.content.FileProvider;

import com.jalrovik.net.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Logger;

/**
 * 基于IO流的文件工具类
 */

public class FileUtils {
    private static final Logger LOGGER = Logger.getLogger(FileUtils.class.getName());

    public static final String DATABASES = "/databases/";
    public static final String DATA_PATH = "/data/data/";
    private static final String TAG = "FileUtils";

    /**
     * 将文件转成byte数组
     *
     * @param path 路径
     */
    public static byte[] File2byte(String path) {
        // 根据路径得到File对象
        File file = new File(path);
        // Reads 1024 bytes at a time into a growing buffer. For example, a 2500-byte file is read
        // as 1024, 1024 and 452 bytes, and then read returns -1.
        try {
            // 根据File对象生成文件输入流
            FileInputStream fis = new FileInputStream(file);
            // 创建一个字节数组输出流（将读取到的字节写入到字节数组输出流）
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // 每次读取1024个字节
            byte[] buff = new byte[1024];
            // 本次读取的字节数
            int nowReadPos = -1;
            // 将从输入流中读取数据放入到buff中
            // 如果读取到数据（读取的字节数为大于0），则将buff中的数据写入到字节输出流
            try {
                while ((nowReadPos = fis.read(buff)) != -1) {
                    bos.write(buff, 0, nowReadPos);
                }
            } finally {
                // The inner finally closes the input stream even when a read throws. The exception
                // still reaches the outer catch.
                fis.close();
            }
            // Closing a ByteArrayOutputStream has no effect; toByteArray still returns everything
            // written.
            bos.close();
            // 返回一个字节流
            return bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so null means the file was missing or unreadable.
        return null;
    }

    public static void byte2File(byte[] bytes, String filePath, String fileName) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Creates the file or overwrites an existing one. Failures, including a null bytes
            // array, are printed and not thrown.
            file = new File(filePath + File.separator + fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream flushes its pending bytes and closes fos as well. The
            // later fos.close() is then a harmless repeat.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    /**
     * @param inputStream 原始文件输入流
     * @param output      目标文件
     * @return 复制文件是否成功
     */
    public static boolean copyFile(FileInputStream inputStream, File output) {
        // Closes both the caller's input stream and the output in finally, whatever the copy
        // result. The caller must not reuse inputStream afterwards.
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(output);
            return StreamUtil.copyFileStream(inputStream, fileOutputStream);
        } catch (FileNotFoundException e) {
            //目标文件无法打开
            LOGGER.severe(e.getMessage());
        } finally {
            //关闭资源，在finally关闭能保证资源一定被关闭
            StreamUtil.closeQuietly(inputStream, fileOutputStream);
        }
        return false;
    }

    /**
     * Unlike the other overloads, this one closes neither stream; the caller still owns both.
     */
    public static boolean copyFile(FileInputStream inputStream, FileOutputStream outputStream) {
        return StreamUtil.copyFileStream(inputStream, outputStream);
    }

    /**
     * @param source 原始文件
     * @param target 目标文件
     * @return 复制文件是否成功
     */
    public static boolean copyFile(File source, File target) {
        // If the source cannot be opened, the output is never opened, so the target file is not
        // created or truncated.
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(source);
            outputStream = new FileOutputStream(target);
            return StreamUtil.copyFileStream(inputStream, outputStream);
        } catch (FileNotFoundException e) {
            LOGGER.severe(e.getMessage());
        } finally {
            StreamUtil.closeQuietly(inputStream, outputStream);
        }
        return false;
    }


    /**
     * Returns false for an empty path or a directory. Otherwise it deletes any existing file,
     * creates the missing parent folders and reports whether createNewFile made a new file. For
     * example, "/x/y/z.txt" with no /x/y creates both folders and then z.txt.
     */
    public static boolean createFileWithDeleteExists(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            L.e(TAG, "path is dir!!!!");
            return false;
        }
        if (file.exists()) {
            file.delete();
        }
        // getParentFile is null for a bare name such as "z.txt", which then resolves against the
        // working directory.
        if(file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }

        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除文件，可以是单个文件或文件夹
     *
     * @param file
     */
    public static void deleteDbFile(File file) {
        // Children are removed depth-first so that each directory is empty by the time its own
        // delete runs. Permissions are opened for every user before each delete.
        if (file.exists()) {                    //判断文件是否存在
            if (file.isFile()) {                    //判断是否是文件
                file.setExecutable(true, false);
                file.setReadable(true, false);
                file.setWritable(true, false);
                file.delete();                      //删除文件
            } else if (file.isDirectory()) {        //否则如果它是一个目录
                File[] files = file.listFiles();    //声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {    //遍历目录下所有的文件
                    deleteDbFile(files[i]);                //把每个文件用这个方法进行迭代
                }
            }
            file.setExecutable(true, false);
            file.setReadable(true, false);
            file.setWritable(true, false);
            file.delete();
            L.i("deleteFile", file.getName() + "成功删除！！");
        } else {
            L.i("deleteFile", file.getName() + "不存在！！！");
        }
    }

    public static boolean deleteFile(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return deleteFile(file);
    }

    /**
     * Results: null gives true, a missing path gives false, a file gives the result of delete, and
     * a directory always gives true after deleteFolder.
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return true;//已经被删除过了
        }
        if (!file.exists()) {
            return false;//已经被删除过了
        }

        if (file.isFile()) {
            return file.delete();
        } else {
            deleteFolder(file);//如果是文件夹则递归删除
            return true;
        }
    }

    public static void deleteFolder(String path) {

        if (StringUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);

        deleteFolder(file);
    }

    /**
     * 删除文件夹
     *
     * @param file 文件路径
     */
    public static void deleteFolder(File file) {
        // Deletes every file at any depth but never deletes a directory, so an empty folder tree
        // remains. For example, dir/a.txt and dir/sub/b.txt are removed while dir and dir/sub
        // stay.
        if (!file.exists()) {
            return;
        } else {
            if (file.isFile()) {
                deleteFile(file);
            } else {
                for (File tmpFile : file.listFiles()) {
                    if (tmpFile.isFile()) {
                        deleteFile(tmpFile);
                    } else {
                        deleteFolder(tmpFile);
                    }
                }
            }
        }

    }

    /**
     * 获得文件的uri
     **/
    public static Uri getFileUri(Context context, String fFilePath) {
        File file = new File(fFilePath);
        return getFileUri(context, file);
    }

    /**
     * 获得文件的uri
     **/
    public static Uri getFileUri(Context context, File file) {
        // Returns null for a null or nonexistent file, so callers must check before sharing.
        if (file == null || !file.exists()) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0之后用FileProvider构建uri
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static boolean isValidateFile(String fileMD5, String localFileFullPath) {
        L.i(TAG, "md5=" + fileMD5);
        String updatefileMD5 = PixelUtils.getFileMd5(new File(localFileFullPath));
        L.i(TAG, "fileMd5:" + updatefileMD5);
        // A plain case-sensitive string comparison, so hex digests that differ only in letter case
        // count as different. A null expected MD5 always gives false.
        return fileMD5 != null && fileMD5.equals(updatefileMD5);
    }
}
