/*
 * Declares an empty class with no fields or methods.
 */
package com.soltezo.ucheuxingcharge.bean;

public class IncomeInfo {
}
