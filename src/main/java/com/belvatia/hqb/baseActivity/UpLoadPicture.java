/*
 * Declares an empty class with no fields or methods.
 */
package com.belvatia.hqb.baseActivity;

public class UpLoadPicture {
}
