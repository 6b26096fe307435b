/*
 * Stores car brand records in the brandDetails table and reads, updates and removes them, using
 * the brand name as the lookup key. Each public method opens a writable database through
 * DatabaseHandler, runs its queries or changes, and closes it again, so calls do not share an open
 * connection. deleteBrandData compares the table with a list of names and uses ModelDataSource to
 * remove the models of each dropped brand before the brand row.
 */
package com.galtenex.lmsapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtenex.lmsapp.model.CarBrandDBModel;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;

public class BrandDataSource {

    private Context mContext;
    private DatabaseHandler mHandler;
    private SQLiteDatabase mDatabase;
    /**
     * Columns read by selectAll to fill each CarBrandDBModel.
     */
    private String[] mColumns = {"brandName", "brandImage", "brandLinkRewrite", "isOwn", "lastUpdate"};

    public BrandDataSource(Context context) {
        // A null context leaves mHandler null; open() then does nothing and the next query has no
        // database, so callers need a non-null context.
        if (context != null) {
            mContext = context;
            mHandler = new DatabaseHandler(mContext);
        }
    }

    private void open() {
        if (mHandler != null)
            mDatabase = mHandler.getWritableDatabase();
    }

    /**
     * The database is closed after every operation and reopened by open() through
     * getWritableDatabase on the next one.
     */
    private void close() {
        if (mDatabase != null)
            mDatabase.close();
    }

    public long insertData(CarBrandDBModel data) {
        long result = -1;

        // The existence check opens and closes the database itself, so it runs before open(); a
        // brand already stored under that name is skipped and -1 returned, and
        // SQLiteDatabase.insert also returns -1 on failure.
        if (!isBrandDataAvailable(data)) {
            ContentValues values = new ContentValues();
            values.put("brandName", data.getName());
            values.put("brandImage", data.getImage());
            values.put("brandLinkRewrite", data.getLink_rewrite());
            values.put("isOwn", data.getIsOwn());
            values.put("lastUpdate", data.getLastUpdate());

            open();
            result = mDatabase.insert("brandDetails", null, values);
            close();
        }

        return result;
    }

    public boolean isBrandDataAvailable(CarBrandDBModel data) {
        boolean result = false;

        open();
        Cursor cursor = mDatabase.query("brandDetails", new String[]{"brandName"},
                "brandName = ?", new String[]{data.getName()}, null, null, null);

        // Only the name is compared, so a row with the same name counts even if its other fields
        // differ.
        if (cursor.getCount() > 0)
            result = true;

        cursor.close();
        close();

        return result;
    }

    public ArrayList<CarBrandDBModel> selectAll() {
        ArrayList<CarBrandDBModel> brandData = null;
        CarBrandDBModel brandModel;

        open();
        Cursor cursor = mDatabase.query("brandDetails", mColumns, null, null, null, null, null);

        // An empty table yields null rather than an empty list, so callers must check for null.
        if (cursor.getCount() > 0) {
            brandData = new ArrayList<>();
            while (cursor.moveToNext()) {
                brandModel = new CarBrandDBModel();
                brandModel.setName(cursor.getString(cursor.getColumnIndex("brandName")));
                brandModel.setImage(cursor.getString(cursor.getColumnIndex("brandImage")));
                brandModel.setLink_rewrite(cursor.getString(cursor.getColumnIndex("brandLinkRewrite")));
                brandModel.setIsOwn(cursor.getInt(cursor.getColumnIndex("isOwn")));
                brandModel.setLastUpdate(cursor.getString(cursor.getColumnIndex("lastUpdate")));
                brandData.add(brandModel);
            }
        }

        cursor.close();
        close();

        return brandData;
    }

    public ArrayList<String> selectAllBrandNames() {
        ArrayList<String> brandNames = null;

        open();
        Cursor cursor = mDatabase.query("brandDetails", new String[]{"brandName"},
                null, null, null, null, null);

        // Same null-on-empty rule as selectAll.
        if (cursor.getCount() > 0) {
            brandNames = new ArrayList<>();
            while (cursor.moveToNext()) {
                brandNames.add(cursor.getString(cursor.getColumnIndex("brandName")));
            }
        }

        cursor.close();
        close();

        return brandNames;
    }

    public String getBrandImage(String name) {
        String brandImageName = null;

        open();
        Cursor cursor = mDatabase.query("brandDetails", new String[]{"brandImage"},
                "brandName = ?", new String[]{name}, null, null, null);

        // If several rows share the name, the loop keeps the image of the last one; null when none
        // match.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                brandImageName = cursor.getString(cursor.getColumnIndex("brandImage"));
            }
        }

        cursor.close();
        close();

        return brandImageName;
    }

    public int getBrandDataCount() {
        int count = 0;

        open();
        Cursor cursor = mDatabase.query("brandDetails", new String[]{"brandName"},
                null, null, null, null, null);

        // An empty table returns -1, not 0; with three stored brands it returns 3.
        if (cursor.getCount() > 0)
            count = cursor.getCount();
        else
            count = -1;

        cursor.close();
        close();

        return count;
    }

    public int updateBrandData(CarBrandDBModel data) {
        // Receives the number of rows changed by update, 0 when no brand has that name.
        int updatedID = -1;
        ContentValues values = new ContentValues();

        // A null or empty image leaves the stored image unchanged, while isOwn and lastUpdate are
        // always overwritten.
        if (!Utility.isValueNullOrEmpty(data.getImage())) {
            values.put("brandImage", data.getImage());
        }

        values.put("isOwn", data.getIsOwn());
        values.put("lastUpdate", data.getLastUpdate());

        open();
        updatedID = mDatabase.update("brandDetails", values,
                "brandName = ?", new String[]{data.getName()});
        close();

        return updatedID;
    }

    /**
     * Deletes stored brands, and their models, that are missing from the given list.
     */
    public void deleteBrandData(ArrayList<String> brandAPIList) {
        ArrayList<String> brandDBList = new ArrayList<>();
        ArrayList<String> deletedBrandList = new ArrayList<>();

        open();
        Cursor cursor = mDatabase.query("brandDetails", new String[]{"brandName"},
                null, null, null, null, null);

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                brandDBList.add(cursor.getString(cursor.getColumnIndex("brandName")));
            }
        }

        cursor.close();
        close();

        // An empty input list deletes nothing, so it never clears the table. With stored A, B, C
        // and list A, C, only B is marked for deletion.
        if (brandAPIList.size() > 0 && brandDBList.size() > 0) {
            for (int i = 0; i < brandDBList.size(); i++) {
                if (!brandAPIList.contains(brandDBList.get(i))) {
                    deletedBrandList.add(brandDBList.get(i));
                }
            }
        }

        if (deletedBrandList.size() > 0) {
            ModelDataSource modelDataSource = new ModelDataSource(mContext);
            for (int i = 0; i < deletedBrandList.size(); i++) {
                // The brand's models are removed before the brand row itself.
                modelDataSource.deleteModelsByBrand(deletedBrandList.get(i));
                deleteByBrandName(deletedBrandList.get(i));
            }
        }
    }

    public int deleteByBrandName(String name) {
        int deletedID = -1;

        open();
        deletedID = mDatabase.delete("brandDetails", "brandName = ?", new String[]{name});
        close();

        return deletedID;
    }

    public int deleteOthers() {
        int deletedID = -1;

        open();
        // Removes every brand whose isOwn differs from 1, keeping those flagged 1, and returns the
        // number removed.
        deletedID = mDatabase.delete("brandDetails", "isOwn != ?", new String[]{"1"});
        close();

        return deletedID;
    }

    public int deleteAll() {
        int deletedID = -1;

        open();
        deletedID = mDatabase.delete("brandDetails", null, null);
        close();

        return deletedID;
    }

}
