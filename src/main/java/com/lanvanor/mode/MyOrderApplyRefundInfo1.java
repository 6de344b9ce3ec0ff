/*
 * Declares an empty class with no fields and no methods beyond those inherited from Object.
 */
package com.lanvanor.mode;

public class MyOrderApplyRefundInfo1 {
}
