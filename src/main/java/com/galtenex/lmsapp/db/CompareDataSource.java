/*
 * Stores pairs of compared variants in the compareDetails table, keyed by the ordered pair of
 * first and second variant names. insertData adds a pair with names, link rewrites and prices, and
 * updateData later writes features and overview for the same pair. selectData and
 * selectTopComparisons read rows back into CompareDBModel objects. Each method opens a writable
 * database through DatabaseHandler and closes it when done, and the helper calls it makes, such as
 * the existence check or getLastId, do the same.
 */
package com.galtenex.lmsapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtenex.lmsapp.model.CompareDBModel;

import java.util.ArrayList;

public class CompareDataSource {

    private Context mContext;
    private DatabaseHandler mHandler;
    private SQLiteDatabase mDatabase;
    /**
     * Columns read into each CompareDBModel; features and overview are not written by insertData.
     */
    private String[] mColumns = {"_id", "firstVariant", "firstVariant_linkrewrite", "secondVariant",
            "secondVariant_linkrewrite", "firstVariantPrice", "secondVariantPrice", "features", "overview"};

    public CompareDataSource(Context context) {
        mContext = context;

        // Without a context mHandler stays null, open() does nothing and the queries below have no
        // database.
        if (context != null)
            mHandler = new DatabaseHandler(mContext);
    }

    private void open() {
        if (mHandler != null)
            mDatabase = mHandler.getWritableDatabase();
    }

    private void close() {
        if (mDatabase != null)
            mDatabase.close();
    }

    public long insertData(CompareDBModel data) {
        long result = -1;

        // The check opens and closes the database itself, so it runs before open(); a stored pair
        // returns -1. The pair is ordered, so A against B and B against A are separate rows.
        if (!isCompareDataAvailable(data.getFirstVariant(), data.getSecondVariant())) {
            ContentValues values = new ContentValues();
            values.put("firstVariant", data.getFirstVariant());
            values.put("firstVariant_linkrewrite", data.getFirstVariant_LinkRewrite());
            values.put("secondVariant", data.getSecondVariant());
            values.put("secondVariant_linkrewrite", data.getSecondVariant_LinkRewrite());
            values.put("firstVariantPrice", data.getFirstVariantPrice());
            values.put("secondVariantPrice", data.getSecondVariantPrice());

            open();
            result = mDatabase.insert("compareDetails", null, values);
            close();
        }
        return result;
    }

    public CompareDBModel selectData(String firstVariant, String secondVariant) {
        CompareDBModel tempModel = null;

        open();
        // The pair must match in the same order; with no match null is returned, and with several
        // the last row read wins.
        Cursor cursor = mDatabase.query("compareDetails", mColumns, "firstVariant = ? AND " +
                "secondVariant = ?", new String[]{firstVariant, secondVariant}, null, null, null);

        while (cursor.moveToNext()) {
            tempModel = new CompareDBModel();
            tempModel.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            tempModel.setFirstVariant(cursor.getString(cursor.getColumnIndex("firstVariant")));
            tempModel.setFirstVariant_LinkRewrite(cursor.getString(cursor.getColumnIndex("firstVariant_linkrewrite")));
            tempModel.setSecondVariant(cursor.getString(cursor.getColumnIndex("secondVariant")));
            tempModel.setSecondVariant_LinkRewrite(cursor.getString(cursor.getColumnIndex("secondVariant_linkrewrite")));
            tempModel.setFirstVariantPrice(cursor.getString(cursor.getColumnIndex("firstVariantPrice")));
            tempModel.setSecondVariantPrice(cursor.getString(cursor.getColumnIndex("secondVariantPrice")));
            tempModel.setFeatures(cursor.getString(cursor.getColumnIndex("features")));
            tempModel.setOverview(cursor.getString(cursor.getColumnIndex("overview")));
        }

        cursor.close();
        close();

        return tempModel;
    }

    public ArrayList<CompareDBModel> selectTopComparisons() {
        ArrayList<CompareDBModel> mList = null;
        CompareDBModel tempModel;

        open();
        // Up to five rows with the highest _id, highest first; null when the table is empty.
        Cursor cursor = mDatabase.query("compareDetails", mColumns, null, null, null, null,
                "_id DESC", "5");

        if (cursor.getCount() > 0) {
            mList = new ArrayList<>();

            while (cursor.moveToNext()) {
                tempModel = new CompareDBModel();
                tempModel.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                tempModel.setFirstVariant(cursor.getString(cursor.getColumnIndex("firstVariant")));
                tempModel.setFirstVariant_LinkRewrite(cursor.getString(cursor.getColumnIndex("firstVariant_linkrewrite")));
                tempModel.setSecondVariant(cursor.getString(cursor.getColumnIndex("secondVariant")));
                tempModel.setSecondVariant_LinkRewrite(cursor.getString(cursor.getColumnIndex("secondVariant_linkrewrite")));
                tempModel.setFirstVariantPrice(cursor.getString(cursor.getColumnIndex("firstVariantPrice")));
                tempModel.setSecondVariantPrice(cursor.getString(cursor.getColumnIndex("secondVariantPrice")));
                tempModel.setFeatures(cursor.getString(cursor.getColumnIndex("features")));
                tempModel.setOverview(cursor.getString(cursor.getColumnIndex("overview")));
                mList.add(tempModel);
            }
        }
        cursor.close();
        close();

        return mList;
    }

    public int updateData(CompareDBModel data) {
        int count = -1;
        ContentValues values = new ContentValues();

        // Only non-null fields are written, so a missing value keeps what is stored; if both are
        // null the ContentValues are empty, and SQLiteDatabase.update rejects empty values with an
        // exception.
        if (data.getFeatures() != null)
            values.put("features", data.getFeatures());

        if (data.getOverview() != null)
            values.put("overview", data.getOverview());

        open();
        // Returns the number of rows changed, 0 when the pair is not stored.
        count = mDatabase.update("compareDetails", values,
                "firstVariant = ? AND secondVariant = ?",
                new String[]{data.getFirstVariant(), data.getSecondVariant()});
        close();

        return count;
    }

    public boolean isCompareDataAvailable(String firstVariant, String secondVariant) {
        boolean result = false;

        open();
        // All columns are fetched, but only the row count is used.
        Cursor cursor = mDatabase.query("compareDetails", mColumns,
                "firstVariant = ? AND secondVariant = ?", new String[]{firstVariant, secondVariant},
                null, null, null);

        if (cursor.getCount() > 0)
            result = true;

        cursor.close();
        close();

        return result;
    }

    public int getCompareDataCount() {
        int count = 0;

        open();
        Cursor cursor = mDatabase.query("compareDetails", mColumns, null, null, null, null, null);

        // An empty table gives -1 rather than 0.
        if (cursor.getCount() > 0)
            count = cursor.getCount();
        else
            count = -1;

        cursor.close();
        close();

        return count;
    }

    public int deleteLast() {
        int result = -1;

        // getLastId opens and closes the database on its own, so it must finish before open();
        // calling it afterwards would close the connection the delete uses. With an empty table
        // the id is -1 and the delete matches no row.
        int id = getLastId();

        open();
        result = mDatabase.delete("compareDetails", "_id = ?", new String[]{id + ""});
        close();

        return result;
    }

    public int getLastId() {
        int id = -1;

        open();
        // The limit of 1 fetches a single row, whose _id is returned; -1 when the table is empty.
        Cursor cursor = mDatabase.query("compareDetails", mColumns, null, null, null, null, null, "1");

        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("_id"));
        }

        cursor.close();
        close();

        return id;
    }

    public int deleteAll() {
        int result = -1;

        open();
        // Removes every stored comparison.
        result = mDatabase.delete("compareDetails", null, null);
        close();

        return result;
    }

}
