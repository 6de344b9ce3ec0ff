/*
 * Declares an empty public class with no members.
 */
package com.lanvanor.util;

public class ChooseShareWxImgDialog {
}
