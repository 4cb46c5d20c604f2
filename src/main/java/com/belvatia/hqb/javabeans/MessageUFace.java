/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.belvatia.hqb.javabeans;

public class MessageUFace {
}
