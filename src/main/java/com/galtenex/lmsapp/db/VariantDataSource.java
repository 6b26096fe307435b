/*
 * Stores and reads car variant rows in the SQLite table variantDetails through a DatabaseHandler.
 * Every public method opens a writable database with open(), runs one insert, query or delete,
 * closes its cursor and then calls close(), so no connection is held between calls. insertData
 * first calls isVariantDataAvailable, which opens and closes the database on its own, and only
 * then reopens it for the insert. The read methods map each row into a CarVariantDBModel by column
 * name, and getVariantImageByVariantId hands its lookup on to ModelDataSource.
 */
package com.galtenex.lmsapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.galtenex.lmsapp.model.CarVariantDBModel;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;

public class VariantDataSource {

    /**
     * Set by open() and closed by close(); every query and delete uses it, so each method must
     * call open() before touching it.
     */
    private SQLiteDatabase mDatabase;
    private DatabaseHandler mHandler;
    /**
     * Kept only so getVariantImageByVariantId can build a ModelDataSource with the same context.
     */
    private Context mContext;

    /**
     * Projection for the three full-row selects. Values are read back with getColumnIndex by name,
     * so the order here does not matter, but a name left out of this array would make
     * getColumnIndex return -1 for that column.
     */
    private String[] mColumns = { "variantId",
            "variantName", "variantFuelType",
            "variantPrice", "variantOnRoadPrice",
            "variantDiscount", "brandLinkRewrite",
            "modelLinkRewrite", "variantLinkRewrite",
            "modelName", "brandName",
            "isOnRoadPrice" };

    /**
     * Only a non-null context creates the handler, and open() checks mHandler before using it.
     */
    public VariantDataSource(Context context) {
        if (context != null) {
            mContext = context;
            mHandler = new DatabaseHandler(context);
        }
    }

    /**
     * Fetches the database from the handler on every call, so each method can close it at the end
     * and get it again on its next call.
     */
    private void open() {
        if (mHandler != null) {
            mDatabase = mHandler.getWritableDatabase();
        }
    }

    /**
     * Closes the database fetched by open(); callers close their cursor before calling this.
     */
    private void close() {

        if (mDatabase != null) {
            mDatabase.close();
        }
    }

    /**
     * Inserts the variant unless a row with the same variant, model and brand already exists.
     *
     * @param variant
     * @return the new row id, or -1 if nothing was inserted
     */

    public long insertData(CarVariantDBModel variant) {
        // Stays -1 when a matching row already exists, the same value SQLiteDatabase.insert
        // returns when an insert fails.
        long result = -1;
        // isVariantDataAvailable gives false for an empty id, model name or brand name, so such a
        // variant skips the duplicate check and is inserted.
        if (!isVariantDataAvailable(variant)) {
            ContentValues values = new ContentValues();

            values.put("variantId", variant.getVariantId());
            values.put("variantName", variant.getVariantName());
            values.put("variantFuelType", variant.getVariantFuelType());
            // The variantPrice column holds the value from getmExshowRoomPrice, and the selects
            // map it back through setmExshowRoomPrice.
            values.put("variantPrice", variant.getmExshowRoomPrice());
            values.put("variantDiscount", variant.getDiscountOffer());
            values.put("variantOnRoadPrice", variant.getOnRoadPrice());
            values.put("modelName", variant.getModelName());
            values.put("brandName", variant.getBrandName());

            values.put("brandLinkRewrite", variant.getBrand_link_rewrite());
            values.put("modelLinkRewrite", variant.getModel_link_rewrite());
            values.put("variantLinkRewrite", variant.getVariant_link_rewrite());
            // isOnRoadPrice is the one column read back with getInt instead of getString.
            values.put("isOnRoadPrice", variant.getIsOnRoadPrice());

            // The check above already opened and closed the database, so it is opened again here
            // just for the insert.
            open();
            result = mDatabase.insert("variantDetails", null, values);
            close();
        }
        return result;
    }

    /**
     * Returns true only when the variant id, model name and brand name are all non-empty and at
     * least one row matches all three; a null variant or any empty key gives false without
     * touching the database. Example: a stored row ("12", "X", "Y") makes a lookup for ("12", "X",
     * "Y") true but ("12", "X", "Z") false.
     */
    public boolean isVariantDataAvailable(CarVariantDBModel variant) {
        boolean avail = false;
        if (variant != null && !TextUtils.isEmpty(variant.getVariantId())
                && !TextUtils.isEmpty(variant.getModelName())
                && !TextUtils.isEmpty(variant.getBrandName())) {
            open();
            Cursor variantCursor;

            Log.d("isVariantAvailable ",""+ variant.toString());
            variantCursor = mDatabase.query("variantDetails",
                    new String[] { "variantId" }, "variantId = ?"
                        + " AND modelName = ?"
                    + " AND brandName = ?" ,
                    new String[] { variant.getVariantId(), variant.getModelName(), variant.getBrandName()}, null, null, null);

            // Only the row count matters here; the projected variantId column is never read.
            if (variantCursor.getCount() > 0) {
                avail = true;
            }
            variantCursor.close();
            close();
        }
        return avail;
    }

    /**
     * Returns null, not an empty list, when no row has this model and brand, so callers must
     * null-check. Otherwise it returns one model per matching row, in cursor order.
     */
    public ArrayList<CarVariantDBModel> selectAllVariantsByModelBrand(String modelName, String brandName) {
        Cursor variantCursor;
        ArrayList<CarVariantDBModel> variantList = null;
        open();
        variantCursor = mDatabase.query("variantDetails", mColumns,
                "modelName = ?"
                        + " AND brandName = ?",
                new String[] { modelName, brandName }, null, null, null);

        if (variantCursor.getCount() > 0) {
            variantList = new ArrayList<>();

            while (variantCursor.moveToNext()) {
                CarVariantDBModel variantModel = new CarVariantDBModel();
                variantModel.setVariantId(variantCursor.getString(variantCursor
                        .getColumnIndex("variantId")));
                variantModel.setVariantName(variantCursor.getString(variantCursor
                        .getColumnIndex("variantName")));
                variantModel.setVariantFuelType(variantCursor.getString(variantCursor
                        .getColumnIndex("variantFuelType")));
                variantModel.setmExshowRoomPrice(variantCursor.getString(variantCursor
                        .getColumnIndex("variantPrice")));
                variantModel.setOnRoadPrice(variantCursor.getString(variantCursor
                        .getColumnIndex("variantOnRoadPrice")));
                variantModel.setDiscountOffer(variantCursor.getString(variantCursor
                        .getColumnIndex("variantDiscount")));
                variantModel.setModelName(variantCursor.getString(variantCursor
                        .getColumnIndex("modelName")));
                variantModel.setBrandName(variantCursor.getString(variantCursor
                        .getColumnIndex("brandName")));

                variantModel.setBrand_link_rewrite(variantCursor.getString(variantCursor
                        .getColumnIndex("brandLinkRewrite")));
                variantModel.setModel_link_rewrite(variantCursor.getString(variantCursor
                        .getColumnIndex("modelLinkRewrite")));
                variantModel.setVariant_link_rewrite(variantCursor.getString(variantCursor
                        .getColumnIndex("variantLinkRewrite")));
                variantModel.setIsOnRoadPrice(variantCursor.getInt(variantCursor
                        .getColumnIndex("isOnRoadPrice")));

                variantList.add(variantModel);
            }
        }

        variantCursor.close();
        close();

        return variantList;
    }

    /**
     * The query passes "1" as its limit, so the loop below runs at most once. The result is the
     * first row SQLite returns for this model and brand, or null if none; no ORDER BY is given, so
     * SQLite decides which row comes first.
     */
    public CarVariantDBModel selectFirstVariantsByModelBrand(String modelName, String brandName) {
        Cursor variantCursor;
        CarVariantDBModel variantModel = null;
        open();
        variantCursor = mDatabase.query("variantDetails", mColumns,
                "modelName = ?"
                        + " AND brandName = ?",
                new String[] { modelName, brandName }, null, null, null, "1");

        if (variantCursor.getCount() > 0) {

            while (variantCursor.moveToNext()) {
                variantModel = new CarVariantDBModel();
                variantModel.setVariantId(variantCursor.getString(variantCursor
                        .getColumnIndex("variantId")));
                variantModel.setVariantName(variantCursor.getString(variantCursor
                        .getColumnIndex("variantName")));
                variantModel.setVariantFuelType(variantCursor.getString(variantCursor
                        .getColumnIndex("variantFuelType")));
                variantModel.setmExshowRoomPrice(variantCursor.getString(variantCursor
                        .getColumnIndex("variantPrice")));
                variantModel.setOnRoadPrice(variantCursor.getString(variantCursor
                        .getColumnIndex("variantOnRoadPrice")));
                variantModel.setDiscountOffer(variantCursor.getString(variantCursor
                        .getColumnIndex("variantDiscount")));
                variantModel.setModelName(variantCursor.getString(variantCursor
                        .getColumnIndex("modelName")));
                variantModel.setBrandName(variantCursor.getString(variantCursor
                        .getColumnIndex("brandName")));

                variantModel.setBrand_link_rewrite(variantCursor.getString(variantCursor
                        .getColumnIndex("brandLinkRewrite")));
                variantModel.setModel_link_rewrite(variantCursor.getString(variantCursor
                        .getColumnIndex("modelLinkRewrite")));
                variantModel.setVariant_link_rewrite(variantCursor.getString(variantCursor
                        .getColumnIndex("variantLinkRewrite")));
                variantModel.setIsOnRoadPrice(variantCursor.getInt(variantCursor
                        .getColumnIndex("isOnRoadPrice")));
            }
        }

        variantCursor.close();
        close();

        return variantModel;
    }

    /**
     * Matches on model, brand and variant name. If several rows match, each loop pass replaces
     * variantModel, so the last row read is returned; null is returned when none match.
     */
    public CarVariantDBModel selectVariantDetailsByModelBrandAndVarient(String modelName, String brandName, String varientName) {
        Cursor variantCursor;
        CarVariantDBModel variantModel = null;
        // Any exception from the query or the mapping is printed and swallowed, and the method
        // then returns whatever variantModel held at that point.
        try {
            Utility.showLog("model brand and var inside DB", modelName + "," + brandName + "," + varientName);

            open();
            variantCursor = mDatabase.query("variantDetails", mColumns,
                    "modelName = ?"
                            + " AND brandName = ?"
                            + " AND variantName = ?",
                    new String[] { modelName, brandName, varientName }, null, null, null);

            if (variantCursor.getCount() > 0) {

                Utility.showLog("inside cursor.getCount() > 0", "count" + variantCursor.getCount());

                while (variantCursor.moveToNext()) {

                    Utility.showLog("inside cursor.moveToNext() ", "count" + variantCursor.getCount());

                    variantModel = new CarVariantDBModel();
                    variantModel.setVariantId(variantCursor.getString(variantCursor
                            .getColumnIndex("variantId")));
                    variantModel.setVariantName(variantCursor.getString(variantCursor
                            .getColumnIndex("variantName")));
                    variantModel.setVariantFuelType(variantCursor.getString(variantCursor
                            .getColumnIndex("variantFuelType")));
                    variantModel.setmExshowRoomPrice(variantCursor.getString(variantCursor
                            .getColumnIndex("variantPrice")));
                    variantModel.setOnRoadPrice(variantCursor.getString(variantCursor
                            .getColumnIndex("variantOnRoadPrice")));
                    variantModel.setDiscountOffer(variantCursor.getString(variantCursor
                            .getColumnIndex("variantDiscount")));
                    variantModel.setModelName(variantCursor.getString(variantCursor
                            .getColumnIndex("modelName")));
                    variantModel.setBrandName(variantCursor.getString(variantCursor
                            .getColumnIndex("brandName")));

                    variantModel.setBrand_link_rewrite(variantCursor.getString(variantCursor
                            .getColumnIndex("brandLinkRewrite")));
                    variantModel.setModel_link_rewrite(variantCursor.getString(variantCursor
                            .getColumnIndex("modelLinkRewrite")));
                    variantModel.setVariant_link_rewrite(variantCursor.getString(variantCursor
                            .getColumnIndex("variantLinkRewrite")));
                    variantModel.setIsOnRoadPrice(variantCursor.getInt(variantCursor
                            .getColumnIndex("isOnRoadPrice")));
                }
            }

            variantCursor.close();
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return variantModel;
    }

    /**
     * The image belongs to the model, not the variant: this method only looks up the variant's
     * model and brand names, then asks ModelDataSource for that pair's image. Returns null when no
     * row has this variantId.
     */
    public String getVariantImageByVariantId(String variantId) {
        String imageUrl = null;
        Cursor variantCursor;
        CarVariantDBModel variantModel = null;

        open();
        // Only name and link columns are fetched, and just modelName and brandName are used below.
        variantCursor = mDatabase.query("variantDetails",
                new String[] { "modelName", "brandName",
                        "brandLinkRewrite",
                        "modelLinkRewrite",
                        "variantLinkRewrite" },
                "variantId = ?",
                new String[] { variantId }, null, null, null);

        if (variantCursor.getCount() > 0) {

            // With several rows for one variantId, the last one read decides the model and brand.
            while (variantCursor.moveToNext()) {
                variantModel = new CarVariantDBModel();
                variantModel.setModelName(variantCursor.getString(variantCursor
                        .getColumnIndex("modelName")));
                variantModel.setBrandName(variantCursor.getString(variantCursor
                        .getColumnIndex("brandName")));

                variantModel.setBrand_link_rewrite(variantCursor.getString(variantCursor
                        .getColumnIndex("brandLinkRewrite")));
                variantModel.setModel_link_rewrite(variantCursor.getString(variantCursor
                        .getColumnIndex("modelLinkRewrite")));
                variantModel.setVariant_link_rewrite(variantCursor.getString(variantCursor
                        .getColumnIndex("variantLinkRewrite")));
            }
        }

        // The cursor and database are closed before ModelDataSource runs its own query.
        variantCursor.close();
        close();

        if (variantModel != null) {

            ModelDataSource modelDataSource = new ModelDataSource(mContext);
            imageUrl = modelDataSource.getModelImageByModelBrand(variantModel.getModelName(),
                    variantModel.getBrandName());
        }

        return imageUrl;
    }

    /**
     * Returns -1, not 0, for an empty table: 3 rows give 3, while 0 rows give -1.
     */
    public int getVariantDataCount() {
        Cursor variantCursor;
        int count = -1;
        open();
        variantCursor = mDatabase.query("variantDetails",
                new String[] { "variantId" }, null, null, null, null, null);

        if (variantCursor.getCount() > 0) {
            count = variantCursor.getCount();
        }

        variantCursor.close();
        close();

        return count;
    }

    /**
     * Same -1-for-none rule as getVariantDataCount, counting only rows with this model and brand.
     */
    public int getVariantDataCountByModelBrand(String modelName, String brandName) {
            Cursor variantCursor;
        int count = -1;
        open();
        variantCursor = mDatabase.query("variantDetails",
                new String[] { "variantId" },
                "modelName = ?"
                        + " AND brandName = ?",
                new String[] { modelName, brandName }, null, null, null);

        if (variantCursor.getCount() > 0) {
            count = variantCursor.getCount();
        }

        variantCursor.close();
        close();

            return count;
        }

    /**
     * Returns the number of rows removed for this model and brand, 0 if none matched.
     */
    public int deleteVariantsByModelBrand(String modelName, String brandName) {
        int isDeleted = 0;
        open();
        isDeleted = mDatabase.delete("variantDetails",
                "modelName = ?"
                        + " AND brandName = ?",
                new String[] { modelName, brandName });
        close();
        return isDeleted;
    }

    /**
     * The null where clause removes every row of variantDetails.
     */
    public int deleteAll() {
        int isDeleted = 0;
        open();
        isDeleted = mDatabase.delete("variantDetails", null, null);
        close();
        return isDeleted;
    }
}
