package com.belvatia.hqb.javabeans;

/**
 * The param of the Uface open and close calls. The callers read only the return code, so it
 * holds no field.
 */
public class isOnLine {

}
