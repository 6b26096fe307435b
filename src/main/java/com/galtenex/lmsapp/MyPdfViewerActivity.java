/*
 * Declares an empty placeholder class with no fields or methods.
 */
package com.galtenex.lmsapp;

public class MyPdfViewerActivity
{
}
