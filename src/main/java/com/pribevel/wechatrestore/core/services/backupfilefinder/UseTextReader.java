/*
 * Reads the help asset "use.txt" from the asset folder named by backupName and splits it into two
 * lists. The first line is split on commas into image paths prefixed with the folder, and every
 * later line becomes one step text. When parsing succeeds, the returned outer list holds the
 * images at index 0 and the steps at index 1.
 */
package com.pribevel.wechatrestore.core.services.backupfilefinder;

import com.pribevel.wechatrestore.ui.WxRApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class UseTextReader {

    public static List<List<String>> getHelpImages(String backupName) {
        List<List<String>> stepImgs = new ArrayList<>();

        // A missing asset, or an empty file where readLine returns null and split throws, is
        // caught below, so callers may get an empty outer list.
        try (InputStream is = WxRApplication.getContext().getAssets().open(backupName + "/use.txt");
             BufferedReader br = new BufferedReader(new InputStreamReader(is))
        ) {
            String[] imageNames = br.readLine().split(",");
            List<String> imagePaths = new ArrayList<>();
            for (String img : imageNames) {
                // With backupName "a" and first line "x.png,y.png", this adds "a/x.png" and
                // "a/y.png" where the separator is "/".
                imagePaths.add(backupName + File.separator + img);
            }
            stepImgs.add(imagePaths);
            List<String> steps = new ArrayList<>();
            String s;
            while ((s = br.readLine()) != null) {
                steps.add(s);
            }
            stepImgs.add(steps);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stepImgs;
    }
}
