/*
 * Holds process-wide state for a two-car comparison screen in this Application subclass, along
 * with device setup and wiping of app data. onCreate runs once when the process starts: it calls
 * the locale helper, measures the screen width, publishes the instance that getInstance returns,
 * reads ANDROID_ID into a static field and installs a VM policy. Screens then share car 1 and car
 * 2 names, link strings, models, prices, image URLs, selection flags and two fragment references
 * through the getters, setters and remove methods, which all act on that one instance.
 * clearApplicationData and logoutAndClearApplicationData walk the app's data directory and
 * recursively delete every entry except lib.
 */
package com.galtenex.lmsapp.model;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import com.galtenex.lmsapp.fragment.CompareFeatureFragment;
import com.galtenex.lmsapp.fragment.CompareOverviewFragment;
import com.galtenex.lmsapp.util.LocaleHelper;

import java.io.File;

public class CompareMain extends MultiDexApplication {
    /**
     * Assigned in onCreate; getInstance returns null to anything that runs before that assignment.
     */
    private static CompareMain instance;
    /**
     * Static and written from Settings.Secure on each onCreate; null until onCreate has run, and
     * readable without a Context.
     */
    public static String androidDeviceId;
    /**
     * Car 1 fields have no initializers, so getters return null until a setter runs or after the
     * matching remove call.
     */
    private String carName1, carName1_LinkReWrite, modelName1, carPrice1, imageUrl1;
    /**
     * Both start false and change only through their setters.
     */
    private boolean selectCar1, selectCar2;

    private String carName2, carName2_LinkReWrite, modelName2, carPrice2, imageUrl2;

    /**
     * Fragment references held on the Application, so they outlive any single activity until the
     * remove methods set them to null.
     */
    private CompareFeatureFragment compareFeature;
    private CompareOverviewFragment compareOverview;
    /**
     * Pixel width written by setDisplayDimension during onCreate; 0 before that.
     */
    private int screenWidth;

    @Override
    public void onCreate() {
        super.onCreate();
        LocaleHelper.onCreate(this, "en");
        // Runs before instance is assigned, so it works on this directly rather than through
        // getInstance.
        setDisplayDimension();
        instance = this;
        androidDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // A builder with no detect or penalty calls yields an empty VM policy, and setVmPolicy
        // replaces any earlier VM policy with it.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    public static CompareMain getInstance() {
        return instance;
    }

    /**
     * Takes the parent of the cache directory as the data root and deletes each entry in it, cache
     * included, except the one named lib.
     */
    public void clearApplicationData() {
        File cacheDir = getCacheDir();
        File appDir = new File(cacheDir.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                // lib is matched by exact name; every other entry, file or directory, is passed to
                // deleteDir, whose boolean result is ignored.
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                    // The logged path is fixed text with only the entry name appended, not the
                    // real appDir path.
                    Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
                }
            }
        }
    }
    /**
     * Runs the same steps as clearApplicationData; a change to one method does not reach the
     * other.
     */
    public void logoutAndClearApplicationData() {
        File cacheDir = getCacheDir();
        File appDir = new File(cacheDir.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                    Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
                }
            }
        }
    }


    /**
     * Depth-first: children are deleted before their parent because File.delete fails on a
     * non-empty directory. The first child that fails ends the walk with false and leaves the
     * remaining children in place. A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public CompareFeatureFragment getCompareFeature() {
        return compareFeature;
    }

    public void setCompareFeature(CompareFeatureFragment compareFeature) {
        this.compareFeature = compareFeature;
    }

    public CompareOverviewFragment getCompareOverview() {
        return compareOverview;
    }

    public void setCompareOverview(CompareOverviewFragment compareOverview) {
        this.compareOverview = compareOverview;
    }

    public boolean isSelectCar1() {
        return selectCar1;
    }

    public void setSelectCar1(boolean selectCar1) {
        this.selectCar1 = selectCar1;
    }

    public boolean isSelectCar2() {
        return selectCar2;
    }

    public void setSelectCar2(boolean selectCar2) {
        this.selectCar2 = selectCar2;
    }

    public String getCarName1() {
        return carName1;
    }

    public void setCarName1(String carName1) {
        this.carName1 = carName1;
    }

    public String  getcarName1_LinkReWrite() {
        return carName1_LinkReWrite;
    }

    public void setcarName1_LinkReWrite(String carName1_LinkReWrite) {
        this.carName1_LinkReWrite = carName1_LinkReWrite;
    }


    public String getModelName1() {
        return modelName1;
    }

    public void setModelName1(String modelName1) {
        this.modelName1 = modelName1;
    }

    public String getModelName2() {
        return modelName2;
    }

    public void setModelName2(String modelName2) {
        this.modelName2 = modelName2;
    }

    public String getCarPrice1() {
        return carPrice1;
    }

    public void setCarPrice1(String carPrice1) {
        this.carPrice1 = carPrice1;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getCarName2() {
        return carName2;
    }

    public void setCarName2(String carName2) {
        this.carName2 = carName2;
    }

    public String getcarName2_LinkReWrite() {
        return carName2_LinkReWrite;
    }

    public void setcarName2_LinkReWrite(String carName2_LinkReWrite) {
        this.carName2_LinkReWrite = carName2_LinkReWrite;
    }

    public String getCarPrice2() {
        return carPrice2;
    }

    public void setCarPrice2(String carPrice2) {
        this.carPrice2 = carPrice2;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    /**
     * Clears only the reference held here; the fragment object itself is not touched.
     */
    public void removeCompareOverview() {
        compareOverview = null;
    }

    public void removeCompareFeature() {
        compareFeature = null;
    }

    /**
     * Each remove method sets one field to null, the same effect as calling its setter with null.
     */
    public void removeCarName1() {
        carName1 = null;
    }

    public void removecarName1_LinkReWrite() {
        carName1_LinkReWrite = null;
    }

    public void removeCarName2() {
        carName2 = null;
    }

    public void removeCarPrice1() {
        carPrice1 = null;
    }

    public void removeCarPrice2() {
        carPrice2 = null;
    }

    public void removeImageUrl1() {
        imageUrl1 = null;
    }

    public void removeImageUrl2() {
        imageUrl2 = null;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * The suppression covers the deprecated getDefaultDisplay and getWidth calls.
     */
    @SuppressWarnings("deprecation")
    void setDisplayDimension() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width;
        // From API 11 (Honeycomb) up, getSize fills a Point and x is the width in pixels; older
        // versions read getWidth directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;

        } else width = display.getWidth();
        setScreenWidth(width);
    }
}
