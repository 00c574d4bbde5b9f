/*
 * Builds collision-free file paths inside one fixed cache folder on external storage, and can wipe
 * that folder. createFileName creates the folder if needed. It then relies on renameFile, which
 * keeps calling rename until the candidate name no longer exists there, so the name is free at the
 * moment of the check. deleteThumbnailDirectory removes the folder and everything beneath it,
 * depth-first.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.util;

import android.os.Environment;

import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileManager {
    private static Trace.Tag TAG = Trace.Tag.RVF;
    public static String getDefaultStorage() {
        return Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.samsung.android.samsunggear360manager/cache/RVF";
    }

    public static String createFileName(String name) {
        File mediaStorageDir = new File(getDefaultStorage());
        if (!mediaStorageDir.exists()) {
            Trace.d(TAG, "==> A : Directory Created :  Path : " + getDefaultStorage());
            mediaStorageDir.mkdirs(); }

        return getDefaultStorage() + "/" +renameFile(getDefaultStorage(), name);
    }

    public static void deleteThumbnailDirectory() {
        File mediaStorageDir = new File(getDefaultStorage());
        deleteRecursive(mediaStorageDir);
    }

    private static void deleteRecursive(File fileOrDirectory) {
        // Children are deleted before their parent because File.delete only removes empty
        // directories; a plain file skips the loop and is deleted directly.
        if (fileOrDirectory != null && fileOrDirectory.isDirectory() && fileOrDirectory.listFiles() != null) {
            for (File child : fileOrDirectory.listFiles()) {
                Trace.d(TAG, "==> A : Deleting Recursive..");
                if (child != null) {
                    deleteRecursive(child);
                }
            }
        }
        Trace.d(TAG, "==> A : Deleting Files..");
        if (fileOrDirectory != null) {
            fileOrDirectory.delete();
        }
    }

    public static String renameFile(String dir, String fileName){
        Trace.d(TAG, "start renameFile() dir : " + dir + " fileName : " + fileName);
        String changedFileName = fileName;
        File file = new File(dir, changedFileName);
        // Each pass derives the next name from the previous candidate: if photo.jpg is taken it
        // tries photo-0.jpg, then photo-1.jpg, and so on.
        while(file.exists()) { //true 중복된 파일명이 있을때
            changedFileName = rename(changedFileName);
            file = new File(dir, changedFileName);
        }
        Trace.d(TAG, "end renameFile() fileName : " + changedFileName);
        return changedFileName;
    }

    //새로운 파일이름 만들기
    private static String rename(String fileName) {
        String newFileName = "";
        String pattern = "(\\-)(\\d*)+[.]";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(fileName);
        // A hyphen, digits and a dot mark an earlier suffix: for "img-3.jpg" the match "-3."
        // yields 3, and every such match is rewritten to "-4.".
        if(m.find()){
            int fileCount = Integer.parseInt(m.group().replace("-", "").replace(".",""));
            newFileName = fileName.replaceAll(pattern, "-" + (fileCount + 1)+".");
        } else {
            // Without such a suffix, "-0" is inserted before the last dot so the extension stays
            // last, e.g. "a.b.jpg" becomes "a.b-0.jpg".
            String separator = "-0";
            int startIdx = fileName.lastIndexOf("."); // 찾을 문자의 위치
            int endIdx = fileName.length();
            newFileName = fileName.substring(0, startIdx)+separator+fileName.substring(startIdx, endIdx);
        }
        return newFileName;
    }
}
