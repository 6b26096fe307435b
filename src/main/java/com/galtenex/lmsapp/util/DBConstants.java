/*
 * Defines the SQLite schema for cached car data: names for five tables and their columns, plus
 * CREATE TABLE statements built by concatenating those names. A renamed column constant changes
 * both the created column and every query that uses the constant. The model and variant tables
 * point back through FOREIGN KEY clauses, while the specification and compare tables stand alone
 * with an integer _id key. The one method looks up a variant image through VariantDataSource and
 * turns any exception into a null result.
 */
package com.galtenex.lmsapp.util;

import android.content.Context;

import com.galtenex.lmsapp.db.VariantDataSource;

public class DBConstants {


	public static final String TABLE_BRAND = "brandDetails";
	public static final String TABLE_MODEL = "modelDetails";
	public static final String TABLE_VARIANT = "variantDetails";
	public static final String TABLE_SPECIFICATION = "specificationDetails";
	public static final String TABLE_COMPARE = "compareDetails";

	/** Common column names */

	public static final String KEY_ID = "_id";

	/**
	 * This holds the same text as Constants.isOnRoadPrice. Here it names an INTEGER column in the
	 * model and variant tables.
	 */
	public static final String KEY_ISONROADPRICE = "isOnRoadPrice";
	
	public static final String KEY_ISOWN = "isOwn";

	public static final String KEY_LASTUPDATE = "lastUpdate";


	/** Column of brand table */
	public static final String KEY_BRANDNAME = "brandName";
	public static final String KEY_BRANDIMAGE = "brandImage";
	public static final String KEY_BRAND_LINK_REWRITE = "brandLinkRewrite";


	/** Column of model table */
	public static final String KEY_MODELNAME = "modelName";
	public static final String KEY_DISPLAYMODELNAME = "displayModelName";
	/**
	 * The price columns are TEXT, so SQL ordering compares characters rather than numbers: 900
	 * sorts after 1000 because 9 is greater than 1.
	 */
	public static final String KEY_MINEXSHOWROOMPRICE = "minExShowRoomPrice";
	public static final String KEY_MAXEXSHOWROOMPRICE = "maxExShowRoomPrice";
	public static final String KEY_RATING = "rating";
	public static final String KEY_MODELIMAGE = "modelImage";
	public static final String KEY_MODEL_LINK_REWRITE = "modelLinkRewrite";

	/** Column of variant table */
	public static final String KEY_VARIANTID = "variantId";
	public static final String KEY_VARIANTNAME = "variantName";
	public static final String KEY_VARIANTFUELTYPE = "variantFuelType";
	public static final String KEY_VARIANTPRICE = "variantPrice";
	public static final String KEY_VARIANTONROADPRICE = "variantOnRoadPrice";
	public static final String KEY_VARIANTDISCOUNT = "variantDiscount";
	public static final String KEY_VARIANT_LINK_REWRITE = "variantLinkRewrite";

	
	/** Column of specification table */
	public static final String KEY_DISPLAYNAME = "displayName";
	public static final String KEY_RESPONSE = "response";

	/** Column of compare table */
	public static final String KEY_FIRSTVARIANT = "firstVariant";
	public static final String KEY_FIRSTVARIANT_LINKREWRITE = "firstVariant_linkrewrite";
	public static final String KEY_SECONDVARIANT = "secondVariant";
	public static final String KEY_SECONDVARIANT_LINKREWRITE = "secondVariant_linkrewrite";
	public static final String KEY_FIRSTVARIANTIMAGE = "firstVariantImage";
	public static final String KEY_SECONDVARIANTIMAGE = "secondVariantImage";
	public static final String KEY_FIRSTVARIANTPRICE = "firstVariantPrice";
	public static final String KEY_SECONDVARIANTPRICE = "secondVariantPrice";
	public static final String KEY_FEATURES = "features";
	public static final String KEY_OVERVIEW = "overview";

	// CREATES
	public static final String CREATE_TABLE_BRAND = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_BRAND + "(" 
		 	+ KEY_BRANDNAME + " TEXT NOT NULL PRIMARY KEY, "
	    	+ KEY_BRANDIMAGE +" TEXT, "
			+ KEY_BRAND_LINK_REWRITE +" TEXT, "
			+ KEY_ISOWN+" INTEGER, "
			+ KEY_LASTUPDATE 
			+ " TEXT"
			+ " );";
	
	
	/**
	 * modelName alone is the primary key, so two brands cannot each store a model with the same
	 * modelName. SQLite checks the brandName reference only when foreign key enforcement is
	 * enabled on the connection.
	 */
	public static final String CREATE_TABLE_MODEL = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_MODEL+ "(" 
		 	+ KEY_MODELNAME+ " TEXT NOT NULL PRIMARY KEY, "
	 	  	+ KEY_DISPLAYMODELNAME+ " TEXT NOT NULL, "
		
	    	+ KEY_MINEXSHOWROOMPRICE+ " TEXT, "
	    	+ KEY_MAXEXSHOWROOMPRICE+ " TEXT, "
			+ KEY_RATING + " TEXT, "
			+ KEY_MODELIMAGE + " TEXT , "
			+ KEY_BRAND_LINK_REWRITE +" TEXT, "
			+ KEY_MODEL_LINK_REWRITE +" TEXT, "
			+ KEY_ISOWN+" INTEGER, "
			+ KEY_ISONROADPRICE+ " INTEGER,"
			+ KEY_LASTUPDATE+ " TEXT, "
			+ KEY_BRANDNAME + " TEXT NOT NULL, "

			+ "FOREIGN KEY ( " + KEY_BRANDNAME + " ) "
			+ "REFERENCES " + TABLE_BRAND + " ( "
			 +  KEY_BRANDNAME 
			+ " )"
			+ ");";
	
	/**
	 * The table is keyed by variantId only. Only modelName has a FOREIGN KEY clause, so brandName
	 * is not checked against brandDetails.
	 */
	public static final String CREATE_TABLE_VARIANT = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_VARIANT+ "(" 
		 	+ KEY_VARIANTID+ " TEXT NOT NULL PRIMARY KEY, "
	    	+ KEY_VARIANTNAME+ " TEXT NOT NULL, "
	    	+ KEY_VARIANTFUELTYPE+ " TEXT, "
			+ KEY_VARIANTPRICE + " TEXT, "
			+ KEY_VARIANTONROADPRICE + " TEXT, "
			+ KEY_VARIANTDISCOUNT + " TEXT, "
			+ KEY_BRAND_LINK_REWRITE +" TEXT, "
			+ KEY_MODEL_LINK_REWRITE +" TEXT, "
			+ KEY_VARIANT_LINK_REWRITE +" TEXT, "
			+ KEY_ISONROADPRICE+ " INTEGER,"
			+ KEY_MODELNAME + " TEXT NOT NULL, "
			+ KEY_BRANDNAME + " TEXT NOT NULL, "
			+ "FOREIGN KEY ( " + KEY_MODELNAME + " ) "
			+ "REFERENCES " + TABLE_MODEL + " ( "
			 +  KEY_MODELNAME 
			+ " )"
			+ ");";
	
	/**
	 * An _id declared INTEGER PRIMARY KEY becomes SQLite's rowid alias and is assigned
	 * automatically when no value is given. Nothing else is unique, so the same variantId and
	 * displayName pair can be stored more than once.
	 */
	public static final String CREATE_TABLE_SPECIFICATION = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_SPECIFICATION + "("
			+ KEY_ID + " INTEGER PRIMARY KEY, "
			+ KEY_VARIANTID + " TEXT NOT NULL, "
			+ KEY_MODELNAME + " TEXT NOT NULL, "
			+ KEY_BRANDNAME + " TEXT NOT NULL, "
			+ KEY_DISPLAYNAME + " TEXT NOT NULL, "
			+ KEY_RESPONSE + " TEXT, "
			+ KEY_BRAND_LINK_REWRITE +" TEXT, "
			+ KEY_MODEL_LINK_REWRITE +" TEXT, "
			+ KEY_VARIANT_LINK_REWRITE +" TEXT"
			+ " );";
	
	/**
	 * All four variant name and link-rewrite columns are NOT NULL, so an insert that lacks any of
	 * them fails.
	 */
	public static final String CREATE_TABLE_COMPARE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_COMPARE + "("
			+ KEY_ID + " INTEGER PRIMARY KEY, "
			+ KEY_FIRSTVARIANT + " TEXT NOT NULL, "
			+ KEY_FIRSTVARIANT_LINKREWRITE + " TEXT NOT NULL, "
			+ KEY_SECONDVARIANT + " TEXT NOT NULL, "
			+ KEY_SECONDVARIANT_LINKREWRITE + " TEXT NOT NULL, "
			+ KEY_FIRSTVARIANTPRICE + " TEXT, "
			+ KEY_SECONDVARIANTPRICE + " TEXT, "
			+ KEY_FEATURES + " TEXT, "
			+ KEY_OVERVIEW + " TEXT"
			+ " );";

	
	/**
	 * Returns the image URL stored for the given variant, or null if none is found.
	 */
	public static String getVariantImageByVariantId(Context context, String variantId)
	{
		// The caller gets this null when the guard below fails or an exception is caught.
		String url = null;
		try
		{
			// When context is null or Utility.isValueNullOrEmpty rejects variantId, no data source
			// is created and the database is not touched.
			if(null != context && !Utility.isValueNullOrEmpty(variantId))
			{
				// A new VariantDataSource is built on every call, and this method does not keep it
				// afterwards.
				VariantDataSource vds = new VariantDataSource(context);
				url = vds.getVariantImageByVariantId(variantId);
			}
		}
		catch(Exception ex)
		{
			// The exception is printed and swallowed, so the caller receives null and cannot tell
			// a failed lookup from a missing image.
			ex.printStackTrace();
		}
		return url;
	}
}
