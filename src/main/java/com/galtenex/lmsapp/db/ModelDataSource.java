/*
 * Stores car model rows in one SQLite table and reads them back, with each row identified by the
 * pair of modelName and brandName. Each operation opens the writable database through the handler,
 * runs a single query, insert, update or delete, and then closes it, so no connection is held
 * between calls. insertData first runs isModelDataAvailable on that pair and skips duplicates, and
 * updateModelData uses the same pair as its row filter. Deleting a brand first removes the variant
 * rows of each of its models through VariantDataSource, then removes the model rows.
 */
package com.galtenex.lmsapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;

public class ModelDataSource {
    private static final String MODEL_TABLE_NAME = "modelDetails";

    /**
     * Methods address columns by their index in this array: 0 is modelName, 5 modelImage, 8 isOwn,
     * 10 brandName and 11 isOnRoadPrice. Reordering the entries would change which column each
     * call reads or writes.
     */
    private String[] mColumns = {
            "modelName",
            "displayModelName",
            "minExShowRoomPrice",
            "maxExShowRoomPrice",
            "rating",
            "modelImage",
            "brandLinkRewrite",
            "modelLinkRewrite",
            "isOwn",
            "lastUpdate",
            "brandName",
            "isOnRoadPrice"
    };

    /**
     * Assigned anew by every open and closed by close, so it is only usable between those two
     * calls within one method.
     */
    private SQLiteDatabase mDatabase;
    private DatabaseHandler mHandler;
    private Context mContext;

    /**
     * With a null context no handler is made, open leaves mDatabase unset, and the first query
     * then throws a NullPointerException. The context is kept so deleteModelsByBrand can build a
     * VariantDataSource.
     */
    public ModelDataSource(Context aContext) {
        if (aContext != null) {
            mContext = aContext;
            mHandler = new DatabaseHandler(mContext);
        }
    }

    private void open() {
        if (mHandler != null)
            mDatabase = mHandler.getWritableDatabase();
    }

    private void close() {
        if (mDatabase != null)
            mDatabase.close();
    }

    /**
     * Returns the new row id, or -1 when a row with the same modelName and brandName already
     * exists. SQLiteDatabase.insert also returns -1 when the insert fails.
     */
    public long insertData(CarModelDBModel aCarModelDBModel) {
        long rowInserted = -1;

        // The duplicate check opens and closes the database on its own, so this method calls open
        // only after that check has returned.
        if (!isModelDataAvailable(aCarModelDBModel)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(mColumns[0], aCarModelDBModel.getModelName());
            contentValues.put(mColumns[1], aCarModelDBModel.getDisplayModelName());
            contentValues.put(mColumns[2], aCarModelDBModel.getMinExShowRoomPrice());
            contentValues.put(mColumns[3], aCarModelDBModel.getMaxExShowRoomPrice());
            contentValues.put(mColumns[4], aCarModelDBModel.getRating());
            contentValues.put(mColumns[5], aCarModelDBModel.getImage());
            contentValues.put(mColumns[6], aCarModelDBModel.getBrand_link_rewrite());
            contentValues.put(mColumns[7], aCarModelDBModel.getModel_link_rewrite());
            contentValues.put(mColumns[8], aCarModelDBModel.getIsOwn());
            contentValues.put(mColumns[9], aCarModelDBModel.getLastUpdate());
            contentValues.put(mColumns[10], aCarModelDBModel.getBrandName());
            contentValues.put(mColumns[11], aCarModelDBModel.getIsOnRoadPrice());

            open();
            rowInserted = mDatabase.insert(MODEL_TABLE_NAME, null, contentValues);
            close();
        }

        return rowInserted;
    }

    /**
     * Only the modelName column is selected, with name and brand bound as arguments. Any matching
     * row makes the result true.
     */
    public boolean isModelDataAvailable(CarModelDBModel aCarModelDBModel) {
        open();
        Cursor cursor = mDatabase.query(MODEL_TABLE_NAME,
                new String[]{mColumns[0]},
                mColumns[0] + " = ?" + " AND " + mColumns[10] + " = ?",
                new String[]{aCarModelDBModel.getModelName(), aCarModelDBModel.getBrandName()},
                null, null, null);
        boolean isAvailable = cursor.getCount() > 0;
        cursor.close();
        close();
        return isAvailable;
    }

    /**
     * Returns null rather than an empty list when the brand has no rows, so callers must check for
     * null before iterating. isOwn and isOnRoadPrice are read as ints and the other columns as
     * strings.
     */
    public ArrayList<CarModelDBModel> selectAllModelsByBrand(String aBrandName) {
        open();

        Cursor cursor = mDatabase.query(MODEL_TABLE_NAME,
                mColumns,
                mColumns[10] + " = ?",
                new String[]{aBrandName},
                null, null, null);

        ArrayList<CarModelDBModel> listModelData = null;

        if (cursor.getCount() > 0) {
            listModelData = new ArrayList<CarModelDBModel>();

            while (cursor.moveToNext()) {
                CarModelDBModel carExpertDBModel = new CarModelDBModel();
                carExpertDBModel.setModelName(cursor.getString(cursor.getColumnIndex(mColumns[0])));
                carExpertDBModel.setDisplayModelName(cursor.getString(cursor.getColumnIndex(mColumns[1])));
                carExpertDBModel.setMinExShowRoomPrice(cursor.getString(cursor.getColumnIndex(mColumns[2])));
                carExpertDBModel.setMaxExShowRoomPrice(cursor.getString(cursor.getColumnIndex(mColumns[3])));
                carExpertDBModel.setRating(cursor.getString(cursor.getColumnIndex(mColumns[4])));
                carExpertDBModel.setImage(cursor.getString(cursor.getColumnIndex(mColumns[5])));
                carExpertDBModel.setBrand_link_rewrite(cursor.getString(cursor.getColumnIndex(mColumns[6])));
                carExpertDBModel.setModel_link_rewrite(cursor.getString(cursor.getColumnIndex(mColumns[7])));
                carExpertDBModel.setIsOwn(cursor.getInt(cursor.getColumnIndex(mColumns[8])));
                carExpertDBModel.setLastUpdate(cursor.getString(cursor.getColumnIndex(mColumns[9])));
                carExpertDBModel.setBrandName(cursor.getString(cursor.getColumnIndex(mColumns[10])));
                carExpertDBModel.setIsOnRoadPrice(cursor.getInt(cursor.getColumnIndex(mColumns[11])));

                listModelData.add(carExpertDBModel);
            }
        }

        cursor.close();
        close();

        return listModelData;
    }

    /**
     * Returns null when the brand has no rows. deleteModelsByBrand uses this list to find which
     * models' variants to remove.
     */
    public ArrayList<String> selectAllModelNamesByBrand(String aBrandName) {
        open();

        Cursor cursor = mDatabase.query(MODEL_TABLE_NAME,
                new String[]{mColumns[0]},
                mColumns[10] + " = ?",
                new String[]{aBrandName},
                null, null, null);

        ArrayList<String> listModelName = null;

        if (cursor.getCount() > 0) {
            listModelName = new ArrayList<String>();

            while (cursor.moveToNext()) {
                listModelName.add(cursor.getString(cursor.getColumnIndex(mColumns[0])));
            }
        }

        cursor.close();
        close();

        return listModelName;
    }

    /**
     * When several rows match, the loop keeps the image of the last one. When none match, it
     * returns null.
     */
    public String getModelImageByModelBrand(String modelName, String modelBrand) {
        open();
        Cursor cursor = mDatabase.query(MODEL_TABLE_NAME,
                new String[]{mColumns[5]},
                mColumns[0] + " = ? AND " + mColumns[10] + " = ?",
                new String[]{modelName, modelBrand},
                null, null, null);

        String imageURL = null;

        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    imageURL = cursor.getString(cursor.getColumnIndex(mColumns[5]));
                }
            }

            cursor.close();
            close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            close();
        }

        return imageURL;
    }

    /**
     * Returns -1 rather than 0 for an empty table. With 3 rows the check passes and 3 is returned;
     * with 0 rows the check fails and -1 is kept.
     */
    public int getModelDataCount() {
        open();
        Cursor cursor = mDatabase.query(MODEL_TABLE_NAME,
                new String[]{mColumns[0]},
                null, null,
                null, null, null);
        int count = -1;
        if (cursor.getCount() > 0)
            count = cursor.getCount();

        cursor.close();
        close();
        return count;
    }

    /**
     * Follows the same rule, but counts only the brand's rows: 4 rows for the brand give 4, and
     * none give -1.
     */
    public int getModelDataCountByBrand(String aBrandName) {
        open();
        Cursor cursor = mDatabase.query(MODEL_TABLE_NAME,
                new String[]{mColumns[0]},
                mColumns[10] + " = ?",
                new String[]{aBrandName}, null, null, null);
        int count = -1;
        if (cursor.getCount() > 0)
            count = cursor.getCount();

        cursor.close();
        close();

        return count;
    }

    /**
     * Rows are matched by modelName and brandName, and neither of them is rewritten.
     * brandLinkRewrite, modelLinkRewrite and isOnRoadPrice are also not written here. Returns the
     * number of rows changed, which is 0 when the pair is absent.
     */
    public int updateModelData(CarModelDBModel aCarModelDBModel) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(mColumns[1], aCarModelDBModel.getDisplayModelName());
        contentValues.put(mColumns[2], aCarModelDBModel.getMinExShowRoomPrice());
        contentValues.put(mColumns[3], aCarModelDBModel.getMaxExShowRoomPrice());
        contentValues.put(mColumns[4], aCarModelDBModel.getRating());

        // A null or empty image leaves the stored image in place instead of overwriting it.
        if (!Utility.isValueNullOrEmpty(aCarModelDBModel.getImage()))
            contentValues.put(mColumns[5], aCarModelDBModel.getImage());

        contentValues.put(mColumns[8], aCarModelDBModel.getIsOwn());
        contentValues.put(mColumns[9], aCarModelDBModel.getLastUpdate());

        open();
        int rowUpdated = mDatabase.update(MODEL_TABLE_NAME,
                contentValues,
                mColumns[0] + " = ?" + " AND " + mColumns[10] + " = ?",
                new String[]{aCarModelDBModel.getModelName(), aCarModelDBModel.getBrandName()});
        close();

        return rowUpdated;
    }

    /**
     * Variants are removed first because their lookup needs the brand's model names, and those
     * names are gone once the model rows are deleted. Returns only the count of model rows
     * removed.
     */
    public int deleteModelsByBrand(String aBrandName) {
        ArrayList<String> listModelName = selectAllModelNamesByBrand(aBrandName);
        if (listModelName != null && listModelName.size() > 0) {
            VariantDataSource variantDataSource = new VariantDataSource(mContext);
            for (int i = 0; i < listModelName.size(); i++) {
                variantDataSource.deleteVariantsByModelBrand(listModelName.get(i), aBrandName);
            }
        }

        open();
        int rowDeleted = mDatabase.delete(MODEL_TABLE_NAME,
                mColumns[10] + " = ?",
                new String[]{aBrandName});
        close();

        return rowDeleted;
    }

    /**
     * Keeps only rows whose isOwn equals 1, with the value bound as the string "1". Rows whose
     * isOwn is NULL make the comparison unknown in SQLite, so they are kept as well.
     */
    public int deleteOthers() {
        open();
        int rowDeleted = mDatabase.delete(MODEL_TABLE_NAME,
                mColumns[8] + " != ?", new String[]{"1"});
        close();
        return rowDeleted;
    }

    /**
     * A null where clause deletes every row of the model table. Variant rows are left alone.
     */
    public int deleteAll() {
        open();
        int rowDeleted = mDatabase.delete(MODEL_TABLE_NAME,
                null, null);
        close();
        return rowDeleted;
    }
}
