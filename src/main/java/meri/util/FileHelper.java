/*
 * Handles files for the file-type code: readable size text, recursive delete and copy, move by
 * rename with a copy-and-delete fallback, and path parsing into name, base name and suffix.
 * getFiletype turns a path into a suffix with getFileSuffix, then getFileTypeBySuffix matches it
 * against string arrays from resources through checkSuffix, returning a FileSafeCommonConst code.
 * moveFile depends on copyFile and deleteFile when rename fails, and deletes the source only after
 * a full copy. Failures mostly come back as false, with streams closed in finally.
 */
package meri.util;

import android.content.res.Resources;

import com.tencent.qqpimsecure.R;
import com.tencent.server.base.QQSecureApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

import pelmelix.common.tcc.QFile;
import pelmelix.common.utils.StringUtil;

public class FileHelper {
    /**
     * 转换文件大小,并返回对应的文件大小描述信息。
     *
     * @param fileS file size
     * @return file size description
     */
    public static String formetFileSize(long fileS) {
        // "#.00" prints exactly two decimals, rounded half-even by DecimalFormat's default mode.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Thresholds are 1024, 1024^2 and 1024^3 bytes. Example: 1536 gives "1.50 K" and 1500000
        // gives 1500000 / 1048576, about 1.43, so "1.43 M".
        if (fileS < 1024) {
            fileSizeString = fileS + " B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + " K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + " M";
        } else
            fileSizeString = df.format((double) fileS / 1073741824) + " G";
        return fileSizeString;
    }

    /**
     * 删除文件
     *
     * @param f
     */
    public static void deleteFile(File f) {
        // Children are deleted before their directory, since a directory must be empty to be
        // removed.
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            // listFiles returns null on an I/O error, in which case the directory delete below is
            // still tried.
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
        }
        // The result of delete is ignored, so the caller cannot tell whether anything remained.
        f.delete();
    }

    /**
     * 拷贝文件
     *
     * @param src 源文件
     * @param tar 目标文件
     * @return 是否成功
     */
    public static boolean copyFile(File src, File tar) {
        if (src.isFile()) {
            InputStream is = null;
            OutputStream op = null;
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                is = new FileInputStream(src);
                op = new FileOutputStream(tar);

                bis = new BufferedInputStream(is);
                bos = new BufferedOutputStream(op);

                // Copies in 8 KB chunks; read returns -1 at end of stream and len bytes otherwise.
                byte[] bt = new byte[8192];
                int len = 0;
                while ((len = bis.read(bt)) != -1) {
                    bos.write(bt, 0, len);
                }
                bos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // On a failed copy the target may hold a partial file; it is not removed here.
                return false;
            } finally {
                // Each close is in its own try, so a failure closing one stream does not skip the
                // others; closing a wrapper and its inner stream twice is harmless.
                try {
                    if (null != bis) {
                        bis.close();
                    }
                } catch (Exception e) {
                }
                try {
                    if (null != bos) {
                        bos.close();
                    }
                } catch (Exception e) {
                }
                try {
                    if (null != is) {
                        is.close();
                    }
                } catch (Exception e) {
                }
                try {
                    if (null != op) {
                        op.close();
                    }
                } catch (Exception e) {
                }
            }
        } else if (src.isDirectory()) {
            File[] f = src.listFiles();
            // The target directory is created before the listing is checked. A failed child copy
            // stops the copy and returns false.
            tar.mkdir();
            // An unreadable source directory leaves an empty target directory and returns false.
            if (f == null) {
                return false;
            }
            for (int i = 0; i < f.length; i++) {
                // Each child is copied to a file of the same name inside tar, recursing into
                // subdirectories.
                if (!copyFile(f[i].getAbsoluteFile(), new File(tar.getAbsoluteFile()
                        + File.separator + f[i].getName()))) {
                    return false;
                }
            }
        }
        // Reached when the copy finished, and also when src is neither a file nor a directory,
        // such as a missing path.
        return true;
    }

    // 通过拷贝的方式来移动文件
    public static boolean moveFileByCopy(File src, File tar) throws Exception {
        if (copyFile(src, tar)) {
            // The source is removed only after the whole copy succeeded, so a failed move leaves
            // the source in place.
            deleteFile(src);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 移动文件或文件夹
     *
     * @param src 源文件(文件夹)
     * @param dst 目标文件(文件夹)
     * @return true--操作成功， false--操作失败
     * @throws Exception
     */
    public static boolean moveFile(File src, File dst) throws Exception {
        boolean result = false;
        if (!src.exists()) { //源文件不存在
            return false;
        }
        // An existing target is deleted first so renameTo can take its name.
        if (dst.exists()) {
            dst.delete();
            result = src.renameTo(dst);
        } else {
            String dstPath = dst.getAbsolutePath();
            // Missing parent directories are created first; if that fails no rename is tried and
            // the copy fallback runs.
            if (checkDirectoryOnPath(dstPath)) {// 确保路径的完整性
                result = src.renameTo(dst);
            }
        }
        if (!result) {// 移动可能失败了，但是不能忽略这种可能是跨域操作引起的，
            // Rename fails between different file systems, so copying and then deleting the source
            // is tried.
            result = moveFileByCopy(src, dst);
        }

        return result;
    }

    /**
     * 检查路径的各级目录是否已经建立，如果没有，则建立
     *
     * @param path
     * @return boolean
     */
    static boolean checkDirectoryOnPath(String path) {
        // The path must contain a separator; with none the index is -1 and substring throws.
        // moveFile passes an absolute path, which has one.
        int lastIndexOfBackSlash = path.lastIndexOf(File.separator);
        File temp = new File(path.substring(0, lastIndexOfBackSlash));// 得到文件的上层文件夹路径
        if (temp.exists() && temp.isDirectory()) {
            // 如果存在，直接返回真
            return true;
        } else {
            return temp.mkdirs();// 否则建立相应的目录
        }
    }

    /**
     * 获取文件后缀
     *
     * @param filePath 文件路径
     * @return 文件后缀（如果获取不到，返回空串）
     */
    public static String getFileSuffix(String filePath) {
        String ret = "";
        int lastBackSlashIndex = filePath.lastIndexOf(File.separator);
        int lastPointIndex = filePath.lastIndexOf(".");
        // A dot before the last separator belongs to a directory name, so there is no suffix.
        // Example: "/a.b/c" has the dot at 2 and the separator at 4, so the result is empty.
        if (lastPointIndex <= lastBackSlashIndex) {
            ret = "";
        } else {
            // The suffix keeps its dot and is lower-cased, e.g. "/a/b.JPG" gives ".jpg" and
            // "/a/.bashrc" gives ".bashrc".
            ret = filePath.substring(lastPointIndex).toLowerCase();
        }

        return ret;
    }

    /**
     * 获取文件的基本名（不含后缀）
     *
     * @param filePath 文件路径
     * @return 文件基本名
     */
    public static String getFileBaseName(String filePath) {
        String ret = "";
        int lastBackSlashIndex = filePath.lastIndexOf(File.separator);
        int lastPointIndex = filePath.lastIndexOf(".");
        if (lastPointIndex <= lastBackSlashIndex) {
            ret = filePath.substring(lastBackSlashIndex + 1);
        } else {
            // Only the last dot splits, e.g. "/a/b.tar.gz" gives "b.tar"; with no separator the
            // index is -1, so the name starts at 0.
            ret = filePath.substring(lastBackSlashIndex + 1, lastPointIndex);
        }

        return ret;
    }

    /**
     * 获取文件名称
     *
     * @param filePath 文件路径
     * @return 文件名称
     */
    public static String getFileName(String filePath) {
        String ret = "";
        int lastBackSlashIndex = filePath.lastIndexOf(File.separator);
        // With no separator the whole path is returned.
        ret = filePath.substring(lastBackSlashIndex + 1);

        return ret;
    }

    /**
     * 根据文件后缀获取文件类型
     *
     * @param suffix
     * @return
     */
    public static int getFileTypeBySuffix(String suffix) {
        // An empty suffix gives the unknown type, while a non-empty suffix that matches no list
        // gives the other type.
        if (StringUtil.isStringEmpty(suffix)) {
            return FileSafeCommonConst.ENCRY_FILE_TYPE_UNKOWN;
        }
        Resources res = QQSecureApplication.getContext().getResources();
        String[] imageSuffix = res.getStringArray(R.array.imageEnds);
        // Lists are checked in the order image, video, audio, document, epub, archive, and the
        // first match wins.
        if (checkSuffix(suffix, imageSuffix)) {
            return FileSafeCommonConst.ENCRY_FILE_TYPE_PIC;
        }

        String[] videoSuffix = res.getStringArray(R.array.videoEnds);
        if (checkSuffix(suffix, videoSuffix)) {
            return FileSafeCommonConst.ENCRY_FILE_TYPE_VIDEO;
        }

        String[] audioSuffix = res.getStringArray(R.array.audioEnds);
        if (checkSuffix(suffix, audioSuffix)) {
            return FileSafeCommonConst.ENCRY_FILE_TYPE_AUDIO;
        }

        String[] documentSuffix = res.getStringArray(R.array.docEnds);
        if (checkSuffix(suffix, documentSuffix)) {
            return FileSafeCommonConst.ENCRY_FILE_TYPE_DOCUMENT;
        }

        String[] epubSuffix = res.getStringArray(R.array.epubEnds);
        if (checkSuffix(suffix, epubSuffix)) {
            return FileSafeCommonConst.ENCRY_FILE_TYPE_EPUB;
        }

        String[] archiveSuffix = res.getStringArray(R.array.archiveEnds);
        if (checkSuffix(suffix, archiveSuffix)) {
            return FileSafeCommonConst.ENCRY_FILE_TYPE_ARCHIVE;
        }

        return FileSafeCommonConst.ENCRY_FILE_TYPE_OTHER;
    }

    /**
     * 根据文件路径获取文件类型
     *
     * @param file 文件路径
     * @return 文件类型
     */
    public static int getFiletype(File file) {
        // Directories are classed before any suffix is read, so a folder named "x.jpg" is still a
        // folder.
        if (file.isDirectory()) {
            return FileSafeCommonConst.ENCRY_FILE_TYPE_FOLDER;
        }
        String suffix = getFileSuffix(file.getAbsolutePath());
        return getFileTypeBySuffix(suffix);
    }

    public static int getFiletype(QFile file) {
        // 4 表示目录
        if (file.type == 4) {
            return FileSafeCommonConst.ENCRY_FILE_TYPE_FOLDER;
        }
        String suffix = getFileSuffix(file.filePath);
        return getFileTypeBySuffix(suffix);
    }

    /**
     * 判断文件后缀是否在指定数组中
     *
     * @param suffix
     * @param fileSuffixSet
     * @return
     */
    public static boolean checkSuffix(String suffix, String[] fileSuffixSet) {
        // Matching ignores case; an empty array gives false, and a null suffix throws.
        for (String mSuffix : fileSuffixSet) {
            if (suffix.equalsIgnoreCase(mSuffix)) {
                return true;
            }
        }
        return false;
    }
}
