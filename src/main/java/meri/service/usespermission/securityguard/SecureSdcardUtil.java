/*
 * Finds storage mount points and moves bitmaps between drawables and image files on that storage.
 * Path discovery either reads /proc/mounts line by line and filters on filesystem and device
 * substrings, or asks StorageManager through reflection and falls back to the /proc/mounts scan
 * when that fails. includedInList and trimLastSlash deduplicate and normalise the collected paths.
 * The image readers and writers each check the PermissionsUtil result and FileUtil.hasStorageCard
 * first, and do nothing when either says no. writeDrawableToSd and getDrawableSize share one
 * encoding, PNG at quality 100, so a file saved earlier can be recognised by its byte length and
 * only touched instead of rewritten.
 */
package meri.service.usespermission.securityguard;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.tencent.server.base.QQSecureApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import meri.service.usespermission.PermissionsUtil;
import meri.util.BitmapUtil;

import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.utils.Log;

public final class SecureSdcardUtil {
    private static final String	TAG	= "SecurePhoneInfoUtil";
    /**
     * Returns the platform's primary external storage directory; the permission check runs first,
     * but its result does not change what is returned.
     */
    public static File getExternalStorageDirectory() {
        PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Collects storage mount points: the primary external storage directory
     * plus vfat/exfat/fuse or /mnt mounts listed in /proc/mounts.
     */
    public static ArrayList<String> getStorageDirectories() {
        PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        ArrayList<String> result = new ArrayList<String>();
        // add from Environment.getExternalStorageDirectory
        BufferedReader bufReader = null;
        try {
            // The primary directory is added first, so later /proc/mounts entries that name it, or
            // resolve to the same canonical path, are skipped as duplicates.
            if (FileUtil.hasStorageCard()) {
                String extraPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (extraPath != null) {
                    result.add(extraPath);
                }
            }
            // add from mount result
            bufReader = new BufferedReader(new FileReader("/proc/mounts"));
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                if (line.contains("vfat") || line.contains("exfat") || line.contains("/mnt") || line.contains("fuse")) {
                    String[] tokens = line.split("\\s+");
                    // A mount at the primary external path is kept whatever its device; any other
                    // line must come from a vold block device and must not be a secure, asec, obb,
                    // device-mapper or tmpfs mount.
                    if (tokens[1].equals(Environment.getExternalStorageDirectory().getPath())) {
                        if (!includedInList(result, tokens[1])) {
                            result.add(tokens[1]);
                        }
                    }

                    else if (line.contains("/dev/block/vold") && !line.contains("/mnt/secure") && !line.contains("/mnt/asec")
                            &&!line.contains("/mnt/obb") && !line.contains("/dev/mapper") && !line.contains("tmpfs")) {

                        if (!includedInList(result, tokens[1])) {
                            result.add(tokens[1]);
                        }

                    }

                }

            }
            // Runs only when the scan finishes; an exception, such as a line with no second token,
            // ends the scan and returns the paths gathered so far without trimming them.
            trimLastSlash(result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Collects external storage mount points (vold or ISD block devices) listed in /proc/mounts.
     */
    public static ArrayList<String> getExternalStorageDirectories() {
        PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        ArrayList<String> result = new ArrayList<String>();
        // add from mount result
        BufferedReader bufReader = null;
        try {
            bufReader = new BufferedReader(new FileReader("/proc/mounts"));
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                if (line.contains("vfat") || line.contains("exfat") || line.contains("/mnt") || line.contains("fuse")) {
                    // Unlike getStorageDirectories, the primary external directory is not added;
                    // only vold or by-name/ISD block devices that pass the same exclusions
                    // qualify.
                    if (line.contains("/dev/block/vold") || line.contains("/by-name/ISD")) {
                        if (!line.contains("/mnt/secure") && !line.contains("/mnt/asec")
                            &&!line.contains("/mnt/obb") && !line.contains("/dev/mapper") && !line.contains("tmpfs")) {
                            String[] tokens = line.split("\\s+");
                            if (!includedInList(result, tokens[1])) {
                                result.add(tokens[1]);
                            }
                        }
                    }
                }
            }
            trimLastSlash(result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * @param context
     * @param isMount	true for mounted volumes, false for unmounted sd volumes
     * @return
     */
    public static List<String> getStoragePathList(Context context, boolean isMount) {
        PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // Below API 9 the volume API is not used, and the /proc/mounts scan answers whatever
        // isMount is.
        if (Build.VERSION.SDK_INT < 9) {
            return getStorageDirectories();
        }

        List<String> pathlist = new ArrayList<String>();
        try {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumeList = sm.getClass().getMethod("getVolumeList",new Class[0]);
            Object[] storageVolumes = (Object[]) getVolumeList.invoke(sm, new Object[0]);
            if (storageVolumes != null) {
                if (storageVolumes.length > 0) {
                    // getPath is looked up once on the first volume's class and reused, so every
                    // volume is expected to share that class.
                    Method getPath = storageVolumes[0].getClass().getDeclaredMethod("getPath");
                    Method getVolumestate = sm.getClass().getMethod("getVolumeState", String.class);
                    for (Object volume : storageVolumes) {
                        String path00 = (String) getPath.invoke(volume);
                        if (path00 != null) {
                            String state = (String) getVolumestate.invoke(sm, path00);
                            // isMount true keeps volumes whose state is MEDIA_MOUNTED; false keeps
                            // volumes in any other state whose path contains "sd", e.g. an
                            // unmounted /storage/sdcard1.
                            if (isMount && Environment.MEDIA_MOUNTED.equals(state)) {
                                pathlist.add(path00);
                            } else if (!isMount && !Environment.MEDIA_MOUNTED.equals(state) && path00.contains("sd")) {
                                pathlist.add(path00);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any reflection or invocation failure discards the partial list and returns the
            // /proc/mounts result, which ignores isMount.
            e.printStackTrace();
            // reflection failed, fall back to parsing /proc/mounts
            return getStorageDirectories();
        }

        // A null or empty volume array yields an empty list, not the fallback.
        return pathlist;
    }

    /**
     * Saves a BitmapDrawable's bitmap as PNG at path; any other drawable type, a nine-patch, a
     * missing storage card or a permission result other than 1 writes nothing.
     */
    public static void writeDrawableToSd(Drawable drawable, String path) {
        int result =PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result != 1) {
            return;
        }
        if (!FileUtil.hasStorageCard() || drawable == null) { // to avoid sdcard crash and 9-patch image
            return;
        }

        if (drawable instanceof NinePatchDrawable) {
            return;
        }

        File myCaptureFile = new File(path);
        // File.length() returns 0 for a missing file, hence the separate exists() test below.
        long lFileLen = myCaptureFile.length();
        // Re-encodes the whole bitmap to PNG in memory just to learn its size, the same encoding
        // writeBitmapToSd uses, so a file it wrote from an identical bitmap has equal length.
        long lByteDrawable = getDrawableSize(drawable);

        // same size already on disk: only refresh the modification time
        if (myCaptureFile.exists() && lFileLen == lByteDrawable) {
            boolean bRet = myCaptureFile.setLastModified(System.currentTimeMillis());
            if (bRet) {
                Log.i(TAG, "setLastModified success");
                return;
            }

            // When the timestamp cannot be set, control falls through and the bitmap is written
            // again.
            Log.i(TAG, "setLastModified failed");
        }

        Bitmap bm = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable)drawable;
            bm = bd.getBitmap();

            try {
                // A recycled bitmap cannot be compressed, so it is skipped rather than written.
                if (bm != null && !bm.isRecycled()) {
                    writeBitmapToSd(bm, path);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overwrites path with a PNG at quality 100; a path that cannot be opened returns silently
     * because FileNotFoundException is swallowed, while other IOExceptions reach the caller.
     */
    public static void writeBitmapToSd(Bitmap bm, String path) throws IOException {
        int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result != 1) {
            return;
        }
        if ( !FileUtil.hasStorageCard() || bm == null) { // to avoid sdcard crash
            return;
        }

        File myCaptureFile = new File(path);
        FileOutputStream bos = null;
        try {
            bos = new FileOutputStream(myCaptureFile);
            if (null != bos) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.close();
            }
        } catch (FileNotFoundException e) {
        }
    }

    /**
     * Same checks as writeBitmapToSd but writes a lossy JPEG at quality 75, flushing and then
     * closing the stream in finally even when compression throws.
     */
    public static void writeBitmapToSdInJpeg(Bitmap bm, String path) throws IOException {
        int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result != 1) {
            return;
        }
        if (!FileUtil.hasStorageCard() || bm == null) { // to avoid sdcard crash
            return;
        }

        File myCaptureFile = new File(path);
        FileOutputStream bos = null;
        try {
            bos = new FileOutputStream(myCaptureFile);
            if (null != bos) {
                bm.compress(Bitmap.CompressFormat.JPEG, 75, bos);
                bos.flush();
            }
        } catch (FileNotFoundException e) {
        } finally {
            if (bos != null)
                bos.close();
        }
    }

    /**
     * Returns null for a permission result other than 1, a missing card, a missing file, or a file
     * whose size is zero or less; such an empty file is also deleted.
     */
    public static Drawable getDrawableFromSd(String path) {
        int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result != 1) {
            return null;
        }
        if (!FileUtil.hasStorageCard()) { // to avoid sdcard crash
            return null;
        }

        File myCaptureFile = new File(path);
        if (!myCaptureFile.exists()) {
            return null;
        }

        try {
            if (meri.util.FileUtil.getFileSizes(myCaptureFile) <= 0) {
                FileUtil.deleteFile(myCaptureFile);
                return null;
            }
        } catch (Exception e) {
            // A failure while measuring is only logged, and decoding is still attempted.
            e.printStackTrace();
        }

        Bitmap bmp = null;
        // A null bitmap from BitmapUtil.createPurgeableBitmap gives a null drawable.
        bmp = BitmapUtil.createPurgeableBitmap(path);

        Drawable d = null;
        if (bmp != null) {
            d = new BitmapDrawable(bmp);
        }
        return d;
    }

    /**
     * Same checks and empty-file deletion as getDrawableFromSd; only the decoder differs,
     * BitmapUtil.createOriginalBitmap.
     */
    public static Drawable getDrawableFromSdWithOriginalBmp(String path) {
        int result = PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result != 1) {
            return null;
        }
        if (!FileUtil.hasStorageCard()) { // to avoid sdcard crash
            return null;
        }

        File myCaptureFile = new File(path);
        if (!myCaptureFile.exists()) {
            return null;
        }

        try {
            if (meri.util.FileUtil.getFileSizes(myCaptureFile) <= 0) {
                FileUtil.deleteFile(myCaptureFile);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bmp = null;
        bmp = BitmapUtil.createOriginalBitmap(path);

        Drawable d = null;
        if (bmp != null) {
            d = new BitmapDrawable(bmp);
        }

        return d;
    }

    /**
     * @return the mount points mounted read-write, excluding system directories
     */
    public static List<String> getCommonReadWriteMounts() {
        PermissionsUtil.checkWithoutRequestPermissions(QQSecureApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        ArrayList<String> result = new ArrayList<String>();
        // add from mount result
        BufferedReader bufReader = null;
        try {
            bufReader = new BufferedReader(new FileReader("/proc/mounts"));
            String line = "";
            Pattern pattern = null;
            Matcher matcher = null;
            boolean isIgnored = false;
            final String ignoredRegx = "^/(?:sys|system|dev|cache|proc|acct|data|efs|osh|pds|(?:mnt/asec)|(?:mnt/obb)|(?:mnt/secure))/*.*$";

            while ((line = bufReader.readLine()) != null) {
                // Options are a comma list such as rw,nosuid, so a "rw" prefix keeps read-write
                // mounts; lines with fewer than four tokens are skipped, keeping tokens[3] in
                // bounds.
                String[] tokens = line.split("\\s+");
                // line:  devicename mountpath fsType optionsArray flag flag
                // we need the ones' mount has the rw permission
                if ((tokens.length >= 4) && (tokens[3].startsWith("rw"))) { // tokens[3] is optionsArray
                    // The root mount does not match the ignore pattern, so it is dropped here
                    // explicitly.
                    if (tokens[1].equals("/")) // skip the root dir
                        continue;

                    pattern = Pattern.compile(ignoredRegx);
                    matcher = pattern.matcher(tokens[1]);
                    isIgnored = (null != matcher) && matcher.find();

                    // Duplicates are detected here by exact string only, not by canonical path,
                    // and trailing slashes are kept.
                    if ((!isIgnored) && !result.contains(tokens[1])) {
                        result.add(tokens[1]);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * True when temp equals an entry exactly or both resolve to the same canonical path, so a
     * symbolic link and its target count as one mount; an IOException while resolving only means
     * that entry is not a canonical match.
     */
    static boolean includedInList(ArrayList<String> result, String temp) {

        for (String element : result) {
            if (temp.equals(element)) {
                return true;
            }
            boolean isSamePath = false;
            try {
                String s1 = new File(element).getCanonicalPath();
                String s2 = new File(temp).getCanonicalPath();
                if (s1 != null && s2 != null) {
                    isSamePath = s1.equals(s2);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (isSamePath)
                return isSamePath;
        }
        return false;
    }

    /**
     * Strips every trailing slash in place, e.g. "/mnt/sdcard//" becomes "/mnt/sdcard"; a path
     * made only of slashes, such as "/", becomes the empty string.
     */
    static void trimLastSlash(ArrayList<String> result) {
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                while (result.get(i).endsWith("/")) {
                    result.set(i, result.get(i).substring(0, result.get(i).length() - 1));
                }
            }
        }
    }

    /**
     * Returns 0 for null, for non-bitmap drawables, and when the bitmap or its encoding is
     * missing.
     */
    private static long getDrawableSize(Drawable drawable) {
        long size = 0;

        if (drawable == null)
            return size;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable)drawable;
            Bitmap bm = bd.getBitmap();
            if (bm == null)
                return size;
            byte[] myByte = bitmapToBytes(bm);
            if (myByte == null)
                return size;

            size = myByte.length;
        }

        return size;
    }

    /**
     * Encodes as PNG at quality 100 into memory; a failure during compression is logged and yields
     * null.
     */
    private static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null)
            return null;

        byte[] byB = null;
        ByteArrayOutputStream os = null;

        try {
            os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            byB = os.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return byB;
    }
}
